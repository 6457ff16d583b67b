/*
 * Builds a message screen from intent extras: a title, an HTML message, an optional icon character
 * coloured by typeMessage, two buttons, and one extra button for each ActionDTO sent in "actions".
 * Button taps go to MensagemClickListener instances, which read the action codes and flags kept in
 * the public fields. In SMS-code mode onCreate starts a MensagemCountdown, which writes
 * secondsRemaining back into this screen and re-enables resending at zero. As the
 * ConnectionHandler of apiTask it gets the replies: code 635 closes the screen with a result, 636
 * clears the status line, and errors or a missing connection show their text in statusText.
 */
package br.com.bradafen.gui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import br.com.bradafen.databinding.ActvMensagemBinding;
import br.com.bradafen.framework.IntentParam;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;

/**
 * The shared message screen: an icon, a title, a message and up to two buttons whose codes
 * (extras action_direito / action_esquerdo) MensagemClickListener acts on. With right code 635 it
 * becomes the SMS-code screen: six code boxes, the left button resends the code (636).
 */
public class MensagemActivity extends BaseActivity implements ConnectionHandler {

    /** Lets the right button run FrameworkApp.pendingAction once (code 456). */
    public static boolean canRunPendingAction = true;
    /** Set while a success message is owed to a screen in the background (FrameworkApp). */
    public static boolean sharedFlag;

    public ActvMensagemBinding binding;
    public MensagemActivity selfRef;
    public RestApiTask apiTask;
    public ActivityResultLauncher<String> notificationPermissionLauncher;

