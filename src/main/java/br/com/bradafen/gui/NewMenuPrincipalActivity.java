/*
 * Drives the home screen: a ViewPager with start, messages, tables and account tabs, plus a
 * drop-down panel for switching between the user's places, each held as a
 * ListagemLocaisUsuarioResponseDTO. Place data comes from the Realm cache, read by loadLocais, and
 * from the server through RestApiTask. The server's replies arrive later in onConnectionSuccess
 * and onConnectionError, which branch on status code, reply type and currentRequestCode. The
 * current place sits at index 0 of companies and is copied into the static companyInfo by
 * applyCompanyInfo; callers then run normalizeMenuParams and setupPages in that order, so the tabs
 * see the rewritten menu. A hash per place is kept in shared preferences and sent with each sync,
 * and places the server no longer lists are deleted from Realm.
 */
package br.com.bradafen.gui;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.MenuPagerAdapter;
import br.com.bradafen.adapters.MeusLocaisMenuAdapter;
import br.com.bradafen.adapters.TouchActionListener;
import br.com.bradafen.adapters.genericadapters.templates.generic.ClickDispatchListener;
import br.com.bradafen.databinding.ActvMenuPrincipalBinding;
import br.com.bradafen.forms.services.FormDinamicoEmbarcadoRealm;
import br.com.bradafen.forms.services.FormRetornoInterface;
import br.com.bradafen.forms.services.ItemAlarmeRealm;
import br.com.bradafen.forms.services.UseTermsRealm;
import br.com.bradafen.forms.ws.FormDinamicoDTO;
import br.com.bradafen.framework.IntentParam;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.ResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.fragments.ConteudoFragment;
import br.com.bradafen.gui.fragments.ListaMensagemFragment;
import br.com.bradafen.gui.fragments.MenuFragment;
import br.com.bradafen.gui.fragments.PerfilFragment;
import br.com.bradafen.model.Alarm;
import br.com.bradafen.model.AppInfoDTO;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.RegisterUserPushResponseDTO;
import br.com.bradafen.model.Section;
import br.com.bradafen.model.TermsOfUseDTO;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.realmobjects.AppInfoRealm;
import br.com.bradafen.model.realmobjects.LocaisUsuarioRealm;
import br.com.bradafen.model.realmobjects.PathRealm;
import br.com.bradafen.model.realmobjects.ProfileUsuarioRealm;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.ListaLocaisResponseDTO;
import br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.ErrorMessageDTO;
import br.com.bradafen.model.ws.contents.ProfileUsuarioResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.gui.ListaFragmentTabelas;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;
import br.com.bradafen.widgets.TextViewPlus;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.readystatesoftware.viewbadger.BadgeView;

import io.realm.RealmList;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements ConnectionHandler so that every RestApiTask reply for which this activity is the
 * handler comes back through onConnectionSuccess or onConnectionError. FormRetornoInterface is
 * implemented too, but its form callback has an empty body here.
 */
public class NewMenuPrincipalActivity extends BaseActivity implements ConnectionHandler, FormRetornoInterface {

    /**
     * Static, so it is shared by every instance. requestSync sets it to 3413 and fetchProfile to
     * 32226; the 401 branch sets 6454 or 3253. The reply handlers read it to decide what to retry
     * after a login, which cache fallback to run after an error, and which code to use when a 204
     * reply carries request type 0.
     */
    public static int currentRequestCode;
    /**
     * menuLoaded turns true once loadLocais has applied a place; a profile reply only starts a
     * sync while it is still false. connectionError is set true at the end of both connection
     * callbacks and never reset, so after the first reply onBackPressed steps back through the
     * pages instead of leaving, and onResume hides the loading overlay.
     */
    public boolean menuLoaded = false, connectionError = false;
    /**
     * Place id mapped to menu hash, parsed in requestSync from the "PREFENCIAS_MENU" preference
     * stored under the user id (or the device id when logged out) and sent with fetchUserLocales.
     * deleteStaleLocales walks its keys after the server answers.
     */
    public HashMap menuHashes = new HashMap();
    /**
     * Scratch list filled from Realm by loadLocais and its two helpers and cleared once a place is
     * applied. setupLocalesList refills it for the places panel, and the panel's layout manager
     * reads names from it by adapter position, so both must stay in the same order.
     */
    public ArrayList<ListagemLocaisUsuarioResponseDTO> locales;
    /**
     * Places whose owner flag is true; setupLocalesList collects them here and then moves them to
     * the front of locales.
     */
    public ArrayList ownerLocales;
    public static boolean pageLoaded;

    public RestApiTask apiTask;
    public EndPointPrefsCripto endPointPrefs;
    /**
     * Static and shared with the fragments through their argument bundle. onCreate takes it from
     * the intent and replaces it with an empty CompanyInfo unless callLoginIntegration is set;
     * applyCompanyInfo then fills it from the current place.
     */
    public static CompanyInfo companyInfo;
    /**
     * Read from the extra spelled "callLoginIntegraton"; when false the CompanyInfo passed in the
     * intent is thrown away.
     */
    public boolean callLoginIntegration;
    /**
     * Stops loadLocais from starting a second profile request after a place has been loaded. The
     * 401 re-login path sets it back to false so the next load can ask again.
     */
    public boolean profileRequested = false;
    public static boolean loggedIn;
    /**
     * Taken from the intent. After a successful place sync (a 200 list or a 204 reply), these
     * values are written into endPointPrefs as the access and refresh tokens, when the access
     * token is non-empty.
     */
    public String companyToken, companyRefreshToken;
    public static boolean resumed;
    public LinearLayoutManager layoutManager;
    /**
     * Static and created in onCreate over the notification counter view. updateBadge dereferences
     * it, so that method must not run before an instance has been created.
     */
    public static BadgeView badgeView;
    /**
     * True when the first tab was built as ConteudoFragment and false when it was built as
     * MenuFragment; setupPages sets it each time the tabs are rebuilt.
     */
    public static boolean showingContent;
    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver pushBadgeReceiver, changeLocalReceiver;
    /**
     * Last tab button passed to changeIconTab. hideLocalesPanel uses it to restore the tab icons
     * and highlight after the places panel closes, and falls back to the start button while it is
     * null.
     */
    public View selectedTab;

    /**
     * Shown with an indefinite length, so it stays until its update action runs, a place switch
     * dismisses it or the back key dismisses it.
     */
    public Snackbar snackbar;

    /**
     * Base64 of the current place's name, set in applyAppStyle whenever at least one place is
     * loaded.
     */
    public String encodedCompanyName;
    /**
     * Template name of the current menu page; "menu_b" and "menu_c" select a two-column grid for
     * rvMenu in loadLocais.
     */
    public String currentTemplate;

    /**
     * Publish level of the current place, copied by applyCompanyInfo. filterPublishLevels compares
     * it against each menu item's level to decide which items stay.
     */
    public int publishLevel;
    public static RecyclerView placesRecycler;
    /**
     * Untyped list whose elements are cast to ListagemLocaisUsuarioResponseDTO throughout. After
     * applyCompanyInfo it holds exactly one element, the current place, and much of the code reads
     * index 0 without checking the size first.
     */
    public ArrayList companies;
    public MenuPagerAdapter pagerAdapter;
    public ActvMenuPrincipalBinding binding;
    public ImageView logoImage;
    public FrameLayout backgroundLogoLayout;
    public MeusLocaisMenuAdapter localesAdapter;
    public AlertDialog syncDialog, accountDialog;
    /**
     * From the "isFromActionHome" extra; when true, onCreate skips the delayed push task with code
     * 0 and showOfflineSyncWarning does nothing.
     */
    public boolean fromActionHome;
    /**
     * Put into the argument bundle of every tab that setupPages creates.
     */
    public String appCompanyIdPush;

