/*
 * Callbacks for a request's outcome: success or error with request and status codes, no
 * connection, or dialog cancellation.
 */
package br.com.bradafen.framework.conn;

import br.com.bradafen.framework.utils.OnDialogCanceledListener;

public interface ConnectionHandler extends OnDialogCanceledListener{
	
	void onConnectionSuccess(int requestCode, int statusCode, Object result);
	void onConnectionError(int requestCode, int statusCode, Object result);
	void onNoConnection();
}
