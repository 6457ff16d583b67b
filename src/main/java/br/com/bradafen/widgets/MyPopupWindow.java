/*
 * Popup window that clears the shared static activePopup reference when it is dismissed, but only
 * if that reference still points to this instance.
 */
package br.com.bradafen.widgets;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow dos menus de ações. O menu que está sendo aberto fica em activePopup, para que quem
 * executa a ação possa fechá-lo.
 */
public class MyPopupWindow extends PopupWindow {

    public static MyPopupWindow activePopup;

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The identity check keeps a newer popup registered when an older popup is dismissed
        // later.
        if (activePopup == this) {
            activePopup = null;
        }
    }
}
