package br.com.bradafen.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.ButtonPlus;

/**
 * Binding for the notification popup, exposing its negative and positive buttons.
 */
public final class ActvNotificacaoPopupBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ButtonPlus negativeButton;
    public final ButtonPlus positiveButton;

    /**
     * Negative comes before positive. Both are ButtonPlus, so a swapped call compiles and inverts
     * the actions.
     */
    public ActvNotificacaoPopupBinding(
            RelativeLayout rootView,
            ButtonPlus negativeButton,
            ButtonPlus positiveButton) {
        this.rootView = rootView;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

}
