/*
 * Binds the mudar_url layout: a LinearLayout with two ButtonPlus buttons, an EditTextPlus and a
 * Spinner. inflate() builds the tree, bind() resolves the four children by id in a fixed order,
 * and the constructor stores them with the root. bind() stops at the first child it cannot find
 * and throws a NullPointerException carrying that id's resource name, so it never returns a
 * half-filled binding.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.EditTextPlus;

/**
 * Binding for layout/mudar_url.xml: the views its users read, looked up by id in bind().
 */
public final class MudarUrlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonPlus btCancelar;

  @NonNull
  public final ButtonPlus btSalvar;

  @NonNull
  public final EditTextPlus edtUrl;

  @NonNull
  public final Spinner spUrlServico;

  public MudarUrlBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus btCancelar,
      @NonNull ButtonPlus btSalvar,
      @NonNull EditTextPlus edtUrl,
      @NonNull Spinner spUrlServico) {
    this.rootView = rootView;
    this.btCancelar = btCancelar;
    this.btSalvar = btSalvar;
    this.edtUrl = edtUrl;
    this.spUrlServico = spUrlServico;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MudarUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MudarUrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false here, so the inflated root is returned and passed to bind(). When
    // attachToParent is true, the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.mudar_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MudarUrlBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Order is bt_cancelar, bt_salvar, edt_url, sp_url_servico. If edt_url and sp_url_servico are
    // both absent, id still holds edt_url at the break, and the message names it.
    missingId: {
      id = R.id.bt_cancelar;
      ButtonPlus btCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btCancelar == null) {
        break missingId;
      }

      id = R.id.bt_salvar;
      ButtonPlus btSalvar = ViewBindings.findChildViewById(rootView, id);
      if (btSalvar == null) {
        break missingId;
      }

      id = R.id.edt_url;
      EditTextPlus edtUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtUrl == null) {
        break missingId;
      }

      id = R.id.sp_url_servico;
      Spinner spUrlServico = ViewBindings.findChildViewById(rootView, id);
      if (spUrlServico == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new MudarUrlBinding((LinearLayout) rootView, btCancelar, btSalvar, edtUrl, spUrlServico);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
