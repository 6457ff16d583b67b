/*
 * Shows one server-driven page for a company, chosen by the launching intent. The page is either a
 * listing fetched by URL through RestApiTask, or content named directly in the extras. Depending
 * on the "action" extra, the result is shown in a WebView, handed to PDFActivity, downloaded,
 * shared or printed. onCreate reads the extras and sets up the header, then either opens
 * LoadFormActivity for a search form or calls loadContent. Fetched results come back through the
 * ConnectionHandler callbacks, which route listings into the same action paths and map failure
 * status codes to retries, re-login or error dialogs. The download and print helpers read
 * contentUrl, fileName, fileExtension and downloadFile, which loadContent and onConnectionSuccess
 * write.
 */
package br.com.bradafen.gui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.print.PrintManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.ViewPrinterAdapter;
import br.com.bradafen.databinding.ActvVuemotionBinding;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.views.ViewPageHeaderA;
import br.com.bradafen.gui.views.ViewPageHeaderB;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.PageHeaderDTO;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.LoginSplashColorsDTO;
import br.com.bradafen.model.ws.PageNavigationDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.ParametersValue;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;

import java.io.File;
import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Acts as its own RestApiTask handler: onCreate registers it with setHandler, so every fetch
 * started here reports back through onConnectionSuccess, onConnectionError, onNoConnection or
 * onDialogCanceled.
 */
public class VueMotionActivity extends BaseActivity implements ConnectionHandler {

    public ActvVuemotionBinding binding;
    public WebView webView;
    public CompanyInfo companyInfo;
    /**
     * Set to this activity in onCreate before loadContent runs. startDownload, downloadFileFromDto
     * and the refresh listeners use it as their Context, so those paths depend on onCreate having
     * reached that assignment.
     */
    public VueMotionActivity context;
    public String title;
    /**
     * Listing URL passed to fetchListByUrl. When it is non-null, loadContent fetches the listing
     * instead of taking the action paths, and onActivityResult appends the search form's
     * queryString to it.
     */
    public String parameter;
    public String value;
    public String path = null;
    public String pdfUrl = null;
    /**
     * Selects the behaviour of loadContent and the DTO handlers; the values compared are
     * open-download, open-download-share, open-view, print and open-pdf.
     */
    public String action = null;
    public RestApiTask restApiTask;
    public EndPointPrefsCripto endPointPrefs;
    public Utils utils;
    /**
     * Fallback colors taken from FrameworkApp.loginSplashColors, or fixed hex defaults when that
     * is null; they are used where companyInfo has no color.
     */
    public String baseColor, baseTextColor;
    /**
     * Static, so the most recent showDownloadNotification call from any instance of this screen
     * owns these references.
     */
    public static NotificationManager notificationManager;
    public static NotificationCompat.Builder notificationBuilder;
    /**
     * Base64 of the company name, computed at the end of onCreate's try block; only the 498 branch
     * of onConnectionError reads it, passing it to registerLocalLogin.
     */
    public String encodedCompanyName;
    public String userAgent;
    /**
     * Copy of the latest listing, assigned at the very end of listing handling in
     * onConnectionSuccess. That is after the showPageNavigation calls there, which hand pageData
     * to the header, so the header receives the previous response's data (null on the first load).
     */
    public ListagemResponseGenericDTO pageData = null;
    public BroadcastReceiver downloadReceiver;
    public String examName;
    /**
     * Request code for the LoadFormActivity search form; onActivityResult acts only on this value.
     */
    public final int requestCode = 234;
    /**
     * Holds either a suffix with its dot taken from examName in loadContent (".pdf") or the bare
     * type from a file list entry ("pdf"), depending on which path wrote it last.
     */
    public String fileExtension;
    /**
     * Keeps its initial value unless loadContent derives it from examName. The DTO download, share
     * and print paths build notification titles, target names and job names from it.
     */
    public String fileName = "";
    public boolean swipeRefreshEnabled;
    public boolean screenRotation;
    /**
     * Local target file in the public Downloads directory. loadContent sets it from examName and
     * onConnectionSuccess from the first file entry's title; printFromDto saves into it and prints
     * from it.
     */
    public File downloadFile;
    /**
     * Set when PrintManager returns a job; onResume then closes the screen.
     */
    public boolean printStarted;
    /** Result of the last file download. */
    public boolean isLoaded;
    /**
     * Latest listing response, assigned before any routing in onConnectionSuccess.
     * onRequestPermissionsResult uses it to choose between printFromDto and downloadForPrint.
     */
    public ListagemResponseGenericDTO pageResponse = null;
    /**
     * Fixed when the instance is created: the current time in seconds, narrowed to int. Every
     * showDownloadNotification call on this screen therefore reuses one id and replaces the
     * previous notification.
     */
    public final int notificationId = (int) (System.currentTimeMillis() / 1000L);

    public String contentUrl = "";

    /**
     * Passed to Utils.checkPermissions only below API 29; on 29 and above each storage path
     * proceeds without this check.
     */
    public final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views come from view binding. webView is then looked up separately in the same layout,
        // and onRenderProcessGone may later replace it with a freshly inflated instance.
        binding = ActvVuemotionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        webView = findViewById(R.id.wb_imagem);

        // Each missing extra leaves its field null or false. Later code dereferences companyInfo,
        // and dereferences action whenever parameter is null, so callers must supply them.
        final Intent extras = getIntent();
        if (extras != null) {
            parameter = extras.getStringExtra("parameter");
            pdfUrl = extras.getStringExtra("urlPdf");
            action = extras.getStringExtra("action");
            title = extras.getStringExtra("title");
            path = extras.getStringExtra("path");
            userAgent = extras.getStringExtra("userAgent");
            examName = extras.getStringExtra("nomeExame");
            extras.getStringExtra("category");
            value = extras.getStringExtra("value");
            companyInfo = (CompanyInfo) extras.getSerializableExtra("companyInfo");
            ParametersValue parameterValue = (ParametersValue) extras.getSerializableExtra("parameterValue");
            swipeRefreshEnabled = extras.getBooleanExtra("enableSwipeRefresh", false);
            screenRotation = extras.getBooleanExtra("screenRotation", false);
        }

        restApiTask = new RestApiTask(this);
        endPointPrefs = new EndPointPrefsCripto(this);
        utils = new Utils(this);
        restApiTask.setHandler(this);

