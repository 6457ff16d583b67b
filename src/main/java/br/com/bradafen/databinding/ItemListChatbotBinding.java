/*
 * Holds typed references to one chat list item: its LinearLayout root, an actions group, a card,
 * and the botText/botModified and userText/userModified views. Views come either from inflate,
 * which builds the layout tree and delegates to bind, or from bind alone on an existing tree. bind
 * resolves each id below the root and fails on the first one absent, so a holder is never built
 * with a null field.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/item_list_chatbot.xml: the views its users read, looked up by id in bind().
 */
public final class ItemListChatbotBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionsGroup;

  @NonNull
  public final TextViewPlus botModified;

  @NonNull
  public final TextViewPlus botText;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextViewPlus userModified;

  @NonNull
  public final TextViewPlus userText;

  public ItemListChatbotBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionsGroup,
      @NonNull TextViewPlus botModified,
      @NonNull TextViewPlus botText,
      @NonNull CardView card,
      @NonNull TextViewPlus userModified,
      @NonNull TextViewPlus userText) {
    this.rootView = rootView;
    this.actionsGroup = actionsGroup;
    this.botModified = botModified;
    this.botText = botText;
    this.card = card;
    this.userModified = userModified;
    this.userText = userText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListChatbotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is returned detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListChatbotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded; the inflater always gets false and attaching is done by
    // hand below. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_list_chatbot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListChatbotBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      // Checked alphabetically by id; the first null breaks out and the remaining ids are skipped.
      id = R.id.actions_group;
      LinearLayout actionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionsGroup == null) {
        break missingId;
      }

      id = R.id.bot_modified;
      TextViewPlus botModified = ViewBindings.findChildViewById(rootView, id);
      if (botModified == null) {
        break missingId;
      }

      id = R.id.bot_text;
      TextViewPlus botText = ViewBindings.findChildViewById(rootView, id);
      if (botText == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.user_modified;
      TextViewPlus userModified = ViewBindings.findChildViewById(rootView, id);
      if (userModified == null) {
        break missingId;
      }

      id = R.id.user_text;
      TextViewPlus userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      // Built only after all six lookups passed. The cast requires the bound root to be a
      // LinearLayout, or a ClassCastException is thrown rather than the missing-view message.
      return new ItemListChatbotBinding((LinearLayout) rootView, actionsGroup, botModified, botText, card, userModified, userText);
    }
    // Here id holds the id that broke the scan. If both bot_text and card were absent, only
    // bot_text is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
