/*
 * Builds the message screen in code: a message box, an area for attachments, attach and send
 * buttons, and a hidden loading layer, all stacked in one FrameLayout. Files picked through the
 * GetContent launcher go to MultiCallback, and updateFiles reads each one whole and adds it to
 * messageAttachments as a JSON object. The attach and send buttons share
 * AttendanceMessageClickListener, told apart by kinds 1 and 0. The RestApiTask reports back
 * through the ConnectionHandler methods: success closes the screen with RESULT_OK, and an error,
 * no connection or a cancelled dialog all call restoreControls so the user can try again.
 */
package br.com.bradafen.gui;

import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Sends a message, with optional attached files, to an attendance's history (extra
 * "attendanceId"); on success it returns RESULT_OK.
 */
public class AttendanceHistoryMessageActivity extends BaseActivity implements ConnectionHandler {

    /** The views AttendanceMessageClickListener and MultiCallback reach. */
    public static final class Views {
        public LinearLayout root;
        public EditText messageInput;
        public LinearLayout attachmentsContainer;
        public LinearLayout buttonsContainer;
        public Button attachButton;
        public Button sendButton;
        public FrameLayout loadingLayout;
    }

    public Views binding;
    /**
     * Null when the launching intent carries no "attendanceId" extra.
     */
    public String attendanceId;
    /**
     * Each file that is read without error adds one object with "fileName" and "base64". Nothing
     * in this class removes entries, so the list holds every file picked while the screen is open.
     */
    public JsonArray messageAttachments = new JsonArray();
    /**
     * Created once in onCreate with this activity as its handler, so its outcomes arrive in
     * onConnectionSuccess, onConnectionError and onNoConnection.
     */
    public RestApiTask task;
    public ActivityResultLauncher<String> launcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attendanceId = getIntent().getStringExtra("attendanceId");
        task = new RestApiTask(this);
        task.setHandler(this);
        // Registered inside onCreate because the Activity Result API only accepts registration
        // before the activity is started. The picked content's result goes to MultiCallback kind
        // 0.
        launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), (androidx.activity.result.ActivityResultCallback) new MultiCallback(this, 0));

        binding = new Views();
        FrameLayout frame = new FrameLayout(this);
        binding.root = new LinearLayout(this);
        binding.root.setOrientation(LinearLayout.VERTICAL);
        // These paddings are raw pixels, so the margin looks smaller on denser screens.
        binding.root.setPadding(32, 32, 32, 32);
        binding.messageInput = new EditText(this);
        binding.messageInput.setMinLines(4);
        binding.root.addView(binding.messageInput);
        binding.attachmentsContainer = new LinearLayout(this);
        binding.attachmentsContainer.setOrientation(LinearLayout.VERTICAL);
        binding.root.addView(binding.attachmentsContainer);
        binding.buttonsContainer = new LinearLayout(this);
        binding.attachButton = new Button(this);
        binding.attachButton.setText("Anexar");
        binding.attachButton.setOnClickListener(new AttendanceMessageClickListener(this, 1));
        binding.sendButton = new Button(this);
        binding.sendButton.setText("Enviar");
        binding.sendButton.setOnClickListener(new AttendanceMessageClickListener(this, 0));
        binding.buttonsContainer.addView(binding.attachButton);
        binding.buttonsContainer.addView(binding.sendButton);
        binding.root.addView(binding.buttonsContainer);
        frame.addView(binding.root);
        // Added to the frame after root, so when it is visible it covers the form.
        binding.loadingLayout = new FrameLayout(this);
        binding.loadingLayout.addView(new ProgressBar(this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        binding.loadingLayout.setVisibility(View.GONE);
        frame.addView(binding.loadingLayout);
        setContentView(frame);
    }

    /** Adds a picked file to the message's attachments, Base64-encoded. */
    public final void updateFiles(String filename, Uri uri) {
        // The try-with-resources closes the stream on every path. A uri that cannot be opened
        // throws and is handled by the catch below.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8 KB chunks until read returns -1, so the whole file sits in memory before
            // encoding. Base64 then grows it by a third, so 3000 bytes become 4000 characters,
            // with no line breaks because of NO_WRAP.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            JsonObject attachment = new JsonObject();
            attachment.addProperty("fileName", filename);
            attachment.addProperty("base64", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            messageAttachments.add(attachment);
        } catch (Exception e) {
            // Any failure is only logged and adds nothing, so a file that cannot be read is
            // silently left out of the message.
            e.printStackTrace();
        }
    }

    /** Gives the controls back after a failed or refused send. */
    public final void restoreControls() {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.sendButton.setEnabled(true);
        binding.attachButton.setEnabled(true);
        binding.messageInput.setEnabled(true);
        // Makes every child of buttonsContainer visible again, not only the two buttons created in
        // onCreate.
        for (int i = 0; i < binding.buttonsContainer.getChildCount(); i++) {
            binding.buttonsContainer.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConnectionSuccess(int requestCode, int statusCode, Object result) {
        // The status code and result are ignored; the caller only sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onConnectionError(int requestCode, int statusCode, Object result) {
        restoreControls();
        // The server's text is shown only when the result is a GenericResponseDTO with a non-null
        // message; otherwise the generic error string is used.
        String message = result instanceof GenericResponseDTO ? ((GenericResponseDTO) result).message : null;
        Toast.makeText(this, message != null ? message : getString(R.string.msg_erro_generico), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNoConnection() {
        restoreControls();
        Toast.makeText(this, getString(R.string.msg_aparelho_sem_conexao), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDialogCanceled() {
        // Returns the form without a toast.
        restoreControls();
    }
}
