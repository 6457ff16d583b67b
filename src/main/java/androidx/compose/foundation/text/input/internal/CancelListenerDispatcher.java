/*
 * Reacts to a platform CancellationSignal being cancelled. The int code and the object given to
 * the constructor are stored once, and onCancel branches on the code to decide how to treat the
 * object.
 */
package androidx.compose.foundation.text.input.internal;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.text.TextRange;

import kotlinx.coroutines.JobSupport;

public final class CancelListenerDispatcher implements CancellationSignal.OnCancelListener {
    /**
     * Chooses the branch in onCancel and never changes after construction.
     */
    public final int a;
    /**
     * The type this must have depends on a. If it has the wrong type, onCancel throws
     * ClassCastException when it casts.
     */
    public final Object b;

    public CancelListenerDispatcher(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void onCancel() {
        // Code 0 clears the selection, 1 throws at once, and any other code treats b as a
        // JobSupport.
        switch (this.a) {
            case 0:
                TextFieldSelectionManager manager = (TextFieldSelectionManager) this.b;
                // Under code 0 a null b is accepted and nothing happens.
                if (manager != null) {
                    LegacyTextFieldState state = manager.d;
                    // Both the state and the manager's field are given the empty range, checking
                    // for null each time before use.
                    if (state != null) {
                        state.e(TextRange.b);
                    }
                    if (manager.d != null) {
                        manager.d.f(TextRange.b);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                throw null;
            default:
                ((JobSupport) this.b).a(null);
                return;
        }
    }
}
