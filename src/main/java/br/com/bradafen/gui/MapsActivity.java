/*
 * Builds the whole picker layout in code: a map container that takes the remaining height, a
 * read-only address field, a coordinates line, four action buttons and a hidden loading overlay on
 * top. The map arrives asynchronously from MapsFragment. The device position comes from the most
 * accurate last known fix, and whichever is ready second moves the camera, so either order ends
 * centred on the position. updateCurrentLocation stores the position in latlng, optionally
 * geocodes it, and passes it to updateAddress, which sets selectedLocation and the text shown.
 */
package br.com.bradafen.gui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.model.CompanyInfo;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

/**
 * Picks a location for a form's Location field (extras companyInfo, subForm, convertToAddress).
 * The device's position (or the point under the map's centre) is shown with its address; OK
 * returns result 999 with "location" ("address [lat,lon]"), "lat", "lon" and "hasChanged".
 * Where the map cannot load, the address field and the coordinates still work.
 */
public class MapsActivity extends BaseActivity {

    /**
     * A fixed id for the map container, so the fragment transaction below can attach MapsFragment
     * to it by id.
     */
    private static final int CONTAINER_ID = 0x7f0a7e02;

    /** The views MapsClickListener reaches. */
    public static final class Views {
        public EditText edtAddress;
        public TextView coordinatesText;
        public FrameLayout loadingLayout;
        public ViewLoading loadingView;
        public TextView loadingText;
    }

    public Views binding;
    public CompanyInfo companyInfo;
    public SubFormDTO addressSettings;
    public boolean convertToAddress;
    public LocationManager locationManager;
    public GoogleMap map;
    /**
     * latlng is the device position from the last location read; selectedLocation is whatever
     * point was last passed to updateAddress.
     */
    public LatLng latlng;
    public LatLng selectedLocation;
    /**
     * address and firstAddressLine both receive the first geocoded line, and updateAddress prefers
     * firstAddressLine.
     */
    public String address;
    /**
     * The sub-locality of the first geocoded result; it stays null until geocoding succeeds.
     */
    public String currentLocation;
    public String firstAddressLine;
    /**
     * The same EditText as binding.edtAddress, reachable under a second name.
     */
    public TextView addressView;
    public int mapType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to empty objects, so later reads of companyInfo or
        // addressSettings never meet null.
        companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
        if (companyInfo == null) {
            companyInfo = new CompanyInfo();
        }
        addressSettings = (SubFormDTO) getIntent().getSerializableExtra("subForm");
        if (addressSettings == null) {
            addressSettings = new SubFormDTO(null);
        }
        // Geocoding stays on unless the caller passes false.
        convertToAddress = getIntent().getBooleanExtra("convertToAddress", true);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        binding = new Views();
        FrameLayout frame = new FrameLayout(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout mapContainer = new FrameLayout(this);
        mapContainer.setId(CONTAINER_ID);
        // A height of 0 with weight 1 lets the map fill whatever height the text fields and the
        // buttons leave.
        root.addView(mapContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        binding.edtAddress = new EditText(this);
        // The address field starts read-only, and startManualChange is what enables typing.
        binding.edtAddress.setEnabled(false);
        addressView = binding.edtAddress;
        root.addView(binding.edtAddress);
        binding.coordinatesText = new TextView(this);
        binding.coordinatesText.setPadding(16, 8, 16, 8);
        root.addView(binding.coordinatesText);
        LinearLayout buttons = new LinearLayout(this);
        // Each button passes its action number to MapsClickListener, which decides what the tap
        // does.
        buttons.addView(button("Cancelar", 3));
        buttons.addView(button("Minha localiza\u00e7\u00e3o", 0));
        buttons.addView(button("Alterar", 1));
        buttons.addView(button("OK", 2));
        root.addView(buttons);
        frame.addView(root);

        binding.loadingLayout = new FrameLayout(this);
        // The overlay starts hidden and is added after root to the FrameLayout, so it draws above
        // the whole form when shown.
        binding.loadingLayout.setVisibility(View.GONE);
        LinearLayout loadingBox = new LinearLayout(this);
        loadingBox.setOrientation(LinearLayout.VERTICAL);
        loadingBox.setGravity(Gravity.CENTER);
        binding.loadingView = new ViewLoading(this, null);
        binding.loadingText = new TextView(this);
        loadingBox.addView(binding.loadingView);
        loadingBox.addView(binding.loadingText);
        binding.loadingLayout.addView(loadingBox, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(binding.loadingLayout);
        setContentView(frame);

        try {
            MapsFragment mapsFragment = new MapsFragment();
            // commitNow attaches the fragment synchronously, so the container is filled before
            // getMapAsync is called.
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, mapsFragment).commitNow();
            mapsFragment.getMapAsync(googleMap -> {
                map = googleMap;
                map.setOnCameraChangeListener(new MultiCallback(this, 0));
                // If the location was read before the map was ready, the camera moves here
                // instead, at the same zoom of 16 used by updateCurrentLocation.
                if (latlng != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16f));
                }
            });
        } catch (Exception e) {
            // Without Google Play services the map does not load; the fields below still work.
            e.printStackTrace();
        }

