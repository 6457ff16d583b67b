/*
 * Groups two empty marker interfaces, one for a view role and one for a connection role, under a
 * single contract type.
 */
package br.com.bradafen.gui;

public interface ListaExtensaContrato {
    interface ListaExtensaView {
    }

    interface ListaExtensaConexao {
    }
}