        try {
            final LoginSplashColorsDTO loginSplashColorsDTO = FrameworkApp.loginSplashColors;
            baseColor = loginSplashColorsDTO != null ? loginSplashColorsDTO.colorBase : "#71a84e";
            baseTextColor = loginSplashColorsDTO != null ? loginSplashColorsDTO.colorBaseText : "#FFFFFF";

            // User-controlled rotation is requested only when the screenRotation extra is true and
            // the device is not on API 26 or 27; otherwise the requested orientation is left
            // unchanged.
            if (screenRotation && Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
            webView.getSettings().setJavaScriptEnabled(true);
            // This is a static WebView setting, so remote debugging of web contents is turned off
            // for every WebView in the process, not only this one.
            WebView.setWebContentsDebuggingEnabled(false);
            restApiTask.setHandler(this);
            context = this;

            // Hides the dynamic header container and fills the fixed header with the title extra
            // or ActionDTO.activityHeaderTitle. This must come before trackScreen, which reads the
            // header title text just set.
            showPageHeader(null);
            showPageNavigation(null);
            // The tracked name is the LaboratorialLaudo string, then "::", then the header title.
            app.trackScreen(getString(R.string.LaboratorialLaudo) + "::" + binding.header.binding.headerTitle.getText().toString());
            // When a static search form id is set, LoadFormActivity is shown first, and content
            // loads only after it returns RESULT_OK through onActivityResult. Otherwise
            // loadContent runs right away.
            if (ParametersValue.initialSearchForm != null) {
                final Intent intent = new Intent(context, LoadFormActivity.class);
                intent.putExtra("formId", ParametersValue.initialSearchForm);
                intent.putExtra("companyInfo", companyInfo);
                intent.putExtra("formParameters",ParametersValue.formParameters);
                intent.putExtra("queryString",ParametersValue.queryString);
                intent.putExtra("isFromNewMenuPrincipal", false);
                intent.putExtra("isPesquisa", true);
                startActivityForResult(intent, requestCode);
            } else {
                loadContent();
            }

            // Computed after loadContent has run, so nothing inside loadContent may rely on it;
            // only the 498 branch of onConnectionError reads it later.
            if (companyInfo != null) {
                encodedCompanyName = Utils.encodeBase64(companyInfo.getName());
            }

        } catch (Exception e) {
            finish();
            Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
            String message = e.getMessage();
        }


        // Registered outside the try block, so the back icon closes the screen even when setup
        // failed.
        binding.header.binding.headerLeftIcon.setOnClickListener(	v -> {
            finish();
        });
    }

    /**
     * Posts an ongoing notification titled title + "." + extension under channel "1", so "laudo"
     * and "pdf" give "laudo.pdf". On API 26+ the channel is created first, because posting there
     * needs an existing channel. Since notificationId is fixed per instance, repeated calls update
     * the same entry.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final void showDownloadNotification(final String title, final String extension){
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this, "1");
        notificationBuilder
                .setContentText(getString(R.string.msg_download_em_andamento))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        notificationBuilder.setShowWhen(true);

        notificationBuilder.setContentTitle(title + "." + extension);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("1", getString(R.string.app_name), importance);
            notificationManager.createNotificationChannel(channel);

        }

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Executa o download arquivo através do link
     * @param url
     */
    public final void startDownload(String url) {
        // Hands the URL to the system DownloadManager. The file name is guessed from the URL, the
        // file goes to the public Downloads directory, and a notification is shown on completion.
        // A receiver for ACTION_DOWNLOAD_COMPLETE then shows the success dialog and closes this
        // screen. Any exception, such as from an unparsable URL, is swallowed and leaves the
        // screen as it was.
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            String fileName = URLUtil.guessFileName(url, "", "");
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,fileName);

