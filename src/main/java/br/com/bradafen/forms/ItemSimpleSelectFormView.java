/*
 * Row view for a simple selection item that only inflates item_simple_select_form into itself;
 * both constructors delegate to init, and no binding is done here.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.santacasaba.pacientes.R;

public class ItemSimpleSelectFormView extends RelativeLayout {

    CompanyInfo companyColor;


    public ItemSimpleSelectFormView(Context context) {
        super(context);
        init(context);
    }

    public ItemSimpleSelectFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context ctx) {
        View.inflate(ctx, R.layout.item_simple_select_form, this);
    }
}
