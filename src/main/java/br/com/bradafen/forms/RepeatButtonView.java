/*
 * Repeat button for repeatable form fields: a dashed outline and an icon, both in a base color
 * taken from the company info if it has one, else from the login splash colors, else a fixed
 * default. setAsRemoveView restyles it as a red remove control and marks it as a child's button.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.ws.LoginSplashColorsDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

@SuppressWarnings("deprecation")
public class RepeatButtonView extends RelativeLayout {

    public boolean isChildren = false;

    TextViewPlus tvpIcon;
    /**
     * Replaced in init by every constructor.
     */
    String color = "#ccc";

    public RepeatButtonView(Context context) {
        super(context);
        init();
    }

    public RepeatButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.repeat_button_form, this, true);

        this.tvpIcon = (TextViewPlus) this.findViewById(R.id.tvp_icon);

        GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.square_dash);
        // mutate gives this view its own drawable state, so changing the stroke does not alter
        // other users of the same resource.
        gradientDrawable.mutate();
        
        if (NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getColorBase() != null) {
            color = NewMenuPrincipalActivity.companyInfo.getColorBase();
        }
        else {
            LoginSplashColorsDTO loginSplashColorsDTO = FrameworkApp.loginSplashColors;
            color = loginSplashColorsDTO != null ? loginSplashColorsDTO.colorBase : "#71a84e";
        }

        // Stroke 3 px wide, dashed as 5 px segments with 5 px gaps.
        gradientDrawable.setStroke(3, Utils.parseColor(color), 5.0f, 5.0f);
        ViewCompat.setBackground(RepeatButtonView.this, gradientDrawable);

        tvpIcon.setTextColor(Utils.parseColor(color));
    }

    public void setAsRemoveView() {
        tvpIcon.setText("\ue92a"); //icone remove
        tvpIcon.setTextColor(Color.RED);
        this.setBackgroundColor(Color.WHITE);
        // Clearing the background after setting a color leaves no background at all.
        this.setBackground(null);

        this.isChildren = true;
    }
}
