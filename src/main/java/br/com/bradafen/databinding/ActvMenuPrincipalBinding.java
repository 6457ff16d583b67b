/*
 * Binds a main menu layout whose LinearLayout root holds twenty-two views reached by id, among
 * them a RecyclerView, a CustomViewPager and several ButtonPlus controls. The inflate overloads
 * build the root and defer to bind. bind walks the ids in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that carries its resource name. Otherwise it
 * passes every found view and the root to the constructor. Fields are final and set once, so a
 * binding always reflects the tree it was made from.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.CustomViewPager;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/actv_menu_principal.xml: the views its users read, looked up by id in bind().
 */
public final class ActvMenuPrincipalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonPlus btnGerenciarLocais;

  @NonNull
  public final ButtonPlus btnHamburger;

  @NonNull
  public final ButtonPlus btpConta;

  @NonNull
  public final ButtonPlus btpInicio;

  @NonNull
  public final ButtonPlus btpMensagens;

  @NonNull
  public final ButtonPlus btpTabelas;

  @NonNull
  public final TextViewPlus burger;

  @NonNull
  public final TextViewPlus countNotification;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final TextViewPlus home;

  @NonNull
  public final TextViewPlus lableApps;

  @NonNull
  public final LinearLayout menuBar;

  @NonNull
  public final TextViewPlus msg;

  @NonNull
  public final RelativeLayout rlLocaisList;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextViewPlus table;

  @NonNull
  public final TextViewPlus tvpLableCarregando;

  @NonNull
  public final TextViewPlus tvpNoResult;

  @NonNull
  public final TextViewPlus user;

  @NonNull
  public final CustomViewPager viewPagerMenu;

  /**
   * Declared as plain View, so any view class under this id is accepted, while the other fields
   * demand their specific type.
   */
  @NonNull
  public final View viewShowMenuTabs;

  @NonNull
  public final ViewLoading viewloading;

  /**
   * Stores references in parameter order, and bind passes them in the same order. Adding a view
   * means changing both this parameter list and the call in bind.
   */
  public ActvMenuPrincipalBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus btnGerenciarLocais,
      @NonNull ButtonPlus btnHamburger,
      @NonNull ButtonPlus btpConta,
      @NonNull ButtonPlus btpInicio,
      @NonNull ButtonPlus btpMensagens,
      @NonNull ButtonPlus btpTabelas,
      @NonNull TextViewPlus burger,
      @NonNull TextViewPlus countNotification,
      @NonNull FrameLayout fl,
      @NonNull TextViewPlus home,
      @NonNull TextViewPlus lableApps,
      @NonNull LinearLayout menuBar,
      @NonNull TextViewPlus msg,
      @NonNull RelativeLayout rlLocaisList,
      @NonNull RecyclerView rvMenu,
      @NonNull TextViewPlus table,
      @NonNull TextViewPlus tvpLableCarregando,
      @NonNull TextViewPlus tvpNoResult,
      @NonNull TextViewPlus user,
      @NonNull CustomViewPager viewPagerMenu,
      @NonNull View viewShowMenuTabs,
      @NonNull ViewLoading viewloading) {
    this.rootView = rootView;
    this.btnGerenciarLocais = btnGerenciarLocais;
    this.btnHamburger = btnHamburger;
    this.btpConta = btpConta;
    this.btpInicio = btpInicio;
    this.btpMensagens = btpMensagens;
    this.btpTabelas = btpTabelas;
    this.burger = burger;
    this.countNotification = countNotification;
    this.fl = fl;
    this.home = home;
    this.lableApps = lableApps;
    this.menuBar = menuBar;
    this.msg = msg;
    this.rlLocaisList = rlLocaisList;
    this.rvMenu = rvMenu;
    this.table = table;
    this.tvpLableCarregando = tvpLableCarregando;
    this.tvpNoResult = tvpNoResult;
    this.user = user;
    this.viewPagerMenu = viewPagerMenu;
    this.viewShowMenuTabs = viewShowMenuTabs;
    this.viewloading = viewloading;
  }

  /**
   * The root is the view bind received, cast once; no lookup happens here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and nothing attached. It returns only after bind has confirmed
   * all views exist.
   */
  @NonNull
  public static ActvMenuPrincipalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent but never lets the inflater attach, then attaches by hand. When
   * attachToParent is true, parent has to be non-null, because addView is called on it.
   */
  @NonNull
  public static ActvMenuPrincipalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.actv_menu_principal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvMenuPrincipalBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // The labelled block lets any failed check leave with a single break. Control can never run
    // off the end of the block, because its last statement returns.
    missingId: {
      // When more than one id is missing, only the earliest in this sequence is reported. For
      // example, losing both btp_conta and rv_menu reports btp_conta.
      id = R.id.btn_gerenciar_locais;
      ButtonPlus btnGerenciarLocais = ViewBindings.findChildViewById(rootView, id);
      if (btnGerenciarLocais == null) {
        break missingId;
      }

      id = R.id.btn_hamburger;
      ButtonPlus btnHamburger = ViewBindings.findChildViewById(rootView, id);
      if (btnHamburger == null) {
        break missingId;
      }

      id = R.id.btp_conta;
      ButtonPlus btpConta = ViewBindings.findChildViewById(rootView, id);
      if (btpConta == null) {
        break missingId;
      }

      id = R.id.btp_inicio;
      ButtonPlus btpInicio = ViewBindings.findChildViewById(rootView, id);
      if (btpInicio == null) {
        break missingId;
      }

      id = R.id.btp_mensagens;
      ButtonPlus btpMensagens = ViewBindings.findChildViewById(rootView, id);
      if (btpMensagens == null) {
        break missingId;
      }

      id = R.id.btp_tabelas;
      ButtonPlus btpTabelas = ViewBindings.findChildViewById(rootView, id);
      if (btpTabelas == null) {
        break missingId;
      }

      id = R.id.burger;
      TextViewPlus burger = ViewBindings.findChildViewById(rootView, id);
      if (burger == null) {
        break missingId;
      }

      id = R.id.count_notification;
      TextViewPlus countNotification = ViewBindings.findChildViewById(rootView, id);
      if (countNotification == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.home;
      TextViewPlus home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.lable_apps;
      TextViewPlus lableApps = ViewBindings.findChildViewById(rootView, id);
      if (lableApps == null) {
        break missingId;
      }

      id = R.id.menu_bar;
      LinearLayout menuBar = ViewBindings.findChildViewById(rootView, id);
      if (menuBar == null) {
        break missingId;
      }

      id = R.id.msg;
      TextViewPlus msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.rl_locais_list;
      RelativeLayout rlLocaisList = ViewBindings.findChildViewById(rootView, id);
      if (rlLocaisList == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      // Found like any other view. No adapter or layout manager is set here, so callers configure
      // rvMenu themselves.
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.table;
      TextViewPlus table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      id = R.id.tvp_lable_carregando;
      TextViewPlus tvpLableCarregando = ViewBindings.findChildViewById(rootView, id);
      if (tvpLableCarregando == null) {
        break missingId;
      }

      id = R.id.tvp_no_result;
      TextViewPlus tvpNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvpNoResult == null) {
        break missingId;
      }

      id = R.id.user;
      TextViewPlus user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.view_pager_menu;
      // The view under this id has to be a CustomViewPager, or this assignment throws
      // ClassCastException.
      CustomViewPager viewPagerMenu = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMenu == null) {
        break missingId;
      }

      id = R.id.view_show_menu_tabs;
      View viewShowMenuTabs = ViewBindings.findChildViewById(rootView, id);
      if (viewShowMenuTabs == null) {
        break missingId;
      }

      id = R.id.viewloading;
      ViewLoading viewloading = ViewBindings.findChildViewById(rootView, id);
      if (viewloading == null) {
        break missingId;
      }

      // Reached only when none of the lookups broke out; the root is cast to LinearLayout at this
      // point.
      return new ActvMenuPrincipalBinding((LinearLayout) rootView, btnGerenciarLocais, btnHamburger, btpConta, btpInicio, btpMensagens, btpTabelas, burger, countNotification, fl, home, lableApps, menuBar, msg, rlLocaisList, rvMenu, table, tvpLableCarregando, tvpNoResult, user, viewPagerMenu, viewShowMenuTabs, viewloading);
    }
    // id names the failed lookup, and getResourceName turns it into the full package:type/entry
    // string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind abnormally, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
