/*
 * Sends a submitted form's photos one at a time through a RestApiTask and retries on failure.
 * actionEnviarForm stores the ids from the server's reply to the form along with the photo list,
 * then calls enviarForm, which Base64-encodes each photo and starts at the first image. The
 * ConnectionHandler callbacks drive the rest: success advances indexImagemEnviada to the next
 * image, while a lost connection or an error schedules the same image again after a delay. All
 * progress is kept in instance fields that these methods share.
 */
package br.com.bradafen.forms.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import br.com.bradafen.forms.ws.FormDinamicoDTO;
import br.com.bradafen.forms.ws.FormDinamicoEnvioResponseDTO;
import br.com.bradafen.forms.ws.PhotoRequestDTO;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;

import java.util.ArrayList;

public class ResponderFormIntentService extends IntentService implements ConnectionHandler {

    /**
     * A fixed id, so each progress notification replaces the previous one.
     */
    private static final int NOTIFICATION_ID = 100;

    /**
     * Retry delays in milliseconds: 5 seconds after an error response and 20 seconds after a lost
     * connection.
     */
    private static final int TEMPO_ESPERA_ERRO = 5000;
    private static final int TEMPO_ESPERA_FALHA_CONEXAO = 20000;
    /**
     * Cap on consecutive failed attempts. The count resets on each success.
     */
    private static final int NUM_LIMITE_TENTATIVAS = 100;

    /**
     * Stage code stored in requestStageCode. The retry callbacks resend only while it holds this
     * value.
     */
    private static final int REQUEST_CODE_PASSO_IMAGENS = 2;
    private static final int REQUEST_CODE_TERCEIRO_PASSO = 3;
    private static final int REQUEST_CODE_AMOSTRA = 4;

    RestApiTask task = new RestApiTask(this);
    ArrayList<PhotoRequestDTO> photoList;
    private FormDinamicoDTO formDinamicoDTO;
    Utils utils = new Utils(this);
    int numTotalImagens;
    /**
     * Index into photoList of the image currently being sent. It runs from 0 up to
     * numTotalImagens.
     */
    int indexImagemEnviada;

    String contentKey;
    String scheduleId;
    long contentId;
    String userId;
    String serviceId;
    int requestStageCode;

    int numTentativas;
    private NotificationManager notificationManager;

    public ResponderFormIntentService() {
        super("OldResponderFormIntentService");
    }

    /**
     * Intents delivered to the service do nothing here; sending is driven by the public action
     * methods.
     */
    @Override
    public void onHandleIntent(Intent intent) {

    }

    public static void resendImage(ResponderFormIntentService service) {
        service.enviarImagem();
    }

    /**
     * Encodes every photo first, then fixes the image total and registers this service as the
     * task's handler before sending the first image. Sending starts only when there is at least
     * one photo.
     */
    private void enviarForm() {
           /*
           SE HOUVER IMAGEM REALIZA UMA ENCODAGEM BASE64
            */
        for (PhotoRequestDTO request : photoList) {
            request.encodeImageToBase64(this);
        }

        if (photoList != null) {
            numTotalImagens = photoList.size();
        }

        task.setHandler(this);
        try {
            if (numTotalImagens > 0) {
                enviarImagem();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Marks the image stage and stamps the current photo with the content id taken from the form
     * response.
     */
    private void enviarImagem() {
        requestStageCode = REQUEST_CODE_PASSO_IMAGENS;

        photoList.get(indexImagemEnviada).setContentId(contentId);
    }

    /**
     * Ongoing notifications stay pinned and show a running chronometer; others can be dismissed by
     * tapping them. On Android O and later a low-importance channel is created before posting.
     */
    private void notificarProgresso(Context context, String mensagem, boolean ongoing) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); // chamada da classe para mostrar notificação no android

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1"); // chamada do construtor de notificação
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setContentTitle(getString(R.string.lb_envio_formulario));
        builder.setContentText(mensagem);
        builder.setOngoing(ongoing);
        builder.setAutoCancel(!ongoing);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new  NotificationChannel(getString(R.string.app_name),"FRIDA1", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        if (ongoing)
            builder.setUsesChronometer(true);

        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Resets the retry count and image index for a new submission. Any exception while reading the
     * schedule, photo or user from the response is caught, and in that case no image is sent.
     */
    public void actionEnviarForm(FormDinamicoEnvioResponseDTO formDinamicoEnvioResponseDTO, ArrayList<PhotoRequestDTO> photoList, String serviceId, FormDinamicoDTO formDinamicoDTO) {
        this.photoList = photoList;

        this.formDinamicoDTO = formDinamicoDTO;
        numTentativas = 0;
        indexImagemEnviada = 0;
        this.serviceId = serviceId;

        try {
            scheduleId = formDinamicoEnvioResponseDTO.getSchedule().getId();
            contentId = formDinamicoEnvioResponseDTO.getPhoto().getId();
            contentKey = formDinamicoEnvioResponseDTO.getPhoto().getContentKey();
            userId = formDinamicoEnvioResponseDTO.getUserId();
            enviarForm();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets only the retry count. indexImagemEnviada and the stored ids are kept, so a resumed
     * send continues from the current image with the ids already held.
     */
    public void actionEnviarFormRealm(ArrayList<PhotoRequestDTO> photoList) {
        Utils.log(Log.DEBUG, "Envio de form recuperado. contentId: " + contentId);

        this.photoList = photoList;
        numTentativas = 0;

        scheduleId = scheduleId;
        contentId = contentId;
        contentKey = contentKey;
        userId = userId;
        enviarForm();
    }

    @Override
    public void onNoConnection() {
        // Runs after a 20 second delay and resends the current image only if the image stage is
        // still active.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (requestStageCode == REQUEST_CODE_PASSO_IMAGENS) {
                    resendImage(ResponderFormIntentService.this);
                }
            }
        }, TEMPO_ESPERA_FALHA_CONEXAO);
    }

    @Override
    public void onConnectionError(int reqId, int responseCode, Object error) {
        // For example, a 500 response on the 3rd attempt is retried after 5 seconds. A 404, or
        // reaching 100 attempts, stops the retries.
        numTentativas++;
        if (numTentativas < NUM_LIMITE_TENTATIVAS && responseCode != 404) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (requestStageCode == REQUEST_CODE_PASSO_IMAGENS) { // ENVIO DAS IMAGENS.
                        resendImage(ResponderFormIntentService.this);
                    }
                }
            }, TEMPO_ESPERA_ERRO);
        }

    }

    @Override
    public void onConnectionSuccess(int reqId, int responseCode, Object response) {
        // A success clears the failure count, so the cap of 100 applies to each image separately.
        numTentativas = 0;

        if (requestStageCode == REQUEST_CODE_PASSO_IMAGENS) {
            indexImagemEnviada++;
            // After the last image, with index equal to the total, nothing more is sent.
            if (indexImagemEnviada < numTotalImagens) {
                enviarImagem();
            }
        }
    }

    @Override
    public void onDialogCanceled() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
