/*
 * Gives final-field access to the seven child views of its layout: a search bar container, a
 * framework SearchView, two ButtonPlus buttons, a RadioGroup, a ViewAppHeader and a
 * ViewBiblioteca. inflate() builds the tree and passes its root to bind(), which looks each child
 * up by id and builds the instance. getRoot() returns the LinearLayout root. bind() throws a
 * NullPointerException naming the first id it cannot find.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SearchView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.gui.views.ViewBiblioteca;
import br.com.bradafen.widgets.ButtonPlus;

/**
 * Binding for layout/biblioteca_fragment.xml: the views its users read, looked up by id in bind().
 */
public final class BibliotecaFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout barraPesquisa;

  @NonNull
  public final ViewBiblioteca bibs;

  @NonNull
  public final ButtonPlus btPesquisaVoz;

  @NonNull
  public final ButtonPlus btPesquisar;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final RadioGroup tabs;

  /**
   * This is android.widget.SearchView, the framework class. A layout using a different SearchView
   * class under tv_pesquisa fails with a ClassCastException at the lookup.
   */
  @NonNull
  public final SearchView tvPesquisa;

  public BibliotecaFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout barraPesquisa,
      @NonNull ViewBiblioteca bibs,
      @NonNull ButtonPlus btPesquisaVoz,
      @NonNull ButtonPlus btPesquisar,
      @NonNull ViewAppHeader header,
      @NonNull RadioGroup tabs,
      @NonNull SearchView tvPesquisa) {
    this.rootView = rootView;
    this.barraPesquisa = barraPesquisa;
    this.bibs = bibs;
    this.btPesquisaVoz = btPesquisaVoz;
    this.btPesquisar = btPesquisar;
    this.header = header;
    this.tabs = tabs;
    this.tvPesquisa = tvPesquisa;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root's XML layout parameters are not applied against a
   * container.
   */
  @NonNull
  public static BibliotecaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BibliotecaFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes the inflater return the new root, not the parent. The explicit addView below
    // then attaches it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.biblioteca_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BibliotecaFragmentBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Lookups run in field order and end at the first miss. id is set before each one, so the
    // break carries the failing id.
    missingId: {
      id = R.id.barra_pesquisa;
      LinearLayout barraPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (barraPesquisa == null) {
        break missingId;
      }

      id = R.id.bibs;
      ViewBiblioteca bibs = ViewBindings.findChildViewById(rootView, id);
      if (bibs == null) {
        break missingId;
      }

      id = R.id.bt_pesquisa_voz;
      ButtonPlus btPesquisaVoz = ViewBindings.findChildViewById(rootView, id);
      if (btPesquisaVoz == null) {
        break missingId;
      }

      id = R.id.bt_pesquisar;
      ButtonPlus btPesquisar = ViewBindings.findChildViewById(rootView, id);
      if (btPesquisar == null) {
        break missingId;
      }

      id = R.id.header;
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tabs;
      RadioGroup tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_pesquisa;
      SearchView tvPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (tvPesquisa == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise this cast throws a ClassCastException.
      return new BibliotecaFragmentBinding((LinearLayout) rootView, barraPesquisa, bibs, btPesquisaVoz, btPesquisar, header, tabs, tvPesquisa);
    }
    // getResourceName gives the package:id/name form; for example, the message ends in id/bibs
    // when the ViewBiblioteca is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
