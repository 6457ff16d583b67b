/*
 * Holds typed references to a LinearLayout root and six views of the chatbothistory_activity
 * layout: a ViewAppHeader, an EditTextPlus, a RecyclerView, two TextViewPlus and a loading
 * LinearLayout. inflate builds the tree and passes its root to bind. bind looks each id up in a
 * fixed order and returns a binding only when all six are present; otherwise it throws naming the
 * first id it missed. The root is cast to LinearLayout only after the lookups succeed.
 */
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
  /**
   * Typed LinearLayout through the cast in bind; passing bind a root of another class throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewPlus tvIconClear;

  @NonNull
  public final EditTextPlus etPesquisa;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextViewPlus tvSemresult;

  /**
   * Takes arguments in field order and does no checking; bind is the path that guarantees each
   * argument is non-null.
   */
  public ChatbothistoryActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewPlus tvIconClear,
      @NonNull EditTextPlus etPesquisa,
      @NonNull ViewAppHeader header,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull RecyclerView recycleview,
      @NonNull TextViewPlus tvSemresult) {
    this.rootView = rootView;
    this.tvIconClear = tvIconClear;
    this.etPesquisa = etPesquisa;
    this.header = header;
    this.llLoadingContainer = llLoadingContainer;
    this.recycleview = recycleview;
    this.tvSemresult = tvSemresult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout itself, narrowing ViewBinding's View return type.
    return rootView;
  }

  @NonNull
  public static ChatbothistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatbothistoryActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so bind always gets the layout's own root; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.chatbothistory_activity, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatbothistoryActivityBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Lookup order decides which id is reported. If etPesquisa and header are both absent, the
    // message names etPesquisa, and header, llLoadingContainer, recycleview and tvSemresult are
    // never checked.
    missingId: {
      id = R.id.tvIconClear;
      // The search covers views under rootView, not rootView itself. A view with this id of a
      // class other than TextViewPlus throws ClassCastException here.
      TextViewPlus tvIconClear = ViewBindings.findChildViewById(rootView, id);
      if (tvIconClear == null) {
        break missingId;
      }

      id = R.id.etPesquisa;
      EditTextPlus etPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (etPesquisa == null) {
        break missingId;
      }

      id = R.id.header;
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.llLoadingContainer;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.tvSemresult;
      TextViewPlus tvSemresult = ViewBindings.findChildViewById(rootView, id);
      if (tvSemresult == null) {
        break missingId;
      }

      // Only reached with all six children found; the root cast comes last.
      return new ChatbothistoryActivityBinding((LinearLayout) rootView, tvIconClear, etPesquisa, header, llLoadingContainer, recycleview, tvSemresult);
    }
    // The message carries the full "package:id/name" of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