    public int rightActionCode;
    public int leftActionCode;
    public int closeAction;
    public String messageAction = "";
    public ActionDTO action;
    public boolean fromNewMenuPrincipal;
    public String userId;
    public int secondsRemaining;
    public MensagemCountdown countdown;
    public boolean cancelable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActvMensagemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        selfRef = this;
        apiTask = new RestApiTask(this);
        // The task's replies reach the onConnection methods below because this screen is set as
        // its handler.
        apiTask.setHandler(this);
        // Registering happens in onCreate because AndroidX only accepts result callbacks
        // registered before the screen starts. The permission result goes to MultiCallback kind 1,
        // which is cast to the raw callback type.
        notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), (androidx.activity.result.ActivityResultCallback) new MultiCallback(this, 1));

        String titulo = getIntent().getStringExtra("titulo");
        String mensagem = getIntent().getStringExtra("mensagem");
        String textoEsquerdo = getIntent().getStringExtra("textoEsquerdo");
        String textoDireito = getIntent().getStringExtra("textoDireito");
        String typeMessage = getIntent().getStringExtra("typeMessage");
        String icon = getIntent().getStringExtra("icon");
        // A missing code reads as 0. A left code of 0 gives the left button listener kind 2 below,
        // and a right code of 635 turns on SMS-code mode.
        rightActionCode = getIntent().getIntExtra("action_direito", 0);
        leftActionCode = getIntent().getIntExtra("action_esquerdo", 0);
        closeAction = getIntent().getIntExtra("closeAction", 0);
        // messageAction keeps its empty default when the extra is absent, so it is never null.
        if (getIntent().getStringExtra("action") != null) {
            messageAction = getIntent().getStringExtra("action");
        }
        action = (ActionDTO) getIntent().getSerializableExtra("actionSearch");
        fromNewMenuPrincipal = getIntent().getBooleanExtra("isFromNewMenuPrincipal", false);
        userId = getIntent().getStringExtra("userId");
        // Defaults to true; false makes onBackPressed ignore the back key.
        cancelable = getIntent().getBooleanExtra("cancelable", true);

        binding.titleText.setText(titulo != null ? titulo : "");
        // A null or empty title hides the view instead of leaving an empty line.
        binding.titleText.setVisibility(titulo == null || titulo.isEmpty() ? View.GONE : View.VISIBLE);
        // The message is read as HTML, so tags such as <b> are rendered rather than shown as text.
        binding.messageText.setText(mensagem != null ? Html.fromHtml(mensagem) : "");

        if (icon != null && !icon.isEmpty()) {
            try {
                // The icon is read as a hexadecimal code point and turned into one character; for
                // example "41" gives 0x41 = 65, the letter A. Text that is not hexadecimal, such
                // as a symbol, is shown as sent.
                binding.iconText.setText(String.valueOf((char) Integer.parseInt(icon, 16)));
            } catch (NumberFormatException e) {
                binding.iconText.setText(icon);
            }
        } else {
            binding.iconText.setVisibility(View.GONE);
        }
        // Only these three types change the icon colour; any other or null type keeps the layout's
        // colour.
        if ("error".equals(typeMessage)) {
            binding.iconText.setTextColor(Color.parseColor("#D32F2F"));
        } else if ("sucesso".equals(typeMessage)) {
            binding.iconText.setTextColor(Color.parseColor("#388E3C"));
        } else if ("warning".equals(typeMessage)) {
            binding.iconText.setTextColor(Color.parseColor("#F57C00"));
        }

        // The right button always gets listener kind 0. A null or empty text hides a button and
        // leaves it without a listener.
        setButton(binding.rightButton, textoDireito, new MensagemClickListener(this, 0));
        setButton(binding.leftButton, textoEsquerdo, new MensagemClickListener(this, leftActionCode != 0 ? 1 : 2));

        // Actions sent with the message (extra "actions") get a button each that runs them.
        Object[] actions = (Object[]) getIntent().getSerializableExtra("actions");
        if (actions != null) {
            for (Object item : actions) {
                // Each element must be an ActionDTO, or the cast throws; null entries get no
                // button.
                ActionDTO actionDTO = (ActionDTO) item;
                if (actionDTO == null) {
                    continue;
                }
                android.widget.Button button = new android.widget.Button(this);
                button.setText(actionDTO.getTitle());
                // The listener is fetched from the ActionDTO at tap time, once for each click.
                button.setOnClickListener(v -> actionDTO.getListener(this, null).onClick(v));
                binding.actionsContainer.addView(button);
            }
        }

        // SMS-code mode: the code boxes are shown and resending starts after a countdown.
        if (rightActionCode == 635) {
            binding.otpContainer.setVisibility(View.VISIBLE);
            binding.resendButton.setEnabled(false);
            // The countdown starts at 60 s, so 60000 ms are passed to the timer, and the resend
            // button stays disabled until MensagemCountdown.onFinish enables it.
            secondsRemaining = 60;
            startCountdown();
        }
    }

    private void setButton(View button, String text, View.OnClickListener listener) {
        if (text == null || text.isEmpty()) {
            button.setVisibility(View.GONE);
        } else {
            ((android.widget.Button) button).setText(text);
            button.setOnClickListener(listener);
        }
    }

    /** Counts secondsRemaining down in the countdown text, then offers resending again. */
    public final void startCountdown() {
        // A running timer is cancelled first, so two timers never write the countdown text at
        // once. The new timer starts from the current secondsRemaining, so callers set that value
        // beforehand (60 in onCreate).
        if (countdown != null) {
            countdown.cancel();
        }
        binding.resendText.setVisibility(View.GONE);
        binding.countdownText.setVisibility(View.VISIBLE);
        countdown = new MensagemCountdown(this, secondsRemaining * 1000L);
        countdown.start();
    }

    /** Logs out and opens the login screen, telling it the password was changed. */
    public final void logoutSenhaTrocada(View view, boolean senhaTrocada) {
        app.logout(new IntentParam("logoutSenhaTrocada", senhaTrocada));
        finish();
    }

    @Override
    public void onConnectionSuccess(int requestCode, int statusCode, Object result) {
        // Success of the code request ends the screen with RESULT_OK for the caller; a successful
        // resend only hides the previous status text.
        if (requestCode == 635) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 636) {
            binding.statusText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConnectionError(int requestCode, int statusCode, Object result) {
        String message = null;
        // A server message inside a GenericResponseDTO takes priority over the local fallback
        // text.
        if (result instanceof GenericResponseDTO) {
            message = ((GenericResponseDTO) result).message;
        }
        if (requestCode == 635) {
            // A rejected code sets RESULT_CANCELED and re-enables the code boxes so the user can
            // type again; other request codes only show the message.
            setResult(RESULT_CANCELED);
            binding.otpView.setEnabled(true);
            binding.statusText.setText(message != null ? message : getString(R.string.msg_code_invalid));
        } else {
            binding.statusText.setText(message != null ? message : getString(R.string.msg_erro_generico));
        }
        binding.statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoConnection() {
        // Whatever the request was, the code boxes are re-enabled and the status line shows the
        // no-connection text.
        binding.otpView.setEnabled(true);
        binding.statusText.setText(getString(R.string.msg_aparelho_sem_conexao));
        binding.statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDialogCanceled() {
    }

    @Override
    public void onBackPressed() {
        // When the extra cancelable was false, the back key is swallowed and the screen stays
        // open.
        if (cancelable) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks, which would otherwise keep writing into this screen's
        // views after it is gone.
        if (countdown != null) {
            countdown.cancel();
        }
        super.onDestroy();
    }
}
