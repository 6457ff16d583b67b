/*
 * Holds typed references to a LinearLayout root and five views of the fragment_laudo_evolutivo
 * layout: a FrameLayout, two LinearLayouts, a TextViewPlus and a ViewLoading. inflate builds the
 * tree and hands its root to bind. bind resolves the five ids in order and returns a binding only
 * when all are present; the first missing one ends the search with an exception naming it. The
 * root is cast to LinearLayout after the lookups succeed.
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
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/fragment_laudo_evolutivo.xml: the views its users read, looked up by id in bind().
 */
public final class FragmentLaudoEvolutivoBinding implements ViewBinding {
  /**
   * Typed LinearLayout via the cast in bind; the layout's root must be a LinearLayout or subclass.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final LinearLayout llListaItemExame;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final TextViewPlus tvpLableCarregando;

  /**
   * Typed as ViewLoading. A view with id viewloading of another class makes bind throw
   * ClassCastException at the assignment, not the missing-view message.
   */
  @NonNull
  public final ViewLoading viewloading;

  /**
   * Arguments are stored as given without checks; bind is what guarantees they are non-null.
   */
  public FragmentLaudoEvolutivoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fl,
      @NonNull LinearLayout llListaItemExame,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull TextViewPlus tvpLableCarregando,
      @NonNull ViewLoading viewloading) {
    this.rootView = rootView;
    this.fl = fl;
    this.llListaItemExame = llListaItemExame;
    this.llLoadingContainer = llLoadingContainer;
    this.tvpLableCarregando = tvpLableCarregando;
    this.viewloading = viewloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaudoEvolutivoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaudoEvolutivoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so bind always gets the layout's own root; the parent supplies
    // layout params only.
    View root = inflater.inflate(R.layout.fragment_laudo_evolutivo, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaudoEvolutivoBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Five lookups in order. If ll_loading_container, the third, is missing, the message names it,
    // and tvp_lable_carregando and viewloading are never looked up.
    missingId: {
      id = R.id.fl;
      // The search covers views below rootView only; rootView's own id is never matched.
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.ll_lista_item_exame;
      LinearLayout llListaItemExame = ViewBindings.findChildViewById(rootView, id);
      if (llListaItemExame == null) {
        break missingId;
      }

      id = R.id.ll_loading_container;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }

      id = R.id.tvp_lable_carregando;
      TextViewPlus tvpLableCarregando = ViewBindings.findChildViewById(rootView, id);
      if (tvpLableCarregando == null) {
        break missingId;
      }

      id = R.id.viewloading;
      ViewLoading viewloading = ViewBindings.findChildViewById(rootView, id);
      if (viewloading == null) {
        break missingId;
      }

      // The root cast runs only after all five children are found.
      return new FragmentLaudoEvolutivoBinding((LinearLayout) rootView, fl, llListaItemExame, llLoadingContainer, tvpLableCarregando, viewloading);
    }
    // Converts the remembered integer id into "package:id/name" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
