/*
 * Holds a log list item's binding, which the caller assigns before use.
 */
package br.com.bradafen.gui.views

import android.content.Context
import android.widget.RelativeLayout
import br.com.bradafen.databinding.ItemListLogBinding

class ItemListLogSheet (context: Context): RelativeLayout(context) {

    lateinit var binding: ItemListLogBinding

}
