/*
 * Sends a tap on the header's back icon to DesenhoActivity.onBackPressed.
 */
package br.com.bradafen.gui;

import android.view.View;

/**
 * The header back icon follows the same path as system back, so the drawing is saved.
 */
class DesenhoBackClickListener implements View.OnClickListener {
	public final DesenhoActivity activity;
	public DesenhoBackClickListener(DesenhoActivity activity) {
		
		this.activity = activity;
	}
	@Override
	public final void onClick(View view)
	{
		activity.onBackPressed();
	}
}