    /**
     * Static entry point for the badge; the counter text is set in both branches. Example: 3 shows
     * "3" at 10sp, while 0 or a negative count sets the text and hides the badge.
     */
    public static void updateBadge(int count) {
        if (count > 0) {
            badgeView.setText("" + count);
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setTextSize(10.0F);
            badgeView.show(false);
        } else {
            badgeView.setText("" + count);
            badgeView.setTextSize(10.0F);
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the user out through LogoutDialogListener: at once when forced, otherwise after the
     * user confirms. The view is the tapped control and may be null.
     */
    public final void logout(View view, boolean forced) {
        LogoutDialogListener listener = new LogoutDialogListener(this, 0);
        if (forced) {
            // A forced logout calls the same listener the Yes button would, with no dialog, so
            // both paths run the same logout code.
            listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.lb_aviso)
                    .setMessage(R.string.msg_deseja_sair)
                    .setPositiveButton(R.string.bt_sim, listener)
                    .setNegativeButton(R.string.bt_nao, null)
                    .show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view binding is inflated and set as content first, because every later step reads
        // views through binding or findViewById.
        binding = ActvMenuPrincipalBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // The preferences, utilities and REST task are created before any of them is used below;
        // RestApiTask gets this activity as its context.
        prefs = new AppPrefsCripto(this);
        endPointPrefs = new EndPointPrefsCripto(this);
        util = new Utils(this);
        apiTask = new RestApiTask(this);
        companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
        fromActionHome = getIntent().getBooleanExtra("isFromActionHome", false);
        getIntent().getBooleanExtra("isAutomatico", false);
        callLoginIntegration = getIntent().getBooleanExtra("callLoginIntegraton", false);
        companyToken = getIntent().getStringExtra("companyToken");
        companyRefreshToken = getIntent().getStringExtra("companyRefreshToken");
        backgroundLogoLayout = (FrameLayout) findViewById(R.id.fr_backgroun_logo);
        logoImage = (ImageView) findViewById(R.id.imgLogoMenu);
        placesRecycler = (RecyclerView) findViewById(R.id.rv_menu_places);
        LinearLayout btnReload = (LinearLayout) findViewById(R.id.btn_reload);


        app.trackScreenRes(R.string.Home);
        appCompanyIdPush = getIntent().getStringExtra("appCompanyIdPush");

        companies = new ArrayList();

        try {
            // Reads the app info stored in Realm under a fixed id. A non-empty choose-apps label
            // is shown with only its first letter upper-case, so "MY PLACES" becomes "My places".
            // A null record leaves both labels as the layout has them, and any exception is
            // printed and skipped.
            AppInfoDTO appInfo = new AppInfoRealm().getAppInfoById(FrameworkApp.openRealm(this), "5086E02D-8719-4D7C-AD8B-E4C3B0304D3E");

            if (appInfo != null) {
                if (appInfo.getLabelChooseApps() != null && !appInfo.getLabelChooseApps().isEmpty()) {
                    String label = appInfo.getLabelChooseApps();
                    label = label.substring(0, 1).toUpperCase() + label.substring(1).toLowerCase();
                    binding.lableApps.setText(label);

                } else {
                    binding.lableApps.setText(getString(R.string.lable_chooseApps));
                }
                if (appInfo.getLabelAddApp() != null && !appInfo.getLabelAddApp().isEmpty()) {
                    binding.btnGerenciarLocais.setText(appInfo.getLabelAddApp());
                } else {
                    binding.btnGerenciarLocais.setText(getString(R.string.lable_addApp));
                }

            }
        } catch (Exception xE) {
            xE.printStackTrace();
        }

        // Only a login-integration start keeps the CompanyInfo taken from the intent; otherwise a
        // blank one is filled later by applyCompanyInfo.
        if (!callLoginIntegration) {
            companyInfo = new CompanyInfo();
        }

        // Horizontal manager for the places strip. It sizes the strip from the widest place name
        // instead of the default measurement.
        layoutManager = new LinearLayoutManager(NewMenuPrincipalActivity.this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                TextView textView = new TextView(NewMenuPrincipalActivity.this);
                textView.setLayoutParams(new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.WRAP_CONTENT, AppBarLayout.LayoutParams.WRAP_CONTENT));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

                // At least four slots are reserved, so short lists still spread over a fixed
                // width: with 2 places minCount is 4, with 6 it is 6.
                int minCount = state.getItemCount() >= 4 ? state.getItemCount() : 4;
                int recWidth = widthSpec / minCount;

                int maxWidth = 0;
                View maxView = null;
                // Each name is measured in a scratch 13dp TextView, and the child is measured at
                // that width only when it beats the current maximum. Ten pixels are added after
                // every item that has a view, so the padding grows with the count. Example: widths
                // 80 and 120 give 80, then 90, then 120, then 130, and a final width of 130 × 4 =
                // 520.
                for (int i = 0; i < Math.min(state.getItemCount(), getItemCount()); i++) {
                    View view = recycler.getViewForPosition(i);
                    if (view != null) {
                        // The adapter is built from locales, so its names are read from there.
                        ListagemLocaisUsuarioResponseDTO item = (ListagemLocaisUsuarioResponseDTO) locales.get(i);
                        String text = item.getName();
                        if (text != null && text.length() > 0) {
                            ViewGroup.LayoutParams p = view.getLayoutParams();
                            view.setLayoutParams(p);
                            int textViewHeight = AppBarLayout.LayoutParams.WRAP_CONTENT;
                            textView.setText(text);
                            textView.measure(AppBarLayout.LayoutParams.WRAP_CONTENT, textViewHeight);
                            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) textView.getLayoutParams();
                            int margin = layoutParams.leftMargin + layoutParams.rightMargin;
                            textView.measure(0, 0);
                            if (textView.getMeasuredWidth() + margin > maxWidth) {
                                maxWidth = textView.getMeasuredWidth() + margin;
                                int widthMeasure = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
                                measureChild(view, widthMeasure, heightSpec);
                            }
                        }
                        maxView = view;
                        maxWidth = maxWidth + 10;
                    }
                }
                // With no item views the default measurement is kept; otherwise the height comes
                // from the last child visited.
                if (maxView == null) {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                } else {
                    int width = maxWidth * minCount;
                    setMeasuredDimension(width, maxView.getMeasuredHeight());
                }
            }
        };

        try {
            binding.fl.setVisibility(View.GONE);
            // A cached profile means the pager can be built at once. Online, a sync is then
            // requested; offline, the cache is loaded with code 600, which is not below 400, so
            // loadLocais does not start a profile request. With no cached profile, fetchProfile
            // runs, and it only sends a request when logged in.
            ArrayList<DadosUsuarioResponseDTO> profile = getCarregarProfile();
            if (profile != null && profile.size() > 0) {
                FrameworkApp.userData = profile.get(0);
                setupPagerAdapter();
                setSelectedButton(binding.btpInicio);
                if (util.hasInternetConnection()) {
                    requestSync();
                } else {
                    loadLocais(600, null);
                }
            } else {
                fetchProfile();

            }

            if (!fromActionHome) {
                final Handler handler = new Handler(Looper.getMainLooper());
                // Delayed push task with code 0, run four seconds later unless the screen was
                // opened from a home action.
                handler.postDelayed(new PushRegistrationTask(this, 0), 4000);
            }
        } catch (Exception xE) {
            xE.printStackTrace();
        }


        // Built after the profile and sync calls above, so nothing started by them may touch the
        // badge synchronously.
        badgeView = new BadgeView(this, binding.countNotification);

        IntentFilter pushBadgeFilter = new IntentFilter();
        pushBadgeFilter.addAction("com.push_badge.action");
        // On each push-badge broadcast, the badge is made visible and updated from the pending
        // campaign count kept in prefs; exceptions are printed.
        pushBadgeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    badgeView.setVisibility(View.VISIBLE);
                    int pendingCount = prefs.getPendingCampainsCount();
                    util.updateBadgeView(pendingCount, badgeView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // From API 26 on, registration goes with the receiver-export flag that newer platforms
        // require.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(pushBadgeReceiver, pushBadgeFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(pushBadgeReceiver, pushBadgeFilter);
        }


        IntentFilter changeLocalFilter = new IntentFilter();
        changeLocalFilter.addAction("change_local");
        changeLocalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The "index" extra defaults to 0 and is bounds-checked against companies. The
                // chosen element is read from a copy, because applyCompanyInfo clears companies
                // and leaves only that place. The panel is closed whether or not the index was
                // valid.
                int localIndex = intent.getIntExtra("index", 0);

                if (companies != null && companies.size() > 0 && localIndex >= 0 && localIndex < companies.size()) {
                    ArrayList list = new ArrayList();
                    list.addAll(companies);
                    applyCompanyInfo((ListagemLocaisUsuarioResponseDTO) list.get(localIndex));
                    normalizeMenuParams();
                    setupPages();

                }
                hideLocalesPanel();
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(changeLocalReceiver, changeLocalFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(changeLocalReceiver, changeLocalFilter);
        }
        // The places button is shown only when more than one place is stored, and the start tab is
        // highlighted.
        updateLocalesButton();
        setSelectedButton(binding.btpInicio);
        binding.btnHamburger.setTag(0);
        binding.btnHamburger.setTag(0);

        // From API 26 on, the spacer view is hidden and the material container fits system windows
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById(R.id.view1).setVisibility(View.GONE);
            findViewById(com.google.android.material.R.id.container).setFitsSystemWindows(true);
            findViewById(com.google.android.material.R.id.container).requestLayout();
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        // Second delayed push task, code 1, posted one second out whatever fromActionHome is.
        handler.postDelayed(new PushRegistrationTask(this, 1), 1000);


