/*
 * Gives typed access to the five views of one page indicator layout: three ImageViews and two
 * TextViews. The constructor takes no root and derives it from the parent of ivCircle. inflate
 * builds the tree and passes it to bind. bind finds each child by id, stops at the first one
 * absent, and otherwise constructs the holder. bind never casts its argument, so any root type is
 * accepted.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Binding for layout/page_indicator_view.xml: the views its users read, looked up by id in bind().
 */
public final class PageIndicatorViewBinding implements ViewBinding {
  /**
   * Taken from ivCircle's direct parent; it is the view given to bind only if ivCircle is an
   * immediate child of it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivLineLeft;

  @NonNull
  public final ImageView ivLineRight;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPageNumber;

  public PageIndicatorViewBinding(@NonNull ImageView ivCircle,
      @NonNull ImageView ivLineLeft,
      @NonNull ImageView ivLineRight,
      @NonNull TextView tvDesc,
      @NonNull TextView tvPageNumber) {
    // The callers pass only the children; the root is the parent they share in the layout.
    this.rootView = (View) ivCircle.getParent();
    // ivCircle must already have a parent when the constructor runs, because the root was read
    // from it just above; otherwise rootView is null.
    this.ivCircle = ivCircle;
    this.ivLineLeft = ivLineLeft;
    this.ivLineRight = ivLineRight;
    this.tvDesc = tvDesc;
    this.tvPageNumber = tvPageNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageIndicatorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageIndicatorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching; the parent only lends layout params. A true attachToParent with
    // a null parent throws at the addView below.
    View root = inflater.inflate(R.layout.page_indicator_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageIndicatorViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      // Lookups go in alphabetical order and stop at the first null; later ids are not checked.
      id = R.id.iv_circle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.iv_line_left;
      ImageView ivLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLineLeft == null) {
        break missingId;
      }

      id = R.id.iv_line_right;
      ImageView ivLineRight = ViewBindings.findChildViewById(rootView, id);
      if (ivLineRight == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_page_number;
      TextView tvPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNumber == null) {
        break missingId;
      }

      // ivCircle comes first because the constructor derives the root from it. The remaining
      // arguments follow the parameter order, and two ImageViews and two TextViews share types, so
      // a swap would compile silently.
      return new PageIndicatorViewBinding(ivCircle, ivLineLeft, ivLineRight, tvDesc, tvPageNumber);
    }
    // Only reached through a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
