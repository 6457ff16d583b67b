/*
 * Binds thirteen views of R.layout.actv_laudo_exames plus one nested binding. The view at
 * barra_titulo is passed to Title2Binding.bind(), and the resulting Title2Binding is stored in
 * place of a raw view. inflate() builds the tree and calls bind(). bind() resolves the ids in
 * field order, fails fast on the first absent one, and otherwise constructs an instance in which
 * every field is set.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.framework.view.NoScrollViewPager;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/actv_laudo_exames.xml: the views its users read, looked up by id in bind().
 */
public final class ActvLaudoExamesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Not a view but the binding object for the subtree at barra_titulo; its own fields come from
   * Title2Binding.bind().
   */
  @NonNull
  public final Title2Binding barraTitulo;

  @NonNull
  public final FrameLayout bgActions;

  @NonNull
  public final ButtonPlus btpEvolutivo;

  @NonNull
  public final ButtonPlus btpGraficos;

  @NonNull
  public final ButtonPlus btpLaudo;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final LinearLayout llTabContainer;

  @NonNull
  public final SwipeRefreshLayoutPlus srl;

  @NonNull
  public final TextViewPlus tvpLableCarregando;

  @NonNull
  public final NoScrollViewPager viewPagerLaudo;

  @NonNull
  public final ViewLoading viewloading;

  /**
   * Takes the nested Title2Binding already built, so a direct caller needs that binding first.
   */
  public ActvLaudoExamesBinding(@NonNull LinearLayout rootView,
      @NonNull Title2Binding barraTitulo,
      @NonNull FrameLayout bgActions,
      @NonNull ButtonPlus btpEvolutivo,
      @NonNull ButtonPlus btpGraficos,
      @NonNull ButtonPlus btpLaudo,
      @NonNull FrameLayout fl,
      @NonNull ViewAppHeader header,
      @NonNull LinearLayout llFooter,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull LinearLayout llTabContainer,
      @NonNull SwipeRefreshLayoutPlus srl,
      @NonNull TextViewPlus tvpLableCarregando,
      @NonNull NoScrollViewPager viewPagerLaudo,
      @NonNull ViewLoading viewloading) {
    this.rootView = rootView;
    this.barraTitulo = barraTitulo;
    this.bgActions = bgActions;
    this.btpEvolutivo = btpEvolutivo;
    this.btpGraficos = btpGraficos;
    this.btpLaudo = btpLaudo;
    this.fl = fl;
    this.header = header;
    this.llFooter = llFooter;
    this.llLoadingContainer = llLoadingContainer;
    this.llTabContainer = llTabContainer;
    this.srl = srl;
    this.tvpLableCarregando = tvpLableCarregando;
    this.viewPagerLaudo = viewPagerLaudo;
    this.viewloading = viewloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvLaudoExamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvLaudoExamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout's root itself, the view bind() searches and
    // later casts.
    View root = inflater.inflate(R.layout.actv_laudo_exames, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvLaudoExamesBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Every break from this block jumps to the exception code after it, with id naming the failed
    // lookup.
    missingId: {
      id = R.id.barra_titulo;
      // Held as a plain View because it is not stored; only the Title2Binding built from it is
      // kept.
      View barraTituloView = ViewBindings.findChildViewById(rootView, id);
      if (barraTituloView == null) {
        break missingId;
      }
      // Runs before bg_actions and the later ids are checked. Anything Title2Binding.bind() throws
      // therefore passes straight out of this method, ahead of any missing-view message for the
      // later ids.
      Title2Binding barraTitulo = Title2Binding.bind(barraTituloView);

      id = R.id.bg_actions;
      FrameLayout bgActions = ViewBindings.findChildViewById(rootView, id);
      if (bgActions == null) {
        break missingId;
      }

      // btp_evolutivo, btp_graficos and btp_laudo are three separate required ids; losing any one
      // of them stops the lookups there.
      id = R.id.btp_evolutivo;
      ButtonPlus btpEvolutivo = ViewBindings.findChildViewById(rootView, id);
      if (btpEvolutivo == null) {
        break missingId;
      }

      id = R.id.btp_graficos;
      ButtonPlus btpGraficos = ViewBindings.findChildViewById(rootView, id);
      if (btpGraficos == null) {
        break missingId;
      }

      id = R.id.btp_laudo;
      ButtonPlus btpLaudo = ViewBindings.findChildViewById(rootView, id);
      if (btpLaudo == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.header;
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_loading_container;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }

      id = R.id.ll_tab_container;
      LinearLayout llTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTabContainer == null) {
        break missingId;
      }

      id = R.id.srl;
      // SwipeRefreshLayoutPlus is looked up like any other child; the binding stores it but sets
      // no listener or state on it.
      SwipeRefreshLayoutPlus srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tvp_lable_carregando;
      TextViewPlus tvpLableCarregando = ViewBindings.findChildViewById(rootView, id);
      if (tvpLableCarregando == null) {
        break missingId;
      }

      id = R.id.view_pager_laudo;
      // The result is cast to NoScrollViewPager on assignment, so a view with this id but of
      // another class throws ClassCastException instead of producing the missing-view message.
      NoScrollViewPager viewPagerLaudo = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerLaudo == null) {
        break missingId;
      }

      id = R.id.viewloading;
      ViewLoading viewloading = ViewBindings.findChildViewById(rootView, id);
      if (viewloading == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups and the nested bind are done; the cast of the root
      // to LinearLayout happens here, last.
      return new ActvLaudoExamesBinding((LinearLayout) rootView, barraTitulo, bgActions, btpEvolutivo, btpGraficos, btpLaudo, fl, header, llFooter, llLoadingContainer, llTabContainer, srl, tvpLableCarregando, viewPagerLaudo, viewloading);
    }
    // For example, if only ll_tab_container were missing, the nine lookups before it succeed and
    // the name ends in id/ll_tab_container.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates through inflate() unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