        // Each tab button runs its showTab method, which spins the icon, highlights the button and
        // moves the pager to the tab with that title.
        binding.btpInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTabInicio(view);
            }
        });
        binding.btpTabelas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTabTabelas(view);
            }
        });
        binding.btpConta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTabConta(view);
            }
        });
        binding.btpMensagens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTabMensagens(view);
            }
        });
        binding.btnHamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTabLocais(view);
            }
        });
        // The label above the places strip opens the same panel as the hamburger button;
        // setSelectedButton maps it back to the hamburger button for highlighting.
        binding.lableApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTabLocais(view);
            }
        });


        binding.viewPagerMenu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager re-syncs icons and runs the matching tab button's click, but
                // only once the terms of use are accepted. Before that, swipes leave the tab bar
                // as it was. A failed index lookup is printed and ignored.
                if (companyInfo.isAcceptTermsOfUse()) {
                    try {
                        changeIconTab(pagerAdapter.iconForIndex(position));
                        findViewById(pagerAdapter.viewIdForIndex(position)).performClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        binding.viewShowMenuTabs.setOnLongClickListener(new MenuBarLongClickListener(this));
    }

    /**
     * Loads the profile list for the stored user id from Realm and makes its first entry the
     * global userData. Any exception is printed, and the list built before the lookup is returned.
     */
    public final ArrayList getCarregarProfile() {
        ArrayList<DadosUsuarioResponseDTO> lista = new ArrayList<>();
        try {
            ProfileUsuarioRealm profileUsuarioRealm = new ProfileUsuarioRealm();
            lista = profileUsuarioRealm.getProfileById(FrameworkApp.openRealm(this), prefs.getUserId());
            if (lista != null && lista.size() > 0) {
                FrameworkApp.userData = lista.get(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lista;
    }

    /**
     * With at least one place, serverHosts gets the place's base colour in its first two slots and
     * "top" in the third, and pendingRedirect gets its primary logo. The place is then re-applied
     * and its name encoded. With none, the splash base colour, or "#71a84e" when there is no
     * splash palette, fills the colour slots.
     */
    public final void applyAppStyle() {
        binding.rvMenu.setClickable(true);
        try {
            if (companies.size() > 0) {
                FrameworkApp.serverHosts = new String[3];
                for (int i = 0; i < 2; i++) {
                    FrameworkApp.serverHosts[0] = ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getAppStyle().getColorBase();
                    FrameworkApp.serverHosts[1] = ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getAppStyle().getColorBase();
                    FrameworkApp.serverHosts[2] = "top";
                }
                FrameworkApp.pendingRedirect = ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getLogoPrimary();
                applyCompanyInfo((ListagemLocaisUsuarioResponseDTO) companies.get(0));
                encodedCompanyName = Utils.encodeBase64(companyInfo.getName());
            } else {
                FrameworkApp.serverHosts = new String[3];
                for (int i = 0; i < 2; i++) {
                    String cor = FrameworkApp.loginSplashColors != null ? FrameworkApp.loginSplashColors.colorBase : "#71a84e";
                    FrameworkApp.serverHosts[0] = cor;
                    FrameworkApp.serverHosts[1] = cor;
                    FrameworkApp.serverHosts[2] = "top";
                }
            }
        } catch (Exception xE) {
            xE.printStackTrace();
        }
    }

    /**
     * Makes currentCompany the only element of companies and copies its identity, auth settings,
     * colours and flags into companyInfo. The order matters: the id is set and endPointPrefs
     * reloaded before hasAcceptedTerms, which reads both. currentCompany and its app style must be
     * non-null.
     */
    public final void applyCompanyInfo(ListagemLocaisUsuarioResponseDTO currentCompany) {
        companies.clear();
        companies.add(currentCompany);
        companyInfo.setId(currentCompany.getId());
        // Favourites are kept and looked up under this place (FrameworkApp.getCompanyId()).
        prefs.setCompanyId(currentCompany.getId());
        companyInfo.setAuthType(currentCompany.getAuthType());
        companyInfo.setAuthAction(currentCompany.getAuthAction());
        companyInfo.setAuthPath(currentCompany.getAuthPath());
        boolean isPushEnable = currentCompany.isEnablePushNotification();

        companyInfo.setColor(currentCompany.getAppStyle().getColorBase());
        companyInfo.setColorBaseTextDefault(currentCompany.getAppStyle().getColorBaseTextDefault());
        companyInfo.setColorBaseFont(currentCompany.getAppStyle().getColorBaseFont());
        companyInfo.setColorBase(currentCompany.getAppStyle().getColorBase());
        companyInfo.setName(currentCompany.getName());
        companyInfo.setAuthconfiguration(currentCompany.getAppStyle().getAuthconfiguration());
        companyInfo.setEnableOffline(currentCompany.getEnableOffline());
        endPointPrefs.reloadPrefs();
        companyInfo.setAcceptTermsOfUse(hasAcceptedTerms());
        companyInfo.setTermsOfUse(currentCompany.getTermsOfUse());
        publishLevel = currentCompany.getPublishLevel();
        companyInfo.setUseTermsButtonColor(currentCompany.getAppStyle().getUseTermsButtonColor());
    }

    /**
     * The argument is a hex colour, and replacing "#" with "#CC" adds an alpha byte of 0xCC (about
     * 80% opaque). Example: "#1A2B3C" becomes "#CC1A2B3C", which the logo background then animates
     * towards the place's base colour over 900 ms. companies must hold at least one place, because
     * every step reads index 0; an empty list throws and is caught.
     */
    public final void switchLocal(String currentSelCompany) {
        try {
            if (snackbar != null && snackbar.isShown())
                snackbar.dismiss();

            applyCompanyInfo((ListagemLocaisUsuarioResponseDTO) companies.get(0));
            normalizeMenuParams();
            boolean isPushEnable = ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).isEnablePushNotification();

            String corDefault = ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getAppStyle().getColorBase();
            publishLevel = ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getPublishLevel();

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fadein);
            animation.setDuration(400L);
            if (logoImage != null)
                logoImage.startAnimation(animation);

            String corBackground = currentSelCompany.replace("#", "#CC");
            try {
                int corBackgroundAlpha = Utils.parseColor(corBackground);
                int borderAlpha = Utils.parseColor(corDefault);
                ObjectAnimator anim = ObjectAnimator.ofInt(backgroundLogoLayout,
                        "backgroundColor", corBackgroundAlpha, borderAlpha);
                if (anim != null) {
                    anim.setDuration(900);
                    anim.setEvaluator(new ArgbEvaluator());
                    anim.setRepeatMode(ValueAnimator.REVERSE);
                    anim.start();
                }
            } catch (Exception axE) {

            }
            Utils.isColorDark(Utils.parseColor(corDefault));

            String displayName = ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getName();
            if (companies != null && ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu().getPageContent().getGroupList().length > 0) {
                List<Group> groups = new ArrayList<Group>(Arrays.asList(((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu().getPageContent().getGroupList()));
                groups.remove(displayName);
            }
            // Colours, pages and the places adapter are refreshed. The pending action and session
            // flags are reset, a missing connection shows its snackbar, and the offline warning
            // and terms dialog follow when they apply.
            applyAppStyle();
            setupPages();
            localesAdapter.notifyDataSetChanged();
            FrameworkApp.pendingAction = null;
            FrameworkApp.sessionExpired = false;
            ActionDTO.isInBackground = false;
            if (!util.hasInternetConnection()) {
                onNoConnection();
            }
            showOfflineSyncWarning();

            if (!companyInfo.isAcceptTermsOfUse()) {
                app.showUseTermsDialog(this);
            }
        } catch (Exception xE) {
            xE.printStackTrace();
        }
    }

    public final void setupPagerAdapter() {
        // An offscreen limit of four keeps every page that setupPages adds alive, so switching
        // tabs does not rebuild the fragments.
        binding.viewPagerMenu.setOffscreenPageLimit(4);
        pagerAdapter = new MenuPagerAdapter(this, binding.viewPagerMenu);
    }

    /**
     * This rebuilds the pages: the first tab (content or menu, depending on the company), the
     * messages and tables tabs, and an account tab last. A fresh adapter is created whenever the existing one already has tabs, so
     * tabs are never appended twice.
     */
    public final void setupPages() {
        if (pagerAdapter == null) {
            setupPagerAdapter();
        }
        // One Bundle is shared by every tab added below, so later puts (warnings, default action,
        // menu id) are visible to all of them.
        Bundle args = new Bundle();
        args.putString("appCompanyIdPush", appCompanyIdPush);
        args.putSerializable("companyInfo", companyInfo);
        if (pagerAdapter != null && pagerAdapter.tabs.size() > 0) {
            pagerAdapter = new MenuPagerAdapter(this, binding.viewPagerMenu);
        }
        if (companies.size() > 0) {
            args.putSerializable("warning", ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getWarnings());

            // A place with at least one action opens the start tab as content driven by its first
            // action. Otherwise the menu id is passed and the layout of the first group decides
            // the fragment.
            if (companies.size() > 0 && ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getActions() != null && !((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getActions().isEmpty()) {
                args.putSerializable("actionDefault", (Serializable) ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getActions().get(0));
                pagerAdapter.addTab(getString(R.string.lb_inicio_caps), ConteudoFragment.class, args);
            } else {
                args.putSerializable("menuId", ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getId());
                if (!(companies == null) && companies.size() > 0) {
                    // A place with no menu, or whose id equals this fixed value, gets the content
                    // fragment with the loading overlay hidden.
                    if (((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu() != null && !((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getId().equalsIgnoreCase("c35e13a3-d9e4-4dc2-a52c-453544cacda3")) {
                        // Example: a first group whose template is "list" gives ConteudoFragment,
                        // while "menu" or a null template gives MenuFragment.
                        if (((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu().getPageContent() != null && ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu().getPageContent().getGroupList() != null && ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu().getPageContent().getGroupList().length > 0 && ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu().getPageContent().getGroupList()[0] != null && ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu().getPageContent().getGroupList()[0].getTemplate() != null && !"menu".equals((((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu().getPageContent().getGroupList()[0]).getTemplate())) {
                            showingContent = true;
                            pagerAdapter.addTab(getString(R.string.lb_inicio_caps), ConteudoFragment.class, args);
                        } else {
                            showingContent = false;
                            pagerAdapter.addTab(getString(R.string.lb_inicio_caps), MenuFragment.class, args);
                        }
                    } else {
                        showLoading(false);
                        showingContent = true;
                        pagerAdapter.addTab(getString(R.string.lb_inicio_caps), ConteudoFragment.class, args);
                    }
                } else {
                    requestSync();
                }
            }
        } else {
            // With no places loaded, the start tab falls back to MenuFragment with only the push
            // id and companyInfo in its arguments.
            pagerAdapter.addTab(getString(R.string.lb_inicio_caps), MenuFragment.class, args);
        }

        prefs.isLogado();
        if (prefs.isLogado()) {
            loggedIn = true;
        } else {
            // The places button is hidden for anonymous users; loggedIn is only ever set, never
            // cleared here.
            binding.btnHamburger.setVisibility(View.GONE);
        }
        // The tab order is the start tab first, then messages, tables and account. The showTab
        // methods find tabs by these same title strings.
        pagerAdapter.addTab(getString(R.string.lb_mensagem_caps), ListaMensagemFragment.class, args);
        pagerAdapter.addTab(getString(R.string.lb_tabelas_caps), ListaFragmentTabelas.class, args);
        pagerAdapter.addTab(getString(R.string.lb_conta_caps), PerfilFragment.class, args);
    }

    public final void showSnackbar(String msg) {
        try {
            // Nothing is shown for places with offline mode on. Otherwise the bar is attached to
            // the first child of the content frame, its text may run to five lines, and its action
            // dismisses it and starts requestSync again.
            if (!companyInfo.getEnableOffline()) {
                snackbar = Snackbar.make((ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), msg, Snackbar.LENGTH_INDEFINITE);
                TextView txtSnackBar = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                txtSnackBar.setTextColor(getResources().getColor(R.color.white));
                txtSnackBar.setMaxLines(5);

                snackbar.setActionTextColor(getResources().getColor(R.color.azul_ceu));
                snackbar.setAction(getString(R.string.lb_atualizar), new View.OnClickListener() {
                    public void onClick(View view) {
                        snackbar.dismiss();
                        requestSync();
                    }
                });
                snackbar.show();
            }
        } catch (Exception xE) {
            xE.printStackTrace();
        }
    }

    /**
     * Método responsável por chamar o server e gravar a versão mais atualizada das opções do menu
     */
    public final void requestSync() {
        apiTask.setHandler(this);
        showLoading(true);
        // Code 3413 makes a 204 reply, or any error, fall back to loading places from the Realm
        // cache.
        currentRequestCode = 3413;
        apiTask.setRequestCode(3413);
        try {
            // The stored hashes are keyed by user id when logged in and by device id otherwise.
            // JSON that parses to null becomes an empty map, so the server then receives no
            // hashes. Any exception leaves the request unsent after the loading overlay has been
            // shown.
            SharedPreferences sharedPreferences = getSharedPreferences("PREFENCIAS_MENU", 0);
            String menuCache = "";
            if (prefs.isLogado()) {
                menuCache = sharedPreferences.getString(prefs.getUserId(), "");
            } else {
                menuCache = sharedPreferences.getString(FrameworkApp.getDeviceInfo().getDeviceId(), "");
            }
            JsonParser parser = new JsonParser();
            Gson gson = new Gson();
            menuHashes = gson.fromJson(parser.parse(menuCache), HashMap.class);
            if (menuHashes == null) {
                menuHashes = new HashMap();
            }

            if (endPointPrefs != null) {
                apiTask.fetchUserLocales(endPointPrefs.getAccess_token(), menuHashes);
            } else {
                apiTask.fetchUserLocales("", menuHashes);
            }

        } catch (Exception xE) {
            xE.printStackTrace();
        }
    }

    /**
     * Removes menu items the current place's publish level may not see, in place, on companies[0].
     * Level-4 items stay only for level 4; level-2 items stay for levels 2 and 4; other levels
     * always stay. Example: with publishLevel 2, items at levels [1, 2, 4] become [1, 2]. A
     * missing menu or page content returns early.
     */
    public final void filterPublishLevels() {
        try {
            if ((this.companies).get(0) == null || ((ListagemLocaisUsuarioResponseDTO) this.companies.get(0)).getMenu() == null || ((ListagemLocaisUsuarioResponseDTO) this.companies.get(0)).getMenu().getPageContent() == null) {
                return;
            }
            Group[] pageContentList = null;
            Section[] sectionList = null;
            if (((ListagemLocaisUsuarioResponseDTO) this.companies.get(0)).getMenu().getPageContent().getGroupList() != null) {
                pageContentList = ((ListagemLocaisUsuarioResponseDTO) this.companies.get(0)).getMenu().getPageContent().getGroupList();
            }
            if (((ListagemLocaisUsuarioResponseDTO) this.companies.get(0)).getMenu().getPageContent().getSectionList() != null) {
                sectionList = ((ListagemLocaisUsuarioResponseDTO) this.companies.get(0)).getMenu().getPageContent().getSectionList();
            }

            if (pageContentList != null) {
                for (Group pageContent : pageContentList) {
                    // Indexes run from the end so that removeItem(i) never shifts an item that has
                    // not been checked yet.
                    for (int i = pageContent.getItemsList().length - 1; i >= 0; i--) {
                        int actionPublishLevel = pageContent.getItemsList()[i].getPublishLevel();
                        if (actionPublishLevel == 4) {
                            if (this.publishLevel != 4) {
                                pageContent.removeItem(i);
                            }
                        } else if (actionPublishLevel == 2) {
                            if (this.publishLevel != 2 && this.publishLevel != 4) {
                                pageContent.removeItem(i);
                            }
                        }
                    }
                }
            }

            if (sectionList != null) {
                for (Section section : sectionList) {
                    for (int i = section.getSections().length - 1; i >= 0; i--) {
                        int actionPublishLevel = section.getSections()[i].getPublishLevel();
                        if (actionPublishLevel == 4) {
                            if (this.publishLevel != 4) {
                                section.removeItem(i);
                            }
                        } else if (actionPublishLevel == 2) {
                            if (this.publishLevel != 2 && this.publishLevel != 4) {
                                section.removeItem(i);
                            }
                        }
                    }
                }
            }
        } catch (Exception xE) {
            xE.printStackTrace();
        }
    }


    /**
     * The tab index is looked up by title, and setCurrentTab ignores a negative result, so a
     * missing tab leaves the pager where it is.
     */
    public void showTabMensagens(View view) {
        animateTabSelection(view, binding.msg);
        if (pagerAdapter != null) {
            setCurrentTab(pagerAdapter.indexOfTab(getString(R.string.lb_mensagem_caps)));
        }
    }

    public void showTabTabelas(View view) {
        animateTabSelection(view, binding.table);
        if (pagerAdapter != null) {
            setCurrentTab(pagerAdapter.indexOfTab(getString(R.string.lb_tabelas_caps)));
        }
    }

    /**
     * Switches exactly one of the four tab glyphs to its "on" form, chosen by the button id. An
     * unknown id leaves the glyphs untouched but is still recorded as the selected tab.
     */
    public void changeIconTab(View view) {
        switch (view.getId()) {
            case R.id.btp_tabelas:
                binding.home.setText(R.string.icon_home_off);
                binding.user.setText(R.string.icon_user_off);
                binding.msg.setText(R.string.icon_msg_off);
                binding.table.setText(R.string.icon_tabelas_on);
                break;
            case R.id.btp_mensagens:
                binding.home.setText(R.string.icon_home_off);
                binding.user.setText(R.string.icon_user_off);
                binding.msg.setText(R.string.icon_msg_on);
                binding.table.setText(R.string.icon_tabelas_off);
                break;
            case R.id.btp_conta:
                binding.home.setText(R.string.icon_home_off);
                binding.user.setText(R.string.icon_user_on);
                binding.msg.setText(R.string.icon_msg_off);
                binding.table.setText(R.string.icon_tabelas_off);
                break;
            case R.id.btp_inicio:
                binding.home.setText(R.string.icon_home_on);
                binding.user.setText(R.string.icon_user_off);
                binding.msg.setText(R.string.icon_msg_off);
                binding.table.setText(R.string.icon_tabelas_off);
        }
        this.selectedTab = view;
    }


    public void showTabInicio(View view) {
        try {
            animateTabSelection(view, binding.home);

            if (pagerAdapter != null) {
                setCurrentTab(pagerAdapter.indexOfTab(getString(R.string.lb_inicio_caps)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showTabConta(View view) {
        animateTabSelection(view, binding.user);
        if (pagerAdapter != null) {
            setCurrentTab(pagerAdapter.indexOfTab(getString(R.string.lb_conta_caps)));
        }
    }

    /**
     * Updates icons and highlight first, then spins the tab's glyph once around its Y axis over
     * 600 ms.
     */
    public final void animateTabSelection(View view, TextViewPlus txtTab) {
        try {
            changeIconTab(view);
            setSelectedButton(view);
            ObjectAnimator motionPropertyAnimator = ObjectAnimator.ofFloat(txtTab, "rotationY", 0F, 360F);
            motionPropertyAnimator.setDuration(600);
            motionPropertyAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The hamburger button's tag holds the panel state: 0 closed, 1 open. Opening builds the
     * places list, plays the grow animation and freezes the menu list behind it. Pressing again
     * while open closes the panel.
     */
    public void showTabLocais(View view) {
        app.trackScreenRes(R.string.Endpoints);
        setSelectedButton(view);
        binding.burger.setText(R.string.icon_locais_full);
        binding.home.setText(R.string.icon_home_off);
        binding.user.setText(R.string.icon_user_off);
        binding.msg.setText(R.string.icon_msg_off);
        binding.table.setText(R.string.icon_tabelas_off);
        binding.rlLocaisList.setVisibility(View.GONE);

        if (binding.btnHamburger.getTag().equals(0)) {
            ObjectAnimator motionPropertyAnimator = ObjectAnimator.ofFloat(binding.burger, "rotationY", 0F, 360F);
            motionPropertyAnimator.setDuration(600);
            motionPropertyAnimator.start();
            try {
                setupLocalesList();
                Animation animation = AnimationUtils.loadAnimation(NewMenuPrincipalActivity.this, R.anim.grow_from_topleft_to_bottomright);
                binding.rlLocaisList.startAnimation(animation);
                binding.rvMenu.setEnabled(false);
                binding.rvMenu.setLayoutFrozen(true);
                binding.btnHamburger.setTag(1);
                binding.rlLocaisList.setVisibility(View.VISIBLE);
                binding.btnGerenciarLocais.setVisibility(View.VISIBLE);
            } catch (Exception xE) {
                xE.printStackTrace();
            }
            // The manage button's listener is re-attached on every open. Online, it closes the
            // panel and starts AddLocaisActivity with request code 987; offline, it shows the
            // no-connection error.
            binding.btnGerenciarLocais.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (util.hasInternetConnection()) {
                        hideLocalesPanel();
                        Intent activity = new Intent(NewMenuPrincipalActivity.this, AddLocaisActivity.class);
                        activity.putExtra("companyInfo", companyInfo);
                        startActivityForResult(activity, 987);
                    } else {
                        Utils.errorMessage(NewMenuPrincipalActivity.this, "",
                                getString(R.string.msg_erro),
                                getString(R.string.msg_aparelho_sem_conexao),
                                getString(R.string.bt_ok),
                                "",
                                false,
                                null);
                    }
                }

            });
        } else {
            hideLocalesPanel();
        }
    }


    /**
     * Reverses showTabLocais: plays the shrink animation, sets the tag back to 0, unfreezes the
     * menu list and restores the icons and highlight of the last selected tab.
     */
    public final void hideLocalesPanel() {
        try {
            Animation animation = AnimationUtils.loadAnimation(NewMenuPrincipalActivity.this, R.anim.shrink_from_bottomright_to_topleft);
            binding.rlLocaisList.startAnimation(animation);
            binding.btnGerenciarLocais.setVisibility(View.GONE);
            binding.btnHamburger.setTag(0);
            binding.rvMenu.setLayoutFrozen(false);
            binding.rlLocaisList.setVisibility(View.GONE);
            binding.rvMenu.setEnabled(true);
            binding.burger.setText(R.string.icon_locais_empty);
            if (selectedTab == null) {
                selectedTab = binding.btpInicio;
            }
            changeIconTab(selectedTab);
            setSelectedButton(selectedTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            // Once any reply has arrived, back moves one page towards the first (4→3…1→0), and on
            // page 0 the task goes to the background. Before that, back dismisses a visible
            // snackbar first and otherwise backgrounds the task and then runs the default
            // handling.
            if (connectionError) {
                if (binding.viewPagerMenu.getChildCount() > 0) {
                    if (binding.viewPagerMenu.getCurrentItem() == 0) {
                        moveTaskToBack(true);
                    } else if (binding.viewPagerMenu.getCurrentItem() == 1) {
                        binding.viewPagerMenu.setCurrentItem(0);
                    } else if (binding.viewPagerMenu.getCurrentItem() == 2) {
                        binding.viewPagerMenu.setCurrentItem(1);
                    } else if (binding.viewPagerMenu.getCurrentItem() == 3) {
                        binding.viewPagerMenu.setCurrentItem(2);
                    } else if (binding.viewPagerMenu.getCurrentItem() == 4) {
                        binding.viewPagerMenu.setCurrentItem(3);
                    }
                }
            } else {
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                } else {
                    moveTaskToBack(true);
                    super.onBackPressed();
                }
            }
        } catch (Exception xE) {
            xE.printStackTrace();
        }

    }

    /**
     * All five buttons are reset to the normal background before one gets the selected one, so
     * only a single tab is highlighted at a time.
     */
    public void setSelectedButton(View currentTab) {
        binding.btpInicio.setBackgroundResource(R.drawable.selector_pager_tab_strip_meus_exames_bg);
        binding.btpTabelas.setBackgroundResource(R.drawable.selector_pager_tab_strip_meus_exames_bg);
        binding.btpConta.setBackgroundResource(R.drawable.selector_pager_tab_strip_meus_exames_bg);
        binding.btpMensagens.setBackgroundResource(R.drawable.selector_pager_tab_strip_meus_exames_bg);
        binding.btnHamburger.setBackgroundResource(R.drawable.selector_pager_tab_strip_meus_exames_bg);
        if (currentTab.getId() == R.id.lable_apps) {
            currentTab = binding.btnHamburger;
        }
        currentTab.setBackgroundResource(R.drawable.pager_tab_strip_meus_exames_bg_selected);
    }

    /**
     * Picks the place to show from Realm. A search id is looked up directly. Otherwise a
     * remembered last place is used when no pending message is set; a pending message is used as a
     * place id; and with neither, owned places come first, then any places. errorCode below 400
     * lets a logged-in user's profile be fetched once; 600 from onCreate or a 5xx error does not.
     */
    public final void loadLocais(int errorCode, String search) {
        try {
            LocaisUsuarioRealm locaisUsuarioRealm = new LocaisUsuarioRealm();
            if (search == null) {
                if (!prefs.getIdLastLocale().equals("") && (FrameworkApp.pendingMessage == null || FrameworkApp.pendingMessage.equals(""))) {
                    loadLastLocale(locaisUsuarioRealm);
                } else if (FrameworkApp.pendingMessage != null && !FrameworkApp.pendingMessage.equals("")) {
                    loadFallbackLocale(locaisUsuarioRealm);
                } else {
                    // The lookup by userData id is replaced just below by the lookup for the
                    // stored user id, or the device id when logged out.
                    locales = locaisUsuarioRealm.getLocalOwner(FrameworkApp.openRealm(this), FrameworkApp.userData.getUserId());
                    if (locales.size() == 0) {
                        locales = locaisUsuarioRealm.getListaLocais(FrameworkApp.openRealm(this), FrameworkApp.userData.getUserId());
                    }
                    if (prefs.isLogado()) {
                        locales = locaisUsuarioRealm.getLocalOwner(FrameworkApp.openRealm(this), prefs.getUserId());
                        if (locales.size() == 0) {
                            locales = locaisUsuarioRealm.getListaLocais(FrameworkApp.openRealm(this), prefs.getUserId());
                        }
                    } else {
                        locales = locaisUsuarioRealm.getLocalOwner(FrameworkApp.openRealm(this), FrameworkApp.getDeviceInfo().getDeviceId());
                        if (locales.size() == 0) {
                            locales = locaisUsuarioRealm.getListaLocais(FrameworkApp.openRealm(this), FrameworkApp.getDeviceInfo().getDeviceId());
                        }
                    }
                }
            } else {
                locales = locaisUsuarioRealm.getLocalById(FrameworkApp.openRealm(this), search, prefs.getUserId());
            }
            // A place found means it is applied, its menu rewritten and filtered by publish level,
            // the tabs rebuilt and the places button refreshed. The method then returns before the
            // trailing offline warning and the overlay hide.
            if (locales.size() > 0) {
                applyCompanyInfo((ListagemLocaisUsuarioResponseDTO) locales.get(0));
                normalizeMenuParams();
                if (companies != null && companies.size() > 0 && ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu() != null && ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu().getPageContent() != null && ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu().getPageContent().getGroupList() != null && ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu().getPageContent().getGroupList().length > 0) {
                    filterPublishLevels();
                    new ArrayList<Group>(Arrays.asList(((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu().getPageContent().getGroupList()));
                    binding.fl.setBackgroundColor(getResources().getColor(R.color.loading_background_color));
                    binding.fl.setAlpha(0.6F);
                    binding.fl.setVisibility(View.GONE);
                    applyAppStyle();
                }
                if (companies != null && companies.size() > 0 && ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu() != null && ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu().getPageContent() != null && ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu().getPageContent().getTemplate() != null) {
                    currentTemplate = ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu().getPageContent().getTemplate();
                    // menu_b and menu_c menus use a two-column grid without nested scrolling;
                    // every other template, or none, leaves rvMenu with no layout manager.
                    binding.rvMenu.setLayoutManager(null);
                    if (currentTemplate.equals("menu_b")) {
                        binding.rvMenu.setLayoutManager(new GridLayoutManager(this, 2));
                        binding.rvMenu.setNestedScrollingEnabled(false);
                    } else if (currentTemplate.equals("menu_c")) {
                        binding.rvMenu.setLayoutManager(new GridLayoutManager(this, 2));
                        binding.rvMenu.setNestedScrollingEnabled(false);
                    } else {
                        binding.rvMenu.setLayoutManager(null);
                    }
                } else {
                    binding.rvMenu.setLayoutManager(null);
                }
                // The chosen place now lives in companies, so the list is emptied;
                // setupLocalesList refills it when the panel opens.
                locales.clear();
                setupPages();
                updateLocalesButton();
                menuLoaded = true;
                if (prefs.isLogado() && !profileRequested && errorCode < 400) {
                    profileRequested = true;
                    apiTask.setRequestCode(32226);
                    apiTask.fetchUserData(prefs.getUserId(), "");
                }
                companyInfo.setAcceptTermsOfUse(hasAcceptedTerms());
                showOfflineSyncWarning();
                return;
            } else {
                binding.rvMenu.setVisibility(View.GONE);
                binding.tvpNoResult.setVisibility(View.VISIBLE);
                // With no place at all, the stored hash entry is blanked, so the next requestSync
                // sends no hashes, and the tabs are built with the fallback start tab.
                SharedPreferences.Editor edt = getSharedPreferences("PREFENCIAS_MENU", 0).edit();
                if (prefs.isLogado()) {
                    edt.putString(prefs.getUserId(), "");
                } else {
                    edt.putString(FrameworkApp.getDeviceInfo().getDeviceId(), "");
                }
                edt.commit();
                setupPages();
            }
        } catch (Exception xE) {
            xE.printStackTrace();
            return;
        }
        showOfflineSyncWarning();
        showLoading(false);
    }

    /**
     * Fallback chain on the userData id: the remembered place by id, then the places the user
     * owns, then any places stored for the user.
     */
    public final void loadLastLocale(LocaisUsuarioRealm locaisUsuarioRealm) {
        String idLastLocale = prefs.getIdLastLocale();
        locales = locaisUsuarioRealm.getLocalById(FrameworkApp.openRealm(this), idLastLocale, FrameworkApp.userData.getUserId());
        if (locales.size() == 0) {
            locales = locaisUsuarioRealm.getLocalOwner(FrameworkApp.openRealm(this), FrameworkApp.userData.getUserId());
        }
        if (locales.size() == 0) {
            locales = locaisUsuarioRealm.getListaLocais(FrameworkApp.openRealm(this), FrameworkApp.userData.getUserId());
        }
    }

    /**
     * FrameworkApp.pendingMessage is used as the place id here. If no such place exists, an error
     * dialog is shown and both the saved action and the message are cleared, so
     * executePendingAction will not run. The same owner and any-place fallbacks then apply.
     */
    public final void loadFallbackLocale(LocaisUsuarioRealm locaisUsuarioRealm) {
        String idLastLocale = FrameworkApp.pendingMessage;
        locales = locaisUsuarioRealm.getLocalById(FrameworkApp.openRealm(this), idLastLocale, FrameworkApp.userData.getUserId());
        if (locales.size() == 0) {
            Utils.errorMessage(NewMenuPrincipalActivity.this, "",
                    getString(R.string.msg_erro),
                    getString(R.string.msg_erro_carregar_menu),
                    getString(R.string.bt_ok),
                    "",
                    false,
                    null);
            FrameworkApp.savedAction = null;
            FrameworkApp.pendingMessage = "";
        }
        if (locales.size() == 0) {
            locales = locaisUsuarioRealm.getLocalOwner(FrameworkApp.openRealm(this), FrameworkApp.userData.getUserId());
        }
        if (locales.size() == 0) {
            locales = locaisUsuarioRealm.getListaLocais(FrameworkApp.openRealm(this), FrameworkApp.userData.getUserId());
        }
    }

    /**
     * Only logged-in users are fetched. The stored profile hash is sent along, and the
     * ProfileUsuarioResponseDTO reply is handled in onConnectionSuccess.
     */
    public final void fetchProfile() {
        if (prefs.isLogado()) {
            currentRequestCode = 32226;
            showLoading(true);
            apiTask.setHandler(this);
            apiTask.setRequestCode(32226);
            apiTask.fetchUserData(prefs.getUserId(), prefs.getHashProfile());
        }
    }


    /**
     * Wraps the saved action in a one-action Item with empty details and runs that action's click
     * listener with a throwaway View, as if the user had tapped it. The saved action and pending
     * message are cleared afterwards; an exception skips that clearing.
     */
    public final void executePendingAction() {
        try {
            Item item = new Item();

            RealmList<ActionRealm> actions = new RealmList<>();
            actions.add(new ActionRealm(FrameworkApp.savedAction));
            item.setActions(actions);

            item.setDetails(new RealmList<>());
            ((ActionRealm) item.getActions().first()).getDTO().getListener(NewMenuPrincipalActivity.this, item).onClick(new View(NewMenuPrincipalActivity.this));
            FrameworkApp.savedAction = null;
            FrameworkApp.pendingMessage = "";

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public final void setupLocalesList() {
        binding.btnGerenciarLocais.setTextColor(Utils.parseColor("#FFFFFF"));
        // Text colour is the place's font colour, or "#FFF" when it has none.
        String color = companyInfo.getColorBaseFont() != null ? companyInfo.getColorBaseFont() : "#FFF";
        binding.btnGerenciarLocais.setTextColor(Utils.parseColor(color));

        GradientDrawable gradientDrawable = new GradientDrawable();

        // The colour is masked to 24 bits before formatting, so the alpha byte is dropped: an
        // opaque white gives "#FFFFFF".
        String hexColor = String.format("#%06X", 0xFFFFFF & getResources().getColor(R.color.white));
        binding.btnGerenciarLocais.setBackground(gradientDrawable);
        placesRecycler.setVisibility(View.VISIBLE);

        placesRecycler.setHasFixedSize(true);
        placesRecycler.setLayoutManager(layoutManager);

        if (companyInfo.getColor() != null) {
            gradientDrawable.setColor(Utils.parseColor(companyInfo.getColor()));
            Utils.setButtonTheme(gradientDrawable, hexColor);
        } else {
            gradientDrawable.setColor(getResources().getColor(R.color.verde_04));
            Utils.setButtonTheme(gradientDrawable, hexColor);

        }
        try {
            LocaisUsuarioRealm locaisUsuarioRealm = new LocaisUsuarioRealm();
            if (locales != null) {
                locales.clear();
            }
            // Each row is a String array: 0 id, 1 secondary logo, 2 name, 3 colour, 4 auth type, 5
            // the text "true" when the user owns the place.
            List<String[]> basicLocales = locaisUsuarioRealm.getLocaleBasicInformation(FrameworkApp.openRealm(this), FrameworkApp.userData.getUserId());

            if (ownerLocales == null) {
                ownerLocales = new ArrayList();
            } else {
                ownerLocales.clear();
            }

            for (int i = 0; i <= basicLocales.size() - 1; i++) {
                ListagemLocaisUsuarioResponseDTO localeRealm = new ListagemLocaisUsuarioResponseDTO();

                localeRealm.setId(basicLocales.get(i)[0]);
                localeRealm.setLogoSecondary(basicLocales.get(i)[1]);
                localeRealm.setName(basicLocales.get(i)[2]);
                localeRealm.setColor(basicLocales.get(i)[3]);
                localeRealm.setAuthType(basicLocales.get(i)[4]);

                if (basicLocales.get(i)[5].equals("true")) {
                    localeRealm.setCompanyOwner(true);
                } else {
                    localeRealm.setCompanyOwner(false);
                }

                if (!localeRealm.isCompanyOwner()) {
                    locales.add(localeRealm);
                } else {
                    ownerLocales.add(localeRealm);
                }
            }
            // Each owned place is inserted at index 0 in turn, so owners end up first but in
            // reverse order. Example: owners A and B with other place C give [B, A, C].
            if (ownerLocales.size() > 0) {
                for (int i = 0; i < ownerLocales.size(); i++) {
                    locales.add(0, (ListagemLocaisUsuarioResponseDTO) ownerLocales.get(i));
                }
            }
            // The adapter is only created when there is something to list, and its two click
            // listeners use codes 2 and 3. An empty list keeps the previous adapter, if any.
            if (locales != null && locales.size() > 0) {

                localesAdapter = new MeusLocaisMenuAdapter((ArrayList<ListagemLocaisUsuarioResponseDTO>) locales, new NewMenuPrincipalClickListener(this, 2), this, new NewMenuPrincipalClickListener(this, 3));
                placesRecycler.setAdapter(localesAdapter);
                placesRecycler.setOnTouchListener(new TouchActionListener(2));
            }
        } catch (Exception xE) {
            xE.printStackTrace();
        }
    }

    @Override
    public final void onConnectionSuccess(int requestType, int statusCode, Object responseObject) {
        try {

            // Status 200 replies are told apart mostly by the type of responseObject. The checks
            // are separate ifs rather than else-ifs, so the type checks and the request-type
            // checks are each evaluated in turn.
            if (statusCode == 200) {
                // A profile reply is saved as JSON in Realm under its user id and email, and its
                // hash is kept for the next fetchProfile. If no place has been loaded yet, a sync
                // starts. Other screens are told through the "com.update.profile" broadcast, and
                // the app refreshes its app info when online. A failure builds an empty pager
                // instead.
                if (responseObject instanceof ProfileUsuarioResponseDTO) {
                    try {
                        ProfileUsuarioResponseDTO profileDTO = (ProfileUsuarioResponseDTO) responseObject;
                        DadosUsuarioResponseDTO profileData = profileDTO.getResult();

                        Gson gson = new Gson();

                        String userProfile = gson.toJson(profileData);
                        ProfileUsuarioRealm profileRealm = new ProfileUsuarioRealm();
                        profileRealm.insetOrUpdate(FrameworkApp.openRealm(this), userProfile, profileData.getUserId(), profileData.getEmail());

                        prefs.setHashProfile(profileDTO.getHash());
                        prefs.setUserId(profileData.getUserId());

                        FrameworkApp.userData = profileData;

                        if (!menuLoaded) {
                            requestSync();
                        }
                        try {
                            Intent broadcast = new Intent();
                            broadcast.setAction("com.update.profile");
                            sendBroadcast(broadcast);
                        } catch (Exception xE) {
                            xE.printStackTrace();
                        }
                        FrameworkApp frameworkApp = FrameworkApp.instance;
                        if (Utils.hasInternetConnection(frameworkApp.getApplicationContext())) {
                            frameworkApp.restApiTask.setHandler(frameworkApp);
                            frameworkApp.restApiTask.fetchAppInfo();
                        }
                    } catch (Exception ex) {
                        String textoErro = ex.getMessage();
                        setupPagerAdapter();
                        setSelectedButton(binding.btpInicio);
                    }
                }

                // A list reply holds the user's places with their hashes. Places the server no
                // longer lists are deleted, each returned place is stored as JSON in Realm, and
                // the new hash map replaces the stored one. The cache is then reloaded with code
                // 0, so a profile request may follow.
                if (responseObject instanceof ArrayList) {

                    ArrayList<ListaLocaisResponseDTO> lista = (ArrayList<ListaLocaisResponseDTO>) responseObject;

                    try {
                        SharedPreferences.Editor editor = getSharedPreferences("PREFENCIAS_MENU", 0).edit();
                        editor.commit();
                        LocaisUsuarioRealm localeRealm = new LocaisUsuarioRealm();
                        PathRealm pathRealm = new PathRealm();
                        FormDinamicoEmbarcadoRealm form = new FormDinamicoEmbarcadoRealm();

                        Gson gson = new Gson();
                        HashMap hashes = new HashMap();

                        deleteStaleLocales(lista, localeRealm);

                        if (lista.size() == 0) {
                            companies.clear();
                        }

                        for (ListaLocaisResponseDTO companyHash : lista) {
                            ListagemLocaisUsuarioResponseDTO company = companyHash.getAppCompany();
                            if (company != null) {
                                String companyString = gson.toJson(company);
                                localeRealm.insetOrUpdate(FrameworkApp.openRealm(this), companyString, company.getId(), prefs.getUserId(), company.getName(), company.isCompanyOwner(), company.getLogoSecondary(), company.getAppStyle().getColorBase(), company.getAuthType());

                                company.getId();
                                company.isCompanyOwner();
                                company.getName();
                                company.isEnable();
                                company.isAssociated();
                                company.isEnablePushNotification();
                            }
                            // The hash is recorded even for entries without an embedded place, so
                            // the next sync still sends it.
                            hashes.put(companyHash.getAppCompanyId(), companyHash.getHash());
                            if (companyHash.getAppCompany() != null && companyHash.getAppCompany().getTermsOfUse() != null) {
                                try {
                                    TermsOfUseDTO useTermsAlvo = companyHash.getAppCompany().getTermsOfUse();
                                    if (useTermsAlvo != null) {
                                        new UseTermsRealm().newOrUpdate(FrameworkApp.openRealm(this), useTermsAlvo);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        String menu = gson.toJson(hashes);
                        editor.putString(prefs.getUserId(), menu);
                        editor.commit();
                        loadLocais(0, null);
                        if (companyToken != null && !companyToken.isEmpty()) {
                            endPointPrefs.setAccess_token(companyToken);
                            endPointPrefs.setRefresh_token(companyRefreshToken);
                        }
                        Toast.makeText(NewMenuPrincipalActivity.this, getString(R.string.msg_menu_atualizado), Toast.LENGTH_SHORT).show();

                        updateLocalesButton();
                        if (FrameworkApp.savedAction != null) {
                            executePendingAction();
                        }
                        // reagenda os alarmes do local atual
                        rescheduleAlarms();

                        if (!companyInfo.isAcceptTermsOfUse()) {
                            app.showUseTermsDialog(NewMenuPrincipalActivity.this);
                        }
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    }
                }
                // After request 9143 succeeds, the stored login, the endpoint preferences and the
                // app data are cleared. The server's message is then shown with the "del_account"
                // tag.
                if (requestType == 9143) {
                    try {
                        HashMap result = (HashMap) responseObject;
                        prefs.setUserId("");
                        prefs.setToken("");
                        prefs.setLogado(false);
                        endPointPrefs.deleteAll();
                        Utils.clearApplicationData(this);
                        Utils.successMessage(getApplicationContext(), "del_account", "", result.get("message").toString(), getString(R.string.bt_ok), "", false, null);
                        showLoading(false);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // After request 3143 succeeds, the overlay is shown and, one second later on this
                // thread's looper, apiTask is asked to remove the account.
                if (requestType == 3143) {
                    try {
                        showLoading(true);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                apiTask.removeAccount("br.com.bradafen");
                                showLoading(false);
                            }
                        }, 1000);

                    } catch (Exception xE) {
                        xE.printStackTrace();
                    }
                }
                // A successful login resets the auth failure count and stores the session. It then
                // repeats the request named by currentRequestCode: 32226 fetches the profile again
                // and 32164 re-syncs. Codes set by the 401 branch, 6454 and 3253, are not repeated
                // here.
                if (responseObject instanceof AutenticacaoResponseGenericDTO && requestType != 9143) {
                    FrameworkApp.authFailCount = 0;
                    try {
                        FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) responseObject);
                        prefs.setLogado(true);
                        showLoading(false);

                        if (currentRequestCode == 32226) {
                            fetchProfile();
                        }
                        if (currentRequestCode == 32164) {
                            requestSync();
                        }
                    } catch (Exception xE) {
                        xE.printStackTrace();
                    }
                }
                if (responseObject instanceof SocketTimeoutException) {
                    setupPagerAdapter();
                    setSelectedButton(binding.btpInicio);
                }

                // Push registration stores the registration id, marks notifications as accepted
                // and records the user. The stored username is decrypted when non-empty, blank
                // otherwise, and any exception is ignored.
                if (responseObject instanceof RegisterUserPushResponseDTO) {
                    RegisterUserPushResponseDTO objPush = (RegisterUserPushResponseDTO) responseObject;
                    prefs.setRegistrationId(objPush.getRegistrationId());
                    prefs.setAceitouReceberNotificacoes(true);
                    prefs.setUserIdRegPush(prefs.getUserId());
                    try {
                        String textDecrypt = prefs.getUsuario();
                        String foo = textDecrypt.isEmpty() ? "" : EncripUtils.decrypt(prefs.getUsuario());
                        prefs.setUserRegisteredForPushNotification(foo);
                    } catch (Exception xE) {
                    }
                }
            }

            if (statusCode == 204) {
                // A 204 reply means nothing changed. Its request type is used unless it is 0 and a
                // current code is set: type 0 with current 3413 gives 3413, so the cached places
                // are loaded with code 0.
                int requestCode = requestType != 0 || currentRequestCode <= 0 ? requestType : currentRequestCode;
                if (requestCode == 3413 || requestCode == 32226 || requestCode == 6179) {
                    loadLocais(0, null);
                }
                if (FrameworkApp.savedAction != null) {
                    executePendingAction();
                }
                if (companyToken != null && !companyToken.isEmpty()) {
                    endPointPrefs.setAccess_token(companyToken);
                    endPointPrefs.setRefresh_token(companyRefreshToken);

                }
                rescheduleAlarms();

                if (!companyInfo.isAcceptTermsOfUse()) {
                    app.showUseTermsDialog(NewMenuPrincipalActivity.this);
                }
            } else if (statusCode == 206) {
                // These branches are reached only when the status is not 204: 206 hands the reply
                // to the app's listing handler; 200 with a local login reply resets the sync
                // failure count; 202 with a listing reply goes to the message handler.
                FrameworkApp.handleListingResponse(responseObject, NewMenuPrincipalActivity.this);
            } else if (statusCode == 200 && responseObject instanceof RegistrarLoginLocalResponseDTO) {
                showLoading(false);
                app.handleLoginLocalResponse(responseObject);
                FrameworkApp.syncFailCount = 0;
            } else if (responseObject instanceof ListagemResponseGenericDTO && statusCode == 202) {
                app.handleMessageResponse(responseObject, NewMenuPrincipalActivity.this, false);
            }
        } catch (Exception xE) {
            xE.printStackTrace();
        }
        // Runs after every success reply, whatever branch ran, including after an exception.
        showLoading(false);
        connectionError = true;
    }

    /**
     * The parameter shadows the companies field. Every stored place id that matches no server id,
     * ignoring case, is deleted from Realm. Example: stored {A, B} against server [a, C] deletes
     * only B. An empty server list deletes all places for the user.
     */
    public final void deleteStaleLocales(ArrayList<ListaLocaisResponseDTO> companies, LocaisUsuarioRealm localeRealm) {
        boolean exists = false;
        if (companies.size() > 0) {
            Iterator it = menuHashes.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                String storagedHash = (String) pair.getKey();
                exists = true;
                for (ListaLocaisResponseDTO serverHash : companies) {
                    if (serverHash.getAppCompanyId().equalsIgnoreCase(storagedHash)) {
                        exists = false;
                    }
                }
                if (exists) {
                    String idLocal = storagedHash;
                    localeRealm.deleteLocal(FrameworkApp.openRealm(this), idLocal, FrameworkApp.userData.getUserId());
                }
                exists = false;

            }
        } else {
            localeRealm.deleteAllLocais(FrameworkApp.openRealm(this), FrameworkApp.userData.getUserId());
        }

    }

    /**
     * Counts places for the user id when logged in, or for the device id otherwise. The button
     * shows only for two or more, so a single place hides it.
     */
    public final void updateLocalesButton() {

        try {
            LocaisUsuarioRealm localeRealm = new LocaisUsuarioRealm();
            int totalLocales = 0;
            if (prefs.isLogado()) {
                totalLocales = localeRealm.getTotalEndPoint(FrameworkApp.openRealm(this), prefs.getUserId());
            } else {
                totalLocales = localeRealm.getTotalEndPoint(FrameworkApp.openRealm(this), FrameworkApp.getDeviceInfo().getDeviceId());
            }
            if (totalLocales > 1) {
                binding.btnHamburger.setVisibility(View.VISIBLE);
            } else {
                binding.btnHamburger.setVisibility(View.GONE);
            }
        } catch (Exception xE) {
            xE.printStackTrace();
        }
    }

    @Override
    public final void onConnectionError(int requestType, int statusCode, Object responseObject) {
        connectionError = true;


        // A failed profile request that was not an auth failure (not 498 or 401, and not an
        // IllegalStateException) still goes ahead with the cached profile and a sync.
        if (currentRequestCode == 32226 && statusCode != 498 && statusCode != 401 && !(responseObject instanceof IllegalStateException)) {
            ArrayList<DadosUsuarioResponseDTO> profile = getCarregarProfile();
            if (profile.size() > 0) {
                FrameworkApp.userData = profile.get(0);
            }
            requestSync();
            showLoading(false);
        }

        // The cache is loaded after a failed sync, when no place is loaded, or after a timeout.
        // The status code is passed on, so a 500 is not below 400 and no profile request follows.
        if ((currentRequestCode == 3413) || (companies.size() == 0) || (responseObject instanceof SocketTimeoutException)) {
            loadLocais(statusCode, null);
        }
        switch (statusCode) {
            case 405:
                Utils.errorMessage(this, "",
                        getString(R.string.msg_erro),
                        getString(R.string.msg_erro_generico),
                        getString(R.string.bt_ok),
                        "",
                        false);
                break;
            case 498:
                // tenta novo login automático; após duas falhas faz logout
                if (FrameworkApp.syncFailCount >= 2) {
                    app.logout();
                } else {
                    Utils.errorMessage(this, "",
                            getString(R.string.msg_erro),
                            getString(R.string.msg_login_automatico),
                            getString(R.string.bt_ok),
                            "",
                            false,
                            null);
                    util.showToast(getString(R.string.msg_login_automatico), false);
                    try {
                        apiTask.setHandler(this);
                        apiTask.login(EncripUtils.decrypt(prefs.getUsuario()), EncripUtils.decrypt(prefs.getSenha()), "password", prefs.getMnemonico(), prefs.getRefresh_token());

                        FrameworkApp.syncFailCount = FrameworkApp.syncFailCount + 1;
                    } catch (Exception xE) {
                        xE.printStackTrace();
                    }
                }
                break;
            case 400:
                // After two auth failures a logout runs, but the matching error dialog is still
                // shown below. The message text comes from the reply when it carries one. The
                // return leaves the method straight away.
                if (FrameworkApp.authFailCount >= 2) {
                    app.logout();
                }
                if (!prefs.isLogado()) {
                    Utils.errorMessage(this, "",
                            getString(R.string.msg_erro),
                            getString(R.string.msg_erro_generico),
                            getString(R.string.bt_ok),
                            "",
                            false,
                            null);
                } else if (responseObject instanceof ErrorMessageDTO) {
                    Utils.errorMessage(this, "",
                            getString(R.string.msg_erro),
                            ((ErrorMessageDTO) responseObject).getErrorMessage(),
                            getString(R.string.bt_ok),
                            "",
                            false,
                            null);
                } else if (responseObject instanceof GenericResponseDTO) {
                    ResponseDTO erro = (GenericResponseDTO) responseObject;
                    Utils.errorMessage(this, "",
                            getString(R.string.msg_erro),
                            erro.message,
                            getString(R.string.bt_ok),
                            "",
                            false,
                            ((erro.actions != null) ? erro.actions : null));
                } else {
                    Utils.errorMessage(this, "",
                            getString(R.string.msg_erro),
                            getString(R.string.msg_erro_generico),
                            getString(R.string.bt_ok),
                            "",
                            false,
                            null);
                }
                return;
            case 411:
                Utils.tratamento411(this, responseObject, apiTask, false);
                break;
            case 401:
                // The else branch runs when not logged in, or when logged in with an empty refresh
                // token.
                if (prefs.isLogado()
                        && (prefs.getRefresh_token() == null || !prefs.getRefresh_token().isEmpty())) {
                    // Account-deletion requests (9143, 3143) show the server's error description
                    // and move back to the account tab instead of logging in again.
                    if (requestType == 9143 || requestType == 3143) {
                        showLoading(false);
                        AutenticacaoResponseGenericDTO respError = ((AutenticacaoResponseGenericDTO) responseObject);
                        if (respError != null) {
                            if (respError.error_description != null) {
                                Utils.errorMessage(NewMenuPrincipalActivity.this, "action_del_account_invalid_pwd", getString(R.string.msg_erro),
                                        respError.error_description,
                                        getString(R.string.bt_ok),
                                        "", false);
                            }
                        }
                        showTabConta(binding.btpConta);
                    } else {
                        // After two failures the session ends with the "isSessaoFinalizada" flag
                        // set. Before that, a new login uses the refresh-token grant when a
                        // refresh token is stored and the password grant otherwise, and the
                        // attempt is counted.
                        if (FrameworkApp.authFailCount >= 2) {
                            app.logout(new IntentParam("isSessaoFinalizada", Boolean.TRUE), new IntentParam("", ""));
                        } else {
                            try {
                                apiTask.setHandler(this);
                                profileRequested = false;
                                //Caso o usuário não tenha logado é necessário criar essa validação
                                String usernameValue = !prefs.getUsuario().isEmpty() ? EncripUtils.decrypt(prefs.getUsuario()) : "";
                                String passwordValue = !prefs.getSenha().isEmpty() ? EncripUtils.decrypt(prefs.getSenha()) : "";
                                currentRequestCode = 6454;
                                apiTask.login(usernameValue, passwordValue, prefs.getRefresh_token() != null && !prefs.getRefresh_token().isEmpty() ? "refresh_token" : "password", prefs.getMnemonico(), prefs.getRefresh_token());
                                FrameworkApp.authFailCount = FrameworkApp.authFailCount + 1;
                            } catch (Exception xE) {
                                xE.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Up to two anonymous API authentications are tried under code 3253. After
                    // that, a logged-in user sees the session-expired message and an anonymous
                    // user sees nothing.
                    if (FrameworkApp.authFailCount >= 2) {
                        if (prefs.isLogado()) {
                            Utils.errorMessage(this, "",
                                    getString(R.string.msg_erro),
                                    getString(R.string.msg_sessao_expirada),
                                    getString(R.string.bt_ok),
                                    "",
                                    false,
                                    null);
                        }
                    } else {
                        showLoading(true);
                        currentRequestCode = 3253;
                        apiTask.setRequestCode(3253);
                        apiTask.setHandler(this);
                        apiTask.authenticateApi();
                        FrameworkApp.authFailCount = FrameworkApp.authFailCount + 1;
                    }
                }
                break;
            default:
                // Unreachable-host and illegal-state errors still build the pager with start
                // selected; other errors just hide the overlay. Both end with the retry snackbar.
                if ((responseObject instanceof IllegalStateException) || (responseObject instanceof UnknownHostException)) {
                    setupPagerAdapter();
                    setSelectedButton(binding.btpInicio);
                } else {
                    showLoading(false);
                }
                showSnackbar(getString(R.string.msg_erro_generico));

        }

    }

    /**
     * Re-arms the current user's alarms for the current place. Repeating alarms always get their
     * next occurrence. One-shot alarms are scheduled only if their date and time, at second 0, is
     * still ahead; past ones are switched off and saved. Example: a one-shot alarm for yesterday
     * morning is deactivated.
     */
    public final void rescheduleAlarms() {
        try {

            ItemAlarmeRealm itemAlarmeRealm = new ItemAlarmeRealm();
            List<Alarm> alarms = itemAlarmeRealm.listAll(FrameworkApp.openRealm(this), FrameworkApp.userData.getUserId(), companyInfo.getId());
            if (alarms.size() > 0) {
                for (Alarm alarm : alarms) {
                    if (alarm.isActive()) {
                        if (alarm.isRepeat()) {
                            alarm.scheduleAlarmNextOccurrence(this);
                        } else {
                            Calendar expireDate = Calendar.getInstance();
                            expireDate.set(alarm.getYear(), alarm.getMonth(), alarm.getDay(), alarm.getHour(), alarm.getMinute(), 0);
                            if (expireDate.compareTo(Calendar.getInstance()) > 0) {
                                alarm.scheduleAlarmNextOccurrence(this);
                            } else {
                                alarm.setActive(false);
                                new ItemAlarmeRealm().newOrUpdate(FrameworkApp.openRealm(this), alarm);
                            }
                        }
                    }
                }
            }
        } catch (Exception xE) {
            xE.printStackTrace();
        }
    }

    public final void showOfflineSyncWarning() {
        // The warning shows only for offline-enabled places whose last-sync value is an empty
        // string; a null value shows nothing.
        if (!fromActionHome) {
            endPointPrefs.reloadPrefs();
            String ultimaSincronizacao = endPointPrefs.getDataHoraUltimaSincFormsOffline();
            String offlineMode = companyInfo.getEnableOffline() + "";
            if (offlineMode != null && offlineMode.equals("true")) {
                if (ultimaSincronizacao != null && ultimaSincronizacao.isEmpty()) {
                    Utils.infoMessage(NewMenuPrincipalActivity.this, "",
                            null,
                            getString(R.string.msg_precisa_sinceronizar_para_navegar_offline),
                            getString(R.string.bt_ok),
                            "",
                            false, false);
                }
            }
        }
    }

    /**
     * While the terms dialog is showing, the method re-posts itself every second with the same
     * activity. After that, an offline-enabled place with a connection gets a non-cancelable
     * dialog whose buttons use codes 3 and 4. Nothing is shown if the activity is finishing.
     */
    public final void showSyncInfoDialog(Activity activity) {
        String dataemHora = endPointPrefs.getDataHoraUltimaSincFormsOffline();
        if (FrameworkApp.useTermsShown) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> showSyncInfoDialog(activity), 1000);
        } else if (companyInfo != null && companyInfo.getEnableOffline() && util.hasInternetConnection()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_sync_info, null);
            dialogView.findViewById(R.id.btn01).setOnClickListener(new ClickDispatchListener(3, this, activity));
            dialogView.findViewById(R.id.btn02).setOnClickListener(new NewMenuPrincipalClickListener(this, 4));
            builder.setCancelable(false);

            if (dataemHora != null && !dataemHora.isEmpty()) {
                ((TextView) dialogView.findViewById(R.id.label_last_sync)).setText(getString(R.string.lb_ultima_sincronizacao) + " " + dataemHora);
                dialogView.findViewById(R.id.label_last_sync).setVisibility(View.VISIBLE);
            } else {
                dialogView.findViewById(R.id.label_last_sync).setVisibility(View.GONE);
            }
            if (!activity.isFinishing()) {
                syncDialog = builder.setView(dialogView).show();
            }
        }
    }

    /**
     * The overlay uses the splash base colour, or "#71a84e". A light base colour tints the spinner
     * and label itself; a dark one is replaced by white, so the loading text stays readable
     * against the overlay.
     */
    public final void showLoading(boolean show) {
        if (show) {
            binding.fl.setBackgroundColor(getResources().getColor(R.color.loading_background_color));
            String corBase = FrameworkApp.loginSplashColors != null ? FrameworkApp.loginSplashColors.colorBase : "#71a84e";
            if (!Utils.isColorDark(Utils.parseColor(corBase))) {
                Utils.loadingBackgroundColor(NewMenuPrincipalActivity.this, binding.viewloading, corBase);
                binding.tvpLableCarregando.setTextColor(Utils.parseColor(corBase));
            } else {
                Utils.loadingBackgroundColor(NewMenuPrincipalActivity.this, binding.viewloading, "#FFFFFF");
                binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
            }
            binding.fl.setVisibility(View.VISIBLE);
        } else {
            binding.fl.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        if (connectionError) {
            showLoading(false);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // If the first unregister throws, the second is skipped; the exception is printed and
            // destruction goes on.
            unregisterReceiver(pushBadgeReceiver);
            unregisterReceiver(changeLocalReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * A negative index, as indexOfTab may return, is ignored. Moving to a tab also closes the
     * places panel when it is open.
     */
    public final void setCurrentTab(int index) {
        if (index >= 0) {
            try {
                binding.viewPagerMenu.setCurrentItem(index);
                if (binding.rlLocaisList.getVisibility() == View.VISIBLE) {
                    hideLocalesPanel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result for request 9832 opens the non-cancelable account-deletion dialog,
        // with listener codes 0 and 1, and keeps it in accountDialog.
        if (resultCode == RESULT_OK && requestCode == 9832) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_del_account, null);
            dialogView.findViewById(R.id.btn01).setOnClickListener(new NewMenuPrincipalClickListener(this, 0));
            dialogView.findViewById(R.id.btn02).setOnClickListener(new NewMenuPrincipalClickListener(this, 1));
            builder.setCancelable(false);
            accountDialog = builder.setView(dialogView).show();
        }
    }


    @Override
    public final void enviarForm(FormDinamicoDTO form, String inscricao, Activity activity, boolean mostrarBotaoAdicionarForm, String textoMensagemSucesso, boolean isManterHistoricoForms) {

    }

    /**
     * The snackbar only appears for places with offline mode off, because showSnackbar checks
     * that.
     */
    @Override
    public final void onNoConnection() {
        showLoading(false);
        showSnackbar(getString(R.string.msg_aparelho_sem_conexao));
    }

    @Override
    public final void onDialogCanceled() {

    }

    /**
     * Returns true unless the current place has terms and the stored copy shows the user has not
     * accepted that version. "authenticated" terms only apply to logged-in users. Versions are
     * compared as integers with the dots removed. Example: server "2.1" is 21 against a stored
     * "2.0" of 20, so false. No stored version gives false, and any exception gives true.
     */
    public final boolean hasAcceptedTerms() {

        boolean retorno = true;
        try {
            if (companies.size() > 0 && ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getTermsOfUse() != null) {
                UseTermsRealm useTermsRealm = new UseTermsRealm();
                TermsOfUseDTO term = useTermsRealm.getByAppCompanyId(FrameworkApp.openRealm(this), companyInfo.getId());

                if (term != null) {
                    boolean isUserAuthenticated = true;
                    if (term.getAlertLevel() != null && !term.getAlertLevel().isEmpty()) {
                        if (term.getAlertLevel().toLowerCase().equals("authenticated")) {
                            isUserAuthenticated = prefs.isLogado();
                        } else if (term.getAlertLevel().toLowerCase().equals("public")) {
                            isUserAuthenticated = true;
                        }
                    }

                    if (isUserAuthenticated) {
                        String versaoLocal = endPointPrefs.find(term.getVersion());

                        if (versaoLocal != null && !versaoLocal.isEmpty()) {
                            int versaoServer = Integer.parseInt(term.getVersion().replace(".", ""));
                            int versaoLocalInt = Integer.parseInt(versaoLocal.replace(".", ""));
                            if (versaoServer <= versaoLocalInt) {
                                retorno = true;
                            } else {
                                retorno = false;
                            }
                        } else {
                            retorno = false;
                        }

                    }


                }

            }
            return retorno;


        } catch (Exception xE) {
            xE.printStackTrace();
        }
        return true;
    }


    /**
     * Serializes the menu of companies[0] to JSON, lets Utils.replaceActionParams rewrite the
     * text, then parses it back into a new object that replaces the old menu. companies must be
     * non-empty; each caller shown runs this right after applyCompanyInfo, so it acts on the place
     * just chosen.
     */
    public final void normalizeMenuParams() {
        Gson gson = new Gson();
        ListagemResponseGenericDTO objListagem = null;
        String menu = gson.toJson(((ListagemLocaisUsuarioResponseDTO) companies.get(0)).getMenu());
        menu = Utils.replaceActionParams(menu);
        objListagem = gson.fromJson(menu, ListagemResponseGenericDTO.class);
        ((ListagemLocaisUsuarioResponseDTO) companies.get(0)).setMenu(objListagem);
    }

}
