/*
 * Records one request's outcome through setters and dispatches it in deliverResult to the set
 * handler, or to itself when none is set. An Exception result or a status of 300 or more marks an
 * error. A canceled dialog suppresses the success and error callbacks but not the no-connection
 * one. After dispatch, deliverResult resets the result, codes and flags for the next request.
 */
package br.com.bradafen.framework.conn;

public abstract class Connector implements ConnectionHandler{
	
	private ConnectionHandler handler;
	
	private Object result;
	private int requestCode, statusCode;
	private boolean hasError;
	protected boolean isCanceled;
	private boolean noConnection;

	
	public void deliverResult(){
		
		// No connection wins over cancellation, so onNoConnection fires even after the dialog was
		// canceled.
		if (noConnection)
			getHandler().onNoConnection();
		else if (!isCanceled){
			
			if (hasError)
				getHandler().onConnectionError(requestCode, statusCode, getResult());
			else
				getHandler().onConnectionSuccess(requestCode, statusCode, getResult());
		}
		
		setResult(null);
		
		this.noConnection = false;
		this.hasError = false;
		this.isCanceled = false;
		this.statusCode = 0;
		this.requestCode = 0;
	}
	
	public ConnectionHandler getHandler(){
		// Falling back to this lets a subclass override the empty callbacks instead of registering
		// a separate handler.
		return handler != null ? handler : this;
	}
	
	public int getRequestCode() {
		return requestCode;
	}

	public Object getResult() {
		return result;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public boolean isNoConnection() {
		return noConnection;
	}

	@Override
	public void onConnectionError(int requestCode, int statusCode, Object objectError) {}

	@Override
	public void onConnectionSuccess(int requestCode, int statusCode, Object result) {}

	@Override
	public void onDialogCanceled() {
		isCanceled = true;
	}

	@Override
	public void onNoConnection() {}

	public void setHandler(ConnectionHandler handler) {
		this.handler = handler;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public void setNoConnection(boolean noConnection) {
		this.noConnection = noConnection;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public void setResult(Object result) {
		
		// An Exception forces the error path and zeroes the status, so setStatusCode(200) followed
		// by setResult(new IOException()) delivers onConnectionError with status 0.
		if (result instanceof Exception){
			hasError = true;
			statusCode = 0;
		}
		
		this.result = result;
	}
	
	public void setStatusCode(int statusCode){
		
		// The flag is only ever set here, so a later code of 200 still reports an error until
		// deliverResult resets it.
		if (statusCode >= 300)
			hasError = true;
		
		this.statusCode = statusCode;
	}
	
	public void setResult(Object result, int returnCode) {
		
		if (result instanceof Exception)
			hasError = true;
		
		this.result = result;
	}
}