            // Uses the context field, so onCreate must have assigned it before this runs.
            DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);

            downloadManager.enqueue(request);

            // Kept in the field so onDestroy can unregister it; each call replaces the reference
            // held there.
            downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Utils.successMessage(context, "download_folder", getString(R.string.msg_sucesso), context.getString(R.string.msg_success_download),
                            getString(R.string.bt_open_folder), context.getString(R.string.bt_ok), false,null);
                    finish();
                }
            };
            // From API 26 the flags overload of registerReceiver is used. RECEIVER_EXPORTED lets
            // the completion broadcast sent by the system DownloadManager reach this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VueMotionActivity.this.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), RECEIVER_EXPORTED);
            } else {
                registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        } catch (Exception ignored){
            String message = ignored.getMessage();
        }
    }

    /**
     * Chrome client whose progress callback does nothing. It is installed before API 26, where
     * MyRendererTrackingWebViewClient is not used.
     */
    public class CustomWebView extends WebChromeClient {
        @Override
        public final void onProgressChanged(WebView view, int newProgress) {

        }
    }

    /**
     * Decides what to show from the launch extras. With examName it prepares contentUrl, fileName,
     * fileExtension and downloadFile. With parameter it fetches the listing and leaves the rest to
     * onConnectionSuccess; otherwise it dispatches on action to download, share, WebView display,
     * print or PDFActivity. It runs from onCreate and again from onActivityResult after the search
     * form, and ends by applying the swipe-refresh extra.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final void loadContent() {
        if (examName != null) {
            contentUrl = examName;

            // The extension keeps its dot: "laudo.pdf" gives index 5 and ".pdf". A name with no
            // dot (index -1) or with only a leading dot (index 0) gives an empty extension.
            int positionOfLastDot = examName.lastIndexOf(".");

            if(positionOfLastDot > 0) {
                fileExtension = examName.substring(positionOfLastDot);
            } else {
                fileExtension = "";
            }

            fileName = URLUtil.guessFileName(examName, "", "");
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            // If the guessed name starts with a dot, the extension is appended to it; otherwise
            // the guessed name is used unchanged.
            downloadFile = new File(path, fileName.startsWith(".") ? fileName + fileExtension : fileName);

            // Picks the company color, or baseTextColor when that is null. If the color is light,
            // it tints both the loading label and the loading background; if it is dark, the label
            // turns white.
            if(!Utils.isColorDark(Utils.parseColor((companyInfo.getColor() != null)? companyInfo.getColor() : baseTextColor))) {
                binding.tvpLableCarregando.setTextColor(Utils.parseColor((companyInfo.getColor() != null)? companyInfo.getColor() : baseTextColor));
                Utils.loadingBackgroundColor(this, binding.viewloading, (companyInfo.getColor() != null)? companyInfo.getColor() : baseTextColor);
            } else {
                binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
            }

            // In this mode, pulling to refresh shares contentUrl again under the name fileName +
            // fileExtension. The parameter branch below replaces this listener when a listing URL
            // is also present.
            binding.srl.setOnRefreshListener(() -> utils.DownloadManagerShare(context, contentUrl, "", fileName + fileExtension, ParametersValue.text));
        }

        // A listing URL takes priority over action. The listing is fetched with the company id and
        // the stored access token, and the result is handled in onConnectionSuccess.
        // Pull-to-refresh is bound to the same fetch.
        if (parameter != null) {
            showLoading(true);

            binding.srl.setOnRefreshListener(() ->  {
                restApiTask.fetchListByUrl(parameter, companyInfo.getId(), endPointPrefs.getAccess_token());

            });

            endPointPrefs.getUsuario();
            endPointPrefs.getSenha();
            restApiTask.fetchListByUrl(parameter, companyInfo.getId(), endPointPrefs.getAccess_token());

        } else {
            // A plain client keeps link navigation inside this WebView; open-view may replace it
            // below.
            webView.setWebViewClient(new WebViewClient());
            if (action.toUpperCase() != null) {
                // open-download hides the header, then splits on the content. A URL goes to
                // startDownload. Any other content posts a notification and, 5 seconds later,
                // calls utils.DownloadManager with the name fileName + fileExtension.
                if (action.equals("open-download")) {
                    binding.header.setVisibility(View.INVISIBLE);
                    // On API 29 and above no permission check is made; below it, the branch runs
                    // only when Utils.checkPermissions returns true.
                    if( (Build.VERSION.SDK_INT >= 29)
                            ? true
                            : Utils.checkPermissions(this, storagePermissions)){

                        if((contentUrl.contains("http://") || contentUrl.contains("https://"))){
                            binding.header.setVisibility(View.GONE);
                            webView.setBackgroundColor(Utils.parseColor("#0D000000"));
                            showLoading(true);
                            startDownload(contentUrl);
                        }  else {
                            showDownloadNotification(fileName, fileExtension);
                            showLoading(true);
                            Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                utils.DownloadManager(VueMotionActivity.this, contentUrl, "", fileName + fileExtension );
                            }, 5000);
                        }
                    }
                }

                // open-download-share follows the same split. A URL is shared at once through
                // utils.DownloadManagerShare with ParametersValue.text. Other content is
                // downloaded after a notification and a 5 second delay.
                if (action.equals("open-download-share")) {
                    if( (Build.VERSION.SDK_INT >= 29)
                            ? true
                            : Utils.checkPermissions(this, storagePermissions)){

                        if((contentUrl.contains("http://") || contentUrl.contains("https://"))){
                            showLoading(true);
                            utils.DownloadManagerShare(context, contentUrl, "", "", ParametersValue.text);
                        } else {
                            showDownloadNotification(fileName, fileExtension);
                            Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                utils.DownloadManager(VueMotionActivity.this, contentUrl, "", fileName + fileExtension);
                            }, 5000);
                        }
                    }
                }

                // open-view sets up the WebView. The renderer-tracking client is used on API 26+
                // and the empty chrome client before that. DOM storage is enabled, and the user
                // agent extra is applied when it is non-empty.
                if (action.equals("open-view")) {
                    webView.getSettings().setJavaScriptEnabled(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        webView.setWebViewClient(new MyRendererTrackingWebViewClient());
                    } else {
                        webView.setWebChromeClient(new CustomWebView());
                    }

                    webView.getSettings().setDomStorageEnabled(true);

                    if( userAgent != null && !userAgent.isEmpty()) {
                        webView.getSettings().setUserAgentString(userAgent);
                    }

                    // For image URLs, matched on how the string ends (png, jpg or gif), the cache
                    // is cleared and the page is laid out to fit the screen with built-in zoom.
                    if (contentUrl.endsWith(".png")
                            || contentUrl.endsWith(".jpg")
                            || contentUrl.endsWith(".gif")
                    ) {
                        webView.getSettings().setAllowFileAccessFromFileURLs(true);
                        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
                        webView.clearCache(true);
                        webView.getSettings().setLoadsImagesAutomatically(true);
                        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        webView.getSettings().setBuiltInZoomControls(true);
                        webView.getSettings().setLoadWithOverviewMode(true);
                        webView.getSettings().setUseWideViewPort(true);
                    }




                    // If the header title holds the literal text "null", a text back arrow that
                    // closes the screen is shown and the title is cleared.
                    if (binding.header.binding.headerTitle.getText().equals("null")) {
                        binding.header.binding.headerLeftTextIcon.setText(getResources().getString(R.string.icon_arrow_left));
                        binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);

                        binding.header.binding.headerLeftTextIcon.setOnClickListener(v -> {
                            finish();
                        });

                        binding.header.binding.headerTitle.setText("");
                    }

                    // Points WebView database storage at the app's databases directory, built from
                    // the package name under /data/data.
                    webView.getSettings().setDatabasePath("/data/data/" + context.getPackageName() + "/databases/");

                    if ((contentUrl.contains("http://") || contentUrl.contains("https://"))) {
                        webView.loadUrl(contentUrl);
                    } else {
                        webView.loadData(contentUrl, "text/html; charset=utf-8", "UTF-8");
                    }

                }

                // print first fetches the content through downloadForPrint; printing from a
                // listing happens in onConnectionSuccess.
                if (action != null && action.equals("print")) {
                    downloadForPrint();
                }

                // PDFActivity reads the URL from its static URLPDF field, so that field is set
                // before the start. This screen then closes whether or not the start throws. A
                // null or empty pdfUrl leaves the screen open with nothing loaded.
                if (action.equals("open-pdf")) {
                    if (pdfUrl != null && !pdfUrl.isEmpty()) {
                        try {
                            PDFActivity.URLPDF = pdfUrl;
                            Intent it = new Intent(this, PDFActivity.class);
                            it.putExtra("screenRotation", screenRotation);
                            it.putExtra("titlePdf", title);
                            it.putExtra("companyInfo", (Serializable) companyInfo);
                            startActivity(it);
                            finish();
                        } catch (Exception e) {
                            finish();
                        }

                    }
                }
            }//close if action != null

        }//close if parameter == null

        // Pull-to-refresh is usable only when the enableSwipeRefresh extra was true, whatever
        // listener was bound above.
        binding.srl.setEnabled(swipeRefreshEnabled);
    }

    /**
     * Unregisters the most recently registered download receiver, if there is one, before the
     * activity is torn down.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public final void onDestroy(){
        showLoading(false);
        if(downloadReceiver != null){
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final void downloadFileFromDto(ListagemResponseGenericDTO response) {
        if (action != null && action.equalsIgnoreCase("open-download".toUpperCase())) {
            if( (Build.VERSION.SDK_INT >= 29)
                    ? true
                    : Utils.checkPermissions(this, storagePermissions)){
                // Indexes entry 0 directly, so the file list must be non-empty;
                // onConnectionSuccess calls this only after finding a non-null first entry.
                String url = response.getPageContent().getFileList()[0].getValue();
                fileExtension = response.getPageContent().getFileList()[0].getType();
                if((response.getPageContent().getFileList()[0].getValue().contains("http://") || response.getPageContent().getFileList()[0].getValue().contains("https://"))){
                    binding.header.setVisibility(View.GONE);
                    showLoading(true);
                    webView.setBackgroundColor(Utils.parseColor("#0D000000"));
                    try {
                        Uri uri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        String fileName = URLUtil.guessFileName(url, "", "");
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,fileName);

                        DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);

                        downloadManager.enqueue(request);
                        try {
                            // Registers an extra completed-download record with a fixed title and
                            // description, empty mime type and path, length 100 and its
                            // notification shown. Any exception from it is printed and ignored.
                            downloadManager.addCompletedDownload("teste",
                                    "descricao",false, "", "",100L,true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // This receiver closes the screen first and then shows the success dialog,
                        // using the broadcast's context for the strings.
                        downloadReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                finish();
                                Utils.successMessage(context, "download_folder", context.getString(R.string.msg_sucesso), context.getString(R.string.msg_success_download),
                                        context.getString(R.string.bt_open_folder), context.getString(R.string.bt_ok), false,null);
                            }
                        };
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            VueMotionActivity.this.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), RECEIVER_EXPORTED);
                        } else {
                            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        }
                    } catch (Exception ignored){
                        String message = ignored.getMessage();
                    }

                } else {
                    // The notification title is fileName with the current milliseconds appended.
                    // The target name is fileName + fileExtension, and here the extension is the
                    // bare type from the DTO.
                    showDownloadNotification(fileName + System.currentTimeMillis(), fileExtension);
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        utils.DownloadManager(VueMotionActivity.this, url, "", fileName + fileExtension);
                    }, 5000);
                }
            }
        }
    }

    /**
     * Share counterpart of downloadFileFromDto. It runs only for open-download-share and uses the
     * first file entry. A URL is passed straight to utils.DownloadManagerShare with
     * ParametersValue.text; other content follows after a notification and a 5 second delay, under
     * the name fileName + fileExtension.
     */
    public final void shareFileFromDto(ListagemResponseGenericDTO response) {
        if (action != null && action.equalsIgnoreCase("open-download-share")) {
            if( (Build.VERSION.SDK_INT >= 29)
                    ? true
                    : Utils.checkPermissions(this, storagePermissions)) {
                // The share source is the first file entry's value and its type overwrites
                // fileExtension; the entry must exist, as in downloadFileFromDto.
                String url = response.getPageContent().getFileList()[0].getValue();
                fileExtension = response.getPageContent().getFileList()[0].getType();

                if ((response.getPageContent().getFileList()[0].getValue().contains("http://") || response.getPageContent().getFileList()[0].getValue().contains("https://"))) {
                    showLoading(true);
                    utils.DownloadManagerShare(context, url, "", "", ParametersValue.text);
                } else {
                    showDownloadNotification(fileName + System.currentTimeMillis(), fileExtension);
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        utils.DownloadManagerShare(VueMotionActivity.this, url, "", fileName + fileExtension, ParametersValue.text);
                    }, 5000);
                }
            }
        }
    }

    /**
     * Saves the first file entry into downloadFile through Utils.saveFile, then prints it. Image
     * types go to utils.doPhotoPrint and everything else to PrintManager with a
     * ViewPrinterAdapter. A null saved file, a null print job or an exception shows the generic
     * error and closes the screen. downloadFile must already be set, which onConnectionSuccess
     * does before calling this.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void printFromDto(ListagemResponseGenericDTO response) {
        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

        fileExtension = response.getPageContent().getFileList()[0].getType();

        // The job name joins fileName and the bare type: "laudo" and "pdf" give "laudo.pdf".
        final String jobName = fileName + "." + fileExtension;

        String imageUrl = response.getPageContent().getFileList()[0].getValue();

        final File savedFile = Utils.saveFile(downloadFile, imageUrl, 2, this);
        if (savedFile != null) {
            // Extensions are compared without a dot and case-sensitively, so "PNG" takes the
            // PrintManager path.
            if (fileExtension.equals("gif")
                    || fileExtension.equals("png")
                    || fileExtension.equals("jpg")
                    || fileExtension.equals("jpeg")) {
                utils.doPhotoPrint(this, downloadFile, fileName);
            } else {
                try {
                    // print returns the job it created. A non-null job sets printStarted, so
                    // onResume closes this screen the next time it resumes.
                    printStarted = printManager.print(jobName, new ViewPrinterAdapter(downloadFile, jobName), null) != null;
                    if (printStarted) {
                        showLoading(false);
                    } else {
                        Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico),
                                getString(R.string.bt_ok), "", false);
                        finish();
                    }

                } catch (Exception e) {
                    Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico),
                            getString(R.string.bt_ok), "", false);
                    finish();
                }
            }
        } else {
            Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico),
                    getString(R.string.bt_ok), "", false);
            finish();
        }
    }

    /**
     * Fetches contentUrl ahead of printing; the header is hidden and storage permission is needed
     * below API 29. A URL goes to startDownload, whose completion receiver shows the success
     * dialog and closes the screen. Other content is handed to utils.DownloadManager after a
     * notification and a 5 second delay.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final void downloadForPrint() {
        binding.header.setVisibility(View.INVISIBLE);
        if( (Build.VERSION.SDK_INT >= 29)
                ? true
                : Utils.checkPermissions(this, storagePermissions)){

            if((contentUrl.contains("http://") || contentUrl.contains("https://"))){
                binding.header.setVisibility(View.GONE);
                webView.setBackgroundColor(Utils.parseColor("#0D000000"));
                startDownload(contentUrl);
            }  else {
                showDownloadNotification(fileName, fileExtension);
                showLoading(true);
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    utils.DownloadManager(VueMotionActivity.this, contentUrl, "", fileName + fileExtension );
                }, 5000);
            }
        }
    }

    /**
     * Handles only the search form result. On RESULT_OK with a listing URL, the returned
     * queryString is appended as-is ("abc" plus "&q=1" gives "abc&q=1") and loadContent fetches
     * again. The loading overlay is hidden in every case, and any exception here is printed.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                try {
                    if (parameter != null) {
                        String queryString = data.getStringExtra("queryString");
                        parameter += queryString;
                        loadContent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        showLoading(false);
    }

    /**
     * Hides the fixed header in landscape and shows it in portrait; other orientation values leave
     * it as it is.
     */
    @Override
    public final void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.header.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only two request codes are handled; any other is ignored. For 61764, a grant prints the
     * stored pageResponse or, if there is none, runs downloadForPrint. For 64657, a grant starts
     * downloading contentUrl and closes the screen. A denial, fewer than two results or an
     * exception shows the permission-denied dialog with a settings button and closes the screen.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 61764: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        if (pageResponse != null) {
                            printFromDto(pageResponse);
                        } else {
                            downloadForPrint();
                        }

                    } catch (Exception e) {
                        Utils.errorMessage(this, "settings", getString(R.string.msg_erro), getString(R.string.msg_permissoes_negadas_download),
                                getString(R.string.bt_ok), getString(R.string.bt_permissoes), true);
                        finish();
                    }
                } else {
                    Utils.errorMessage(this, "settings", getString(R.string.msg_erro), getString(R.string.msg_permissoes_negadas_download),
                            getString(R.string.bt_ok), getString(R.string.bt_permissoes), true);
                    finish();
                }
                return;
            }
            case 64657: {
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        startDownload(contentUrl);
                        finish();
                    } catch (Exception e) {
                        Utils.errorMessage(this, "settings", getString(R.string.msg_erro), getString(R.string.msg_permissoes_negadas_download),
                                getString(R.string.bt_ok), getString(R.string.bt_permissoes), true);
                        finish();
                    }
                } else {
                    Utils.errorMessage(this, "settings", getString(R.string.msg_erro), getString(R.string.msg_permissoes_negadas_download),
                            getString(R.string.bt_ok), getString(R.string.bt_permissoes), true);
                    finish();
                }
                return;
            }
        }
    }

    // **** INICIO IMPLEMENTAÇÃO ConnectionHandler
    @Override
    public final void onConnectionSuccess(int requestCode, int statusCode, Object result) {
        // Called for every successful fetch. A listing resets contentUrl and is routed by its
        // content: a file list goes to PDFActivity, share, download or print according to action,
        // and a section list of type html or link is shown or downloaded. Footer actions may load
        // HTML or a URL or build floating buttons, then the header and navigation are refreshed.
        // An authentication result is saved and the listing is fetched again.
        Utils.checkFlagCredenciamentoRecente(false);
        try {
            if (result instanceof ListagemResponseGenericDTO) {
                pageResponse = (ListagemResponseGenericDTO) result;
                String title = "";
                // Cleared so the branches below, and later onRenderProcessGone, see only content
                // from this response.
                contentUrl = "";

                if (pageResponse != null && pageResponse.getPageContent() != null) {
                    // Only the first file entry is used. Its title, with colons removed ("Exame:
                    // 01" becomes "Exame 01"), names the local file.
                    if (pageResponse.getPageContent().getFileList() != null && pageResponse.getPageContent().getFileList()[0] != null) {
                        if (pageResponse.getPageContent().getFileList()[0].getTitle() != null) {
                            title = (pageResponse.getPageContent().getFileList()[0].getTitle()).replace(":", "");
                        }

                        if (action != null && action.equalsIgnoreCase("open-pdf")) {
                            try {
                                PDFActivity.URLPDF = pageResponse.getPageContent().getFileList()[0].getValue();
                                Intent it = new Intent(this, PDFActivity.class);
                                it.putExtra("screenRotation", screenRotation);
                                // this.title is the title extra from the intent, not the local
                                // title derived from the file entry above.
                                it.putExtra("titlePdf", this.title);
                                it.putExtra("pageNavigationDTO", pageResponse.getPageNavigation());
                                it.putExtra("pageHeaderDTO", pageResponse.getPageHeader());
                                it.putExtra("companyInfo", (Serializable) companyInfo);
                                startActivity(it);
                                finish();
                            } catch (Exception e) {
                                finish();
                            }
                        } else {
                            // With a non-empty type, the file name is the title, with the type
                            // appended only when the title starts with a dot. Without a type, the
                            // name is the title followed by the current milliseconds.
                            if (pageResponse.getPageContent().getFileList()[0].getType() != null && !pageResponse.getPageContent().getFileList()[0].getType().isEmpty()) {
                                String fileExtension = pageResponse.getPageContent().getFileList()[0].getType();
                                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                                downloadFile = new File(path, title.startsWith(".") ? title + fileExtension : title);
                            } else {
                                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                                downloadFile = new File(path + "/" + title + System.currentTimeMillis());
                            }

                            // Each helper checks action itself, and their two values differ, so at
                            // most one of them acts on a given response.
                            shareFileFromDto(pageResponse);
                            downloadFileFromDto(pageResponse);

                            // Printing needs action "print" (case-sensitive here) and, below API
                            // 29, storage permission.
                            if (action != null && action.equals("print")
                                    && ( (Build.VERSION.SDK_INT >= 29)
                                    ? true
                                    : Utils.checkPermissions(this, storagePermissions))) {
                                printFromDto(pageResponse);
                            }

                        }
                    } else if (pageResponse.getPageContent().getSectionList() != null && pageResponse.getPageContent().getSectionList()[0].getSections() != null) {
                        // Only the first section of the first section list is read, and its type
                        // selects between the html and link handling.
                        if (pageResponse.getPageContent().getSectionList()[0].getSections()[0].getType().equalsIgnoreCase("html")) {
                            contentUrl = pageResponse.getPageContent().getSectionList()[0].getSections()[0].getValue();

                            // A value starting with http is downloaded unless action is open-view.
                            // With open-view, a URL loads under a plain client. Any other value is
                            // rendered as inline HTML, with the renderer-tracking client on API
                            // 26+.
                            if (contentUrl.startsWith("http") && action != null && !action.equalsIgnoreCase("open-view")) {
                                utils.DownloadManager(this, contentUrl, "", "");
                            } else if (pageResponse.getPageContent().getSectionList()[0].getSections()[0].getType().equalsIgnoreCase("html")) {
                                final String content = pageResponse.getPageContent().getSectionList()[0].getSections()[0].getValue();
                                if (contentUrl.startsWith("http") && action.equalsIgnoreCase("open-view")) {
                                    webView.setWebViewClient(new WebViewClient());
                                    if( userAgent != null && !userAgent.isEmpty()) {
                                        webView.getSettings().setUserAgentString(userAgent);
                                    }
                                    webView.loadUrl(contentUrl);
                                } else {
                                    webView.getSettings().setJavaScriptEnabled(true);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        webView.setWebViewClient(new MyRendererTrackingWebViewClient());
                                    } else {
                                        webView.setWebChromeClient(new CustomWebView());
                                    }
                                    webView.getSettings().setDomStorageEnabled(true);
                                    webView.loadData(content, "text/html", null);
                                }

                                // Reveals the content. showLoading(false) hides only the overlay
                                // and does not restore srl, so both views are made visible here.
                                showLoading(false);
                                webView.setVisibility(View.VISIBLE);
                                binding.srl.setVisibility(View.VISIBLE);
                                showPageNavigation(pageResponse.getPageNavigation());
                            }
                            binding.srl.setRefreshing(false);
                        } else if (pageResponse.getPageContent().getSectionList()[0].getSections()[0].getType().equalsIgnoreCase("link")) {
                            // A link section is downloaded straight away with no file name hint.
                            contentUrl = pageResponse.getPageContent().getSectionList()[0].getSections()[0].getValue();
                            utils.DownloadManager(this, contentUrl, "", "");
                            binding.srl.setRefreshing(false);
                        }
                    }
                }

                if (pageResponse != null && pageResponse.getPageFooter() != null) {
                    // Only the first footer action's first parameter is inspected. Title "html"
                    // loads its value as inline HTML; "url" (below) loads it as a page. When that
                    // action is named open-download, content containing jpg, jpeg or png anywhere
                    // is downloaded at once. Other content is downloaded when the page itself
                    // requests a download.
                    if (pageResponse.getPageFooter().getActions() != null && pageResponse.getPageFooter().getActions()[0].getParameters()[0].getTitle().equals("html")) {
                        webView.setWebViewClient(new WebViewClient());
                        contentUrl = pageResponse.getPageFooter().getActions()[0].getParameters()[0].getValue();
                        webView.loadData(contentUrl, "text/html; charset=utf-8", "UTF-8");

                        if (pageResponse.getPageFooter().getActions()[0].getName().equals("open-download")) {
                            if (contentUrl.contains(".jpg") || contentUrl.contains(".jpeg") || contentUrl.contains(".png")) {
                                utils.DownloadManager(this, contentUrl, "", "");
                            } else {
                                webView.setDownloadListener((url, userAgent, contentDisposition, mimeTypes, contentLength) -> {
                                    utils.DownloadManager(this, url, contentDisposition, mimeTypes);
                                });
                            }
                        } else {
                            webView.getSettings().setJavaScriptEnabled(true);
                            // For other action names, JavaScript is enabled and srl is set
                            // refreshing once the page reports 100% progress.
                            webView.setWebChromeClient(new WebChromeClient() {
                                @Override
                                public void onProgressChanged(WebView view, int progress) {
                                    if (progress == 100) {
                                        if (binding.srl != null) {
                                            binding.srl.setRefreshing(true);
                                        }
                                    }
                                }
                            });
                        }
                    } else if (pageResponse.getPageFooter().getActions() != null && pageResponse.getPageFooter().getActions()[0].getParameters()[0].getTitle().equals("url")) {
                        webView.setWebViewClient(new WebViewClient());
                        contentUrl = pageResponse.getPageFooter().getActions()[0].getParameters()[0].getValue();
                        webView.loadUrl(contentUrl);

                        if (pageResponse.getPageFooter().getActions()[0].getName().equals("open-download")) {
                            if (contentUrl.contains(".jpg") || contentUrl.contains(".jpeg") || contentUrl.contains(".png")) {
                                utils.DownloadManager(this, contentUrl, "", "");
                            } else {
                                webView.setDownloadListener((url, userAgent, contentDisposition, mimeTypes, contentLength) -> {
                                    utils.DownloadManager(this, url, contentDisposition, mimeTypes);
                                });
                            }
                        } else {
                            webView.getSettings().setJavaScriptEnabled(true);
                            // For other action names, JavaScript is enabled and the srl refresh
                            // indicator stops once the page reports 100% progress.
                            webView.setWebChromeClient(new WebChromeClient() {
                                @Override
                                public void onProgressChanged(WebView view, int progress) {
                                    if (progress == 100) {
                                        if (binding.srl != null) {
                                            binding.srl.setRefreshing(false);
                                        }
                                    }
                                }
                            });
                        }
                    } else if (pageResponse != null && pageResponse.getPageFooter() != null && pageResponse.getPageFooter().getActions() != null && pageResponse.getPageFooter().getActions().length > 0) {
                        // Otherwise, any non-empty footer action list becomes floating buttons in
                        // llFooter, styled with the company color and base font color; failures
                        // are printed and ignored.
                        try {
                            binding.llFooter.setVisibility(View.VISIBLE);
                            ActionDTO.getFloatingButtonGroup(this, binding.llFooter, pageResponse.getPageFooter().getActions(), binding.bgActions, companyInfo.getColor(), true, this, companyInfo.getColorBaseFont());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (pageResponse != null && pageResponse.getPageHeader() != null){
                    showPageHeader(pageResponse.getPageHeader());
                }

                if (pageResponse != null && pageResponse.getPageNavigation() != null) {
                    showPageNavigation(pageResponse.getPageNavigation());
                }

                // Stored only after the showPageNavigation calls above, so the header sees this
                // response on its next navigation update.
                pageData = pageResponse;

            } else if (result instanceof AutenticacaoResponseGenericDTO) {
                // A fresh authentication is saved, the auth failure counter is reset, and the
                // listing is fetched again with the new access token.
                try {
                    FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) result);
                    FrameworkApp.authFailCount = 0;

                    endPointPrefs.getUsuario();
                    endPointPrefs.getSenha();
                    restApiTask.fetchListByUrl(parameter, companyInfo.getId(), endPointPrefs.getAccess_token());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Checked independently of the listing and authentication handling above. A
            // local-login registration result goes to app and resets the sync failure counter that
            // the 498 handler counts.
            if (result instanceof RegistrarLoginLocalResponseDTO) {
                app.handleLoginLocalResponse(result);
                FrameworkApp.syncFailCount = 0;
            } else if (result instanceof ListagemResponseGenericDTO && statusCode == 202) {
                // Status 202 with a listing is treated as a message response and closes the
                // screen. The flag tells app whether this screen's path equals the pending
                // action's path.
                app.handleMessageResponse(result, this, (FrameworkApp.pendingAction != null && path != null && !path.isEmpty() && FrameworkApp.pendingAction.getPath() != null && path.equals(FrameworkApp.pendingAction.getPath())));
                showLoading(false);
                finish();
            }
            // Status 206 is passed to app whatever the result type, after any handling above.
            if (statusCode == 206) {
                app.handleListingResponse(result, this);
            }
        } catch (Exception e) {
            // On any exception, the listing fetch is retried with an empty URL and company id.
            restApiTask.fetchListByUrl("", "", endPointPrefs.getAccess_token());
            e.printStackTrace();
        }
        // The refresh indicator stops whatever happened above.
        binding.srl.setRefreshing(false);
    }

    @Override
    public final void onConnectionError(int requestCode, int statusCode, Object result) {
        // Maps failure status codes to outcomes. 400, 404 and 413 show a message and close the
        // screen, 401 retries login and stores the returned failure count, and 411 goes to
        // Utils.tratamento411. 498 re-registers the local login, and any other code shows a
        // timeout or generic error and closes.
        if (statusCode == 400) {
            if (result instanceof GenericResponseDTO) {
                final GenericResponseDTO response = (GenericResponseDTO) result;
                // A GenericResponseDTO carries the server's message and actions into the dialog.
                Utils.errorMessage(this, "", getString(R.string.msg_erro), response.message, getString(R.string.bt_ok), "", false, response.actions);
                finish();
            } else {
                Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
                finish();
            }
        } else if (statusCode == 404) {
            // The dialog text is result.toString(), so this branch expects a non-null result.
            Utils.errorMessage(this, "", getString(R.string.msg_erro), result.toString(), getString(R.string.bt_ok), "", false);
            finish();
        } else if (statusCode == 401) {
            FrameworkApp.authFailCount = app.retryLogin(this, restApiTask, FrameworkApp.authFailCount, null);
        } else if (statusCode == 411) {
            Utils.tratamento411(this, result, restApiTask, false);
        } else if (statusCode == 413) {
            if (result instanceof GenericResponseDTO) {
                Utils.errorMessage(this, "", getString(R.string.msg_erro), ((GenericResponseDTO) result).message, getString(R.string.bt_ok), "", false);
            }
            finish();
        } else if (statusCode == 498) {
            // Counts consecutive 498 errors. With the counter at 0, the first error retries and
            // makes it 1, the second makes it 2, and the third logs out. A successful local-login
            // registration resets it to 0.
            if (FrameworkApp.syncFailCount >= 2) {
                app.logout();
                Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false);
            } else {
                try {
                    restApiTask.setHandler(this);
                    // Credentials come from preferences named by the user id followed by the
                    // company id. Password companies send the decrypted user and password, others
                    // the decrypted pin, together with the stored company token and refresh token.
                    SharedPreferences p = getSharedPreferences(FrameworkApp.userData.getUserId() + "" + companyInfo.getId(), 0);
                    if (companyInfo.getAuthType().equals("password")) {
                        restApiTask.registerLocalLogin(EncripUtils.decrypt(p.getString("usuario", "")), EncripUtils.decrypt(p.getString("senha", "")), companyInfo.getId(), encodedCompanyName, p.getString("CompanyToken", ""), p.getString("refresh_token", ""), true);
                    } else {
                        restApiTask.registerLocalLogin(EncripUtils.decrypt(p.getString("pin", "")), "", companyInfo.getId(), encodedCompanyName, p.getString("CompanyToken", ""), p.getString("refresh_token", ""), true);
                    }
                    FrameworkApp.syncFailCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // && binds tighter than ||, so the generic dialog appears for any positive status, or
            // for status 0 with request code 0. Other cases, such as a negative status, close the
            // screen without a dialog.
            if (result instanceof SocketTimeoutException || result instanceof IllegalStateException) {
                Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_demora_servidor), getString(R.string.bt_ok), "", false, null);
            } else if (statusCode > 0 || statusCode == 0 && requestCode == 0) {
                Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false, null);
            }
            finish();
        }
    }

    /**
     * A missing connection and a cancelled dialog leave the screen unchanged.
     */
    @Override
    public final void onNoConnection() {
    }

    @Override
    public final void onDialogCanceled() {
    }
    // **** FIM IMPLEMENTAÇÃO ConnectionHandler


    public class MyRendererTrackingWebViewClient extends WebViewClient {

        /** The screen this client belongs to. */
        public final VueMotionActivity getActivity() {
            return VueMotionActivity.this;
        }

        /**
         * Recreates the WebView when its renderer process crashes; otherwise the WebView is removed.
         * Returning true keeps the app from being killed.
         */
        @TargetApi(26)
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // In the crash case, the dead view is detached from the srl container and destroyed. A
            // fresh WebView is then taken from a new inflation of the screen layout and detached
            // from that throwaway parent so srl can accept it. It is reloaded from contentUrl, as
            // a URL or as inline HTML, with only JavaScript re-enabled. Any exception makes the
            // method return false.
            try {
                if (detail.didCrash()) {
                    if (webView != null) {
                        ((ViewGroup) findViewById(R.id.srl)).removeView(webView);
                        webView.destroy();
                        webView = null;

                        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.actv_vuemotion, binding.srl, false);
                        webView = layout.findViewById(R.id.wb_imagem);
                        ((ViewGroup) webView.getParent()).removeView(webView);

                        binding.srl.addView(webView);
                        webView.getSettings().setJavaScriptEnabled(true);
                        if ((contentUrl.contains("http://") || contentUrl.contains("https://"))) {
                            webView.loadUrl(contentUrl);
                        } else {
                            webView.loadData(contentUrl, "text/html; charset=utf-8", "UTF-8");
                        }
                    }
                } else {
                    if (webView != null) {
                        ((ViewGroup) findViewById(R.id.wb_imagem)).removeView(webView);
                        webView.destroy();
                        webView = null;
                    }
                }
                return true;
            } catch (Exception e) {

            }
            return false;
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Stops the srl refresh indicator when a page finishes loading.
            if (binding.srl != null)
                binding.srl.setRefreshing(false);
            super.onPageFinished(view, url);
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Plain http requests are fetched again over https through URLConnection, and the
            // stream is returned with that connection's content type and encoding. Any failure,
            // and every other scheme, falls back to default loading. WebView calls this off the UI
            // thread, so the blocking connection does not stall the UI.
            String url = request.getUrl().toString();
            if (url.startsWith("http://")) {
                try {
                    String newUrl = url.replace("http://", "https://");
                    URL uRL = new URL(newUrl);
                    URLConnection yc = uRL.openConnection();
                    return new WebResourceResponse(yc.getContentType(), yc.getContentEncoding(),
                                                    yc.getInputStream());
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public final void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            final VueMotionActivity context = VueMotionActivity.this;

            // When the failing URL's host matches an entry of the domains array resource, ignoring
            // case, the request is cancelled. When the array has entries but none match, a
            // DispatchRunnable with argument 8 is posted to the UI thread. With an empty array the
            // same runnable is posted and the default handling also runs.
            TypedArray domainsValidOnSslError = context.getResources().obtainTypedArray(R.array.domains);
            if(domainsValidOnSslError != null && domainsValidOnSslError.length() > 0){
                boolean didMatch = false;
                for(int i = 0; i<domainsValidOnSslError.length(); i++){
                    if(domainsValidOnSslError.getString(i).equalsIgnoreCase(Uri.parse(error.getUrl()).getHost())){
                        handler.cancel();
                        didMatch = true;
                    }
                }
                if(!didMatch){
                    context.runOnUiThread(new DispatchRunnable(this, 8));
                }
            } else {
                context.runOnUiThread(new DispatchRunnable(this, 8));
                super.onReceivedSslError(view, handler, error);
            }
        }
    }

    /**
     * Builds the dynamic header. Null hides the container. A template of "A" or "B", in any case,
     * replaces the container's children with the matching view and shows it. A DTO without a
     * template leaves the container untouched, any other template leaves it empty but visible, and
     * exceptions are swallowed.
     */
    public final void showPageHeader(final PageHeaderDTO pageHeaderDTO) {
        try {
            if (pageHeaderDTO != null) {
                if (pageHeaderDTO.getTemplate() != null) {
                    binding.llHeaderContainer.removeAllViews();
                    if (pageHeaderDTO.getTemplate().equalsIgnoreCase("B")) {
                        ViewPageHeaderB v = new ViewPageHeaderB(this);
                        v.setHeader(pageHeaderDTO);
                        binding.llHeaderContainer.addView(v);
                    }
                    if (pageHeaderDTO.getTemplate().equalsIgnoreCase("A")) {
                        final ViewPageHeaderA v = new ViewPageHeaderA(this);
                        v.bindPageHeader(pageHeaderDTO);
                        binding.llHeaderContainer.addView(v);
                    }
                    binding.llHeaderContainer.setVisibility(View.VISIBLE);
                }
            } else {
                binding.llHeaderContainer.setVisibility(View.GONE);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Without navigation data, the fixed header shows the title extra, or
     * ActionDTO.activityHeaderTitle when that is null or empty, with a back chevron and the
     * company color. With data, the header receives the company, prefs, pageData and path and
     * renders the navigation itself. Only that branch falls back to baseColor, and its errors are
     * printed and ignored.
     */
    public final void showPageNavigation(final PageNavigationDTO pageNavigationDTO) {
        if (pageNavigationDTO == null) {
            binding.header.binding.headerTitle.setText(title != null && !title.isEmpty() ? title : ActionDTO.activityHeaderTitle);
            binding.header.binding.headerLeftIcon.setImageResource(R.drawable.ic_chevron_left);
            binding.header.binding.headerLeftIcon.setVisibility(View.VISIBLE);
            binding.header.setBackgroundColor(companyInfo.getColor());
        } else {
            try {
                binding.header.company = companyInfo;
                binding.header.prefs = prefs;
                binding.header.pageContent = pageData;
                binding.header.currentPage = path;
                binding.header.setBackgroundColor((companyInfo.getColor() != null) ? companyInfo.getColor() : baseColor);
                binding.header.setPageNavigation(pageNavigationDTO);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * true shows the loading overlay over a hidden srl. It tints the overlay with the company
     * color when that color is light and uses a white label when it is dark. false only hides the
     * overlay. Any exception, such as from a company color that fails to parse, is printed.
     */
    public final void showLoading(final boolean v) {
        try {
            if (v) {
                binding.llLoadingContainer.setBackgroundColor(getResources().getColor(R.color.loading_background_color));
                binding.srl.setVisibility(View.GONE);
                if (!Utils.isColorDark(Utils.parseColor(companyInfo.getColor()))) {
                    binding.tvpLableCarregando.setTextColor(Utils.parseColor(companyInfo.getColor()));
                    Utils.loadingBackgroundColor(this, binding.viewloading, companyInfo.getColor());
                } else {
                    binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
                }
                binding.llLoadingContainer.setVisibility(View.VISIBLE);
            } else {
                binding.llLoadingContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        // Once a print job has been accepted, coming back to this screen closes it; finish is only
        // requested, so super.onResume still runs.
        if (printStarted) {
            finish();
        }
        super.onResume();
    }
}
