/*
 * Starts the system document picker as soon as it is created and passes the chosen document's uri
 * back as its own result, always finishing afterwards.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.os.Bundle;

/**
 * Lets the user pick a document for the assistant and returns its uri as the result's data.
 */
public class ChatBotFileUploader extends BaseActivity {

    private static final int REQUEST_DOCUMENT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_DOCUMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code, or a result with no data all end as
        // RESULT_CANCELED.
        if (requestCode == REQUEST_DOCUMENT && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, new Intent().setData(data.getData()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
