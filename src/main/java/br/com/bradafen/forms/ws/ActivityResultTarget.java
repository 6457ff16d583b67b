/*
 * Callback interface that hands a result Intent to its implementing object.
 */
package br.com.bradafen.forms.ws;

import android.content.Intent;

public interface ActivityResultTarget {

	void actvResult(Intent data);
}
