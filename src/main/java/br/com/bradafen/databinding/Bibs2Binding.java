/*
 * Inflates a library search screen and keeps typed references to its RelativeLayout root and
 * fourteen children: buttons, a header, a search bar and search view, a list with a no-results
 * text, a text path row and a pair of radio tabs in a group. The class has no bind() method, so
 * its only entry point is inflate(), which builds the view tree itself, checks every required id
 * in a fixed order and only then calls the constructor. A missing child produces a
 * NullPointerException naming the first id not found. The fields are final and set once, so a
 * built binding never holds a null view.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Field names differ from the layout ids they come from, for example searchButton from
 * bt_pesquisar and searchView from tv_pesquisa.
 */
public final class Bibs2Binding implements ViewBinding {
  @NonNull
  public final TextViewPlus backButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final Button okButton;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout textPathLayout;

  @NonNull
  public final TextView noResults;

  @NonNull
  public final RadioButton selectedTab;

  @NonNull
  public final RadioButton allTab;

  @NonNull
  public final RadioGroup tabs;

  @NonNull
  public final TextView textPath;

  @NonNull
  public final SearchView searchView;

  /**
   * Declared last but assigned first, and returned by getRoot().
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The parameter order is not the field declaration order: searchBar comes second and
   * cancelButton third. Callers must follow this order, since several parameters share a type and
   * a swap would still compile.
   */
  public Bibs2Binding(@NonNull RelativeLayout rootView, @NonNull TextViewPlus backButton,
      @NonNull RelativeLayout searchBar, @NonNull Button cancelButton, @NonNull Button okButton,
      @NonNull Button searchButton, @NonNull ViewAppHeader header, @NonNull ListView list,
      @NonNull LinearLayout textPathLayout, @NonNull TextView noResults,
      @NonNull RadioButton selectedTab, @NonNull RadioButton allTab, @NonNull RadioGroup tabs,
      @NonNull TextView textPath, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.searchBar = searchBar;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.searchButton = searchButton;
    this.header = header;
    this.list = list;
    this.textPathLayout = textPathLayout;
    this.noResults = noResults;
    this.selectedTab = selectedTab;
    this.allTab = allTab;
    this.tabs = tabs;
    this.textPath = textPath;
    this.searchView = searchView;
  }

  @Override
  public RelativeLayout getRoot() {
    // Returns the final root field set in the constructor. It is never reassigned.
    return rootView;
  }

  @NonNull
  public static Bibs2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null root means the inflated tree gets no container layout params and is not attached.
    // Callers must add getRoot() to a parent themselves.
    View rootView = inflater.inflate(R.layout.bibs2, null, false);
    // id keeps the first required child that could not be found
    int id;
    // Fifteen ids are checked before the constructor runs. Because the checks stop at the first
    // null, if bt_ok and list are both missing only bt_ok is named.
    missingId: {
      id = R.id.back;
      // Each lookup is cast to its declared widget type, so a view of another type under that id
      // throws ClassCastException instead of breaking out.
      TextViewPlus backButton = (TextViewPlus) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barra_pesquisa;
      RelativeLayout searchBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.bt_pesquisar;
      Button searchButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.header;
      ViewAppHeader header = (ViewAppHeader) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = com.google.android.material.R.id.linear;
      LinearLayout linear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.llTextPath;
      LinearLayout textPathLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textPathLayout == null) {
        break missingId;
      }

      id = R.id.noResults;
      TextView noResults = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.tab_selecionados;
      // selectedTab and allTab are looked up independently of tabs. Each must exist under its own
      // id for the binding to build.
      RadioButton selectedTab = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (selectedTab == null) {
        break missingId;
      }

      id = R.id.tab_todos;
      RadioButton allTab = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (allTab == null) {
        break missingId;
      }

      id = R.id.tabs;
      RadioGroup tabs = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textPath;
      TextView textPath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPath == null) {
        break missingId;
      }

      id = R.id.tv_pesquisa;
      // This id must resolve to an android.widget.SearchView, matching the import.
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so the layout's root must be one.
      return new Bibs2Binding((RelativeLayout) rootView, backButton, searchBar, cancelButton,
          okButton, searchButton, header, list, textPathLayout, noResults, selectedTab, allTab,
          tabs, textPath, searchView);
    }
    // getResourceName gives the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
