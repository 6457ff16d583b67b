/*
 * Binds the item_resultado_exame_grafico layout to typed fields. Both inflate() overloads build
 * the view tree and end in bind(), which finds the two required children by id and passes them,
 * with the root, to the constructor. A binding made by bind() therefore holds every view, because
 * a missing id throws instead.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/item_resultado_exame_grafico.xml: the views its users read, looked up by id in bind().
 */
public final class ItemResultadoExameGraficoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGraficos;

  @NonNull
  public final TextViewPlus tvNomeExameItem;

  public ItemResultadoExameGraficoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llGraficos,
      @NonNull TextViewPlus tvNomeExameItem) {
    this.rootView = rootView;
    this.llGraficos = llGraficos;
    this.tvNomeExameItem = tvNomeExameItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultadoExameGraficoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultadoExameGraficoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value the inflated root, which bind() needs, rather than
    // parent; parent only supplies layout params. Attaching happens by hand below, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_resultado_exame_grafico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultadoExameGraficoBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Views are checked in field order, and the first one missing is the one named. If both
    // children are absent, id still holds ll_graficos at the break, so the message names it.
    missingId: {
      id = R.id.ll_graficos;
      LinearLayout llGraficos = ViewBindings.findChildViewById(rootView, id);
      if (llGraficos == null) {
        break missingId;
      }

      id = R.id.tv_nome_exame_item;
      TextViewPlus tvNomeExameItem = ViewBindings.findChildViewById(rootView, id);
      if (tvNomeExameItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemResultadoExameGraficoBinding((LinearLayout) rootView, llGraficos, tvNomeExameItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
