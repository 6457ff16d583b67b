/*
 * Sends the intent it was started with, extras included, on to DecoderActivity. It then finishes,
 * so it never stays on the back stack.
 */
package br.com.bradafen.gui.views;

import android.content.Intent;
import android.os.Bundle;

import br.com.bradafen.framework.view.com.DecoderActivity;
import br.com.bradafen.gui.BaseActivity;

public class ChangeCameraActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        intent.setClass(this, DecoderActivity.class);
        startActivity(intent);
        finish();
    }
}
