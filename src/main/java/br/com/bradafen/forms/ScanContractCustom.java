/*
 * Launches a barcode scan from ScanOptions and carries the caller's identifier extra through to
 * the result. createIntent stores the scan intent it builds, and parseResult later copies that
 * intent's identifier onto the returned data before parsing it.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;

public class ScanContractCustom extends ActivityResultContract<ScanOptions, ScanIntentResult> {

    Intent intent;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, ScanOptions input) {
        intent = input.createScanIntent(context);
        intent.putExtra("identifier", (String)input.getMoreExtras().get("identifier"));

        return intent;
    }

    @Override
    public ScanIntentResult parseResult(int resultCode, @Nullable Intent intent1) {

        // If createIntent has not run on this instance, or no data came back, the identifier is
        // not copied.
        if(intent1 != null && this.intent != null) intent1.putExtra("identifier",  (String)this.intent.getExtras().get("identifier"));

        return ScanIntentResult.parseActivityResult(resultCode, intent1);
    }
}
