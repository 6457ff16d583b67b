/*
 * Holds typed references to a LinearLayout root and six views of the fragment_conteudo_group
 * layout: two LinearLayouts, two RecyclerViews and two TextViewPlus. inflate creates the tree and
 * passes its root to bind. bind finds the ids in a fixed order and returns a binding only when all
 * six exist; otherwise it throws naming the first id it could not find. The root is cast to
 * LinearLayout only after every child lookup has succeeded.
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
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/fragment_conteudo_group.xml: the views its users read, looked up by id in bind().
 */
public final class FragmentConteudoGroupBinding implements ViewBinding {
  /**
   * Typed LinearLayout through the cast in bind; a root of any other class throws
   * ClassCastException there.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextViewPlus subtitle;

  @NonNull
  public final TextViewPlus title;

  /**
   * Stores the six views and root as given; only bind ensures that none is null.
   */
  public FragmentConteudoGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupLayout,
      @NonNull LinearLayout head,
      @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView rvContent,
      @NonNull TextViewPlus subtitle,
      @NonNull TextViewPlus title) {
    this.rootView = rootView;
    this.groupLayout = groupLayout;
    this.head = head;
    this.recyclerView = recyclerView;
    this.rvContent = rvContent;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, narrowing ViewBinding's View return type.
    return rootView;
  }

  @NonNull
  public static FragmentConteudoGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConteudoGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout's own root; the parent only provides
    // layout params.
    View root = inflater.inflate(R.layout.fragment_conteudo_group, parent, false);
    // Attaching requires a non-null parent, since addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConteudoGroupBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Lookups stop at the first miss. If both subtitle and title are absent, the message names
    // subtitle, the fifth id, and title is never searched.
    missingId: {
      id = R.id.group_layout;
      LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // recycler_view is an app-wide id also used by other layouts. The search stays under this
      // root, and if two views here carried it, the first one reached in child order would be
      // returned.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextViewPlus subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewPlus title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only with all six children found; the root cast happens last.
      return new FragmentConteudoGroupBinding((LinearLayout) rootView, groupLayout, head, recyclerView, rvContent, subtitle, title);
    }
    // The exception message carries the full "package:id/name" of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
