/*
 * Forwards clicks to a ViewOpcoesValoracao: kind 0 calls checksNaLinha with the clicked view, and
 * any other kind calls click with it.
 */
package br.com.bradafen.tabelas.gui.views;

import android.view.View;

public final class OpcoesValoracaoClickDispatcher implements android.view.View.OnClickListener {
   public final int kind;
   public final ViewOpcoesValoracao opcoes;
   public OpcoesValoracaoClickDispatcher(ViewOpcoesValoracao opcoes, int kind) {
      this.kind = kind;
      this.opcoes = opcoes;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         this.opcoes.checksNaLinha(view);
         break;
      default:
         this.opcoes.click(view);
      }

   }
}
