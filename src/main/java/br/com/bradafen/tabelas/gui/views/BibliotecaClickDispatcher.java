/*
 * Holds a kind fixed at construction, so one listener class can serve several buttons of the same
 * ViewBiblioteca. Kind 0 picks the first static handler and kind 1 the second. Every other value
 * falls through to the third. Each handler receives both the ViewBiblioteca and the clicked view.
 */
package br.com.bradafen.tabelas.gui.views;

import android.view.View;

// Routes clicks to one of the ViewBiblioteca handlers, selected by kind.
public final class BibliotecaClickDispatcher implements android.view.View.OnClickListener {
   public final int kind;
   public final ViewBiblioteca biblioteca;
   public BibliotecaClickDispatcher(ViewBiblioteca biblioteca, int kind) {
      this.kind = kind;
      this.biblioteca = biblioteca;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      switch(kind) {
      case 0:
         ViewBiblioteca.dispatchBackClickFirst(biblioteca, view);
         break;
      case 1:
         ViewBiblioteca.dispatchBackClickSecond(biblioteca, view);
         break;
      default:
         ViewBiblioteca.dispatchBackClickThird(biblioteca, view);
         break;
      }

   }
}
