/*
 * Binds the porte layout under a ViewValorPorte parent in one step. inflate() creates the tree,
 * optionally adds it to that parent, then looks up the header, the list, the two radio tabs and
 * their group itself, with no separate bind(). Some fields take their views from ids with other
 * names: lista from lista_porte, portTab from tab_porte, unitTab from tab_unidade_co.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.gui.views.ViewValorPorte;

public final class PorteBinding implements ViewBinding {
  /**
   * Public and not null-annotated; getRoot() returns this same object.
   */
  public final RelativeLayout rootView;

  public final ViewAppHeader header;

  public final ListView lista;

  public final RadioButton portTab;

  public final RadioButton unitTab;

  public final RadioGroup tabs;

  public PorteBinding(RelativeLayout rootView, ViewAppHeader header,
      ListView lista, RadioButton portTab, RadioButton unitTab,
      RadioGroup tabs) {
    this.rootView = rootView;
    this.header = header;
    this.lista = lista;
    this.portTab = portTab;
    this.unitTab = unitTab;
    this.tabs = tabs;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PorteBinding inflate(LayoutInflater inflater,
      ViewValorPorte parent, boolean attachToParent) {
    // Inflated with attach false, so root is the new view. When attachToParent is true, root is
    // added to parent, which then must not be null.
    View root = inflater.inflate(R.layout.porte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Five lookups run in order: header, lista_porte, tab_porte, tab_unidade_co, tabs. The first
    // one absent is the id named in the exception. When attachToParent is true, the root is
    // already added to parent by the time this throws.
    missingId: {
      id = R.id.header;
      ViewAppHeader header = (ViewAppHeader) ViewBindings.findChildViewById(root, R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.lista_porte;
      ListView lista = (ListView) ViewBindings.findChildViewById(root, R.id.lista_porte);
      if (lista == null) {
        break missingId;
      }

      id = R.id.tab_porte;
      RadioButton portTab = (RadioButton) ViewBindings.findChildViewById(root, R.id.tab_porte);
      if (portTab == null) {
        break missingId;
      }

      id = R.id.tab_unidade_co;
      RadioButton unitTab = (RadioButton) ViewBindings.findChildViewById(root, R.id.tab_unidade_co);
      if (unitTab == null) {
        break missingId;
      }

      id = R.id.tabs;
      RadioGroup tabs = (RadioGroup) ViewBindings.findChildViewById(root, R.id.tabs);
      if (tabs == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new PorteBinding((RelativeLayout) root, header, lista, portTab, unitTab, tabs);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
