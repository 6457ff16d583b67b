/*
 * Binds the twenty child views of the actv_change_situation layout, the largest set in this
 * package. They include two ButtonPlus, an EditTextPlus, two Spinners, two RelativeLayouts, three
 * numbered labels, three plain View fields and a ViewLoading with its container and label. inflate
 * builds the tree and hands the root to bind, which performs twenty id lookups in field order and
 * constructs the binding only if every one succeeds. The first missing id ends bind with a
 * NullPointerException that names it, so no caller ever sees a partly filled binding.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/actv_change_situation.xml: the views its users read, looked up by id in bind().
 */
public final class ActvChangeSituationBinding implements ViewBinding {
  /**
   * The LinearLayout root; bind casts the given view to it, so another root class throws
   * ClassCastException there.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonPlus btCancelar;

  @NonNull
  public final ButtonPlus btRegistrar;

  /**
   * An EditTextPlus under id comments_input; a view of another class there fails the assignment in
   * bind.
   */
  @NonNull
  public final EditTextPlus commentsInput;

  /**
   * Field fl comes from id fl; it must be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ViewAppHeader header;

  /**
   * label1 to label3 are distinguished only by number; nothing in this class links the number to
   * their place on screen.
   */
  @NonNull
  public final TextViewPlus label1;

  @NonNull
  public final TextViewPlus label2;

  @NonNull
  public final TextViewPlus label3;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final RelativeLayout rlJustify;

  @NonNull
  public final RelativeLayout rlReasons;

  /**
   * spReasons and spSituations are both plain Spinners; adapters, selection and listeners are left
   * entirely to callers.
   */
  @NonNull
  public final Spinner spReasons;

  @NonNull
  public final Spinner spSituations;

  /**
   * tvArrow and tvArrow2 are separate TextViewPlus views from ids tv_arrow and tv_arrow2.
   */
  @NonNull
  public final TextViewPlus tvArrow;

  @NonNull
  public final TextViewPlus tvArrow2;

  @NonNull
  public final TextViewPlus tvpLableCarregando;

  /**
   * viewLinha, viewLinha2 and viewLinha3 are plain View fields, so bind accepts any view class
   * under their ids.
   */
  @NonNull
  public final View viewLinha;

  @NonNull
  public final View viewLinha2;

  @NonNull
  public final View viewLinha3;

  @NonNull
  public final ViewLoading viewloading;

  /**
   * Twenty parameters after the root, several sharing a type (three TextViewPlus labels, two
   * Spinners, three plain Views, two ButtonPlus), so swapped arguments compile; bind passes them
   * in field order.
   */
  public ActvChangeSituationBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus btCancelar,
      @NonNull ButtonPlus btRegistrar,
      @NonNull EditTextPlus commentsInput,
      @NonNull FrameLayout fl,
      @NonNull ViewAppHeader header,
      @NonNull TextViewPlus label1,
      @NonNull TextViewPlus label2,
      @NonNull TextViewPlus label3,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull RelativeLayout rlJustify,
      @NonNull RelativeLayout rlReasons,
      @NonNull Spinner spReasons,
      @NonNull Spinner spSituations,
      @NonNull TextViewPlus tvArrow,
      @NonNull TextViewPlus tvArrow2,
      @NonNull TextViewPlus tvpLableCarregando,
      @NonNull View viewLinha,
      @NonNull View viewLinha2,
      @NonNull View viewLinha3,
      @NonNull ViewLoading viewloading) {
    this.rootView = rootView;
    this.btCancelar = btCancelar;
    this.btRegistrar = btRegistrar;
    this.commentsInput = commentsInput;
    this.fl = fl;
    this.header = header;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.llLoadingContainer = llLoadingContainer;
    this.rlJustify = rlJustify;
    this.rlReasons = rlReasons;
    this.spReasons = spReasons;
    this.spSituations = spSituations;
    this.tvArrow = tvArrow;
    this.tvArrow2 = tvArrow2;
    this.tvpLableCarregando = tvpLableCarregando;
    this.viewLinha = viewLinha;
    this.viewLinha2 = viewLinha2;
    this.viewLinha3 = viewLinha3;
    this.viewloading = viewloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvChangeSituationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvChangeSituationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind needs, whatever
    // parent is.
    View root = inflater.inflate(R.layout.actv_change_situation, parent, false);
    if (attachToParent) {
      // Attached by hand; parent must be non-null when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view fails with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static ActvChangeSituationBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Twenty lookups, each storing its id before searching; e.g. if bt_cancelar through label3 are
    // found but ll_loading_container is not, the break leaves id = R.id.ll_loading_container and
    // the remaining eleven views are never searched.
    missingId: {
      id = R.id.bt_cancelar;
      ButtonPlus btCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btCancelar == null) {
        break missingId;
      }

      id = R.id.bt_registrar;
      ButtonPlus btRegistrar = ViewBindings.findChildViewById(rootView, id);
      if (btRegistrar == null) {
        break missingId;
      }

      id = R.id.comments_input;
      EditTextPlus commentsInput = ViewBindings.findChildViewById(rootView, id);
      if (commentsInput == null) {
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

      id = R.id.label1;
      TextViewPlus label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextViewPlus label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextViewPlus label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.ll_loading_container;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }

      id = R.id.rl_justify;
      RelativeLayout rlJustify = ViewBindings.findChildViewById(rootView, id);
      if (rlJustify == null) {
        break missingId;
      }

      id = R.id.rl_reasons;
      RelativeLayout rlReasons = ViewBindings.findChildViewById(rootView, id);
      if (rlReasons == null) {
        break missingId;
      }

      // The two Spinners are checked back to back, reasons before situations, so if both are
      // missing only sp_reasons is named.
      id = R.id.sp_reasons;
      Spinner spReasons = ViewBindings.findChildViewById(rootView, id);
      if (spReasons == null) {
        break missingId;
      }

      id = R.id.sp_situations;
      Spinner spSituations = ViewBindings.findChildViewById(rootView, id);
      if (spSituations == null) {
        break missingId;
      }

      // A view of another class under tv_arrow throws ClassCastException here, not the
      // missing-view error.
      id = R.id.tv_arrow;
      TextViewPlus tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tv_arrow2;
      TextViewPlus tvArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow2 == null) {
        break missingId;
      }

      id = R.id.tvp_lable_carregando;
      TextViewPlus tvpLableCarregando = ViewBindings.findChildViewById(rootView, id);
      if (tvpLableCarregando == null) {
        break missingId;
      }

      // Any View subclass under view_linha passes this lookup, since the local is typed View.
      id = R.id.view_linha;
      View viewLinha = ViewBindings.findChildViewById(rootView, id);
      if (viewLinha == null) {
        break missingId;
      }

      id = R.id.view_linha2;
      View viewLinha2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLinha2 == null) {
        break missingId;
      }

      id = R.id.view_linha3;
      View viewLinha3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLinha3 == null) {
        break missingId;
      }

      id = R.id.viewloading;
      ViewLoading viewloading = ViewBindings.findChildViewById(rootView, id);
      if (viewloading == null) {
        break missingId;
      }

      // All twenty lookups succeeded; the root cast to LinearLayout is the last step that can
      // fail.
      return new ActvChangeSituationBinding((LinearLayout) rootView, btCancelar, btRegistrar, commentsInput, fl, header, label1, label2, label3, llLoadingContainer, rlJustify, rlReasons, spReasons, spSituations, tvArrow, tvArrow2, tvpLableCarregando, viewLinha, viewLinha2, viewLinha3, viewloading);
    }
    // Builds the error text from the failed id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked NullPointerException, so callers of inflate and bind are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
