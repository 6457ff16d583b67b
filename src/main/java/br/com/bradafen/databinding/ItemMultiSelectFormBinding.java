package br.com.bradafen.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout. It declares no fields or methods, so callers cannot reach any views
 * through it.
 */
public final class ItemMultiSelectFormBinding implements ViewBinding {
}
