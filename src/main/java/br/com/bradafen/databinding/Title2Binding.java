/*
 * Binds a header view: bind() checks a fixed list of children by id, casts the root to
 * RelativeLayout, and passes six views to the constructor. One view, headerDetail, may be absent;
 * every other id looked up must be present, or a NullPointerException names it. The binding keeps
 * no root, so getRoot() gives callers nothing to attach.
 */
package br.com.bradafen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.gui.views.ViewContentHtmlDetail;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

public final class Title2Binding implements ViewBinding {
  public final ImageView backgroundImage;

  public final FrameLayout alphaLayer;

  /**
   * May be null, since bind() passes it on without checking.
   */
  public final LinearLayout headerDetail;

  public final TextViewPlus actionIcon;

  public final ImageView logo;

  public final TextViewPlus titleText;

  public Title2Binding(ImageView backgroundImage,
      FrameLayout alphaLayer, LinearLayout headerDetail,
      TextViewPlus actionIcon, ImageView logo, TextViewPlus titleText) {
    this.backgroundImage = backgroundImage;
    this.alphaLayer = alphaLayer;
    this.headerDetail = headerDetail;
    this.actionIcon = actionIcon;
    this.logo = logo;
    this.titleText = titleText;
  }

  @Override
  public View getRoot() {
    // This binding does not keep its root view.
    return null;
  }

  /**
   * Checks run background_image and fl_alpha first, then the root cast, then the rest. So a
   * missing background_image is reported even when the root has the wrong type, while a missing
   * logo is reported only once the root is a RelativeLayout.
   */
  public static Title2Binding bind(final View view) {
    int id;
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(view, R.id.background_image);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.fl_alpha;
      FrameLayout flAlpha = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_alpha);
      if (flAlpha == null) {
        break missingId;
      }

      // Fails if the root is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) view;

      // Optional view: may be null.
      LinearLayout headerDetail = (LinearLayout) ViewBindings.findChildViewById(view, R.id.headerDetail);

      // Stored as actionIcon.
      id = R.id.ico_action;
      TextViewPlus icoAction = (TextViewPlus) ViewBindings.findChildViewById(view, R.id.ico_action);
      if (icoAction == null) {
        break missingId;
      }

      // img_direita, sub_title_text and view_html_detail must each be present for bind() to
      // return, though they are not passed to the constructor.
      id = R.id.img_direita;
      ImageView imgDireita = (ImageView) ViewBindings.findChildViewById(view, R.id.img_direita);
      if (imgDireita == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(view, R.id.logo);
      if (logo == null) {
        break missingId;
      }

      id = R.id.sub_title_text;
      TextViewPlus subTitleText = (TextViewPlus) ViewBindings.findChildViewById(view, R.id.sub_title_text);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewPlus titleText = (TextViewPlus) ViewBindings.findChildViewById(view, R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_html_detail;
      ViewContentHtmlDetail viewHtmlDetail =
          (ViewContentHtmlDetail) ViewBindings.findChildViewById(view, R.id.view_html_detail);
      if (viewHtmlDetail == null) {
        break missingId;
      }

      // flAlpha and icoAction fill the alphaLayer and actionIcon fields.
      return new Title2Binding(backgroundImage, flAlpha, headerDetail,
          icoAction, logo, titleText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
