package br.com.bradafen.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * View binding class with no members.
 */
public final class ActionBarBinding implements ViewBinding {
}
