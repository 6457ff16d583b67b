// Stand-in for the HTML view library behind org.html.htmlview (not served): a TextView that shows the
// HTML string it is given, through Html.fromHtml, with its links clickable.
package org.html.htmlview;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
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
        setFocusable(false);
    }

    /** A touch on a link opens it; any other touch goes on to the views that hold this one (a list's row). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) {
            return false;
        }
        int line = layout.getLineForVertical((int) event.getY() - getTotalPaddingTop() + getScrollY());
        int offset = layout.getOffsetForHorizontal(line, event.getX() - getTotalPaddingLeft() + getScrollX());
        return ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class).length > 0 && super.onTouchEvent(event);
    }
}
