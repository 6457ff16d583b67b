/*
 * Forwards button clicks to a ViewSelecionarProcedimentos by a kind fixed at construction: 0 goes
 * to onClickBackText, 1 to pesquisar, 2 to onClickCancelar and every other value to onClickOk. The
 * clicked view itself is not passed on.
 */
package br.com.bradafen.tabelas.gui.views;

import android.view.View;

public final class SelecionarProcedimentosClickDispatcher implements android.view.View.OnClickListener {
   public final int kind;
   public final ViewSelecionarProcedimentos procedimentos;
   public SelecionarProcedimentosClickDispatcher(ViewSelecionarProcedimentos procedimentos, int kind) {
      this.kind = kind;
      this.procedimentos = procedimentos;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         this.procedimentos.onClickBackText();
         break;
      case 1:
         this.procedimentos.pesquisar();
         break;
      case 2:
         this.procedimentos.onClickCancelar();
         break;
      default:
         this.procedimentos.onClickOk();
      }

   }
}
