/*
 * Wraps the views of R.layout.actv_desenho_view, including a SeekBar, an ImageView and several
 * TextViewPlus controls, in one immutable object. inflate() creates the tree and passes its root
 * to bind(), which resolves nine ids in a fixed sequence. Success yields an instance with every
 * field set. Any miss throws instead, so callers never hold a partial binding.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.SeekBar;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/actv_desenho_view.xml: the views its users read, looked up by id in bind().
 */
public final class ActvDesenhoViewBinding implements ViewBinding {
  /**
   * The same object getRoot() returns; it is the top of the view tree, not one of the looked-up
   * children.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final ImageView imgAss;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextViewPlus tvIconClear;

  @NonNull
  public final TextViewPlus tvIconOk;

  @NonNull
  public final TextViewPlus tvpMe;

  @NonNull
  public final TextViewPlus tvpReundo;

  @NonNull
  public final TextViewPlus undoBtn;

  public ActvDesenhoViewBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppHeader header,
      @NonNull ImageView imgAss,
      @NonNull LinearLayout llContainer,
      @NonNull SeekBar seekbar,
      @NonNull TextViewPlus tvIconClear,
      @NonNull TextViewPlus tvIconOk,
      @NonNull TextViewPlus tvpMe,
      @NonNull TextViewPlus tvpReundo,
      @NonNull TextViewPlus undoBtn) {
    this.rootView = rootView;
    this.header = header;
    this.imgAss = imgAss;
    this.llContainer = llContainer;
    this.seekbar = seekbar;
    this.tvIconClear = tvIconClear;
    this.tvIconOk = tvIconOk;
    this.tvpMe = tvpMe;
    this.tvpReundo = tvpReundo;
    this.undoBtn = undoBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvDesenhoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a detached root, equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvDesenhoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout's own root, which is why bind() can
    // treat it as the LinearLayout it expects.
    View root = inflater.inflate(R.layout.actv_desenho_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvDesenhoViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      // Lookups go in this order and stop at the first miss. If seekbar is absent, header, img_ass
      // and ll_container are found first, and then the break leaves id equal to R.id.seekbar.
      id = R.id.header;
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.img_ass;
      ImageView imgAss = ViewBindings.findChildViewById(rootView, id);
      if (imgAss == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_icon_clear;
      TextViewPlus tvIconClear = ViewBindings.findChildViewById(rootView, id);
      if (tvIconClear == null) {
        break missingId;
      }

      id = R.id.tv_icon_ok;
      TextViewPlus tvIconOk = ViewBindings.findChildViewById(rootView, id);
      if (tvIconOk == null) {
        break missingId;
      }

      id = R.id.tvp_me;
      TextViewPlus tvpMe = ViewBindings.findChildViewById(rootView, id);
      if (tvpMe == null) {
        break missingId;
      }

      // tvp_reundo and undo_btn are separate ids, and both are required.
      id = R.id.tvp_reundo;
      TextViewPlus tvpReundo = ViewBindings.findChildViewById(rootView, id);
      if (tvpReundo == null) {
        break missingId;
      }

      id = R.id.undo_btn;
      TextViewPlus undoBtn = ViewBindings.findChildViewById(rootView, id);
      if (undoBtn == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after all nine lookups succeed, so a missing child always
      // wins over a wrong root type.
      return new ActvDesenhoViewBinding((LinearLayout) rootView, header, imgAss, llContainer, seekbar, tvIconClear, tvIconOk, tvpMe, tvpReundo, undoBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException naming the resource, so neither bind() nor
    // inflate() declares a checked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
