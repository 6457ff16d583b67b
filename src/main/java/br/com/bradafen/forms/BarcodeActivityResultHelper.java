/*
 * Abstract launcher typed for ScanOptions from the barcode scanner library; subclasses provide
 * launching, and the unregister override takes no action.
 */
package br.com.bradafen.forms;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import com.journeyapps.barcodescanner.ScanOptions;

public abstract class BarcodeActivityResultHelper extends ActivityResultLauncher<ScanOptions> {

    private String identifier;

    @NonNull
    public ActivityResultContract<ScanOptions, ?> getContract() {
        return null;
    }

    @Override
    public void unregister() {

    }
}
