/*
 * Builds a title and a vertical RecyclerView in code, then picks the PDF source. A pdfUri is
 * opened at once, while a web address is first copied to the cache on a background thread and then
 * opened back on the main thread. open hands a PdfRenderer to a PdfPageAdapter set on the list and
 * keeps both the renderer and its file descriptor so onDestroy can close them. Every failure, and
 * having no source at all, runs DispatchRunnable kind 6.
 */
package br.com.bradafen.gui;

import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.adapters.PdfPageAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows a PDF page by page. The file comes from the extra pdfUri (a content or file uri), else
 * from the extra pdfUrl or the static URLPDF, downloaded to the cache first.
 */
public class PDFActivity extends BaseActivity {

    /** The address of the PDF to show, set by the caller before starting this screen. */
    public static String URLPDF;

    public PdfRenderer renderer;
    public ParcelFileDescriptor descriptor;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setPadding(24, 24, 24, 24);
        title.setTextSize(18);
        String titlePdf = getIntent().getStringExtra("titlePdf");
        title.setText(titlePdf != null ? titlePdf : "");
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        root.addView(title);
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        String pdfUri = getIntent().getStringExtra("pdfUri");
        String pdfUrl = getIntent().getStringExtra("pdfUrl");
        // An empty or missing pdfUrl falls back to URLPDF, which may itself be null.
        if (pdfUrl == null || pdfUrl.isEmpty()) {
            pdfUrl = URLPDF;
        }
        // The url is copied into a final local so the download lambda can use it.
        final String url = pdfUrl;
        // pdfUri wins when both are given, and the url is then ignored.
        if (pdfUri != null && !pdfUri.isEmpty()) {
            try {
                open(getContentResolver().openFileDescriptor(Uri.parse(pdfUri), "r"));
            } catch (Exception e) {
                e.printStackTrace();
                new DispatchRunnable(this, 6).run();
            }
        } else if (url != null && !url.isEmpty()) {
            // The handler is built on the main looper so work posted from the download thread runs
            // where views may be touched. The download itself must stay off the main thread,
            // because Android forbids network access there.
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    // The same cache file name is used every time, so each download overwrites the
                    // last one.
                    File file = new File(getCacheDir(), "documento.pdf");
                    // Both streams close before the file is opened, so the renderer sees the
                    // complete copy.
                    try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        // read returns -1 at the end of the stream, and only the bytes actually
                        // read are written.
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    handler.post(() -> {
                        try {
                            open(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                        } catch (Exception e) {
                            e.printStackTrace();
                            new DispatchRunnable(PDFActivity.this, 6).run();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Posted rather than run, because this catch runs on the download thread.
                    handler.post(new DispatchRunnable(PDFActivity.this, 6));
                }
            }).start();
        } else {
            new DispatchRunnable(this, 6).run();
        }
    }

    private void open(ParcelFileDescriptor fileDescriptor) throws java.io.IOException {
        descriptor = fileDescriptor;
        renderer = new PdfRenderer(fileDescriptor);
        PdfPageAdapter adapter = new PdfPageAdapter();
        adapter.renderer = renderer;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // The renderer is closed before the descriptor it reads from.
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
