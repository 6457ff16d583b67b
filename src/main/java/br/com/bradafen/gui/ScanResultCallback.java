/*
 * Receives the outcome of a barcode scan launched from `ConteudoActivity`. Scanned text is passed
 * to `fetchData`, and a cancelled scan shows a toast. The same object also serves as a Play
 * Services task failure listener, which shows the generic error text as a toast.
 */
package br.com.bradafen.gui;

import android.content.Context;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import br.com.bradafen.santacasaba.pacientes.R;

import com.google.android.gms.tasks.OnFailureListener;
import com.journeyapps.barcodescanner.ScanIntentResult;

public final class ScanResultCallback implements ActivityResultCallback, OnFailureListener {
    public final ConteudoActivity activity;

    public ScanResultCallback(ConteudoActivity conteudoActivity) {
        this.activity = conteudoActivity;
    }

    @Override
    public void onActivityResult(Object obj) {
        ScanIntentResult scanIntentResult = (ScanIntentResult) obj;
        String contents = scanIntentResult.getContents();
        // The scanner reports null contents when no code was read, for example when the user backs
        // out of the scan.
        if (contents == null) {
            Toast.makeText(activity, "Cancelado", Toast.LENGTH_LONG).show();
        } else {
            activity.fetchData(contents);
        }
    }

    @Override
    public void onFailure(Exception exc) {
        // Ignores the exception itself; the user only sees the generic error string.
        Toast.makeText((Context) activity, activity.getString(R.string.msg_erro), Toast.LENGTH_LONG).show();
    }
}
