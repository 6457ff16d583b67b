/*
 * Compound view that inflates the image gallery layout and serves as the connection handler for
 * its own REST client, reacting to every response in the UI. Each error or success callback first
 * stops the pull-to-refresh spinner. It then shows a message or, for 401 and 498, retries up to a
 * limit. For 401 the retry logs in again with the credentials stored in the encrypted preferences.
 * Authentication replies arriving in the success callback store the session and tokens and then
 * call proceedAfterLogin, so login and the follow-up step run as one callback chain.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.net.HttpURLConnection;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.ActvGaleriaImagens2Binding;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.ResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;

public class ViewLaudoImagem extends LinearLayout implements
        ConnectionHandler {
    public final Context context;


    /**
     * Counts re-login attempts made from the 401 and 498 branches; at 2 the next such error logs
     * out instead. Trace: first 401 finds 0, logs in, becomes 1; second finds 1, becomes 2; third
     * finds 2 and logs out.
     */
    public int retryCount = 0;
    public final RestApiTask restApi;
    public final AppPrefsCripto prefs;

    public final ActvGaleriaImagens2Binding binding;
    public final EndPointPrefsCripto endPointPrefs;
    public final FrameworkApp app;
    public final Utils utils;
    public ViewLaudoImagem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater li = LayoutInflater.from(context);
        // Inflated with attachToRoot false and then added by hand, so the layout params come from
        // this parent while the binding is bound to the inflated root itself.
        View view = li.inflate(R.layout.actv_galeria_imagens2, this, false);
        addView(view);
        binding = ActvGaleriaImagens2Binding.bind(view);
        prefs = new AppPrefsCripto(context);
        // The cast requires the application object to be a FrameworkApp; any other Application
        // class throws ClassCastException here.
        app = (FrameworkApp) context.getApplicationContext();
        utils = new Utils(context);
        endPointPrefs = new EndPointPrefsCripto(context);
        restApi = new RestApiTask(context);
    }

@Override
    public void onDialogCanceled() {

    }

    public final void proceedAfterLogin(){

        getContext();
        CharSequence idpaciente = "" + FrameworkApp.userData.getUserId();
        throw new NullPointerException();
    }

    /**
     * The branches are tested in order, so the specific status codes always win over the generic
     * server-message check near the end. A 404 without a body falls through to that check or to
     * the generic toast.
     */
    @Override
    public void onConnectionError(int taskId, int statusCode, Object errorResponse) {
        binding.srl.setRefreshing(false);
        if(statusCode==HttpURLConnection.HTTP_INTERNAL_ERROR){
            utils.showToast(getResources().getString(R.string.msg_erro_500),false);
        }
        else if(statusCode==401){
            // A 401 with retries left logs in again with this view as handler, so the reply comes
            // back to onConnectionSuccess or here.
            if(retryCount>=2){
                app.logout();
                Utils.errorMessage(context, "", context.getString(R.string.msg_erro), context.getString(R.string.msg_erro_generico), context.getString(R.string.bt_ok), "",false);
            }
            else{
                try {
                    restApi.setHandler(this);
                    // Stored user and password are decrypted before sending, together with the
                    // "password" grant type, mnemonic and refresh token. If decryption or the call
                    // throws, the exception is printed and retryCount is not incremented.
                    restApi.login(EncripUtils.decrypt(prefs.getUsuario()),EncripUtils.decrypt(prefs.getSenha()), "password",prefs.getMnemonico(), prefs.getRefresh_token());
                    retryCount++;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        else if(statusCode==HttpURLConnection.HTTP_NOT_FOUND && errorResponse!=null) {
            // The server message from a 404 body is shown in the empty-result text. The cast
            // requires the body to be a GenericResponseDTO.
            binding.tvSemResultado.setVisibility(VISIBLE);
            binding.tvSemResultado.setText(((GenericResponseDTO) errorResponse).message);
        }
        else if(statusCode==HttpURLConnection.HTTP_LENGTH_REQUIRED) {
            utils.showToast(getResources().getString(R.string.msg_erro_generico), false);
        }
        else if(statusCode==498){
            // Status 498 shares the same retry counter and logout limit as 401.
            if(retryCount>=2){
                app.logout();
                Utils.errorMessage(context, "", context.getString(R.string.msg_erro), context.getString(R.string.msg_erro_generico), context.getString(R.string.bt_ok), "",false);
            }
            else {
                try {
                    restApi.setHandler(this);
                    throw new NullPointerException();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if(ResponseDTO.hasMessageText(errorResponse)) {
            utils.showToast((((ResponseDTO) errorResponse).Retorno).getValor(),false);
        }
        else {
            utils.showToast(getResources().getString(R.string.msg_erro_generico), false);
        }
    }

    @Override
    public void onNoConnection() {

        // Unlike the error callback, this path checks the refresh layout for null before stopping
        // it.
        if(binding.srl!=null){
            binding.srl.setRefreshing(false);
        }
        utils.showToast(getResources().getString(R.string.msg_aparelho_sem_conexao), false);
        // Any progress dialog is dismissed, because no response will arrive to close it.
        utils.removeDialog();

    }

    @Override
    public void onConnectionSuccess(int taskId, int statusCode, Object response) {
        if(binding.srl!=null) {
            binding.srl.setRefreshing(false);
        }
        // A success status without a body is treated as an error and reported with the generic
        // message.
        if (response == null) {
            String erro = getResources().getString(R.string.msg_erro_generico);
            utils.showToast(erro,false);
            return;
        }

        if (response instanceof AutenticacaoResponseGenericDTO) {
            AutenticacaoResponseGenericDTO session = (AutenticacaoResponseGenericDTO) response;
            // The session is saved globally before the user id and token go to preferences. An
            // exception from storing or from proceedAfterLogin is caught and printed, and a failed
            // store skips proceedAfterLogin.
            FrameworkApp.saveAuthentication(session);

            try {
                prefs.setUserId(((AutenticacaoResponseGenericDTO) response).userId);
                prefs.setToken(((AutenticacaoResponseGenericDTO) response).getToken());
                proceedAfterLogin();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else if (response instanceof RegistrarLoginLocalResponseDTO) {

            RegistrarLoginLocalResponseDTO session = (RegistrarLoginLocalResponseDTO) response;


            // Here a failure to store the access token is only printed, and proceedAfterLogin
            // still runs because it sits outside the try. Response types other than these two are
            // ignored.
            try {
                endPointPrefs.setAccess_token(session.getAccess_token());
            } catch (Exception e) {
                e.printStackTrace();
            }

            proceedAfterLogin();
        }
    }
}
