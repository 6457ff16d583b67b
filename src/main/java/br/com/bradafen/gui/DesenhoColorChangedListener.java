/*
 * Turns each colour from the picker into a "#"-prefixed uppercase hex string. The string is stored
 * in the shared static DesenhoActivity.paintColorHex and parsed back into the brush colour of
 * activity.drawView.
 */
package br.com.bradafen.gui;

import android.graphics.Bitmap;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.framework.view.colorpicker.OnColorChangedListener;

/**
 * Receives colors from the line color picker and applies them to the brush.
 */
class DesenhoColorChangedListener implements OnColorChangedListener {
	
	public final DesenhoActivity activity;
	
	public DesenhoColorChangedListener(DesenhoActivity activity) { this.activity = activity; }
	
	@Override
	public final void onColorChanged(int newColor) {
		Integer.toHexString(newColor);
		
		Bitmap bmp = DesenhoActivity.currentBitmap;
		
		// The color is turned into uppercase hex with a leading "#" so the same string can be
		// applied now and kept for saved state, e.g. 0xFFFF0000 gives "#FFFF0000".
		String mycolor = Integer.toHexString(newColor);
		mycolor = mycolor.toUpperCase();
		
		// Static, so the last chosen colour is shared by every DesenhoActivity instance and
		// outlives this listener.
		DesenhoActivity.paintColorHex = "#" + mycolor;
		activity.drawView.setPaintColor(Utils.parseColor("#" + mycolor));
	}
}
