/*
 * Passes an activity result to SubFormFragment and casts the untyped value by mode: mode 0 expects
 * a barcode ScanIntentResult, and any other mode expects a Boolean permission answer.
 */
package br.com.bradafen.forms.fragments;

import androidx.activity.result.ActivityResultCallback;

import com.journeyapps.barcodescanner.ScanIntentResult;

public final class SubFormResultCallback implements ActivityResultCallback {
    public final SubFormFragment fragment;
    public final int mode;
    public SubFormResultCallback(SubFormFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object value) {
       switch(this.mode) {
           case 0: {
               this.fragment.handleScanResult((ScanIntentResult)value);
               break;
           }
           // If a non-zero mode receives a value that is not a Boolean, this cast throws
           // ClassCastException.
           default: {
              this.fragment.handlePermissionResult((Boolean)value);
           }
       }
    }
}
