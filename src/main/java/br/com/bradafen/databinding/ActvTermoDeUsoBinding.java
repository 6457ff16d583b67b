package br.com.bradafen.databinding;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.widgets.ButtonPlus;

/**
 * Groups the terms screen's agree and disagree buttons, header and web view; the root layout is
 * taken but not kept.
 */
public final class ActvTermoDeUsoBinding implements ViewBinding {
  @NonNull
  public final ButtonPlus agreeButton;

  @NonNull
  public final ButtonPlus disagreeButton;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final WebView webView;

  public ActvTermoDeUsoBinding(@NonNull RelativeLayout rootView, @NonNull ButtonPlus agreeButton,
      @NonNull ButtonPlus disagreeButton, @NonNull ViewAppHeader header,
      @NonNull WebView webView) {
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
    this.header = header;
    this.webView = webView;
  }
}
