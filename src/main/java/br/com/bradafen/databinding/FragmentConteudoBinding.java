/*
 * Binds the fragment_conteudo layout, whose FrameLayout root holds the RecyclerView rv_content.
 * Both inflate overloads end in bind, which checks that the list exists before it builds the
 * binding. rootLayout and rootView end up as the same FrameLayout object.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Binding for layout/fragment_conteudo.xml: the views its users read, looked up by id in bind().
 */
public final class FragmentConteudoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView contentList;

  public FragmentConteudoBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView contentList) {
    this.rootView = rootView;
    // rootLayout is an alias, not a separate lookup, so a change made through either field affects
    // the same view.
    this.rootLayout = rootView;
    this.contentList = contentList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConteudoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConteudoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching happens separately below, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_conteudo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConteudoBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      // findChildViewById searches below the root's children. An rv_content id placed on the root
      // itself is not found, and bind then throws.
      id = R.id.rv_content;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      return new FragmentConteudoBinding((FrameLayout) rootView, contentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
