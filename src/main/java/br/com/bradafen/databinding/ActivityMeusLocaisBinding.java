package br.com.bradafen.databinding;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.gui.views.ViewAppHeader;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for the locations screen. The root RelativeLayout is accepted but not kept, so only the
 * add button, header and list are reachable.
 */
public final class ActivityMeusLocaisBinding implements ViewBinding {

  public final FloatingActionButton addButton;

  public final ViewAppHeader appHeader;

  public final RecyclerView locationsList;

  public ActivityMeusLocaisBinding(RelativeLayout rootView,
      FloatingActionButton addButton, ViewAppHeader appHeader,
      RecyclerView locationsList) {
    this.addButton = addButton;
    this.appHeader = appHeader;
    this.locationsList = locationsList;
  }
}