        // Without either permission nothing is read now; onRequestPermissionsResult tries again
        // once request 2 is granted.
        if (hasLocationPermission()) {
            updateCurrentLocation();
        }
    }

    private Button button(String text, int action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new MapsClickListener(this, action));
        return button;
    }

    /**
     * Coarse permission alone is enough to return true.
     */
    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Takes the device's last known position as the chosen location. */
    @SuppressWarnings("MissingPermission")
    public final void updateCurrentLocation() {
        Location location = null;
        try {
            // getProviders(true) lists only enabled providers, so a disabled provider contributes
            // nothing.
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                // A lower accuracy value means a tighter radius, so the smallest one wins. For
                // example, fixes of 12 m and 40 m keep the 12 m fix, and a provider with no fix is
                // skipped.
                if (last != null && (location == null || last.getAccuracy() < location.getAccuracy())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            // A SecurityException stops the loop but keeps any fix already chosen.
            e.printStackTrace();
        }
        if (location == null) {
            // With no fix, latlng, the fields and the camera all stay as they were.
            return;
        }
        latlng = new LatLng(location.getLatitude(), location.getLongitude());
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16f));
        }
        if (convertToAddress) {
            try {
                // Only one result is requested, and the lookup runs synchronously on the calling
                // thread.
                List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latlng.latitude, latlng.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0).getAddressLine(0);
                    firstAddressLine = address;
                    currentLocation = addresses.get(0).getSubLocality();
                }
            } catch (Exception e) {
                // When geocoding fails, address keeps any earlier value and the coordinates are
                // still shown.
                e.printStackTrace();
            }
        }
        updateAddress(latlng);
    }

    /** Makes the chosen point the result and shows its address and coordinates. */
    public final void updateAddress(LatLng position) {
        selectedLocation = position;
        // For example, with no geocoded text at 10.5, -20.25 the field shows "10.5,-20.25"; once
        // firstAddressLine is set, that line is shown instead.
        String text = firstAddressLine != null ? firstAddressLine : (address != null ? address : "");
        if (text.isEmpty()) {
            text = position.latitude + "," + position.longitude;
        }
        binding.edtAddress.setText(text);
        binding.coordinatesText.setText("Lat: " + position.latitude + "  Lon: " + position.longitude);
    }

    /** Lets the user type the address of the chosen point. */
    public final void startManualChange() {
        binding.edtAddress.setEnabled(true);
        binding.edtAddress.requestFocus();
    }

    public final void showEnableLocationDialog() {
        // The dialog's two buttons pass 0 and 1 to MapsDialogListener, which handles the choice.
        new AlertDialog.Builder(this)
                .setMessage("Ative a localiza\u00e7\u00e3o do aparelho.")
                .setPositiveButton("Configura\u00e7\u00f5es", new MapsDialogListener(this, 0))
                .setNegativeButton("Cancelar", new MapsDialogListener(this, 1))
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, or a denied result, change nothing.
        if (requestCode == 2 && hasLocationPermission()) {
            updateCurrentLocation();
        }
    }
}
