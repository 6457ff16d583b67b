/*
 * Either inflate overload ends in bind, which finds the insert button, the header and the recycler
 * view by id in that order. The first view not found stops the search, and the
 * NullPointerException thrown names that view's resource. When all three exist, they are stored
 * with the root, cast to LinearLayout, in one binding whose fields are public and final.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.santacasaba.pacientes.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for layout/activity_meus_locais.xml: the views its users read, looked up by id in bind().
 */
public final class ActivityMeusLocaisBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fabInserir;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final RecyclerView recycleView;

  public ActivityMeusLocaisBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fabInserir,
      @NonNull ViewAppHeader header,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.fabInserir = fabInserir;
    this.header = header;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeusLocaisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeusLocaisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_meus_locais, parent, false);
    if (attachToParent) {
      // The layout is inflated with attachToRoot false either way and added here only on request;
      // a null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeusLocaisBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.fab_inserir;
      FloatingActionButton fabInserir = ViewBindings.findChildViewById(rootView, id);
      if (fabInserir == null) {
        break missingId;
      }

      id = R.id.header;
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityMeusLocaisBinding((LinearLayout) rootView, fabInserir, header, recycleView);
    }
    // getResourceName turns the id that failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
