/*
 * Inflates view_html_detail into this layout and appends an HtmlView, built in code, to its
 * container; callers fill it through getHTMLView.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import br.com.bradafen.santacasaba.pacientes.R;

import org.html.htmlview.HtmlView;

public class ViewContentHtmlDetail extends LinearLayout {

    public final LinearLayout container;
    public final HtmlView htmlView;

    public ViewContentHtmlDetail(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_html_detail, this, true);

        container = (LinearLayout) findViewById(R.id.ll_container);
        htmlView = new HtmlView(getContext());

        // One params object, full width with height fitting the content, is set on both this
        // layout and the HtmlView.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        setLayoutParams(layoutParams);
        htmlView.setLayoutParams(layoutParams);

        container.addView(htmlView);
    }


    public HtmlView getHTMLView() {
        return htmlView;
    }
}
