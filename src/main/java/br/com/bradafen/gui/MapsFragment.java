package br.com.bradafen.gui;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map shown by MapsActivity.
 */
public class MapsFragment extends SupportMapFragment {
}
