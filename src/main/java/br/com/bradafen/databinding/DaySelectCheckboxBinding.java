package br.com.bradafen.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no view fields, so it offers no typed access to any child view.
 */
public final class DaySelectCheckboxBinding implements ViewBinding {
}
