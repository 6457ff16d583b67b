/*
 * Wraps an empty RelativeLayout whose binding the caller must assign before reading it.
 */
package br.com.bradafen.gui.views

import android.content.Context
import android.widget.RelativeLayout
import br.com.bradafen.databinding.GenaiContextItemListBinding

class GenAiContextItemList (context: Context): RelativeLayout(context) {

    lateinit var binding: GenaiContextItemListBinding

}
