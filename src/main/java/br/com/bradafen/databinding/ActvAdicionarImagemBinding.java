/*
 * Inflates layout actv_adicionar_imagem with no parent and checks twelve ids in a fixed order
 * before building the binding. Only the cancel button, the three option layouts and the root are
 * kept. The other eight views must exist, since a missing one throws just the same, but they are
 * dropped after the check. There is no bind(View) overload, so the lookups run inside inflate.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.TextViewPlus;

public final class ActvAdicionarImagemBinding implements ViewBinding {

  public final ButtonPlus cancelButton;

  public final RelativeLayout cameraOption;

  public final RelativeLayout galleryAppOption;

  public final RelativeLayout galleryOption;

  /**
   * Returned by getRoot; it is the inflated view itself, cast to RelativeLayout.
   */
  public final RelativeLayout root;

  /**
   * Views come in as root, cancel button, camera, gallery, gallery app; the two gallery layouts
   * share a type, so swapping them compiles but binds the wrong view.
   */
  public ActvAdicionarImagemBinding(RelativeLayout root,
      ButtonPlus cancelButton, RelativeLayout cameraOption,
      RelativeLayout galleryOption, RelativeLayout galleryAppOption) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.cameraOption = cameraOption;
    this.galleryOption = galleryOption;
    this.galleryAppOption = galleryAppOption;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static ActvAdicionarImagemBinding inflate(LayoutInflater inflater) {
    // A null parent means the root is not attached to anything and the caller must add it.
    View root = inflater.inflate(R.layout.actv_adicionar_imagem, null, false);

    // Holds the id being checked, so a break names the view that was not found.
    int id;
    missingId: {
      id = R.id.bt_cancelar;
      ButtonPlus cancelButton = (ButtonPlus) ViewBindings.findChildViewById(root, id);
      if (cancelButton == null) {
        break missingId;
      }

      // ll_popup and every view from title_text on are required here but not stored.
      id = R.id.ll_popup;
      LinearLayout llPopup = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llPopup == null) {
        break missingId;
      }

      id = R.id.rl_camera;
      RelativeLayout cameraOption = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (cameraOption == null) {
        break missingId;
      }

      id = R.id.rl_galeria;
      RelativeLayout galleryOption = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (galleryOption == null) {
        break missingId;
      }

      id = R.id.rl_galeria_app;
      RelativeLayout galleryAppOption = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (galleryAppOption == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewPlus titleText = (TextViewPlus) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvp_camera;
      TextViewPlus tvpCamera = (TextViewPlus) ViewBindings.findChildViewById(root, id);
      if (tvpCamera == null) {
        break missingId;
      }

      id = R.id.tvp_galeria;
      TextViewPlus tvpGaleria = (TextViewPlus) ViewBindings.findChildViewById(root, id);
      if (tvpGaleria == null) {
        break missingId;
      }

      id = R.id.tvp_galeria_app;
      TextViewPlus tvpGaleriaApp = (TextViewPlus) ViewBindings.findChildViewById(root, id);
      if (tvpGaleriaApp == null) {
        break missingId;
      }

      id = R.id.tvp_icon_camera;
      TextViewPlus tvpIconCamera = (TextViewPlus) ViewBindings.findChildViewById(root, id);
      if (tvpIconCamera == null) {
        break missingId;
      }

      id = R.id.tvp_icon_galeria;
      TextViewPlus tvpIconGaleria = (TextViewPlus) ViewBindings.findChildViewById(root, id);
      if (tvpIconGaleria == null) {
        break missingId;
      }

      id = R.id.tvp_icon_galeria_app;
      TextViewPlus tvpIconGaleriaApp = (TextViewPlus) ViewBindings.findChildViewById(root, id);
      if (tvpIconGaleriaApp == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActvAdicionarImagemBinding((RelativeLayout) root, cancelButton, cameraOption,
          galleryOption, galleryAppOption);
    }
    // getResourceName turns the missing id into its resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
