/*
 * Binds a list or history entry layout: a LinearLayout root holding two TextViewPlus views, one
 * for a subtitle and one for a title. Inflating goes through bind(), which looks up both children
 * and builds the binding only when both exist. A missing child ends in a NullPointerException that
 * names the resource, so callers never get a binding with a null field.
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
 * Binding for layout/anexo_attendance_history_view.xml: the views its users read, looked up by id in bind().
 */
public final class AnexoAttendanceHistoryViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewPlus subtitleText;

  @NonNull
  public final TextViewPlus titleText;

  public AnexoAttendanceHistoryViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewPlus subtitleText,
      @NonNull TextViewPlus titleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnexoAttendanceHistoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload inflates the root standalone, with no container layout params and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnexoAttendanceHistoryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent must be non-null or the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.anexo_attendance_history_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnexoAttendanceHistoryViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // subtitle_text is checked before title_text, so if both are missing the message names
    // subtitle_text.
    missingId: {
      id = R.id.subtitle_text;
      // The declared TextViewPlus type drives the cast of the found view; any other view type
      // throws ClassCastException.
      TextViewPlus subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewPlus titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which must match the layout's actual root.
      return new AnexoAttendanceHistoryViewBinding((LinearLayout) rootView, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
