/*
 * Handles the map screen's buttons, chosen by the action number given at construction: center on
 * the current location, start a manual address change, confirm the selected address back to the
 * caller, or close. When location permission is missing, fine and coarse permission are requested
 * with request code 2. When location services are off, the activity's enable-location dialog is
 * shown. Confirming reads the address field, selectedLocation and companyInfo from the activity,
 * returns them through setResult and finishes.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.utils.AppUtils;

public final class MapsClickListener implements View.OnClickListener {
    public final MapsActivity activity;
    public final int actionId;

    public MapsClickListener(MapsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        switch (actionId){
            case 0:
                // Centering needs both the permission and enabled location services. Each missing
                // piece leads to its own prompt.
                if (activity.hasLocationPermission()) {
                    if (AppUtils.isLocationEnabled(activity.locationManager)) {
                        activity.updateCurrentLocation();
                    } else {
                        activity.showEnableLocationDialog();
                    }
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
                    return;
                }
                return;
            case 1:
                if (AppUtils.isLocationEnabled(activity.locationManager)) {
                    // If the address settings forbid manual change, the click does nothing.
                    if (!activity.addressSettings.isAllowManualChange()) {
                        return;
                    }
                    activity.startManualChange();
                } else {
                    activity.showEnableLocationDialog();
                    return;
                }
                return;
            case 2:
                if (activity.hasLocationPermission()) {
                    if (!activity.binding.edtAddress.getText().toString().isEmpty()) {
                        // The loading overlay is tinted from the company color. A dark company
                        // color gets a white spinner and white text, and a light one gets a
                        // spinner in the company color itself.
                        activity.binding.loadingLayout.setBackgroundColor(activity.getResources().getColor(R.color.loading_background_color));
                        activity.binding.loadingView.setVisibility(View.VISIBLE);
                        String currentCor = activity.companyInfo.getColor();
                        int color = Utils.parseColor(currentCor);
                        if (Utils.isColorDark(color)) {
                            Utils.loadingBackgroundColor(activity, activity.binding.loadingView, "#FFFFFF");
                            activity.binding.loadingText.setTextColor(activity.getResources().getColor(R.color.white));
                        } else {
                            Utils.loadingBackgroundColor(activity, activity.binding.loadingView, activity.companyInfo.getColor());
                        }
                        activity.binding.loadingLayout.setVisibility(View.VISIBLE);
                        Intent boletoIntent = new Intent();
                        if (activity.selectedLocation != null) {
                            // For address "Rua A" at latitude -12.9 and longitude -38.5, the
                            // location extra is "Rua A [-12.9,-38.5]". The coordinates are also
                            // sent separately as doubles.
                            boletoIntent.putExtra("location", activity.binding.edtAddress.getText() + " [" + activity.selectedLocation.latitude + "," + activity.selectedLocation.longitude + "]");
                            boletoIntent.putExtra("lon", activity.selectedLocation.longitude);
                            boletoIntent.putExtra("lat", activity.selectedLocation.latitude);
                            boletoIntent.putExtra("hasChanged", true);
                            // Result code 999 together with hasChanged true tells the caller that
                            // a new address was chosen.
                            activity.setResult(999, boletoIntent);
                            activity.finish();
                        } else {
                            // With text typed but no point selected, the overlay is hidden again
                            // and the screen stays open.
                            activity.binding.loadingLayout.setVisibility(View.GONE);
                        }
                    } else if (!AppUtils.isLocationEnabled(activity.locationManager)) {
                        activity.showEnableLocationDialog();
                    } else {
                        try {
                            // A failure to show the toast is swallowed, so the click never throws
                            // from here.
                            Toast.makeText(activity.getApplicationContext(), "Por favor, selecione um endereço.", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
                    return;
                }
                return;
            case 3:
                activity.finish();
                break;
            case 4:
            // Action 3, action 4 and any unknown number all close the screen without setting a
            // result.
            default:
                activity.finish();
        }
    }
}
