/*
 * Inflates a library list layout directly into a caller's ViewBiblioteca and keeps typed
 * references to four of its children: a ListView, a text path row, a no-results text and a path
 * text. There is no stored root. getRoot() derives it from the list's parent on each call.
 * inflate() attaches the layout first and then checks the required ids in order, so a failure
 * throws after the children are already in the caller's view.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.gui.views.ViewBiblioteca;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * No root field is kept. The binding stores only the four children that callers use.
 */
public final class BibsBinding implements ViewBinding {
  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout textPathLayout;

  @NonNull
  public final TextView noResults;

  @NonNull
  public final TextView textPath;

  /**
   * Only children are passed in. The container comes from the view passed to inflate().
   */
  public BibsBinding(@NonNull ListView list, @NonNull LinearLayout textPathLayout,
      @NonNull TextView noResults, @NonNull TextView textPath) {
    this.list = list;
    this.textPathLayout = textPathLayout;
    this.noResults = noResults;
    this.textPath = textPath;
  }

  /**
   * The layout is inflated into the caller's view; its root is the view holding the list.
   */
  @Override
  @NonNull
  public View getRoot() {
    // Computed from list's current parent on every call, so moving list to another parent changes
    // what this returns.
    return (View) list.getParent();
  }

  @NonNull
  public static BibsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewBiblioteca root) {
    // With a non-null root and no attach flag, the inflater attaches the inflated children to root
    // right away. All later lookups search root.
    inflater.inflate(R.layout.bibs, root);
    // id keeps the first required child that could not be found
    int id;
    // Six ids are required in order, starting with back and ending with textPath. The first one
    // absent stops the checks, and the children stay attached to root even when this throws.
    missingId: {
      id = R.id.back;
      TextViewPlus back = (TextViewPlus) ViewBindings.findChildViewById(root, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content_body;
      RelativeLayout contentBody = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (contentBody == null) {
        break missingId;
      }

      id = R.id.list;
      // Each view is cast to its declared type, so a view of another type under this id throws
      // ClassCastException.
      ListView list = (ListView) ViewBindings.findChildViewById(root, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.llTextPath;
      LinearLayout textPathLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (textPathLayout == null) {
        break missingId;
      }

      id = R.id.noResults;
      TextView noResults = (TextView) ViewBindings.findChildViewById(root, id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.textPath;
      TextView textPath = (TextView) ViewBindings.findChildViewById(root, id);
      if (textPath == null) {
        break missingId;
      }

      return new BibsBinding(list, textPathLayout, noResults, textPath);
    }
    // The resource name is read from root's resources, since no separate root view is kept.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
