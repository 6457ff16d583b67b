package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/chatbothistory_activity.xml: the views its users read, looked up by id in bind().
 */
public final class ChatbothistoryActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewPlus a;

  @NonNull
  public final EditTextPlus b;

  @NonNull
  public final ViewAppHeader c;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final RecyclerView e;

  @NonNull
  public final TextViewPlus f;

  public ChatbothistoryActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewPlus a,
      @NonNull EditTextPlus b,
      @NonNull ViewAppHeader c,
      @NonNull LinearLayout d,
      @NonNull RecyclerView e,
      @NonNull TextViewPlus f) {
    this.rootView = rootView;
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatbothistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatbothistoryActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatbothistory_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatbothistoryActivityBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.a;
      TextViewPlus a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.b;
      EditTextPlus b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      ViewAppHeader c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      LinearLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      RecyclerView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      TextViewPlus f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      return new ChatbothistoryActivityBinding((LinearLayout) rootView, a, b, c, d, e, f);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
