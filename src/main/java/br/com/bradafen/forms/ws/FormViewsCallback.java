/*
 * Lets form views ask a host to start an activity and route its result to a target.
 */
package br.com.bradafen.forms.ws;

import android.content.Intent;

public interface FormViewsCallback{

	public void startActvForResult(Intent data, ActivityResultTarget resultTarget);
}
