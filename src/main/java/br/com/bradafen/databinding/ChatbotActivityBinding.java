/*
 * Holds typed references to a LinearLayout root and fourteen views of the chatbot_activity layout:
 * a ViewAppHeader, two RecyclerViews, an EditTextPlus, an ImageView, several TextViewPlus and
 * FrameLayout/LinearLayout containers. inflate creates the view tree without attaching it first,
 * then passes its root to bind. bind resolves every id in a fixed order under that root and builds
 * the binding only when all fourteen are found. Otherwise it throws a NullPointerException naming
 * the first missing id. The root itself is not looked up; bind casts its argument to LinearLayout
 * after the lookups succeed.
 */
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
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/chatbot_activity.xml: the views its users read, looked up by id in bind().
 */
public final class ChatbotActivityBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the view it is given; a root of any other class fails
   * that cast with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewPlus attachButton;

  @NonNull
  public final TextViewPlus countNotification;

  @NonNull
  public final TextViewPlus descriptionText;

  @NonNull
  public final FrameLayout flFolder;

  @NonNull
  public final FrameLayout fragContent;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final EditTextPlus inputMessage;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final RecyclerView recyclerFiles;

  /**
   * recycler_view is an app-wide id that other layouts also use. The lookup in bind only searches
   * under this binding's root, so a match elsewhere on screen does not satisfy it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewPlus sendButton;

  @NonNull
  public final TextViewPlus tvpEmpty;

  public ChatbotActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewPlus attachButton,
      @NonNull TextViewPlus countNotification,
      @NonNull TextViewPlus descriptionText,
      @NonNull FrameLayout flFolder,
      @NonNull FrameLayout fragContent,
      @NonNull ViewAppHeader header,
      @NonNull LinearLayout inputLayout,
      @NonNull EditTextPlus inputMessage,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull ImageView loading,
      @NonNull RecyclerView recyclerFiles,
      @NonNull RecyclerView recyclerView,
      @NonNull TextViewPlus sendButton,
      @NonNull TextViewPlus tvpEmpty) {
    this.rootView = rootView;
    this.attachButton = attachButton;
    this.countNotification = countNotification;
    this.descriptionText = descriptionText;
    this.flFolder = flFolder;
    this.fragContent = fragContent;
    this.header = header;
    this.inputLayout = inputLayout;
    this.inputMessage = inputMessage;
    this.llLoadingContainer = llLoadingContainer;
    this.loading = loading;
    this.recyclerFiles = recyclerFiles;
    this.recyclerView = recyclerView;
    this.sendButton = sendButton;
    this.tvpEmpty = tvpEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type to LinearLayout, so callers get the root without a
    // cast.
    return rootView;
  }

  @NonNull
  public static ChatbotActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatbotActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below so that bind is handed the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.chatbot_activity, parent, false);
    // Attaching requires a non-null parent; with null here, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatbotActivityBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // The fourteen lookups run top to bottom. If the ninth, ll_loading_container, is absent, the
    // first eight have already succeeded, the last five are skipped, and the message names
    // ll_loading_container.
    missingId: {
      id = R.id.attach_button;
      TextViewPlus attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.count_notification;
      TextViewPlus countNotification = ViewBindings.findChildViewById(rootView, id);
      if (countNotification == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextViewPlus descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.fl_folder;
      FrameLayout flFolder = ViewBindings.findChildViewById(rootView, id);
      if (flFolder == null) {
        break missingId;
      }

      id = R.id.frag_content;
      FrameLayout fragContent = ViewBindings.findChildViewById(rootView, id);
      if (fragContent == null) {
        break missingId;
      }

      id = R.id.header;
      // The found view must be a ViewAppHeader or subclass. A view with this id but another class
      // throws ClassCastException at this assignment rather than reaching the missing-view
      // message.
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.input_message;
      // Must be an EditTextPlus or subclass; the same typed-assignment rule applies to every
      // lookup in this block.
      EditTextPlus inputMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputMessage == null) {
        break missingId;
      }

      id = R.id.ll_loading_container;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler_files;
      RecyclerView recyclerFiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFiles == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.send_button;
      TextViewPlus sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.tvp_empty;
      TextViewPlus tvpEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvpEmpty == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after every child was found, so a root of the
      // wrong class surfaces as ClassCastException only when no child is missing.
      return new ChatbotActivityBinding((LinearLayout) rootView, attachButton, countNotification, descriptionText, flFolder, fragContent, header, inputLayout, inputMessage, llLoadingContainer, loading, recyclerFiles, recyclerView, sendButton, tvpEmpty);
    }
    // getResourceName turns the remembered integer back into "package:id/name", so the exception
    // says which id failed rather than printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
