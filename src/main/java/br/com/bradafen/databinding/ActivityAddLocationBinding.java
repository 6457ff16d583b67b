package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/activity_add_location.xml: the views its users read, looked up by id in bind().
 */
public final class ActivityAddLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonPlus a;

  @NonNull
  public final EditTextPlus b;

  @NonNull
  public final EditTextPlus c;

  @NonNull
  public final FrameLayout d;

  @NonNull
  public final ViewAppHeader e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final TextViewPlus g;

  @NonNull
  public final LinearLayout h;

  @NonNull
  public final TextViewPlus i;

  @NonNull
  public final TextViewPlus j;

  @NonNull
  public final LinearLayout k;

  @NonNull
  public final LinearLayout l;

  @NonNull
  public final TextViewPlus m;

  @NonNull
  public final RecyclerView n;

  @NonNull
  public final TextViewPlus o;

  @NonNull
  public final ViewLoading p;

  public ActivityAddLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus a,
      @NonNull EditTextPlus b,
      @NonNull EditTextPlus c,
      @NonNull FrameLayout d,
      @NonNull ViewAppHeader e,
      @NonNull ImageView f,
      @NonNull TextViewPlus g,
      @NonNull LinearLayout h,
      @NonNull TextViewPlus i,
      @NonNull TextViewPlus j,
      @NonNull LinearLayout k,
      @NonNull LinearLayout l,
      @NonNull TextViewPlus m,
      @NonNull RecyclerView n,
      @NonNull TextViewPlus o,
      @NonNull ViewLoading p) {
    this.rootView = rootView;
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddLocationBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.a;
      ButtonPlus a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.b;
      EditTextPlus b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      EditTextPlus c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      FrameLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      ViewAppHeader e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      ImageView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      TextViewPlus g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      LinearLayout h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      TextViewPlus i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.j;
      TextViewPlus j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      LinearLayout k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      LinearLayout l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.m;
      TextViewPlus m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.n;
      RecyclerView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.o;
      TextViewPlus o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.p;
      ViewLoading p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      return new ActivityAddLocationBinding((LinearLayout) rootView, a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
