/*
 * Binds item_list_file_sintese, a LinearLayout root with the AppCompatCheckBox file_name and the
 * TextView file_type. The inflate overloads inflate the layout without attaching it, add the root
 * to parent only on request, and pass it to bind. bind finds both views in that order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Binding for layout/item_list_file_sintese.xml: the views its users read, looked up by id in bind().
 */
public final class ItemListFileSinteseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Although it is named fileName, this field is a checkbox, so both its checked state and its
   * text are reached through it.
   */
  @NonNull
  public final AppCompatCheckBox fileName;

  @NonNull
  public final TextView fileType;

  public ItemListFileSinteseBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox fileName,
      @NonNull TextView fileType) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileType = fileType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListFileSinteseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListFileSinteseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only shapes the root's layout params here. Attaching is explicit below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_file_sintese, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListFileSinteseBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.file_name;
      AppCompatCheckBox fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_type;
      TextView fileType = ViewBindings.findChildViewById(rootView, id);
      if (fileType == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemListFileSinteseBinding((LinearLayout) rootView, fileName, fileType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
