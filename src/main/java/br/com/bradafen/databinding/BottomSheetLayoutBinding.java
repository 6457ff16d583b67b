/*
 * Binds a bottom sheet with a LinearLayout root, a content container, an empty-state text, an
 * input, a RecyclerView list and a title. Inflation leads to bind(), which resolves the five
 * children in a fixed order and builds the binding only when all five exist. A built binding
 * therefore has every field set. A missing child stops the lookups and is named in a thrown
 * NullPointerException.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/bottom_sheet_layout.xml: the views its users read, looked up by id in bind().
 */
public final class BottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View contentContainer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final EditTextPlus input;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextViewPlus title;

  public BottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View contentContainer,
      @NonNull TextView emptyText,
      @NonNull EditTextPlus input,
      @NonNull RecyclerView list,
      @NonNull TextViewPlus title) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.emptyText = emptyText;
    this.input = input;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The standalone overload inflates with no parent, so no container layout params apply and the
    // root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false defers attaching to the explicit addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLayoutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Order is content_container, empty_text, input, list, title. For example, with the first
    // three found and list absent, id is R.id.list when the block breaks.
    missingId: {
      id = R.id.content_container;
      // contentContainer is a plain View, so any view type with this id passes.
      View contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.input;
      EditTextPlus input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.list;
      // The list must be a RecyclerView under this id, or the assignment throws
      // ClassCastException.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewPlus title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast.
      return new BottomSheetLayoutBinding((LinearLayout) rootView, contentContainer, emptyText, input, list, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
