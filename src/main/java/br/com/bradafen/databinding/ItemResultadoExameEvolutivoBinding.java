/*
 * Binds one exam result item layout to typed fields: a LinearLayout root, a ListView, four
 * TextViewPlus labels and a WebView. inflate turns the layout into a view tree and passes it to
 * bind. bind locates each child below the root by id and, once all six are found, hands them to
 * the constructor. The holder only stores references; filling the list, texts or web content is
 * left to its callers.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/item_resultado_exame_evolutivo.xml: the views its users read, looked up by id in bind().
 */
public final class ItemResultadoExameEvolutivoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView lvListaMedicoes;

  @NonNull
  public final TextViewPlus tvpLabelLimites;

  @NonNull
  public final TextViewPlus tvpLabelReferencia;

  @NonNull
  public final TextViewPlus tvpNomeItemExame;

  @NonNull
  public final TextViewPlus tvpValorReferencia;

  @NonNull
  public final WebView wbReferencia;

  public ItemResultadoExameEvolutivoBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvListaMedicoes,
      @NonNull TextViewPlus tvpLabelLimites,
      @NonNull TextViewPlus tvpLabelReferencia,
      @NonNull TextViewPlus tvpNomeItemExame,
      @NonNull TextViewPlus tvpValorReferencia,
      @NonNull WebView wbReferencia) {
    this.rootView = rootView;
    this.lvListaMedicoes = lvListaMedicoes;
    this.tvpLabelLimites = tvpLabelLimites;
    this.tvpLabelReferencia = tvpLabelReferencia;
    this.tvpNomeItemExame = tvpNomeItemExame;
    this.tvpValorReferencia = tvpValorReferencia;
    this.wbReferencia = wbReferencia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultadoExameEvolutivoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultadoExameEvolutivoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is fixed to false so the inflater never attaches. The parent only shapes
    // layout params, and the optional addView below does the attaching, requiring a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.item_resultado_exame_evolutivo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultadoExameEvolutivoBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      // The order of lookups matters only for which missing id is reported: the first null in this
      // alphabetical sequence ends the scan.
      id = R.id.lv_lista_medicoes;
      ListView lvListaMedicoes = ViewBindings.findChildViewById(rootView, id);
      if (lvListaMedicoes == null) {
        break missingId;
      }

      id = R.id.tvp_label_limites;
      TextViewPlus tvpLabelLimites = ViewBindings.findChildViewById(rootView, id);
      if (tvpLabelLimites == null) {
        break missingId;
      }

      id = R.id.tvp_label_referencia;
      TextViewPlus tvpLabelReferencia = ViewBindings.findChildViewById(rootView, id);
      if (tvpLabelReferencia == null) {
        break missingId;
      }

      id = R.id.tvp_nome_item_exame;
      TextViewPlus tvpNomeItemExame = ViewBindings.findChildViewById(rootView, id);
      if (tvpNomeItemExame == null) {
        break missingId;
      }

      id = R.id.tvp_valor_referencia;
      TextViewPlus tvpValorReferencia = ViewBindings.findChildViewById(rootView, id);
      if (tvpValorReferencia == null) {
        break missingId;
      }

      id = R.id.wb_referencia;
      // wb_referencia is checked last, so a layout lacking it fails only after the other five
      // views were found.
      WebView wbReferencia = ViewBindings.findChildViewById(rootView, id);
      if (wbReferencia == null) {
        break missingId;
      }

      // The cast ties this binding to a LinearLayout root; any other root type throws
      // ClassCastException even when all ids were found.
      return new ItemResultadoExameEvolutivoBinding((LinearLayout) rootView, lvListaMedicoes, tvpLabelLimites, tvpLabelReferencia, tvpNomeItemExame, tvpValorReferencia, wbReferencia);
    }
    // Reached only by break, with id naming the view that was not found; the exception carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
