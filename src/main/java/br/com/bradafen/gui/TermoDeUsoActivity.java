/*
 * Shows a terms-of-use page from a URL extra in a WebView with JavaScript on. The header is tinted
 * from the login splash colours when those exist. Back, agree and disagree clicks go to
 * TermoDeUsoClickListener in modes 0, 1 and 2. A file that the page offers is queued with
 * DownloadManager into the public Downloads folder. Below API 29 the storage permissions are
 * checked first with request code 644, and a grant reported for that code also starts the
 * download.
 */
package br.com.bradafen.gui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;
import android.widget.Toast;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.ActvTermoDeUsoBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

public class TermoDeUsoActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    public ActvTermoDeUsoBinding binding;
    public String mimeType;
    /**
     * Used only below API 29, with request code 644.
     */
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public TextViewPlus subtitleView;
    /**
     * Page URL from the urlTermosDeUso extra; it stays null when there is no intent.
     */
    public String url;
    public String userAgent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActvTermoDeUsoBinding inflate = ActvTermoDeUsoBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        this.subtitleView = (TextViewPlus) findViewById(R.id.header_subtitle);
        Intent intent = getIntent();
        if (intent != null) {
            CompanyInfo companyInfo = (CompanyInfo) intent.getSerializableExtra("companyInfo");
            this.url = intent.getStringExtra("urlTermosDeUso");
        }
        this.app.trackScreenRes(R.string.TermosDeUso);
        // The colours apply only when splash colours exist. A parse failure is printed and leaves
        // the rest of the header at its defaults.
        if (FrameworkApp.loginSplashColors != null) {
            try {
                this.binding.header.findViewById(R.id.rl_back).setBackgroundColor(Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
                this.binding.header.binding.headerTitle.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors.colorBaseText));
                this.binding.header.binding.headerSubtitle.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors.colorBaseText));
                this.binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors.colorBaseText));
                this.binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors.colorBaseText));
                this.binding.header.setBackgroundColor(Utils.parseColor(FrameworkApp.loginSplashColors.colorBase));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.binding.header.binding.headerTitle.setText(getString(R.string.termo_de_uso));
        this.subtitleView.setVisibility(View.GONE);
        this.binding.header.binding.headerLeftTextIcon.setVisibility(View.GONE);
        this.binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
        this.binding.header.binding.headerLeftTextIcon.setText(getString(R.string.icon_chevron_thin_left));
        // The back icon ends up with its glyph and a listener but hidden.
        this.binding.header.binding.headerLeftTextIcon.setVisibility(View.GONE);
        this.binding.header.binding.headerLeftTextIcon.setOnClickListener(new TermoDeUsoClickListener(this, 0));
        this.binding.webView.setWebViewClient(new WebViewClient());
        this.binding.webView.getSettings().setDefaultTextEncodingName("utf-8");
        this.binding.webView.setWebContentsDebuggingEnabled(false);
        this.binding.webView.getSettings().setJavaScriptEnabled(true);
        // Download details are stored on the activity first, because startDownload may instead be
        // run later from onRequestPermissionsResult.
        this.binding.webView.setDownloadListener(new DownloadListener() {
            public final TermoDeUsoActivity activity = TermoDeUsoActivity.this;

            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                this.activity.downloadUrl = url;
                this.activity.userAgent = userAgent;
                this.activity.contentDisposition = contentDisposition;
                this.activity.mimeType = mimetype;
                // Storage permissions are only requested below Android 10
                boolean hasPermission = true;
                if (Build.VERSION.SDK_INT < 29) {
                    hasPermission = Utils.checkPermissions(this.activity, this.activity.storagePermissions, 644);
                }
                if (hasPermission) {
                    this.activity.startDownload();
                }
            }
        });
        this.binding.webView.loadUrl(this.url);
        this.binding.agreeButton.setOnClickListener(new TermoDeUsoClickListener(this, 1));
        this.binding.disagreeButton.setOnClickListener(new TermoDeUsoClickListener(this, 2));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 644) {
            // Only the first result is checked, where 0 is PERMISSION_GRANTED, and a denial starts
            // nothing.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                startDownload();
            }
        }
    }

    public String contentDisposition;
    public String downloadUrl;

    public final void startDownload() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.downloadUrl));
        request.setMimeType(this.mimeType);
        // The WebView's cookies and user agent are copied, so the download request carries the
        // same session as the page.
        request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(this.downloadUrl));
        request.addRequestHeader("User-Agent", this.userAgent);
        request.setDescription("Baixando arquivo...");
        // Title and saved file name are both guessed from the URL, disposition and MIME type, so a
        // URL ending in terms.pdf with no disposition gives terms.pdf.
        request.setTitle(URLUtil.guessFileName(this.downloadUrl, this.contentDisposition, this.mimeType));
        request.allowScanningByMediaScanner();
        // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, which keeps the notification shown after the
        // download ends.
        request.setNotificationVisibility(1);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(this.downloadUrl, this.contentDisposition, this.mimeType));
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(getApplicationContext(), "Baixando arquivo", Toast.LENGTH_LONG).show();
    }
}
