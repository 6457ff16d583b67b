/*
 * Binds a search bar layout: a LinearLayout root with a clear control, a container view, a search
 * action and a text input. The inflate overloads funnel into bind(), which resolves the four
 * children by id in a fixed order. It builds the binding only when all four are present, so every
 * field of a built instance is set. The first absent child is named in a thrown
 * NullPointerException.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/app_search_bar.xml: the views its users read, looked up by id in bind().
 */
public final class AppSearchBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewPlus clearButton;

  @NonNull
  public final View container;

  @NonNull
  public final TextViewPlus searchAction;

  @NonNull
  public final EditTextPlus searchInput;

  public AppSearchBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewPlus clearButton,
      @NonNull View container,
      @NonNull TextViewPlus searchAction,
      @NonNull EditTextPlus searchInput) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.container = container;
    this.searchAction = searchAction;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is built without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is not left to the inflater. The explicit addView below runs only for
    // attachToParent true and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.app_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSearchBarBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Order is clear_button, container, search_action, search_input. If both search_action and
    // search_input are absent, the message names search_action.
    missingId: {
      id = R.id.clear_button;
      TextViewPlus clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.container;
      // container is typed as plain View, so any view type with this id satisfies the lookup.
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.search_action;
      TextViewPlus searchAction = ViewBindings.findChildViewById(rootView, id);
      if (searchAction == null) {
        break missingId;
      }

      id = R.id.search_input;
      // The found view must be an EditTextPlus, matching the field type, or a ClassCastException
      // is thrown.
      EditTextPlus searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new AppSearchBarBinding((LinearLayout) rootView, clearButton, container, searchAction, searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
