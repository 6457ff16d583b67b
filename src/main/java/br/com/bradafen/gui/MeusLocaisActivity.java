/*
 * Lists the logged-in user's places, read from Realm by user id, with a company-owner entry moved
 * to the top. A row tap opens LocaisConfiguracaoActivity with a CompanyInfo built from that row,
 * and the floating button opens AddLocaisActivity. When either returns to request 321 with result
 * 6845 or 6846, the list is rebuilt. As a ConnectionHandler it can also replace the list with an
 * ArrayList from a 200 response, and as a LocationListener it writes a "city, state, country" line
 * into the location field.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericMeusLocaisAdapter;
import br.com.bradafen.databinding.ActivityMeusLocaisBinding;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.ResponseDTO;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.realmobjects.LocaisUsuarioRealm;
import br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.widgets.EditTextPlus;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MeusLocaisActivity extends BaseActivity implements LocationListener, ConnectionHandler {

    /**
     * These three are set by onLocationChanged from the first geocoder address and keep their
     * earlier values when a lookup fails.
     */
    public String locality ;
    public String adminArea ;
    public String countryName ;
    public Realm realm;
    public EditTextPlus locationField;

    public ActivityMeusLocaisBinding binding;

    /**
     * This is the list behind both the adapter and the row click handler; loadLocais and
     * onConnectionSuccess replace it.
     */
    public ArrayList<ListagemLocaisUsuarioResponseDTO> locais;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMeusLocaisBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        new RestApiTask(this);
        this.locationField = (EditTextPlus)findViewById(R.id.edt_location);

        this.loadLocais();

        binding.header.binding.headerTitle.setText(getString(R.string.meus_locais));
        binding.header.binding.headerLeftTextIcon.setOnClickListener(v -> finish());
        binding.header.setBackgroundColor("#ededed");
        binding.header.binding.headerTitle.setTextColor(Color.parseColor("#1e1e1e"));
        binding.header.setLeftIconColor("#1e1e1e");
        binding.header.binding.headerRightTextIcon.setVisibility(View.GONE);
        binding.header.binding.headerLeftTextIcon.setText(getString (R.string.icon_chevron_thin_left));
        binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
        binding.header.binding.headerLeftTextIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // This uses request code 321, the same as a row tap, so onActivityResult reloads after
        // either screen.
        binding.fabInserir.setOnClickListener(view -> {
            startActivityForResult(new Intent(getApplicationContext(), AddLocaisActivity.class).putExtra("companyInfo", NewMenuPrincipalActivity.companyInfo), 321);
        });

    }

    public final void loadLocais()
    {
        try
        {
            LocaisUsuarioRealm realmLocais = new LocaisUsuarioRealm();

            // The old list is emptied and the adapter notified before the reload, so the bound
            // list shows no stale rows. If the new list is null or empty, setupList is not called
            // and the old adapter stays bound to this emptied list, showing nothing.
            if (this.locais != null)
            {
                this.locais.clear();
                if (binding.recycleView.getAdapter() != null)
                    binding.recycleView.getAdapter().notifyDataSetChanged();
            }

            // A Realm is opened on every reload and kept in the field, and the places are read for
            // the logged user's id.
            this.realm = FrameworkApp.openRealm(this);
            this.locais = realmLocais.getListaLocais(this.realm, FrameworkApp.userData.getUserId());

            // Only a non-empty list is ordered and bound. In the loop below, each owner entry met
            // is swapped with index 0, so [A, B*, C] becomes [B*, A, C]. Collections.swap only
            // sets elements, so the for-each iterator does not fail while the list is rearranged.
            if (this.locais != null && (this.locais.size() > 0))
            {
                // "move" possível item para o topo
                for (ListagemLocaisUsuarioResponseDTO local : this.locais)
                    if (local.isCompanyOwner())
                        Collections.swap(this.locais, 0, this.locais.indexOf(local));

                this.setupList();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a fresh layout manager and adapter. The row listener reads the clicked
     * view's tag, which must be an Integer, as an index into the locais field at click time, so it
     * sees whichever list the field holds then.
     */
    public final void setupList()
    {
        binding.recycleView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recycleView.setLayoutManager(layoutManager);

        GenericMeusLocaisAdapter adapter =
                new GenericMeusLocaisAdapter(locais, false, v -> {
                    if (locais.size() > 0) {
                        int index = (Integer) v.getTag();
                        // navegar para ver detalhes
                        Intent intent = new Intent(getApplicationContext(), LocaisConfiguracaoActivity.class);
                        intent.putExtra("colorBase", locais.get(index).getAppStyle().getColorBase());
                        intent.putExtra("companyName", locais.get(index).getName());
                        intent.putExtra("idLocal", locais.get(index).getId());
                        intent.putExtra("isCompanyOwner", locais.get(index).isCompanyOwner());
                        // The row's fields are copied into a CompanyInfo, so the next screen gets
                        // them as one extra as well as separately.
                        CompanyInfo companyInfo = new CompanyInfo();
                        companyInfo.setName(locais.get(index).getName());
                        companyInfo.setAuthType(locais.get(index).getAuthType());
                        companyInfo.setColor(locais.get(index).getAppStyle().getColorBase());
                        companyInfo.setId(locais.get(index).getId());
                        companyInfo.setAuthAction(locais.get(index).getAuthAction());
                        companyInfo.setAuthPath(locais.get(index).getAuthPath());
                        intent.putExtra("companyInfo", companyInfo);
                        intent.putExtra("enablePushNotification", locais.get(index).isEnablePushNotification());
                        startActivityForResult(intent, 321);
                    }
                });

        binding.recycleView.setAdapter(adapter);
    }

    /**
     * The lookup asks for at most one address. An empty result or a geocoder error throws inside
     * the try, so it is only printed and the fields and text stay unchanged.
     */
    @Override
    public final void onLocationChanged(Location location) {

        if (location == null)
            return;

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try
        {
            List<Address> address = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            locality = address.get(0).getLocality();
            adminArea = address.get(0).getAdminArea();
            countryName = address.get(0).getCountryName();

            locationField.setText(locality + ", " + adminArea + ", " + countryName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public final void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public final void onProviderEnabled(String s) {

    }

    @Override
    public final void onProviderDisabled(String s)
    {

    }

    /**
     * Only request 321 with result 6845 or 6846 reloads from Realm; any other result keeps the
     * current list.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 321)
            if(resultCode == 6846 || resultCode == 6845){
                loadLocais();
            }
    }

    @Override
    public final void onDialogCanceled() {
    }

    @Override
    public final void onNoConnection() {
    }

    /**
     * Status 400 always shows the generic error. Any other status shows the server's message when
     * the response carries text, and the generic one otherwise.
     */
    @Override
    public final void onConnectionError(int requestCode, int statusCode, Object response) {
        if(statusCode != 400)
            if (ResponseDTO.hasMessageText(response))
                util.showToast(((ResponseDTO) response).message, false);
            else
                util.showToast(getString(R.string.msg_erro_generico), false);
        else
            util.showToast(getString(R.string.msg_erro_generico), false);
    }

    /**
     * Only a 200 response that is an ArrayList replaces the list. The unchecked cast takes its
     * elements as ListagemLocaisUsuarioResponseDTO, and the owner-first ordering from loadLocais
     * is not applied here.
     */
    @Override
    public final void onConnectionSuccess(int requestCode, int statusCode, Object response) {
        if(statusCode == 200 && response != null && response instanceof ArrayList){
            locais = (ArrayList<ListagemLocaisUsuarioResponseDTO>) response;
            this.setupList();
        }
    }



}
