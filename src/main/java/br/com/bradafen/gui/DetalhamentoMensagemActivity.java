/*
 * Shows one received message. onCreate reads a serialized MensagemDTO and a preformatted date
 * string from the launching intent. It fills subject, sender, date and a status icon coloured by
 * level, builds action buttons and renders the body as HTML. The trash button and the header back
 * icon both route to DetalhamentoActionListener, with codes 0 and 1. Server replies arrive through
 * the ConnectionHandler callbacks, where a delete confirmation removes the message from the Realm
 * opened in onCreate and closes the screen. Result codes 753 on back and 8523 in
 * broadcastChangeLocal tell the caller how the screen ended.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.ActivityDetalhamentoMensagemBinding;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.realmobjects.MensagemRealm;
import br.com.bradafen.model.ws.MensagemDTO;
import br.com.bradafen.model.ws.MensagemDeleteResponseDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;

import io.realm.Realm;

import org.html.htmlview.HtmlView;

public class DetalhamentoMensagemActivity extends BaseActivity implements ConnectionHandler {

    public ActivityDetalhamentoMensagemBinding binding;
    public static final int NO_ID = 0;
    public RestApiTask apiTask;
    public MensagemDTO mensagem;
    public FrameLayout trashButton;
    public String dataMensagem;
    public Realm realm;

    public final void broadcastChangeLocal(Intent intent) {
        // The result code 8523 is set before broadcasting, so the caller still gets the intent if
        // sendBroadcast throws; that exception is only printed.
        setResult(8523, intent);
        try {
            intent.setAction("change_local");
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // 753 is set before super.onBackPressed finishes the activity, so it reaches the caller.
        setResult(753);
        super.onBackPressed();
    }

    @Override
    public final void onConnectionSuccess(int key, int netId, Object ret) {
        if (ret != null) {
            // Any non-empty reply other than "deletado" becomes the read date via toString; a
            // String reply is then set again as is, which also covers "" and "deletado".
            if (!ret.equals("") && !ret.equals("deletado")) {
                ret.toString();
                mensagem.setDtRead("" + ret.toString());
            }
            if (ret instanceof String) {
                mensagem.setDtRead((String) ret);
            }
            // The delete reply (a MensagemDeleteResponseDTO, or "deletado") removes the stored
            // message by id, closes the dialog, shows a toast and closes the screen.
            if (ret.equals("deletado") || ret instanceof MensagemDeleteResponseDTO) {
                MensagemRealm.removeByIdFromRealm(realm, mensagem.getId());
                util.removeDialog();
                util.showToast("Mensagem excluída", true);
                finish();
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDetalhamentoMensagemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        apiTask = new RestApiTask(this);
        if (getIntent() != null) {
            // Both extras may be absent; mensagem then stays null and the field filling below is
            // skipped.
            mensagem = (MensagemDTO) getIntent().getSerializableExtra("MensagemDTO");
            dataMensagem = getIntent().getStringExtra("dataMensagem");
        }
        realm = FrameworkApp.openRealm(this);
        app.trackScreenRes(R.string.Mensagens_Detalhamento);
        apiTask.setHandler(this);
        setTitle("Mensagem");
        setBackButtonLabel("Voltar");
        trashButton = (FrameLayout) findViewById(R.id.bt_trash);

        if (mensagem != null) {
            binding.tvAssunto.setText(mensagem.getSubject());
            // The sender name is shown only when the message carries an app company id; otherwise
            // the field is blank.
            binding.tvRemetente.setText((mensagem.getAppCompanyId() != null ? mensagem.getSenderName() : ""));
            binding.tvData.setText("" + dataMensagem);

            // Levels 1, 2 and 3 each get a fixed colour; any other level keeps the layout's
            // default text colour.
            if (mensagem.getLevelValue() == 3) {
                binding.ivStatus.setTextColor(Utils.parseColor("#c10e0e"));
            }
            if (mensagem.getLevelValue() == 2) {
                binding.ivStatus.setTextColor(Utils.parseColor("#d99215"));
            }
            if (mensagem.getLevelValue() == 1) {
                binding.ivStatus.setTextColor(Utils.parseColor("#46b43b"));
            }
        }

        trashButton.setVisibility(View.VISIBLE);
        if (mensagem != null && mensagem.getActions() != null) {
            // Colour precedence runs from these literals to loginSplashColors when set, then to
            // the main menu's companyInfo when set, and the last source found wins.
            String colorbase = "#71a84e";
            String colorbaseText = "#FFFFFF";
            if (FrameworkApp.loginSplashColors != null) {
                colorbase = FrameworkApp.loginSplashColors.colorBase;
                colorbaseText = FrameworkApp.loginSplashColors.colorBaseText;
            }
            colorbase = (NewMenuPrincipalActivity.companyInfo != null ? NewMenuPrincipalActivity.companyInfo.getColorBase() : colorbase);
            colorbaseText = (NewMenuPrincipalActivity.companyInfo != null ? NewMenuPrincipalActivity.companyInfo.getColorBaseFont() : colorbaseText);
            colorbase = Utils.parseShortColor(colorbase);
            colorbaseText = Utils.parseShortColor(colorbaseText);
            ActionDTO.getFloatingButtonGroup(this, binding.rlActions, mensagem.getActions(), binding.bgActions, colorbase, true, this, colorbaseText);
        }
        binding.header.binding.headerTitle.setText(getString(R.string.mensagem));
        try {
            // A failure while parsing or applying the header colour is swallowed, and the header
            // keeps its layout background.
            binding.header.setBackgroundColor(Utils.parseShortColor(NewMenuPrincipalActivity.companyInfo != null ? NewMenuPrincipalActivity.companyInfo.getColorBase() : "#71a84e"));
        } catch (Exception e) {
        }
        // Unlike the header background, the font colour also falls back when companyInfo exists
        // but has no font colour.
        String colorBaseFont = NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null ? NewMenuPrincipalActivity.companyInfo.getColorBaseFont() : "#FFF";
        binding.header.binding.headerTitle.setTextColor(Color.parseColor(Utils.parseShortColor(colorBaseFont)));
        binding.header.binding.headerLeftTextIcon.setText(getString(R.string.icon_chevron_thin_left));
        binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
        binding.header.binding.headerLeftTextIcon.setTextColor(Color.parseColor(Utils.parseShortColor(colorBaseFont)));
        binding.header.binding.headerLeftTextIcon.setOnClickListener(new DetalhamentoActionListener(this, 1));
        final HtmlView view = new HtmlView(this);
        // The body is wrapped in a full HTML document whose head comes from Utils.getHtmlHead for
        // the current company.
        view.setHtml("<html>" + Utils.getHtmlHead(this, NewMenuPrincipalActivity.companyInfo, null) + "<body>" + mensagem.getContent() + "</body></html>");
        binding.llContainer.addView(view);
        trashButton.setOnClickListener(new DetalhamentoActionListener(this, 0));
    }

    @Override
    public final void onDestroy() {
        binding = null;
        super.onDestroy();
    }

    /**
     * Errors, cancelled dialogs and a missing connection are ignored, and the screen stays as it
     * was.
     */
    @Override
    public final void onConnectionError(int key, int netId, Object ret) {

    }

    @Override
    public final void onDialogCanceled() {

    }

    @Override
    public final void onNoConnection() {

    }
}
