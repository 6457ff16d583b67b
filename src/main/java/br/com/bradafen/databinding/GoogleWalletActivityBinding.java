/*
 * Inflates google_wallet_activity with no parent and binds its RelativeLayout root and the Button
 * addToWalletButton. The single inflate method does the lookup itself, and when the button is
 * absent it throws a NullPointerException naming the id.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.santacasaba.pacientes.R;

public final class GoogleWalletActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button addToWalletButton;

  public GoogleWalletActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addToWalletButton) {
    this.rootView = rootView;
    this.addToWalletButton = addToWalletButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleWalletActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so the root's layout_
    // attributes from the XML are not applied at this point.
    View root = inflater.inflate(R.layout.google_wallet_activity, null, false);

    Button addToWalletButton = (Button) ViewBindings.findChildViewById(root, R.id.addToWalletButton);
    if (addToWalletButton == null) {
      String missingId = root.getResources().getResourceName(R.id.addToWalletButton);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new GoogleWalletActivityBinding((RelativeLayout) root, addToWalletButton);
  }
}
