/*
 * Runs a sign-in through an OpenID Connect authorization-code flow inside a WebView and hands the
 * code back to the caller. onCreate sets up the header and its colour and configures the WebView.
 * It clears cookies when the preferences report no active auth session, then calls loadAuthUrl,
 * which builds the authorization request with a fresh nonce and loads it. The inner WebViewClient
 * shows the loading overlay while pages load and watches navigation. When a URL on the redirect
 * host carries a code, the code is cleaned, returned under the "code" extra with RESULT_OK, and
 * the activity finishes.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.ActivGovbrAuthBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.ws.LoginSplashColorsDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GovBrAuthActivity extends BaseActivity {

    public ActivGovbrAuthBinding binding;

    public CompanyInfo companyInfo;
    /**
     * Read from the launching intent; when true, the screen follows the user's rotation setting.
     */
    public boolean screenRotation;

    public String authUrl = "https://sso.staging.acesso.gov.br/authorize?";
    /**
     * Random value sent with the authorization request; loadAuthUrl replaces it on every call.
     */
    public String nonce;
    /**
     * Code cut from the redirect URL and returned to the caller.
     */
    public String authCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivGovbrAuthBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Instanciados apenas pelos efeitos dos construtores
        new Utils(this);
        new RestApiTask(this);

        if (getIntent() != null) {
            companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
            screenRotation = getIntent().getBooleanExtra("screenRotation", false);
        }

        // Even when rotation is requested, orientation is left as declared on API 26 and 27
        // (Android 8.0 and 8.1).
        if (screenRotation) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }

        // Header setup failures are only printed, so the WebView is still set up and loaded if
        // theming throws.
        try {
            binding.header.binding.headerLeftIcon.setImageResource(R.drawable.ic_chevron_left);
            binding.header.binding.headerLeftIcon.setOnClickListener(new GovBrAuthClickListener(this, 0));

            // Header colour precedence: the built-in default, then the splash colours' base colour
            // once they are loaded, then the company colour, which applies only when the company
            // has a non-null base font colour.
            String cor = "#71a84e";

            LoginSplashColorsDTO loginSplashColorsDTO = FrameworkApp.loginSplashColors;

            if (loginSplashColorsDTO != null){
                cor = loginSplashColorsDTO.colorBase;
            }

            if (companyInfo != null && companyInfo.getColorBaseFont() != null) {
                cor = companyInfo.getColor();
            }

            binding.header.setBackgroundColor(cor);
            binding.header.binding.headerRightTextIcon.setText(getResources().getString(R.string.icon_arrow_left));
            binding.header.binding.headerRightTextIcon.setVisibility(View.VISIBLE);
            binding.header.binding.headerRightTextIcon.setOnClickListener(new GovBrAuthClickListener(this, 1));

        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.webView.setWebViewClient(new MyWebChromeCliente());
        // File and content access are switched off, while JavaScript, DOM storage, database
        // storage and script-opened windows are switched on.
        binding.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        binding.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setAllowFileAccess(false);
        binding.webView.getSettings().setAllowContentAccess(false);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        binding.webView.getSettings().setDatabaseEnabled(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Remote debugging of WebView contents is turned on only when the app is built as
        // debuggable.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Without an active auth session, stored and session cookies are removed so the login page
        // does not pick up an earlier session; flush writes the removal to storage.
        if (!prefs.isAuthGovbrActive()) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().removeSessionCookies(null);
            CookieManager.getInstance().flush();
        }

        loadAuthUrl();
    }

    public void loadAuthUrl() {
        nonce = UUID.randomUUID().toString();

        try {
            // Requests an authorization code with scopes openid, email, phone and profile. The
            // redirect URI is URL-encoded as UTF-8, a charset Java always supports, so the catch
            // below does not fire for it.
            authUrl += "response_type=code&client_id=&" +
                    "scope=openid+email+phone+profile" +
                    "&redirect_uri=" + URLEncoder.encode("", StandardCharsets.UTF_8.toString()) +
                    "&nonce=" + nonce;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        binding.webView.loadUrl(authUrl);
    }

    public void showLoading(boolean val) {

        // Label colour precedence: white, then the splash base text colour, then the company base
        // font colour. A light colour is used for the label and to tint the loading view. A dark
        // one leaves the label white against the loading background.
        if (val) {
            String cor = "#FFFFFF";

            LoginSplashColorsDTO loginSplashColorsDTO = FrameworkApp.loginSplashColors;

            if (loginSplashColorsDTO != null) {
                cor = loginSplashColorsDTO.colorBaseText;
            }

            if (companyInfo != null && companyInfo.getColorBaseFont() != null) {
                cor = companyInfo.getColorBaseFont();
            }

            if (!Utils.isColorDark(Utils.parseColor(cor))) {
                binding.loadingLabel.setTextColor(Utils.parseColor(cor));
                Utils.loadingBackgroundColor(this, binding.loadingView, cor);
            } else {
                binding.loadingLabel.setTextColor(getResources().getColor(R.color.white));
            }

            binding.loadingContainer.setBackgroundColor(getResources().getColor(R.color.loading_background_color));
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.loadingContainer.setVisibility(View.VISIBLE);
        } else {
            binding.loadingContainer.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.GONE);
        }
    }

    public class MyWebChromeCliente extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page start shows the overlay and onPageFinished hides it again, so the overlay
            // follows each navigation.
            showLoading(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // Only navigations whose host equals the redirect URI's host are handled here; any
            // other URL goes to the branch below.
            boolean isRedirectUri = request.getUrl().getHost().equals(URI.create("").getHost());

            if (isRedirectUri) {
                if (request.getUrl().toString().contains("code=")) {
                    showLoading(true);
                    // The text after "code=" is kept: indexOf finds "code" and the 5 skips
                    // "code=". For example, "...?code=abc#/login" gives "abc#/login", which the
                    // replace calls reduce to "abc/login" and then "abc".
                    String a = request.getUrl().toString().substring(request.getUrl().toString().indexOf("code") + 5);

                    authCode = a.replace("/#/", "").replace("#", "").replace("/login", "").replace("login", "");

                    boolean logged = authCode != null && authCode.length() > 0;

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("code", authCode);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    // A redirect without a code starts authorization again with a new nonce and
                    // hides the overlay.
                    loadAuthUrl();
                    showLoading(false);
                }
                // Returning false lets the WebView handle the redirect URL itself, even though the
                // activity may already be finishing.
                return false;
            }

            // Any other URL is loaded explicitly into this same WebView before the default
            // handling result is returned.
            view.loadUrl(request.getUrl().toString());

            return super.shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showLoading(false);
        }
    }
}
