/*
 * Gives a popup layout typed access to its LinearLayout root, a ButtonPlus and a RecyclerView.
 * Both inflate overloads end in bind(), which looks up each child by id before the constructor
 * runs, so every built instance has all fields set. When a child is missing, bind() throws instead
 * of returning a partial binding. The fields are final and fixed once built.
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
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;

/**
 * Binding for layout/actv_simple_list_action_popup.xml: the views its users read, looked up by id in bind().
 */
public final class ActvSimpleListActionPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonPlus button;

  @NonNull
  public final RecyclerView recyclerView;

  public ActvSimpleListActionPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus button,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.button = button;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvSimpleListActionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from a container and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvSimpleListActionPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params, while false leaves attaching to the
    // lines below. attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.actv_simple_list_action_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() runs after any attach, so a missing child throws only after the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActvSimpleListActionPopupBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // The only way out of this block without returning is a break, so control reaches the throw
    // below only when a lookup has failed.
    missingId: {
      id = R.id.button;
      // findChildViewById returns null when no view with that id is found. The result takes the
      // declared ButtonPlus type, and a view of another type throws ClassCastException here.
      ButtonPlus button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActvSimpleListActionPopupBinding((LinearLayout) rootView, button, recyclerView);
    }
    // getResourceName turns the failed id into its package:type/entry name. For example, if
    // recycler_view is absent, id still holds R.id.recycler_view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
