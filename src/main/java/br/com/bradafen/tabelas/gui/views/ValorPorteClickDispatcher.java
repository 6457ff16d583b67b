/*
 * Forwards clicks to a ViewValorPorte by kind: 0 calls the static onBackButtonClick with this
 * instance and the view, and any other value calls onCheckedChanged with the clicked view.
 */
package br.com.bradafen.tabelas.gui.views;

import android.view.View;

public final class ValorPorteClickDispatcher implements android.view.View.OnClickListener {
   public final int kind;
   public final ViewValorPorte porte;
   public ValorPorteClickDispatcher(ViewValorPorte porte, int kind) {
      this.kind = kind;
      this.porte = porte;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         ViewValorPorte.onBackButtonClick(this.porte, view);
         break;
      default:
         this.porte.onCheckedChanged(view);
      }

   }
}
