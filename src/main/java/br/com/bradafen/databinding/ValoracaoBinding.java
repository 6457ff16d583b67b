/*
 * Binds the valoracao layout: a container, the calculation and value text views, and the container
 * for additional values. bind finds each of the ten children by id or throws naming the first
 * missing one; inflate builds the layout and passes its root to bind. Unlike the other bindings,
 * the constructor is not given the root and reads it from linear_aux's parent.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Binding for layout/valoracao.xml: the views its users read, looked up by id in bind().
 */
public final class ValoracaoBinding implements ViewBinding {
  /**
   * Taken from linearAux's parent, not from the view given to bind; the two are the same view only
   * when linear_aux is a direct child of it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout linearAux;

  @NonNull
  public final TextView textCalcCO;

  @NonNull
  public final TextView textCalcPorte;

  @NonNull
  public final TextView textCalcPorteAnestesico;

  @NonNull
  public final TextView valorCO;

  @NonNull
  public final TextView valorPorte;

  @NonNull
  public final TextView valorPorteAnestesico;

  @NonNull
  public final TextView valorTotal;

  @NonNull
  public final TextView valorTotalAdicional;

  @NonNull
  public final LinearLayout viewAdicionais;

  /**
   * Takes only the ten children and no root, so building a binding by hand needs a linearAux that
   * already sits in a parent.
   */
  public ValoracaoBinding(@NonNull LinearLayout linearAux,
      @NonNull TextView textCalcCO,
      @NonNull TextView textCalcPorte,
      @NonNull TextView textCalcPorteAnestesico,
      @NonNull TextView valorCO,
      @NonNull TextView valorPorte,
      @NonNull TextView valorPorteAnestesico,
      @NonNull TextView valorTotal,
      @NonNull TextView valorTotalAdicional,
      @NonNull LinearLayout viewAdicionais) {
    // The callers pass only the children; the root is the parent they share in the layout.
    this.rootView = (View) linearAux.getParent();
    this.linearAux = linearAux;
    this.textCalcCO = textCalcCO;
    this.textCalcPorte = textCalcPorte;
    this.textCalcPorteAnestesico = textCalcPorteAnestesico;
    this.valorCO = valorCO;
    this.valorPorte = valorPorte;
    this.valorPorteAnestesico = valorPorteAnestesico;
    this.valorTotal = valorTotal;
    this.valorTotalAdicional = valorTotalAdicional;
    this.viewAdicionais = viewAdicionais;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent read in the constructor, whatever its type, which is why the return type
    // is View and not a layout class.
    return rootView;
  }

  @NonNull
  public static ValoracaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValoracaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps the return value the new root rather than the parent; attaching is done by hand,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.valoracao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings this never casts rootView, so the layout root may be any view type;
   * rootView serves only for the lookups and the error message.
   */
  @NonNull
  public static ValoracaoBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.linear_aux;
      LinearLayout linearAux = ViewBindings.findChildViewById(rootView, id);
      if (linearAux == null) {
        break missingId;
      }

      id = R.id.textCalcCO;
      TextView textCalcCO = ViewBindings.findChildViewById(rootView, id);
      if (textCalcCO == null) {
        break missingId;
      }

      id = R.id.textCalcPorte;
      TextView textCalcPorte = ViewBindings.findChildViewById(rootView, id);
      if (textCalcPorte == null) {
        break missingId;
      }

      id = R.id.textCalcPorteAnestesico;
      TextView textCalcPorteAnestesico = ViewBindings.findChildViewById(rootView, id);
      if (textCalcPorteAnestesico == null) {
        break missingId;
      }

      id = R.id.valorCO;
      TextView valorCO = ViewBindings.findChildViewById(rootView, id);
      if (valorCO == null) {
        break missingId;
      }

      id = R.id.valorPorte;
      TextView valorPorte = ViewBindings.findChildViewById(rootView, id);
      if (valorPorte == null) {
        break missingId;
      }

      id = R.id.valorPorteAnestesico;
      TextView valorPorteAnestesico = ViewBindings.findChildViewById(rootView, id);
      if (valorPorteAnestesico == null) {
        break missingId;
      }

      id = R.id.valorTotal;
      TextView valorTotal = ViewBindings.findChildViewById(rootView, id);
      if (valorTotal == null) {
        break missingId;
      }

      id = R.id.valorTotalAdicional;
      TextView valorTotalAdicional = ViewBindings.findChildViewById(rootView, id);
      if (valorTotalAdicional == null) {
        break missingId;
      }

      id = R.id.view_adicionais;
      LinearLayout viewAdicionais = ViewBindings.findChildViewById(rootView, id);
      if (viewAdicionais == null) {
        break missingId;
      }

      // rootView is not passed on; the binding's root comes from linearAux in the constructor.
      return new ValoracaoBinding(linearAux, textCalcCO, textCalcPorte, textCalcPorteAnestesico, valorCO, valorPorte, valorPorteAnestesico, valorTotal, valorTotalAdicional, viewAdicionais);
    }
    // getResourceName gives the full package:type/entry name of the first missing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
