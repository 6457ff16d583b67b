/*
 * Records one audio answer from the microphone into an app-private file, plays it back from a
 * local path, or streams it from a URI with request headers, and shows the elapsed time as mm:ss.
 * A single CountDownTimer ticks every second: it advances cnt, updates the display, and stops
 * playback or recording when a duration or limit is reached. statusAudio decides what a tap does.
 * The bind methods read this item's slot in subForm's value array, whose entries take the form
 * "seconds@name", and gravar writes the renamed recording back into that slot. The static
 * AudiosFormView.isRecording and indexRecording fields make action ignore taps on other items
 * while one item is recording.
 */
package br.com.bradafen.forms;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ItemAudioFormViewV2 extends FormView implements Serializable {

    ImageView ivDelete;
    ImageView imgWave;
    public TextView tvItemAudioDesc;
    public TextView tvItemTimer;
    public TextView tvError;
    public TextView tvDescricaoForm;
    public TextViewPlus tvpIconGravacao;
    public TextViewPlus tvpIconGravacaoAndamento;
    public FrameLayout flItemImgDesc;
    /**
     * Index into subForm.getValue() that this item reads in the bind methods and writes in gravar;
     * it must be below the array length.
     */
    public int position;
    private String companyColor;
    private GridView gridView;
    private AudioFormViewV2 audiosFormView;
    public FrameLayout flRepeat;
    CardView card;
    private static final String LOG_TAG = "AudioRecordTest";
    public static final int REQUEST_MICROPHONE = 4646;
    private String filePath = null;
    /**
     * Fallback path that startRecording uses when filePath is null, which is the state delete
     * leaves behind.
     */
    private String filePathInicial = null;
    /**
     * Built by initCountDownTimer with Long.MAX_VALUE as its length, so it runs until cancel() is
     * called; onTick counts cnt up instead of reading millisUntilFinished.
     */
    CountDownTimer countDownTimer;
    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = null;
    boolean editMode;
    SubFormDTO formPai;
    RepeatButtonView btnRepeat;
    Context context;
    private int minRepeat;
    private int maxRepeat;
    String timer = "";
    String nomeArquivoInicial = "";
    /**
     * File name inside dir; once a recording stops, gravar prefixes it with "seconds@" and renames
     * the file on disk to match.
     */
    StringBuilder nomeArquivo = new StringBuilder();
    private boolean isRevision;
    /**
     * Seconds elapsed in the current recording or playback; the timer increments it and the stop
     * paths reset it to 0.
     */
    int cnt = 0;
    int duracaoFinal = 0;
    /**
     * mm:ss length of the audio; playback ends on the tick whose timer text equals this string.
     */
    String duracaoGravacao = "";

    /**
     * Starts at RECORDING, so the first action on a fresh item goes to the recording branch.
     */
    StatusAudio statusAudio = StatusAudio.RECORDING;
    /**
     * getDir returns an app-private directory and creates it if needed; later code still calls
     * mkdirs in case it has been removed.
     */
    File dir;

    String[] permissoesAudio;
    /**
     * Checked together only on API levels below Q; from Q onward action checks RECORD_AUDIO alone.
     */
    private static final String[] AUDIO_PERMISSOES = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * State machine read by action and streaming: RECORDING and INIT lead to gravar, and every
     * other state leads to playback.
     */
    public enum StatusAudio {
        INIT,
        PLAYING,
        RECORDING,
        STOP_RECORDING,
        STOP_PLAYING,
        INIT_STREAMING,
        STREAMING,
        STOP_STREAMING
    }

    AppPrefsCripto prefs;
    FrameworkApp app;
    public ItemAudioFormViewV2(Context context, String companyColor, GridView gridview, AudioFormViewV2 audiosFormView,
                               ActivityResultLauncher<String> requestPermissionLauncher) {
        super(context);
        dir = getContext().getDir("santaCasaPacientes", Context.MODE_PRIVATE);
        this.context = context;
        this.companyColor = companyColor;
        this.gridView = gridview;
        this.audiosFormView = audiosFormView;
        this.requestPermissionLauncher = requestPermissionLauncher;
        init(context);
    }

    /**
     * Toggles flipped after each gravar and play call; true means the next call starts, false
     * means it stops.
     */
    boolean mStartRecording = true;
    boolean mStartPlaying = true;
    /**
     * URI that streaming() passes to MediaPlayer; the bind methods set it to filePath or to the
     * audios argument.
     */
    String streamPath = null;

    private void init(Context context) {
        inflate(context, R.layout.item_audio_form, this);

        ivDelete = findViewById(R.id.iv_delete);
        imgWave = findViewById(R.id.img_wave);
        tvItemAudioDesc = findViewById( R.id.tv_item_audio_desc );
        tvItemTimer = findViewById( R.id.tv_item_timer );
        tvError = findViewById( R.id.tv_error );
        tvDescricaoForm = findViewById( R.id.tv_descricao_form );
        tvpIconGravacao = findViewById( R.id.tvp_icon_gravacao );
        tvpIconGravacaoAndamento = findViewById( R.id.tvp_icon_gravacao_andamento );
        flItemImgDesc = findViewById( R.id.fl_item_img_desc );
        card = findViewById( R.id.card );
        btnRepeat = findViewById(R.id.btn_repeat );
        flRepeat = findViewById( R.id.fl_repeat );
        prefs = new AppPrefsCripto(context);
        app = (FrameworkApp) context.getApplicationContext();
        // Animated wave shown only while audio plays or records; showHideWave toggles its
        // visibility.
        Glide.with(context).load(R.raw.wave_audio).asGif().into(imgWave);
        btnRepeat.setVisibility(GONE);
        permissoesAudio = AUDIO_PERMISSOES;
        tvpIconGravacao.setOnClickListener(new AttachmentClickListener(this, 6));
    }
    /**
     * Compared against cnt, which counts seconds, so it holds seconds: the bind methods store
     * getMediaMaxLength() * 60, and getTimeToDisplay overwrites it with a parsed audio length.
     */
    int mediaMaxLengthInMinutes = 0;

    /**
     * Resolves the time limit from subForm when none is set yet, then replaces countDownTimer with
     * a new instance. Callers must run it before anything calls countDownTimer.start or cancel.
     */
    private void initCountDownTimer(){

        // Get the maximum time the user should record his media
        if (mediaMaxLengthInMinutes == 0) {
            if (subForm != null) {
                if (subForm.getMediaMaxLength() > 0)
                    mediaMaxLengthInMinutes = subForm.getMediaMaxLength() * 60;
            }
        }

        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Splits cnt into minutes and seconds. For cnt = 75, minutes is 1 and seconds is
                // 75 - 60 = 15, which displays as "01:15".
                long minutes = cnt / 60;
                long seconds;

                if (minutes > 0){
                    seconds = cnt - (60 * minutes);
                } else {
                    seconds = cnt;
                }

                timer = String.format("%02d:%02d", minutes, seconds);
                tvItemTimer.setText(timer);

                // While recording, each tick stores the current text and count, so the last tick
                // before stopping becomes the saved duration.
                if( statusAudio == StatusAudio.RECORDING ){
                    duracaoGravacao = timer;
                    duracaoFinal = cnt;
                } else {

                    if( statusAudio == StatusAudio.PLAYING ){

                        // Ends local playback when the display reaches the recorded length. It
                        // resets the icon and state so the next tap plays again from 00:00.
                        if( timer.equals( duracaoGravacao ) ){
                            cancel();

                            if (!isRevision)
                                ivDelete.setVisibility(VISIBLE);

                            showHideWave(false);
                            stopPlaying();
                            mStartPlaying = true;
                            tvpIconGravacao.setText(context.getString(R.string.icon_play));
                            statusAudio = StatusAudio.STOP_PLAYING;
                            cnt = 0;
                            return;
                        }else {
                            showHideWave(true);
                        }
                    } else {

                        if( statusAudio == StatusAudio.STREAMING ){

                            // At the end of a stream the state returns to INIT_STREAMING, so the
                            // next streaming() call builds a new player.
                            if( timer.equals( duracaoGravacao ) ){

                                cancel();

                                if (!isRevision)
                                    ivDelete.setVisibility(VISIBLE);

                                tvpIconGravacao.setText(context.getString(R.string.icon_pause));
                                statusAudio = StatusAudio.INIT_STREAMING;
                                cnt = 0;
                                return;
                            }
                        }
                    }
                }

                tvpIconGravacao.setTextSize(getResources().getDimension(R.dimen.audio_form_icon_size));

                // At the limit the current action is toggled off instead of counting further.
                // gravar stops because mStartRecording is false during a recording, and play stops
                // because mStartPlaying is false during playback.
                if( mediaMaxLengthInMinutes > 0 && cnt  == mediaMaxLengthInMinutes ){

                    switch ( statusAudio ){
                        case RECORDING:
                            gravar();
                            break;
                        case PLAYING:
                            choosePlayMethod();
                            break;
                    }
                } else {
                    cnt++;
                }
            }

            @Override
            public void onFinish() {
                // Only reached if Long.MAX_VALUE milliseconds elapse, because stops otherwise go
                // through cancel().
                tvItemTimer.setText(timer);
                cnt = 0;
            }
        };
    }

    /**
     * editMode selects streaming from streamPath with headers; otherwise play uses filePath
     * directly.
     */
    public void choosePlayMethod(){
        if (editMode) streaming();
        else play();
    }

    /**
     * Claims the static recording slot before starting, then releases it if startRecording left
     * mRecorder null because prepare or start failed.
     */
    private void onRecord(boolean start) {
        if (start) {
            AudiosFormView.indexRecording = position;
            AudiosFormView.isRecording = true;
            startRecording();
            if (mRecorder == null) {
                AudiosFormView.isRecording = false;
                return;
            }
            showHideWave(true);
        } else {
            showHideWave(false);
            stopRecording();
            AudiosFormView.isRecording = false;
        }
    }
    @UiThread
    private void showHideWave(boolean show){
        if(!show){
            imgWave.setVisibility( GONE );
        }else {
            imgWave.setVisibility( VISIBLE );
        }
    }

    /**
     * cnt is reset before start() so the first tick shows 00:00. Any exception here, including a
     * failed start, is only printed.
     */
    private void onPlay(boolean start) {

        try{
            if (start) {
                startPlaying();

                cnt = 0;
                countDownTimer.start();
            } else {
                stopPlaying();
                countDownTimer.cancel();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void startPlaying() {
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(filePath);
            mPlayer.prepare();
            mPlayer.start();

        } catch (IOException e) {
        }

        if (!isRevision)
            ivDelete.setVisibility(GONE);
    }



    /**
     * Configures MediaRecorder in the order its state machine requires: source, then output
     * format, then file and encoder, then prepare, then start. On any failure it releases the
     * recorder and sets it to null, which onRecord and gravar treat as "not recording". The timer
     * is created lazily and then started.
     */
    private void startRecording() {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setAudioSamplingRate( 16000 );

        if (filePath == null) filePath = filePathInicial;
        // MediaRecorder takes a plain file path, so the URI prefix that the bind methods add is
        // removed here.
        mRecorder.setOutputFile(filePath.replace( "file://", "" ));

        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            mRecorder.release();
            mRecorder = null;
            return;
        }

        try{
            mRecorder.start();
        }catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
            return;
        }

        if( countDownTimer == null ){
            initCountDownTimer();
        }

        countDownTimer.start();
        tvpIconGravacaoAndamento.setVisibility( VISIBLE );
        tvItemTimer.setVisibility( VISIBLE );
    }

    /**
     * If release throws, the catch skips the remaining UI updates.
     */
    private void stopPlaying() {
        try{
            mPlayer.release();
            mPlayer = null;

            if (!isRevision)
                ivDelete.setVisibility(VISIBLE);
            showHideWave(false);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * MediaRecorder.stop throws a RuntimeException when no valid audio was captured; the catch
     * logs it, and the remaining steps in the try are skipped.
     */
    private void stopRecording() {
        try {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;

            if (!isRevision)
                ivDelete.setVisibility(VISIBLE);
            countDownTimer.cancel();
            // Shows the stored duration instead of the last tick text.
            tvItemTimer.setText( duracaoGravacao );
        } catch (RuntimeException stopException) {
            stopException.printStackTrace();
        }
    }

    /**
     * Returns true, and disables the record, progress and delete controls, only when subForm has a
     * rule config and FormUtils2 reports the "Always" read-only behaviour. Otherwise the controls
     * are left unchanged.
     */
    private boolean validateReadOnly(){

        if( subForm != null ){

            if( subForm.getRuleConfig() != null ){

                if( FormUtils2.isReadOnlyBehavior( subForm, "Always" ) ){
                    tvpIconGravacao.setEnabled(false);
                    tvpIconGravacaoAndamento.setEnabled(false);
                    ivDelete.setEnabled(false);
                    return true;
                }
            }
        }
        return false;
    }
    ActivityResultLauncher<String> requestPermissionLauncher;
    boolean hasPermission;
    /**
     * Tap entry point. It routes to recording or playback based on statusAudio.
     */
    public void action(){
        // Blocks every item except the one currently recording, so only one recorder runs at a
        // time.
        if( AudiosFormView.isRecording && position != AudiosFormView.indexRecording ){
            return;
        }
        switch ( statusAudio ){
            case RECORDING:
            case INIT:
                if( !validateReadOnly() ){
                    // From API level Q, a missing RECORD_AUDIO permission launches the system
                    // request. hasPermission stays false, so recording only starts on a later tap
                    // after the grant.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        hasPermission = Utils.checkPermissions(getContext(), permissoesAudio);
                    }
                    else {
                        hasPermission = ContextCompat.checkSelfPermission(getContext(),
                                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                        if (!hasPermission){
                            requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
                        }
                    }
                    if (hasPermission) {
                        gravar();
                    }
                }
                break;
            // Every non-recording state goes to playback, whether local or streamed.
            case PLAYING:
            case STREAMING:
            case STOP_RECORDING:
            case INIT_STREAMING:
            case STOP_STREAMING:
            case STOP_PLAYING:
                choosePlayMethod();
                break;
        }
    }

    public void bindEdit(SubFormDTO subForm, SubFormDTO formPai, String code, String idAtento, int position, String audios ){
        List<String> streamAudios = new ArrayList<>();
        if( audios != null ) {
            String[] val = audios.split("\\|");
            String newUrl;
            for( String valueIn : val ){
                if( !valueIn.startsWith("http://" ) && !valueIn.startsWith("https://" ) ){
                    newUrl = "https://media-storage.example/" + prefs.getAppId().toLowerCase() + "/" + code + "/attendance/"+idAtento+"/audio/" + valueIn.toLowerCase();
                } else {
                    newUrl = valueIn.toLowerCase();
                }
                if( !newUrl.endsWith("audio/") ){
                    streamAudios.add(newUrl);
                }
            }
            this.subForm = subForm;
            analizeRules(formPai);

            // The visibility rule can hide the whole item and marks it as conditionally shown.
            if (!this.subForm.getRuleConfig().checkVisible(this.subForm, formPai)) {
                setVisibility(View.GONE);
                isWhenOnly = true;
                this.subForm.setLastVisibility(false);
            } else  {
                this.subForm.setLastVisibility(true);
            }

            tvDescricaoForm.setText( subForm.getTitle() );
            tvDescricaoForm.setText(this.subForm.getTitle());
            // Limit in seconds, compared with cnt; a successful getTimeToDisplay call below
            // overwrites it.
            mediaMaxLengthInMinutes = (this.subForm.getMediaMaxLength() * 60);
            tvItemAudioDesc.setText( this.subForm.getPlaceholder() );

            if (!dir.exists()) {
                dir.mkdirs();
            }

            // An empty or missing slot shows the "record" prompt.
            if( subForm.getValue() == null
                    || subForm.getValue().length == 0
                    || subForm.getValue()[ position ] == null || subForm.getValue()[position].isEmpty() ){
                tvItemAudioDesc.setText(getResources().getString(R.string.gravar_audio));
            }

            if( subForm.getValue() != null
                    && subForm.getValue().length != 0
                    && subForm.getValue()[ position ] != null ){
                nomeArquivo.delete( 0, nomeArquivo.length() );
                nomeArquivo.append( this.subForm.getValue()[position].substring(this.subForm.getValue()[position].indexOf("@") + 1, this.subForm.getValue()[position].length()) );
                nomeArquivoInicial = nomeArquivo.toString();
                filePath =  subForm.getValue()[position];
            } else {
                // No stored value, so a fresh UUID-named .mp3 path in dir is reserved for the
                // first recording.
                String uuid = UUID.randomUUID().toString();
                nomeArquivo = new StringBuilder();
                nomeArquivo.append(uuid+".mp3");
                filePath = dir.getPath() + File.separator + nomeArquivo;
                filePathInicial = filePath;
                tvpIconGravacaoAndamento.setVisibility(VISIBLE);
            }
            if (filePath.startsWith("/data/")) {
                filePath = "file://" + filePath;
            }
            streamPath = filePath;
            editMode = true;
            tvpIconGravacaoAndamento.setVisibility( GONE );
            tvpIconGravacao.setText(context.getString(R.string.icon_microphone));
            flItemImgDesc.setVisibility(GONE);
            ivDelete.setVisibility( VISIBLE );
            statusAudio = StatusAudio.INIT_STREAMING;
            tvItemTimer.setVisibility( VISIBLE );
            try{
                // If the list is empty or the duration cannot be parsed, the item stays in
                // editMode with INIT_STREAMING. When a duration is read, it switches to local
                // playback with STOP_PLAYING.
                timer = getTimeToDisplay( streamAudios.get( 0 ) );
                tvItemTimer.setText( timer );
                duracaoGravacao = timer;

                if( !duracaoGravacao.isEmpty() ){
                    mStartRecording = true;
                    editMode = false;
                    statusAudio = StatusAudio.STOP_PLAYING;
                    tvDescricaoForm.setText(this.subForm.getTitle());
                    tvItemAudioDesc.setText(getResources().getString(R.string.reproduzi_audio));
                    tvItemAudioDesc.setVisibility(View.VISIBLE);
                    tvpIconGravacao.setText(context.getString(R.string.icon_play));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Rebuilt so the new timer reads the limit and duration set above.
            initCountDownTimer();
        } else {
            bind(subForm, formPai);
        }

        validateReadOnly();
    }
    private boolean isWhenOnly = false;

    @Override
    public void bind(SubFormDTO subForm, SubFormDTO formPai) {
        this.subForm = subForm;
    }

    /**
     * Read-only display of a remote recording. Only values starting with "http" are configured;
     * any other value leaves the controls hidden and playback unset. editMode is false, so taps
     * play the URL through MediaPlayer directly.
     */
    public void bindDetail( String streamAudios ){
        try{
            flRepeat.setVisibility(GONE);
            tvpIconGravacaoAndamento.setVisibility( GONE );
            tvpIconGravacao.setText(context.getString(R.string.icon_play));
            ivDelete.setVisibility(GONE);
            tvpIconGravacao.setTextSize(getResources().getDimension(R.dimen.audio_form_icon_size));
            tvItemTimer.setVisibility( VISIBLE );
            if( streamAudios.startsWith("http" ) ){
                isRevision = true;
                mStartRecording = true;
                statusAudio = StatusAudio.STOP_PLAYING;
                this.streamPath  = streamAudios;
                tvItemAudioDesc.setText( getResources().getString( R.string.reproduzi_audio ) );
                tvItemAudioDesc.setVisibility(View.VISIBLE );
                // Appends to nomeArquivo without clearing it first.
                nomeArquivo.append( streamAudios );
                nomeArquivoInicial = nomeArquivo.toString();
                filePath =  streamAudios;
                if (filePath.startsWith("/data/")) {
                    filePath = "file://" + filePath;
                }
                filePathInicial = filePath;
                editMode = false;
                timer = getTimeToDisplay( streamAudios );
                tvItemTimer.setText( timer );
                duracaoGravacao = timer;
                initCountDownTimer();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Review mode: the item only plays and never shows delete. Values that already start with
     * dir's path or "http" are used as-is; any other name becomes a storage URL under code and
     * idAtento. With no value at position, the whole card is hidden.
     */
    public void bindRevision(SubFormDTO subForm, SubFormDTO formPai, String code, String idAtento, int position ) {

        isRevision = true;
        mStartRecording = true;
        this.position = position;
        statusAudio = StatusAudio.STOP_PLAYING;
        this.subForm = subForm;
        this.formPai = formPai;
        tvDescricaoForm.setText( subForm.getTitle() );
        tvDescricaoForm.setTextColor(getResources().getColor(R.color.gray_9));
        tvItemAudioDesc.setText( getResources().getString( R.string.reproduzi_audio ) );
        tvItemAudioDesc.setVisibility(View.VISIBLE );
        if( this.subForm.getValue() != null && this.subForm.getValue().length > 0 && this.subForm.getValue()[this.position] != null ) {
            nomeArquivo.append( this.subForm.getValue()[this.position] );
            nomeArquivoInicial = nomeArquivo.toString();
            editMode = false;
            tvpIconGravacaoAndamento.setVisibility( GONE );
            tvpIconGravacao.setText(context.getString(R.string.icon_play));
            ivDelete.setVisibility(GONE);
            tvItemTimer.setVisibility( VISIBLE );

            if (!dir.exists()) {
                dir.mkdirs();
            }

            if( (this.subForm.getValue()[this.position] != null && this.subForm.getValue()[this.position].startsWith( dir.getPath() ) || (this.subForm.getValue()[this.position] != null && this.subForm.getValue()[this.position].startsWith( "http" )) ) ){
                timer = getTimeToDisplay( this.subForm.getValue()[ position ] );
                filePath = subForm.getValue()[ this.position ];
            } else {
                filePath = "https://media-storage.example/" + prefs.getAppId().toLowerCase() + "/" + code + "/attendance/"+idAtento+"/audio/" + this.subForm.getValue()[this.position].toLowerCase();
                timer = getTimeToDisplay( filePath );
            }
            if (filePath.startsWith("/data/")) {
                filePath = "file://" + filePath;
            }
            filePathInicial = filePath;
            tvItemTimer.setText( timer );
            duracaoGravacao = timer;
            initCountDownTimer();
        } else {
            card.setVisibility( GONE );
        }

        validateReadOnly();
    }

    /**
     * Binds an item for recording or replay. It does nothing beyond storing the fields unless
     * position is inside the value array.
     */
    public void bind(SubFormDTO subForm, SubFormDTO formPai, String streamAudios, int position  ) {
        this.subForm = subForm;
        this.formPai = formPai;
        this.position = position;
        if (this.position < this.subForm.getValue().length) {
            analizeRules(formPai);
            validateReadOnly();

            if (!this.subForm.getRuleConfig().checkVisible(this.subForm, formPai)) {
                setVisibility(View.GONE);
                isWhenOnly = true;
                this.subForm.setLastVisibility(false);
            } else  {
                this.subForm.setLastVisibility(true);
            }

            tvDescricaoForm.setText(this.subForm.getTitle());
            tvDescricaoForm.setTextColor(getResources().getColor(R.color.gray_9));
            mediaMaxLengthInMinutes = (this.subForm.getMediaMaxLength() * 60);
            tvItemAudioDesc.setText(this.subForm.getPlaceholder());

            if (!dir.exists()) {
                dir.mkdirs();
            }

            if( subForm.getValue() == null
                    || subForm.getValue().length == 0 ){
                tvItemAudioDesc.setText( this.subForm.getPlaceholder() );
            }
            // Overrides the placeholder text set just above, so a new item always shows the
            // "record" prompt at this point.
            tvItemAudioDesc.setText(getResources().getString(R.string.gravar_audio));
            tvpIconGravacao.setText(getResources().getString(R.string.icon_microphone));

            // A "repeat_buttom" marker in the slot is treated like an empty slot, so a new file is
            // reserved.
            if( subForm.getValue() != null
                    && subForm.getValue().length != 0
                    && (subForm.getValue()[this.position] != null && !subForm.getValue()[this.position].equalsIgnoreCase( "repeat_buttom" )) ){
                nomeArquivo.delete(0, nomeArquivo.length());
                nomeArquivo.append( this.subForm.getValue()[this.position].substring(this.subForm.getValue()[this.position].indexOf("@") + 1, this.subForm.getValue()[this.position].length()) );
                nomeArquivoInicial = nomeArquivo.toString();
                filePath =  subForm.getValue()[this.position];
                if( streamAudios != null ){
                    streamPath = streamAudios;
                } else {
                    streamPath = filePath;
                }
                editMode = true;
                tvpIconGravacaoAndamento.setVisibility( GONE );
                tvpIconGravacao.setText(context.getString(R.string.icon_microphone));
                tvpIconGravacao.setTextSize(getResources().getDimension(R.dimen.audio_form_icon_size));
                flItemImgDesc.setVisibility(GONE);
                ivDelete.setVisibility(VISIBLE);
                statusAudio = StatusAudio.INIT_STREAMING;
                tvItemTimer.setVisibility( VISIBLE );
                // On success, getTimeToDisplay also sets mediaMaxLengthInMinutes to the audio
                // length, which makes the check below pass. On failure it returns "" and the
                // earlier getMediaMaxLength() * 60 value decides.
                timer = getTimeToDisplay( this.subForm.getValue()[this.position] );
                tvItemTimer.setText( timer );
                duracaoGravacao = timer;
                if( mediaMaxLengthInMinutes > 0 ){
                    mStartRecording = true;
                    editMode = false;
                    statusAudio = StatusAudio.STOP_PLAYING;
                    tvDescricaoForm.setText(this.subForm.getTitle());
                    tvItemAudioDesc.setText(getResources().getString(R.string.reproduzi_audio));
                    tvItemAudioDesc.setVisibility(View.VISIBLE);
                    tvpIconGravacao.setText(context.getString(R.string.icon_play));
                }
            } else {
                String uuid = UUID.randomUUID().toString();
                nomeArquivo = new StringBuilder();
                nomeArquivo.append(uuid+".mp3");
                filePath = dir.getPath() + File.separator + nomeArquivo;
                tvpIconGravacaoAndamento.setVisibility(VISIBLE);
            }
            if (filePath.startsWith("/data/")) {
                filePath = "file://" + filePath;
            }
            // Kept as the fallback that startRecording uses after delete clears filePath.
            filePathInicial = filePath;
            initCountDownTimer();
        }
    }

    /**
     * Toggles local playback. onPlay runs first, and the flag flips last, so consecutive calls
     * alternate between start and stop.
     */
    public void play(){
        onPlay(mStartPlaying);
        if (mStartPlaying) {
            statusAudio = StatusAudio.PLAYING;
            tvpIconGravacaoAndamento.setVisibility(View.GONE);
            tvpIconGravacao.setText(context.getString(R.string.icon_pause));

            if(isRevision){
                showHideWave(true);
            }
        } else {
            if(isRevision){
                showHideWave(false);
            }
            statusAudio = StatusAudio.STOP_PLAYING;
            tvpIconGravacao.setText(context.getString(R.string.icon_play));
        }
        mStartPlaying = !mStartPlaying;
    }

    /**
     * When starting fails, mRecorder is null and the method returns before flipping
     * mStartRecording, so the next tap tries to start again.
     */
    public void gravar(){
        onRecord(mStartRecording);
        if (mStartRecording && mRecorder == null) return;
        if (mStartRecording) {

            if(isRevision){
                tvItemAudioDesc.setText(getResources().getString(R.string.gravando));
            }

            statusAudio = StatusAudio.RECORDING;
            try {
                // The analytics instance is created lazily on the app object and reused by later
                // calls.
                if (app.analytics == null) {
                    app.analytics = FirebaseAnalytics.getInstance(app);
                }
                if (app.analytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_name", "Formul\u00e1rioDinamico::GravacaoDeAudio");
                    app.analytics.logEvent("Track_de_utilizacao_de_componentes", bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            try {
                tvItemAudioDesc.setText(getResources().getString(R.string.reproduzi_audio));
                tvpIconGravacaoAndamento.setVisibility(View.GONE);
                tvpIconGravacao.setText(context.getString(R.string.icon_play));
                ivDelete.setVisibility(View.VISIBLE);
                countDownTimer.cancel();
                statusAudio = StatusAudio.STOP_RECORDING;
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, nomeArquivo.toString());
                nomeArquivo.insert(0, duracaoFinal + "@");
                file.renameTo(new File(dir, nomeArquivo.toString()));
                filePath = dir.getPath() + File.separator + nomeArquivo;
                String[] value = subForm.getValue();
                // The slot is written only when the value array is non-empty; the audio list is
                // refreshed from the same array.
                if (value.length > 0) {
                    value[position] = filePath;
                }
                subForm.setValue(value);
                subForm.setListaAudios(new ArrayList<>(Arrays.asList(value)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mStartRecording = !mStartRecording;
    }

    /**
     * Ignored during any recording. It resets the item to INIT, releases the player and recorder,
     * and reserves a new UUID file name. filePath is set to null, so the next recording writes to
     * filePathInicial.
     */
    public void delete(){

        if( !AudiosFormView.isRecording ){
            ivDelete.setVisibility(GONE);
            tvItemAudioDesc.setText(getResources().getString(R.string.gravar_audio));
            tvpIconGravacaoAndamento.setVisibility(View.GONE);
            tvpIconGravacao.setText(context.getString(R.string.icon_microphone));
            tvItemTimer.setVisibility(View.GONE);
            tvpIconGravacao.setText(context.getString(R.string.icon_microphone));
            cnt = 0;
            countDownTimer.cancel();

            if(mPlayer != null){
                mPlayer.release();
                mPlayer = null;
            }
            if(mRecorder != null){
                mRecorder.release();
                mRecorder = null;
            }
            statusAudio = StatusAudio.INIT;
            nomeArquivo = new StringBuilder();
            String uuid = UUID.randomUUID().toString();
            nomeArquivo.append(uuid+".mp3");
            filePathInicial = dir.getPath() + File.separator + nomeArquivo;
            if (filePathInicial.startsWith("/data/")) {
                filePathInicial = "file://" + filePathInicial;
            }
            filePath = null;
            editMode = false;
        }
    }

    /**
     * Releases the native player, recorder and timer when the view leaves the window, so nothing
     * keeps running for a detached item.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }

        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Calcula o tempo do audio
     */
    public String getTimeToDisplay( String value ){
        /**
         * A string de value para as posições de audio possui
         * um formato específico:
         * 17@test_code_id_123.mp3
         *
         *
         * 17 seria o tempo do audio em segundos
         *
         */
        String time = "";
        try{
            if (!dir.exists()) {
                dir.mkdirs();
            }
            int lengthDir = dir.getPath().length() + 1, timeInSeconds = 0;
            /*Caso seja requisitado a reprodução de um audio em revisão*/
            if ( value.contains( "/audio/" ) ){
                // For URLs, the seconds are the text after "audio/" up to '@'. A missing '@' makes
                // substring throw, the exception is swallowed, and "" is returned.
                String[] pathList = value.split( "audio/" );
                if( pathList.length > 1 ){
                    String info = pathList[1];
                    timeInSeconds = Integer.parseInt(info.substring(0, info.indexOf('@')));
                } else {
                    String info = pathList[0];
                    timeInSeconds = Integer.parseInt(info.substring(0, info.indexOf('@')));
                }
            } else {
                // Non-URL values are read from subForm's slot, not from the value argument.
                timeInSeconds = Integer.parseInt(subForm.getValue()[ position ].substring(lengthDir, subForm.getValue()[ position ].indexOf('@')));
            }
            long minutes = timeInSeconds /  60;
            long seconds;
            if (minutes > 0){
                seconds = timeInSeconds - (60 * minutes);
            } else {
                seconds = timeInSeconds;
            }
            // Makes the timer's limit equal to the audio length, so ticking stops when the clip
            // should end.
            mediaMaxLengthInMinutes = timeInSeconds;
            // For example, 75 seconds displays as "01:15".
            time = String.format("%02d:%02d", minutes, seconds);
        }catch (Exception e){}

        return time;
    }

    public void setDeleteListener( OnClickListener listener ){
        ivDelete.setOnClickListener(listener);
    }

    public void setMaxRepeat( int max ){
        maxRepeat = max;
    }

    public void setMinRepeat( int min ){
        minRepeat = min;
    }

    @Override
    public void hideError() {

    }

    @Override
    public void showError(String error) {
        tvError.setText( error );
        tvError.setVisibility( View.VISIBLE );
    }

    /**
     * Three-state stream control. INIT_STREAMING builds and starts a new player, STREAMING pauses
     * it, and STOP_STREAMING resumes the same player. Because onTick counts cnt and cancel() does
     * not reset it, a resumed stream keeps counting from where it paused.
     */
    public void streaming(){

        switch ( statusAudio ){
            case INIT_STREAMING:
                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    String log = UUID.randomUUID().toString();
                    // Each request carries a new random log_trace id, device info and a bearer
                    // token; the token falls back to an empty string if it cannot be read.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    headers.put("log_trace", log);
                    headers.put("Info", FrameworkApp.getDeviceInfo().toString());
                    String token = "";
                    try {
                        token = FrameworkApp.appPrefs.getToken();
                    } catch (Exception e) {
                        token = "";
                    }
                    headers.put("Authorization", "bearer " + token);
                    Uri uri = Uri.parse(streamPath);
                    mPlayer.setDataSource(context, uri, headers);
                }catch (Exception e){e.printStackTrace();}

                // prepare() is synchronous, which matters for remote URIs. On failure the player
                // is released and the state stays INIT_STREAMING, so the next tap retries.
                try {
                    mPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                    mPlayer.release();
                    mPlayer = null;
                    return;
                }
                // start runs only after prepare succeeded.
                mPlayer.start();
                countDownTimer.start();
                statusAudio = StatusAudio.STREAMING;
                tvpIconGravacaoAndamento.setVisibility( GONE );
                tvpIconGravacao.setText(context.getString(R.string.icon_pause));
                flItemImgDesc.setVisibility(GONE);
                ivDelete.setVisibility(GONE);
                break;
            case STREAMING:
                // Pausing keeps the prepared player, so STOP_STREAMING can resume without
                // buffering again.
                mPlayer.pause();
                countDownTimer.cancel();
                statusAudio = StatusAudio.STOP_STREAMING;
                if (!isRevision) {
                    ivDelete.setVisibility(VISIBLE);
                    showHideWave(false);
                }
                break;
            case STOP_STREAMING:
                // Resumes the paused player; the wave animation is shown only in review mode.
                mPlayer.start();
                countDownTimer.start();
                statusAudio = StatusAudio.STREAMING;
                ivDelete.setVisibility(GONE);
                if(isRevision){
                    showHideWave(true);
                }
                break;
        }
    }

}
