// Stand-in for the HTML view library behind org.html.htmlview (not served): a TextView that shows the
// HTML string it is given, through Html.fromHtml, with its links clickable.
package org.html.htmlview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlView extends TextView {

    public HtmlView(Context context) {
        super(context);
    }

    public HtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the given HTML; null shows nothing. */
    public void setHtml(String html) {
        // A style sheet is not text: an HTML view applies it and shows none of it.
        setText(html == null ? "" : Html.fromHtml(html.replaceAll("(?is)<style[^>]*>.*?</style>", ""), Html.FROM_HTML_MODE_LEGACY));
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
