/*
 * View binding for the add-location layout, made up of sixteen required views under a LinearLayout
 * root. Both inflate overloads end in bind, which finds each child by id in a fixed order and
 * passes all of them to the constructor. bind throws for the first id it cannot find. Nothing is
 * cached between calls: each call inflates or searches again and returns a new binding.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/activity_add_location.xml: the views its users read, looked up by id in bind().
 */
public final class ActivityAddLocationBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts the view it is given to LinearLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonPlus btRecomendar;

  @NonNull
  public final EditTextPlus etNome;

  @NonNull
  public final EditTextPlus etCidade;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final ImageView ivLocalizando;

  @NonNull
  public final TextViewPlus tvLimparCidade;

  @NonNull
  public final LinearLayout llLimparCidade;

  @NonNull
  public final TextViewPlus tvLocalizar;

  @NonNull
  public final TextViewPlus tvLimparNome;

  @NonNull
  public final LinearLayout llLista;

  @NonNull
  public final LinearLayout llRecomendar;

  @NonNull
  public final TextViewPlus tvSemresult;

  /**
   * Only found here. No adapter or layout manager is set on it in this class.
   */
  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextViewPlus tvpLableCarregando;

  @NonNull
  public final ViewLoading viewloading;

  /**
   * No null checks are made. Several parameters share a type: two EditTextPlus, five TextViewPlus
   * and three LinearLayout. Swapping two of them still compiles but binds each field to the other
   * view, so the argument order must match the field order.
   */
  public ActivityAddLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus btRecomendar,
      @NonNull EditTextPlus etNome,
      @NonNull EditTextPlus etCidade,
      @NonNull FrameLayout fl,
      @NonNull ViewAppHeader header,
      @NonNull ImageView ivLocalizando,
      @NonNull TextViewPlus tvLimparCidade,
      @NonNull LinearLayout llLimparCidade,
      @NonNull TextViewPlus tvLocalizar,
      @NonNull TextViewPlus tvLimparNome,
      @NonNull LinearLayout llLista,
      @NonNull LinearLayout llRecomendar,
      @NonNull TextViewPlus tvSemresult,
      @NonNull RecyclerView recycleview,
      @NonNull TextViewPlus tvpLableCarregando,
      @NonNull ViewLoading viewloading) {
    this.rootView = rootView;
    this.btRecomendar = btRecomendar;
    this.etNome = etNome;
    this.etCidade = etCidade;
    this.fl = fl;
    this.header = header;
    this.ivLocalizando = ivLocalizando;
    this.tvLimparCidade = tvLimparCidade;
    this.llLimparCidade = llLimparCidade;
    this.tvLocalizar = tvLocalizar;
    this.tvLimparNome = tvLimparNome;
    this.llLista = llLista;
    this.llRecomendar = llRecomendar;
    this.tvSemresult = tvSemresult;
    this.recycleview = recycleview;
    this.tvpLableCarregando = tvpLableCarregando;
    this.viewloading = viewloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout_ attributes are dropped, because no parent layout
    // params can be made.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent gives the root layout params for that parent. The root is attached
    // only afterwards, by addView, and only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_add_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddLocationBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // The search order decides which id the exception names. Example: if etNome and tvLimparNome
    // are both missing, the message names etNome, because it is looked up first.
    missingId: {
      id = R.id.btRecomendar;
      // The found view is cast to the variable's type, so a view with this id of another class
      // throws ClassCastException rather than breaking out of the block.
      ButtonPlus btRecomendar = ViewBindings.findChildViewById(rootView, id);
      if (btRecomendar == null) {
        break missingId;
      }

      id = R.id.etNome;
      EditTextPlus etNome = ViewBindings.findChildViewById(rootView, id);
      if (etNome == null) {
        break missingId;
      }

      id = R.id.etCidade;
      EditTextPlus etCidade = ViewBindings.findChildViewById(rootView, id);
      if (etCidade == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      // Each lookup searches only under rootView, so the same id used in another layout cannot be
      // found by mistake.
      id = R.id.header;
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivLocalizando;
      ImageView ivLocalizando = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalizando == null) {
        break missingId;
      }

      id = R.id.tvLimparCidade;
      TextViewPlus tvLimparCidade = ViewBindings.findChildViewById(rootView, id);
      if (tvLimparCidade == null) {
        break missingId;
      }

      id = R.id.llLimparCidade;
      LinearLayout llLimparCidade = ViewBindings.findChildViewById(rootView, id);
      if (llLimparCidade == null) {
        break missingId;
      }

      id = R.id.tvLocalizar;
      TextViewPlus tvLocalizar = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalizar == null) {
        break missingId;
      }

      id = R.id.tvLimparNome;
      TextViewPlus tvLimparNome = ViewBindings.findChildViewById(rootView, id);
      if (tvLimparNome == null) {
        break missingId;
      }

      id = R.id.llLista;
      LinearLayout llLista = ViewBindings.findChildViewById(rootView, id);
      if (llLista == null) {
        break missingId;
      }

      id = R.id.llRecomendar;
      LinearLayout llRecomendar = ViewBindings.findChildViewById(rootView, id);
      if (llRecomendar == null) {
        break missingId;
      }

      id = R.id.tvSemresult;
      TextViewPlus tvSemresult = ViewBindings.findChildViewById(rootView, id);
      if (tvSemresult == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.tvpLableCarregando;
      TextViewPlus tvpLableCarregando = ViewBindings.findChildViewById(rootView, id);
      if (tvpLableCarregando == null) {
        break missingId;
      }

      id = R.id.viewloading;
      ViewLoading viewloading = ViewBindings.findChildViewById(rootView, id);
      if (viewloading == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded; the arguments follow the
      // constructor's parameter order.
      return new ActivityAddLocationBinding((LinearLayout) rootView, btRecomendar, etNome, etCidade, fl, header, ivLocalizando, tvLimparCidade, llLimparCidade, tvLocalizar, tvLimparNome, llLista, llRecomendar, tvSemresult, recycleview, tvpLableCarregando, viewloading);
    }
    // id still holds the id whose lookup failed, because every lookup assigns it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
