/*
 * Draws one step of a paged flow: a numbered circle, a description and connector lines to the left
 * and right. Every constructor runs init, which inflates page_indicator_view, checks that each
 * required child exists and builds the binding, or throws naming the first missing id. setActive
 * colors the step with the company color, but does nothing until a CompanyInfo is given, either
 * through the two-argument constructor or setCompanyInfo. setFirst and setLast hide the outer
 * connectors at the ends of the row.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.databinding.PageIndicatorViewBinding;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.santacasaba.pacientes.R;


/**
 * Classe para definir visualmente a pagina em que o usuario esta no fluxo.
 */

public class PageIndicatorView extends RelativeLayout {

    private CompanyInfo companyInfo;

    public PageIndicatorViewBinding binding;

    public PageIndicatorView(Context context, CompanyInfo companyInfo) {
        super(context);
        this.companyInfo = companyInfo;
        init(context);
    }

    public PageIndicatorView(Context context) {
        super(context);
        init(context);
    }


    public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching so the returned root is the layout's own top view, then added
        // as the single child of this view.
        View root = inflater.inflate(R.layout.page_indicator_view, this, false);
        addView(root);

        // Localiza as views obrigatorias do layout; falha com o id da primeira ausente
        int missingId = R.id.iv_circle;
        ImageView ivCircle = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_circle);
        if (ivCircle != null) {
            missingId = R.id.iv_line_left;
            ImageView ivLineLeft = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_line_left);
            if (ivLineLeft != null) {
                missingId = R.id.iv_line_right;
                ImageView ivLineRight = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_line_right);
                if (ivLineRight != null) {
                    missingId = R.id.ll_icons;
                    // ll_icons is only required to exist; it is not kept in the binding.
                    if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_icons) != null) {
                        missingId = R.id.tv_desc;
                        TextView tvDesc = (TextView) ViewBindings.findChildViewById(root, R.id.tv_desc);
                        if (tvDesc != null) {
                            missingId = R.id.tv_page_number;
                            TextView tvPageNumber = (TextView) ViewBindings.findChildViewById(root, R.id.tv_page_number);
                            if (tvPageNumber != null) {
                                RelativeLayout rootLayout = (RelativeLayout) root;
                                // The binding is set only on this success path, and every setter
                                // below reads it.
                                binding = new PageIndicatorViewBinding(ivCircle, ivLineLeft, ivLineRight, tvDesc, tvPageNumber);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public void setActive(boolean active) {

        // Without company info neither the active nor the inactive look is applied, so the view
        // keeps whatever it last showed.
        if (this.companyInfo == null) return;

        if (active) {

            Drawable myImage = getContext().getResources().getDrawable(R.drawable.circle);
            // Color.parseColor throws IllegalArgumentException if the company color string is not
            // in a form it accepts, such as #RRGGBB or #AARRGGBB.
            myImage.setColorFilter(Color.parseColor(this.companyInfo.getColor()), PorterDuff.Mode.SRC_ATOP);
            binding.ivCircle.setImageDrawable(myImage);


            binding.tvDesc.setTextColor(Color.parseColor(this.companyInfo.getColor()));
            binding.tvPageNumber.setTextColor(getContext().getResources().getColor(android.R.color.white));
        }
        else {
            // Inactive steps use the empty circle drawable and the same grey for both texts.
            binding.ivCircle.setImageDrawable(getContext().getResources().getDrawable(R.drawable.circle_empty));

            int color = getContext().getResources().getColor(android.R.color.tertiary_text_light);
            binding.tvDesc.setTextColor(color);
            binding.tvPageNumber.setTextColor(color);
        }
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setDescription(String description) {
        binding.tvDesc.setText(description);
    }

    public void setFirst(boolean visible) {
        // true hides the left line; INVISIBLE rather than GONE keeps its space, so the circle
        // stays in the same position as in the other steps.
        binding.ivLineLeft.setVisibility(visible ? INVISIBLE : VISIBLE);
    }

    public void setLast(boolean visible) {
        // Same rule for the right line: setLast(true) hides it while keeping its space.
        binding.ivLineRight.setVisibility(visible ? INVISIBLE : VISIBLE);
    }

    public void setNumber(int number) {
        binding.tvPageNumber.setText(String.valueOf(number));
    }

}
