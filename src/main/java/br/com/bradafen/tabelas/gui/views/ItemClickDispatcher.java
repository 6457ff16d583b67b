/*
 * Forwards list item clicks by a kind fixed at construction. Kind 0 passes every click argument to
 * a static ViewBiblioteca handler. Any other kind takes the item at the clicked position from the
 * adapter, casts it to ToolsData and passes it to ViewSelecionarProcedimentos.onItemClickLista.
 */
package br.com.bradafen.tabelas.gui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import br.com.bradafen.tabelas.tools.ToolsData;

// Routes list item clicks to ViewBiblioteca or ViewSelecionarProcedimentos, selected by kind.
public final class ItemClickDispatcher implements android.widget.AdapterView.OnItemClickListener {
   public final int kind;
   /**
    * The group's runtime type must match the kind, because onItemClick casts it without checking;
    * a mismatch throws ClassCastException.
    */
   public final ViewGroup group;
   public ItemClickDispatcher(ViewGroup group, int kind) {
      this.kind = kind;
      this.group = group;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      int kind = this.kind;
      switch(kind) {
      case 0:
         ViewBiblioteca.dispatchItemClick((ViewBiblioteca) group, parent, view, position, id);
         break;
      default:
         ((ViewSelecionarProcedimentos) group).onItemClickLista((ToolsData) parent.getItemAtPosition(position));
         break;
      }

   }
}
