/*
 * Holds typed references to five views of the calendar_select_form layout: a FrameLayout, a
 * ShimmerFrameLayout and three TextViewPlus. inflate builds the view tree and hands its root to
 * bind. bind finds each view by id below that root and either returns a binding holding all five
 * or throws an exception naming the first id it could not find. Unlike the other bindings, the
 * root is never taken from bind's argument; it is read back as the parent of fl_gridview, so what
 * getRoot returns depends on where that view sits in the layout.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding for layout/calendar_select_form.xml: the views its users read, looked up by id in bind().
 */
public final class CalendarSelectFormBinding implements ViewBinding {
  /**
   * Typed as a plain View because it comes from getParent(). When fl_gridview sits directly under
   * the inflated root, this is that root; if fl_gridview is nested deeper, it is the nearer
   * container instead.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout flGridview;

  @NonNull
  public final ShimmerFrameLayout mShimmerViewContainer;

  @NonNull
  public final TextViewPlus tvDescricaoForm;

  @NonNull
  public final TextViewPlus tvError;

  @NonNull
  public final TextViewPlus tvErrorCarregamento;

  public CalendarSelectFormBinding(@NonNull FrameLayout flGridview,
      @NonNull ShimmerFrameLayout mShimmerViewContainer,
      @NonNull TextViewPlus tvDescricaoForm,
      @NonNull TextViewPlus tvError,
      @NonNull TextViewPlus tvErrorCarregamento) {
    // The callers pass only the children; the root is the parent they share in the layout.
    this.rootView = (View) flGridview.getParent();
    this.flGridview = flGridview;
    this.mShimmerViewContainer = mShimmerViewContainer;
    this.tvDescricaoForm = tvDescricaoForm;
    this.tvError = tvError;
    this.tvErrorCarregamento = tvErrorCarregamento;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarSelectFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params for the layout's
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSelectFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. Attaching
    // is done separately below, so bind always receives the inflated root rather than the parent
    // that inflate(..., true) would return.
    View root = inflater.inflate(R.layout.calendar_select_form, parent, false);
    // attachToParent true with a null parent reaches addView on null and throws
    // NullPointerException, so callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarSelectFormBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Lookups run in order and stop at the first miss, so with both tv_error and
    // tv_error_carregamento absent only tv_error is reported, and tv_error_carregamento is never
    // looked up.
    missingId: {
      id = R.id.fl_gridview;
      // findChildViewById searches only below rootView, not rootView itself. A view that has this
      // id but another class fails the typed assignment with ClassCastException instead of the
      // missing-view error.
      FrameLayout flGridview = ViewBindings.findChildViewById(rootView, id);
      if (flGridview == null) {
        break missingId;
      }

      id = R.id.mShimmerViewContainer;
      ShimmerFrameLayout mShimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mShimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_descricao_form;
      TextViewPlus tvDescricaoForm = ViewBindings.findChildViewById(rootView, id);
      if (tvDescricaoForm == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextViewPlus tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_error_carregamento;
      TextViewPlus tvErrorCarregamento = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCarregamento == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new CalendarSelectFormBinding(flGridview, mShimmerViewContainer, tvDescricaoForm, tvError, tvErrorCarregamento);
    }
    // getResourceName gives the full package:id/name form, so a missing tv_error yields a message
    // ending in ":id/tv_error".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
