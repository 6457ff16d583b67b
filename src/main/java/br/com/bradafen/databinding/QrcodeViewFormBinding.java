/*
 * Holds the views of an inflated form layout as final fields: nine children found by id, plus a
 * root taken from the first child's parent. Either inflate overload builds the tree from
 * R.layout.qrcode_view_form and hands its root to bind. bind looks each child up in a fixed order
 * and stops at the first one it cannot find, throwing a NullPointerException that names its id.
 * Only when all nine are found does bind call the public constructor, which is given the children
 * alone. The references never change after construction.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.forms.RepeatButtonView;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/qrcode_view_form.xml: the views its users read, looked up by id in bind().
 */
public final class QrcodeViewFormBinding implements ViewBinding {
  /**
   * Not set from bind's argument: it is the direct parent of btnRemoveChildren, so it matches the
   * view given to bind only when that button is a direct child of it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextViewPlus btnRemoveChildren;

  @NonNull
  public final RepeatButtonView btnRepeat;

  @NonNull
  public final EditTextPlus etNumeroFicha;

  @NonNull
  public final FrameLayout flRepeat;

  @NonNull
  public final LinearLayout llRepeatContainer;

  @NonNull
  public final TextView tvDescricaoForm;

  @NonNull
  public final TextViewPlus tvError;

  @NonNull
  public final TextViewPlus tvpCodigoBarras;

  @NonNull
  public final View viewLinha;

  public QrcodeViewFormBinding(@NonNull TextViewPlus btnRemoveChildren,
      @NonNull RepeatButtonView btnRepeat,
      @NonNull EditTextPlus etNumeroFicha,
      @NonNull FrameLayout flRepeat,
      @NonNull LinearLayout llRepeatContainer,
      @NonNull TextView tvDescricaoForm,
      @NonNull TextViewPlus tvError,
      @NonNull TextViewPlus tvpCodigoBarras,
      @NonNull View viewLinha) {
    // The callers pass only the children; the root is the parent they share in the layout.
    this.rootView = (View) btnRemoveChildren.getParent();
    this.btnRemoveChildren = btnRemoveChildren;
    this.btnRepeat = btnRepeat;
    this.etNumeroFicha = etNumeroFicha;
    this.flRepeat = flRepeat;
    this.llRepeatContainer = llRepeatContainer;
    this.tvDescricaoForm = tvDescricaoForm;
    this.tvError = tvError;
    this.tvpCodigoBarras = tvpCodigoBarras;
    this.viewLinha = viewLinha;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeViewFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeViewFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's root, not parent; parent
    // only supplies layout params here, and must be non-null when attachToParent is true because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.qrcode_view_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodeViewFormBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.btn_remove_children;
      // The lookup result is cast to the declared type at this assignment, so a view with this id
      // but of another class throws ClassCastException instead of breaking out.
      TextViewPlus btnRemoveChildren = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveChildren == null) {
        break missingId;
      }

      id = R.id.btn_repeat;
      RepeatButtonView btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.et_numero_ficha;
      EditTextPlus etNumeroFicha = ViewBindings.findChildViewById(rootView, id);
      if (etNumeroFicha == null) {
        break missingId;
      }

      id = R.id.fl_repeat;
      FrameLayout flRepeat = ViewBindings.findChildViewById(rootView, id);
      if (flRepeat == null) {
        break missingId;
      }

      id = R.id.ll_repeat_container;
      LinearLayout llRepeatContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRepeatContainer == null) {
        break missingId;
      }

      id = R.id.tv_descricao_form;
      TextView tvDescricaoForm = ViewBindings.findChildViewById(rootView, id);
      if (tvDescricaoForm == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextViewPlus tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvp_codigo_barras;
      TextViewPlus tvpCodigoBarras = ViewBindings.findChildViewById(rootView, id);
      if (tvpCodigoBarras == null) {
        break missingId;
      }

      id = R.id.view_linha;
      // Typed as plain View, so a view of any class with this id is accepted.
      View viewLinha = ViewBindings.findChildViewById(rootView, id);
      if (viewLinha == null) {
        break missingId;
      }

      // All nine were found; the root is left for the constructor to derive from btnRemoveChildren
      // rather than taken from rootView.
      return new QrcodeViewFormBinding(btnRemoveChildren, btnRepeat, etNumeroFicha, flRepeat, llRepeatContainer, tvDescricaoForm, tvError, tvpCodigoBarras, viewLinha);
    }
    // id still holds the first failed lookup, since each step overwrites it before searching: if
    // only et_numero_ficha is absent, the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
