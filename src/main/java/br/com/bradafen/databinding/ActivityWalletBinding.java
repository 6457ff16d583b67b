package br.com.bradafen.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivityWalletBinding implements ViewBinding {
}
