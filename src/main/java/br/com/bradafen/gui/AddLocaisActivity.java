/*
 * Screen for finding places by name and by a "city, region, country" text, which can also be
 * filled from a GPS fix through Geocoder, and then adding one to the user's account. The two text
 * watchers and the location listener update searchText, locality, adminArea and countryName and
 * call searchLocations, which sends fetchLocalsToAdd through restApiTask. Replies come back in
 * onConnectionSuccess or onConnectionError. A tap on a result goes through selectCompany.
 * pendingRequestCode and selectedPosition let a request be sent again after re-authentication, and
 * loginRetryCount caps those retries. The overlay binding.fl also acts as a busy flag: while it is
 * visible, taps on list items and on the recommend button are ignored.
 */
package br.com.bradafen.gui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericMeusLocaisAdapter;
import br.com.bradafen.databinding.ActivityAddLocationBinding;
import br.com.bradafen.framework.IntentParam;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.ResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.AppInfoDTO;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.realmobjects.AppInfoRealm;
import br.com.bradafen.model.realmobjects.LocaisUsuarioRealm;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddLocaisActivity extends BaseActivity implements LocationListener, ConnectionHandler {

    public ActivityAddLocationBinding binding;
    public LocationManager locationManager;
    /**
     * Passed to every adapter built in onConnectionSuccess.
     */
    public final boolean isSelectable = true;
    /**
     * Raw list taken from the search reply; the code casts its elements to
     * ListagemLocaisUsuarioResponseDTO wherever it reads them by position.
     */
    public ArrayList locations;
    /**
     * Stays null until the name field is first edited, and is passed to fetchLocalsToAdd as it is.
     */
    public String searchText;
    /**
     * Filled either by splitting the city text or by reverse geocoding, and reset to "" whenever
     * that text changes or is cleared; all three start null, so the first search in onCreate sends
     * four nulls.
     */
    public String locality;
    public String adminArea;
    public String countryName;
    public GenericMeusLocaisAdapter adapter;
    // Request to repeat after a successful re-authentication (6454: search, 6741: register)
    public int pendingRequestCode = 0;
    /**
     * Taken from the optional "companyInfo" intent extra; otherwise it stays null until a
     * registration reply creates it.
     */
    public CompanyInfo companyInfo;
    /**
     * Counts re-login attempts; cases 401 and 498 stop retrying once it reaches 2, and each
     * successful re-authentication resets it to 0.
     */
    public int loginRetryCount;
    public RestApiTask restApiTask;
    /**
     * Index into locations of the last tapped item, kept so a registration can be sent again by
     * position after re-login.
     */
    public int selectedPosition;

    /**
     * setText("") also fires the city watcher, which resets these fields, hides the overlay and
     * empties the list; the assignments here cover the case where the text was already empty and
     * no change event fires.
     */
    public void clearLocation(View v) {
        binding.etCidade.setText("");
        locality = "";
        countryName = "";
        adminArea = "";
    }

    /**
     * Clearing the text fires the name watcher, which sets searchText to "" and empties the list
     * without a request because the length is below 3. The three location fields are reset too,
     * although the city text stays.
     */
    public void clearName(View v) {
        binding.etNome.setText("");
        locality = "";
        countryName = "";
        adminArea = "";
    }

    /**
     * Removes this listener from the LocationManager before the screen closes, so GPS updates do
     * not keep arriving after finish.
     */
    @Override
    public final void finish() {
        stopLocationUpdates();
        super.finish();
    }

    /**
     * Starts a GPS lookup whose result arrives later in onLocationChanged. Clearing the city field
     * first triggers its watcher, which also stops any earlier updates. Updates are requested from
     * the GPS provider at most every 1000 ms with a minimum distance of 0 m. If the permissions
     * are not granted, no request is made and no message is shown.
     */
    public void getLocation(View view) {
        binding.etCidade.setText("");
        locality = "";
        countryName = "";
        adminArea = "";

        // Both location entries are checked on every API level.
        String[] permitions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        boolean permissoesRecebidas = false;

        if (Build.VERSION.SDK_INT < 29) {
            permissoesRecebidas = Utils.checkPermissions(this, permitions);
        } else if (Build.VERSION.SDK_INT >= 29) {
            permissoesRecebidas = Utils.checkPermissions(this, permitions);
        }

        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The provider is checked before the permission result is used, so with GPS off the user
        // only sees the toast, whatever the permissions.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (permissoesRecebidas) {
                // The locate button is swapped for the busy indicator; onLocationChanged hides the
                // indicator, and typing in the city field brings the button back.
                binding.tvLocalizar.setVisibility(View.GONE);
                binding.ivLocalizando.setVisibility(View.VISIBLE);
                // Kept in a field because stopLocationUpdates does nothing while this is null.
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                try {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            1000,
                            0,
                            this
                    );
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        } else {
            util.showToast("Habilite o GPS antes!", true);
        }
    }

    /**
     * Only the pair 9876 / 6846 is handled: the list is searched again and the caller gets -1,
     * which is Activity.RESULT_OK.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9876 && resultCode == 6846) {
            searchLocations();
            setResult(-1);
        }
    }

    /**
     * Builds the header, shows the overlay and sends the first search before the text watchers are
     * attached. Because of that order, the initial request is not affected by the watchers.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAddLocationBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // The extra is optional; without it companyInfo stays null here.
        if (getIntent() != null && getIntent().hasExtra("companyInfo")) {
            companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
        }

        // This activity is the single handler for all replies from restApiTask, so every request
        // lands in onConnectionSuccess or onConnectionError.
        restApiTask = new RestApiTask(this);
        restApiTask.setHandler(this);

        app.trackScreenRes(R.string.AdicionarInstituicao);


        loginRetryCount = 0;

        String labelApp = "";

        // The header label comes from the stored app info when it has a non-empty labelAddApp. A
        // missing record, an empty label or any exception from the lookup all fall back to the
        // lable_addApp string resource.
        try {
            AppInfoRealm appInfoRealm = new AppInfoRealm();
            AppInfoDTO infoDTO = appInfoRealm.getAppInfoById(FrameworkApp.openRealm(this), "5086E02D-8719-4D7C-AD8B-E4C3B0304D3E");
            if (infoDTO != null && infoDTO.getLabelAddApp() != null && !infoDTO.getLabelAddApp().isEmpty()) {
                labelApp = infoDTO.getLabelAddApp();
            } else {
                labelApp = getString(R.string.lable_addApp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            labelApp = getString(R.string.lable_addApp);
        }
        binding.header.binding.headerTitle.setText(labelApp);

        // The shared splash colors may not be loaded yet, so the hard-coded colour is used
        // whenever FrameworkApp.loginSplashColors is null; the same fallback is repeated for the
        // right icon and in showLoading.
        binding.header.setBackgroundColor(FrameworkApp.loginSplashColors !=null ? FrameworkApp.loginSplashColors.colorBase  : "#71a84e");

        binding.header.binding.headerTitle.setTextColor(getResources().getColor(R.color.white));
        binding.header.binding.headerLeftIcon.setVisibility(View.GONE);
        binding.header.setLeftIconColor("#FFFFFF");
        binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(FrameworkApp.loginSplashColors !=null ? FrameworkApp.loginSplashColors.colorBase : "#71a84e"));
        binding.header.binding.headerRightIcon.setVisibility(View.VISIBLE);
        binding.header.binding.headerRightTextIcon.setText(getString(R.string.icon_chevron_thin_left));
        // The right-hand icon shows a left chevron and works as the back button, while the real
        // left icon is hidden.
        binding.header.binding.headerRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list and the "no results" text stay hidden until the first reply arrives; the
        // overlay covers the screen meanwhile.
        binding.recycleview.setVisibility(View.GONE);
        binding.tvSemresult.setVisibility(View.GONE);
        showLoading(true);
        binding.fl.setBackgroundColor(getResources().getColor(R.color.loading_background_color));
        binding.fl.setAlpha((float) 0.6);
        searchLocations();

        binding.etNome.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke ends any GPS lookup that is still running. A request is sent only
                // from 3 characters on: "ab" just empties the list, while "abc" and every later
                // keystroke each send a search.
                searchText = s.toString();

                stopLocationUpdates();

                if (s.length() >= 3) {
                    searchLocations();
                } else {
                    binding.fl.setVisibility(View.GONE);
                    if (locations != null && locations.size() > 0) {
                        locations.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                // The clear-name icon shows only while the field has text.
                if (s.length() > 0) {
                    binding.tvLimparNome.setVisibility(View.VISIBLE);
                } else {
                    binding.tvLimparNome.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.etCidade.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit starts from empty fields and rebuilds them from the text, so values
                // from a previous GPS fix or earlier text never mix with the new text.
                locality = "";
                adminArea = "";
                countryName = "";
                binding.ivLocalizando.setVisibility(View.GONE);
                binding.tvLocalizar.setVisibility(View.VISIBLE);

                if (s.length() == 0)
                    binding.fl.setVisibility(View.GONE);

                // Splits on commas: "Recife, PE, Brasil" gives locality "Recife", adminArea "PE",
                // countryName "Brasil". Java's split drops trailing empty parts, so "Recife,,"
                // yields one element, and "" yields [""], which means endereco[0] always exists.
                String[] endereco = (s.toString().split(","));

                // Grey marks text that was typed; onLocationChanged sets the colour to blue after
                // its own setText, because that setText runs this watcher first.
                binding.tvLimparCidade.setTextColor(Utils.parseColor("#999999"));

                stopLocationUpdates();
                if (endereco != null) {
                    if (!endereco[0].equals(""))
                        locality = endereco[0].trim();
                    if (endereco.length > 1 && !endereco[1].equals(""))
                        adminArea = endereco[1].trim();
                    if (endereco.length > 2 && !endereco[2].equals(""))
                        countryName = endereco[2].trim();
                    // A search is sent when at least one part has 3 or more characters. "Rio, RJ"
                    // searches because of "Rio", while "SP" alone only empties the list.
                    if ((!locality.equals("") && locality.length() >= 3) ||
                            (!adminArea.equals("") && adminArea.length() >= 3) ||
                            (!countryName.equals("") && countryName.length() >= 3)) {
                        searchLocations();
                    } else {
                        if (locations != null && locations.size() > 0) {
                            locations.clear();
                            locations.remove("Clinica Exemplo");
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // The clear-city container shows only while the field has text.
                if (s.length() > 0) {
                    binding.llLimparCidade.setVisibility(View.VISIBLE);
                } else {
                    binding.llLimparCidade.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Opens the recommendation screen and closes this one, but only while no request is
        // running. The button and its container start hidden.
        binding.btRecomendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.fl.getVisibility() != View.VISIBLE) {
                    Intent i = new Intent(getApplicationContext(), RecomendarActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        });

        binding.tvLimparCidade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearLocation(view);
            }
        });

        binding.tvLimparNome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearName(view);
            }
        });

        binding.tvLocalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLocation(view);
            }
        });

        binding.btRecomendar.setVisibility(View.GONE);
        binding.llRecomendar.setVisibility(View.GONE);

        // Loads the busy drawable into the indicator shown while a GPS lookup runs.
        Glide.with(this).load(R.drawable.busy).into(binding.ivLocalizando);
    }

    /**
     * Reverse-geocodes the fix into a single address and writes it as "locality, adminArea,
     * countryName". That setText runs the city watcher, which parses the text again and sends a
     * search. Updates stop only after a successful lookup. Any failure, including an empty address
     * list from get(0), is caught, so updates keep arriving and the next fix tries again.
     */
    @Override
    public final void onLocationChanged(Location location) {
        if (location != null) {
            Geocoder gcd = new Geocoder(this, Locale.getDefault());
            List<Address> addresses;
            try {
                addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                locality = addresses.get(0).getLocality();
                adminArea = addresses.get(0).getAdminArea();
                countryName = addresses.get(0).getCountryName();

                binding.etCidade.setText(locality + ", " + adminArea + ", " + countryName);
                stopLocationUpdates();
                binding.tvLimparCidade.setTextColor(Utils.parseColor("#2494d8"));
                binding.ivLocalizando.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    /**
     * A reply is first sorted by its type, not by `what`, because the switch has only a default
     * branch. A list is a search result, and a single ListagemLocaisUsuarioResponseDTO is the
     * reply to a registration. Both are handled only with status 200. The authentication and
     * company-login branches further down run whatever the status.
     */
    @Override
    public final void onConnectionSuccess(int what, int status, Object result) {
        if (status == 200) {
            Intent intent = new Intent(AddLocaisActivity.this, MensagemActivity.class);

            switch (what) {
                default:
                    if (result != null) {
                        if (result instanceof ArrayList) {
                            // A new adapter and layout manager are built on every search reply,
                            // replacing the previous list. adapter is assigned only here, so the
                            // watchers' notifyDataSetChanged calls run only after this has
                            // happened once.
                            locations = (ArrayList) result;
                            if (locations.size() == 0) {
                                binding.llLista.setVisibility(View.GONE);
                                binding.recycleview.setVisibility(View.GONE);
                                binding.tvSemresult.setVisibility(View.VISIBLE);
                            } else {
                                binding.llLista.setVisibility(View.VISIBLE);
                                binding.recycleview.setVisibility(View.VISIBLE);
                            }
                            binding.recycleview.setHasFixedSize(true);

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

                            binding.recycleview.setLayoutManager(linearLayoutManager);

                            adapter = new GenericMeusLocaisAdapter(locations, isSelectable, new View.OnClickListener() {

                                public void onClick(View v) {
                                    int position = 0;

                                    if (binding.fl.getVisibility() != View.VISIBLE) {
                                        // The adapter puts the item position in each view's tag;
                                        // it indexes locations, the same list the adapter was
                                        // built with.
                                        position = (Integer) v.getTag();

                                        companyInfo.setAuthType(((ListagemLocaisUsuarioResponseDTO) locations.get(position)).getAuthType());

                                        // Registration needs a connection, so the connection is
                                        // checked before selectCompany; offline, the user only
                                        // sees the error dialog.
                                        if (util.hasInternetConnection()) {
                                            selectCompany(position);
                                        } else {
                                            AddLocaisActivity.this.util.errorMessage(getApplicationContext(), "", getString(R.string.msg_erro), getString(R.string.msg_aparelho_sem_conexao),
                                                    getString(R.string.bt_ok), "", false);
                                        }
                                    }
                                }
                            });

                            binding.recycleview.setAdapter(adapter);
                            binding.fl.setVisibility(View.GONE);
                            binding.recycleview.setVisibility(View.VISIBLE);

                            binding.tvSemresult.setVisibility(View.VISIBLE);
                        }
                        // Copies the registered place into companyInfo, creating it when no extra
                        // was passed in. The whole reply is serialized with Gson and stored in the
                        // local Realm database under the place id and the current user id.
                        if (result instanceof ListagemLocaisUsuarioResponseDTO) {
                            ListagemLocaisUsuarioResponseDTO listagemLocaisUsuarioResponseDTO = (ListagemLocaisUsuarioResponseDTO) result;
                            if (companyInfo == null) {
                                companyInfo = new CompanyInfo();
                            }

                            companyInfo.setId(listagemLocaisUsuarioResponseDTO.getId());
                            companyInfo.setAuthType(listagemLocaisUsuarioResponseDTO.getAuthType());
                            companyInfo.setAuthAction(listagemLocaisUsuarioResponseDTO.getAuthAction());
                            companyInfo.setAuthPath(listagemLocaisUsuarioResponseDTO.getAuthPath());
                            companyInfo.setColor(listagemLocaisUsuarioResponseDTO.getAppStyle().getColorBase());
                            companyInfo.setColorBaseTextDefault(listagemLocaisUsuarioResponseDTO.getAppStyle().getColorBaseTextDefault());
                            companyInfo.setColorBaseFont(listagemLocaisUsuarioResponseDTO.getAppStyle().getColorBaseFont());
                            companyInfo.setColorBase(listagemLocaisUsuarioResponseDTO.getAppStyle().getColorBase());
                            companyInfo.setName(listagemLocaisUsuarioResponseDTO.getName());
                            companyInfo.setEnableOffline(listagemLocaisUsuarioResponseDTO.getEnableOffline());
                            companyInfo.setAuthconfiguration(listagemLocaisUsuarioResponseDTO.getAppStyle().getAuthconfiguration());

                            Gson gson = new Gson();

                            String restAPi = gson.toJson(listagemLocaisUsuarioResponseDTO);

                            LocaisUsuarioRealm locaisUsuarioRealm = new LocaisUsuarioRealm();

                            locaisUsuarioRealm.insetOrUpdate(FrameworkApp.openRealm(this),restAPi, listagemLocaisUsuarioResponseDTO.getId(),
                                    FrameworkApp.userData.getUserId(),
                                    listagemLocaisUsuarioResponseDTO.getName(),
                                    listagemLocaisUsuarioResponseDTO.isCompanyOwner(),
                                    listagemLocaisUsuarioResponseDTO.getLogoSecondary(),
                                    listagemLocaisUsuarioResponseDTO.getAppStyle().getColorBase(),
                                    listagemLocaisUsuarioResponseDTO.getAuthType());

                            // This code goes back to the caller when the screen finishes, telling
                            // it that a place was added.
                            setResult(6845);

                            // The search is run again so the list shows the place's new associated
                            // state.
                            if (util.hasInternetConnection()) {
                                searchLocations();
                            } else {
                                AddLocaisActivity.this.util.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_aparelho_sem_conexao),
                                        getString(R.string.bt_ok), "", false);
                            }

                            // Places whose authType is neither "none" nor "" also open
                            // LocaisLoginActivity with companyInfo and the marker "AddLocais". The
                            // success dialog below is shown in both cases.
                            if (!listagemLocaisUsuarioResponseDTO.getAuthType().equals("none") && !listagemLocaisUsuarioResponseDTO.getAuthType().equals("")) {

                                String id = listagemLocaisUsuarioResponseDTO.getId();
                                String colorBase = listagemLocaisUsuarioResponseDTO.getAppStyle().getColorBase();
                                String authType = listagemLocaisUsuarioResponseDTO.getAuthType();
                                String name = listagemLocaisUsuarioResponseDTO.getName();
                                CompanyInfo loginInfo = new CompanyInfo();
                                loginInfo.setAuthType(authType);
                                loginInfo.setId(id);
                                loginInfo.setColor(colorBase);
                                loginInfo.setName(name);

                                IntentParam param = new IntentParam("companyInfo", companyInfo);
                                IntentParam param2 = new IntentParam("previousActivity", "AddLocais");
                                app.openScreen(this, LocaisLoginActivity.class, param, param2);
                            }

                            Utils.successMessage(this, "", getString(R.string.sucesso),
                                    getString(R.string.msg_instituicao_configurada_com_sucesso),
                                    getString(R.string.bt_ok), "", false, null);

                        }
                    }
                    break;
            }
        }

        // A login reply arrives after app.retryLogin or the 498 branch has signed in again. After
        // the new session is saved, the request named by pendingRequestCode is sent again and the
        // retry counter is reset.
        if (result instanceof AutenticacaoResponseGenericDTO) {
            try {
                AutenticacaoResponseGenericDTO dto = (AutenticacaoResponseGenericDTO) result;
                FrameworkApp.saveAuthentication(dto);
                if (pendingRequestCode == 6741) {
                    selectCompany(selectedPosition);
                    loginRetryCount = 0;
                }
                if (pendingRequestCode == 6454) {
                    searchLocations();
                    restApiTask.fetchLocalsToAdd(searchText, locality, adminArea, countryName);
                    loginRetryCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The company token is stored under the key "CompanyToken" in a preference file named
        // userId + companyId, the same file the 411 branch reads. commit writes synchronously, so
        // the token is saved before the pending request is sent again directly through
        // restApiTask.
        if (result instanceof RegistrarLoginLocalResponseDTO) {
            RegistrarLoginLocalResponseDTO dto = (RegistrarLoginLocalResponseDTO) result;
            if (dto != null) {
                try {
                    SharedPreferences defaultPrefs = getSharedPreferences(FrameworkApp.userData.getUserId() + companyInfo.getId(), MODE_PRIVATE);
                    SharedPreferences.Editor editorDefault = defaultPrefs.edit();
                    editorDefault.putString("CompanyToken", dto.getAccess_token());
                    editorDefault.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (pendingRequestCode == 6741) {
                restApiTask.registerLocalToUser(((ListagemLocaisUsuarioResponseDTO) locations.get(selectedPosition)).getId());
            }
            if (pendingRequestCode == 6454) {
                restApiTask.fetchLocalsToAdd(searchText, locality, adminArea, countryName);
            }
            loginRetryCount = 0;
        }
    }

    @Override
    public final void onDialogCanceled() {
    }

    /**
     * The overlay is hidden before the error code is examined. The 401 and 498 branches show it
     * again while their retry runs.
     */
    @Override
    public final void onConnectionError(int what, int error, Object result) {

        binding.fl.setVisibility(View.GONE);
        String message = "";

        switch (error) {
            case HttpURLConnection.HTTP_BAD_REQUEST: {
                // authFailCount is a global counter kept outside this class: once it reaches 2,
                // the user is logged out, and the generic error is shown either way.
                if (FrameworkApp.authFailCount >= 2) {
                    app.logout();
                }
                util.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico),
                        getString(R.string.bt_ok), "", false);
            }
            break;

            case HttpURLConnection.HTTP_UNAUTHORIZED: {
                // retryLogin returns the updated attempt count. From 2 on the screen closes; below
                // that the overlay stays up until the login reply reaches onConnectionSuccess.
                loginRetryCount = app.retryLogin(this, restApiTask, loginRetryCount, null);
                if (loginRetryCount >= 2) {
                    showLoading(false);
                    finish();
                } else {
                    binding.fl.setBackgroundColor(getResources().getColor(R.color.loading_background_color));
                    binding.fl.setAlpha((float) 0.6);
                    showLoading(true);
                }
            }
            break;

            case HttpURLConnection.HTTP_LENGTH_REQUIRED: {
                // Only places that need authentication are handled. Only the saved username for
                // this user and place decides the outcome: when it is empty, the company token is
                // cleared, the place login screen opens with the server's message, and this screen
                // finishes.
                if (!(companyInfo.getAuthType().equals("none")) && !(companyInfo.getAuthType().equals(""))) {
                    SharedPreferences loginPreferences = AddLocaisActivity.this.getSharedPreferences(FrameworkApp.userData.getUserId() + companyInfo.getId(), MODE_PRIVATE);
                    String usuario = loginPreferences.getString("usuario", "");
                    String senha = loginPreferences.getString("senha", "");
                    if (usuario.equals("") || (senha.equals("") && usuario.equals(""))) {
                        Utils.clearCompanyToken(this);

                        Intent intent = new Intent(this, LocaisLoginActivity.class);
                        intent.putExtra("companyInfo", companyInfo);

                        showLoading(false);
                        startActivity(intent);

                        if (result instanceof GenericResponseDTO) {
                            GenericResponseDTO dto = (GenericResponseDTO) result;
                            message = dto.message;
                        }
                        util.errorMessage(AddLocaisActivity.this, "", getString(R.string.msg_erro), getString(R.string.msg_token_invalido) + "\n" + message, getString(R.string.bt_ok), "", false);
                        AddLocaisActivity.this.finish();
                    }
                }
            }
            break;

            // Below two attempts, the app logs in again with the decrypted stored username and
            // password, the mnemonic and the refresh token, and counts the attempt. The
            // AutenticacaoResponseGenericDTO branch then sends the pending request again. From the
            // second attempt on, the stored password is cleared and the user is logged out.
            case 498: {
                if (loginRetryCount >= 2) {
                    prefs.setSenha("");
                    app.logout();
                    Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_login_automatico), getString(R.string.bt_ok), "", false);
                } else {
                    // A failure while decrypting or sending the login is only printed; the overlay
                    // shown just before stays visible.
                    try {
                        restApiTask.setHandler(this);
                        showLoading(true);
                        restApiTask.login(EncripUtils.decrypt(prefs.getUsuario()), EncripUtils.decrypt(prefs.getSenha()), "password",
                                prefs.getMnemonico(), prefs.getRefresh_token());
                        loginRetryCount++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;

            default:
                if (ResponseDTO.hasMessageText(result)) {
                    util.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico),
                            getString(R.string.bt_ok), "", false);
                } else {
                    util.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico),
                            getString(R.string.bt_ok), "", false);
                }
                break;
        }
    }

    /**
     * Sends a search with the current name and location fields, and sets pendingRequestCode so
     * that a re-login repeats the search. The visible overlay blocks item taps until the reply
     * arrives. Offline, only the error dialog is shown and the overlay is left as it was.
     */
    public final void searchLocations() {
        if (util.hasInternetConnection()) {
            binding.fl.setVisibility(View.VISIBLE);
            restApiTask.setHandler(this);
            pendingRequestCode = 6454;
            restApiTask.fetchLocalsToAdd(searchText, locality, adminArea, countryName);
        } else {
            Utils.errorMessage(
                    this,
                    "",
                    getString(R.string.msg_erro),
                    getString(R.string.msg_aparelho_sem_conexao),
                    getString(R.string.bt_ok),
                    "",
                    false);
        }
    }

    /**
     * Stores the position first, so the re-login path can send the same registration again. A
     * place not yet associated is registered with the user. An associated one opens its
     * configuration screen with a new local CompanyInfo built from the list item; this local value
     * hides the field of the same name, so the field is left unchanged.
     */
    public final void selectCompany(int position) {
        selectedPosition = position;
        if (!((ListagemLocaisUsuarioResponseDTO) locations.get(position)).isAssociated()) {
            if (util.hasInternetConnection()) {
                binding.fl.setBackgroundColor(getResources().getColor(R.color.loading_background_color));
                binding.fl.setAlpha((float) 0.6);
                showLoading(true);
                restApiTask.setHandler(this);
                pendingRequestCode = 6741;
                restApiTask.registerLocalToUser(((ListagemLocaisUsuarioResponseDTO)
                        locations.get(selectedPosition)).getId());
            } else {
                Utils.errorMessage(
                        this,
                        "",
                        getString(R.string.msg_erro),
                        getString(R.string.msg_aparelho_sem_conexao),
                        getString(R.string.bt_ok),
                        "",
                        false);
            }
        } else {

            try {
                Intent intent = new Intent(AddLocaisActivity.this, LocaisConfiguracaoActivity.class);
                CompanyInfo companyInfo = new CompanyInfo();
                companyInfo.setName(((ListagemLocaisUsuarioResponseDTO) locations.get(position)).getName());
                companyInfo.setAuthType(((ListagemLocaisUsuarioResponseDTO) locations.get(position)).getAuthType());
                companyInfo.setColor(((ListagemLocaisUsuarioResponseDTO) locations.get(position)).getAppStyle().getColorBase());
                companyInfo.setId(((ListagemLocaisUsuarioResponseDTO) locations.get(position)).getId());
                companyInfo.setAuthAction(((ListagemLocaisUsuarioResponseDTO) locations.get(position)).getAuthAction());
                companyInfo.setAuthPath(((ListagemLocaisUsuarioResponseDTO) locations.get(position)).getAuthPath());
                intent.putExtra("companyInfo", companyInfo);
                intent.putExtra("enablePushNotification", ((ListagemLocaisUsuarioResponseDTO) locations.get(position)).isEnablePushNotification());
                intent.putExtra("isCompanyOwner", ((ListagemLocaisUsuarioResponseDTO) locations.get(position)).isCompanyOwner());
                startActivityForResult(intent, 6544);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows or hides the overlay. When the base colour counts as dark, the loading view is tinted
     * white and the "loading" label turns white; otherwise the loading view takes the base colour.
     */
    public final void showLoading(boolean isShow) {
        if (isShow) {
            binding.fl.setBackgroundColor(getResources().getColor(R.color.loading_background_color));
            String colorBase = FrameworkApp.loginSplashColors !=null ? FrameworkApp.loginSplashColors.colorBase : "#71a84e";
            if (!Utils.isColorDark(Utils.parseColor(colorBase))) {
                Utils.loadingBackgroundColor(AddLocaisActivity.this, binding.viewloading, colorBase);
            } else {
                Utils.loadingBackgroundColor(AddLocaisActivity.this, binding.viewloading, "#FFFFFF");
                binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
            }
            binding.fl.setVisibility(View.VISIBLE);
        } else {
            binding.fl.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until getLocation has created locationManager; after that it runs on every
     * keystroke in either field. On API 29 and above the listener is removed without a permission
     * check. Below 29, if the permissions are missing, they are requested with code 45 and the
     * listener is not removed.
     */
    public final void stopLocationUpdates() {
        if (locationManager != null) {
            String[] permitions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            boolean permissoesRecebidas = false;

            if (Build.VERSION.SDK_INT < 29) {
                permissoesRecebidas = Utils.checkPermissions(this, permitions);
            } else if (Build.VERSION.SDK_INT >= 29) {
                permissoesRecebidas = true;
            }

            if (permissoesRecebidas)
                locationManager.removeUpdates(AddLocaisActivity.this);
            else {
                ActivityCompat.requestPermissions(AddLocaisActivity.this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 45);
            }
        }
    }

    @Override
    public final void onNoConnection() {
    }
}
