/*
 * Holds typed references to a LinearLayout root and ten views of one options layout: five
 * CheckBoxes, three plain Views and two RelativeLayouts. inflate builds the tree and delegates to
 * bind. bind finds each child below the root by id and builds the holder only when all ten exist.
 * The holder stores references only; reading or changing checkbox state is up to its callers.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Binding for layout/opcoes_valoracao.xml: the views its users read, looked up by id in bind().
 */
public final class OpcoesValoracaoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox ckAcomodacao;

  @NonNull
  public final CheckBox ckCriancas;

  @NonNull
  public final CheckBox ckDiffVias;

  @NonNull
  public final CheckBox ckMesmaVia;

  @NonNull
  public final CheckBox ckUrgencia;

  /**
   * Declared as a plain View, so the layout may use any view class for op_criancas; callers
   * needing more than View must cast.
   */
  @NonNull
  public final View opCriancas;

  @NonNull
  public final View opDiffVias;

  @NonNull
  public final View opMesmaVia;

  @NonNull
  public final RelativeLayout rlAcomodacao;

  @NonNull
  public final RelativeLayout rlEmergencia;

  public OpcoesValoracaoBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox ckAcomodacao,
      @NonNull CheckBox ckCriancas,
      @NonNull CheckBox ckDiffVias,
      @NonNull CheckBox ckMesmaVia,
      @NonNull CheckBox ckUrgencia,
      @NonNull View opCriancas,
      @NonNull View opDiffVias,
      @NonNull View opMesmaVia,
      @NonNull RelativeLayout rlAcomodacao,
      @NonNull RelativeLayout rlEmergencia) {
    this.rootView = rootView;
    this.ckAcomodacao = ckAcomodacao;
    this.ckCriancas = ckCriancas;
    this.ckDiffVias = ckDiffVias;
    this.ckMesmaVia = ckMesmaVia;
    this.ckUrgencia = ckUrgencia;
    this.opCriancas = opCriancas;
    this.opDiffVias = opDiffVias;
    this.opMesmaVia = opMesmaVia;
    this.rlAcomodacao = rlAcomodacao;
    this.rlEmergencia = rlEmergencia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpcoesValoracaoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root returns unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpcoesValoracaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is never left to the inflater. The parent only shapes layout params, and the
    // explicit addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.opcoes_valoracao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpcoesValoracaoBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      // The five CheckBoxes are looked up first, then the Views, then the RelativeLayouts, all in
      // alphabetical order of id. The first null stops the scan.
      id = R.id.ck_acomodacao;
      CheckBox ckAcomodacao = ViewBindings.findChildViewById(rootView, id);
      if (ckAcomodacao == null) {
        break missingId;
      }

      id = R.id.ck_criancas;
      CheckBox ckCriancas = ViewBindings.findChildViewById(rootView, id);
      if (ckCriancas == null) {
        break missingId;
      }

      id = R.id.ck_diff_vias;
      CheckBox ckDiffVias = ViewBindings.findChildViewById(rootView, id);
      if (ckDiffVias == null) {
        break missingId;
      }

      id = R.id.ck_mesma_via;
      CheckBox ckMesmaVia = ViewBindings.findChildViewById(rootView, id);
      if (ckMesmaVia == null) {
        break missingId;
      }

      id = R.id.ck_urgencia;
      CheckBox ckUrgencia = ViewBindings.findChildViewById(rootView, id);
      if (ckUrgencia == null) {
        break missingId;
      }

      id = R.id.op_criancas;
      // A plain View lookup accepts any view with this id, so no type mismatch can surface here.
      View opCriancas = ViewBindings.findChildViewById(rootView, id);
      if (opCriancas == null) {
        break missingId;
      }

      id = R.id.op_diff_vias;
      View opDiffVias = ViewBindings.findChildViewById(rootView, id);
      if (opDiffVias == null) {
        break missingId;
      }

      id = R.id.op_mesma_via;
      View opMesmaVia = ViewBindings.findChildViewById(rootView, id);
      if (opMesmaVia == null) {
        break missingId;
      }

      id = R.id.rl_acomodacao;
      RelativeLayout rlAcomodacao = ViewBindings.findChildViewById(rootView, id);
      if (rlAcomodacao == null) {
        break missingId;
      }

      id = R.id.rl_emergencia;
      RelativeLayout rlEmergencia = ViewBindings.findChildViewById(rootView, id);
      if (rlEmergencia == null) {
        break missingId;
      }

      // Five CheckBoxes and three Views are passed in a row, so the constructor's parameter order
      // must be kept exactly; a swap compiles but crosses fields. The cast requires a LinearLayout
      // root.
      return new OpcoesValoracaoBinding((LinearLayout) rootView, ckAcomodacao, ckCriancas, ckDiffVias, ckMesmaVia, ckUrgencia, opCriancas, opDiffVias, opMesmaVia, rlAcomodacao, rlEmergencia);
    }
    // Only reached by a break, so id is the first missing view in the scan order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
