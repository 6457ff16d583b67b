/*
 * Hands an existing file to the Android print framework as one document. onLayout reports a
 * document named jobName with no page count. onWrite then copies the file's bytes unchanged into
 * the destination descriptor and reports all pages written, whatever range was requested. Failures
 * during the copy are only printed, and both streams are closed in the finally block.
 */
package br.com.bradafen.adapters;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class ViewPrinterAdapter extends PrintDocumentAdapter {

    public final File file;
    public final String jobName;

    public ViewPrinterAdapter(File file, String jobName){
        this.jobName = jobName;
        this.file = file;
    }

    /**
     * The layout is reported as a document with no page count, and the true flag says the content
     * changed, so the framework goes on to call onWrite.
     */
    @Override
    public final void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle metadata) {

        // Respond to cancellation request
        if (cancellationSignal.isCanceled() ) {
            // Returning here after onLayoutCancelled keeps the adapter from also reporting a
            // finished layout.
            callback.onLayoutCancelled();
            return;
        }

        // Return print information to print framework
        PrintDocumentInfo info = new PrintDocumentInfo
                .Builder(jobName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();

        // Content layout reflow is complete
        callback.onLayoutFinished(info, true);
    }

    @Override
    public final void onWrite(final PageRange[] pages,
                        final ParcelFileDescriptor destination,
                        final CancellationSignal cancellationSignal,
                        final WriteResultCallback callback) {

        // The streams are declared outside the try so the finally block can close whichever ones
        // were opened.
        InputStream input = null;
        OutputStream output = null;

        try {

            input = new FileInputStream(file);
            output = new FileOutputStream(destination.getFileDescriptor());

            // The copy uses 1024-byte chunks until read returns -1; for example, a 2500-byte file
            // is written as 1024, 1024 and 452 bytes.
            byte[] buf = new byte[1024];
            int bytesRead;

            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }

            // ALL_PAGES is reported because the file is sent whole, not split into the requested
            // ranges.
            callback.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});

        } catch (FileNotFoundException ee){
            //Catch exception
            ee.printStackTrace();
        } catch (Exception e) {
            //Catch exception
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
