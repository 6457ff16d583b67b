/*
 * Binds item_list_chatbot_history: four TextViewPlus children with the ids file_name, icon,
 * threadday and time, exposed in that order as firstText to fourthText. bind finds them in that
 * order and throws a NullPointerException naming the first missing id. The constructor takes only
 * the four views and derives the root from the parent of firstText. getRoot therefore returns the
 * view that bind was given only when file_name is a direct child of it.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/item_list_chatbot_history.xml: the views its users read, looked up by id in bind().
 */
public final class ItemListChatbotHistoryBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextViewPlus firstText;

  @NonNull
  public final TextViewPlus secondText;

  @NonNull
  public final TextViewPlus thirdText;

  @NonNull
  public final TextViewPlus fourthText;

  public ItemListChatbotHistoryBinding(@NonNull TextViewPlus firstText,
      @NonNull TextViewPlus secondText,
      @NonNull TextViewPlus thirdText,
      @NonNull TextViewPlus fourthText) {
    // The callers pass only the children; the root is the parent they share in the layout.
    this.rootView = (View) firstText.getParent();
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListChatbotHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListChatbotHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater uses parent only for the root's layout params. When attachToParent is true, the
    // addView call below needs that parent to be non-null.
    View root = inflater.inflate(R.layout.item_list_chatbot_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListChatbotHistoryBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      // findChildViewById searches below the root's children, so each of the four ids may sit at
      // any depth, but not on the root itself.
      id = R.id.file_name;
      TextViewPlus firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.icon;
      TextViewPlus secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.threadday;
      TextViewPlus thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The binding is built only after time is found; id then holds R.id.time but is not read on
      // this path.
      id = R.id.time;
      TextViewPlus fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      return new ItemListChatbotHistoryBinding(firstText, secondText, thirdText, fourthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
