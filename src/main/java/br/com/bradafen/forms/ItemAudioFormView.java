/*
 * Manages one audio slot of a form: it records microphone audio to a file in the public Music
 * directory, plays a stored file or URL with MediaPlayer, or streams a URL with authorization
 * headers. A StatusAudio value, together with the mStartRecording and mStartPlaying toggles,
 * decides what a tap on the main icon does: action() sends it to gravar() to record or stop, or to
 * choosePlayMethod(), which picks play() or streaming() by editMode. A single CountDownTimer
 * ticking each second drives the on-screen mm:ss text, captures the recorded length, ends playback
 * when the elapsed text equals the stored duration, and stops recording at a configured maximum.
 * When a recording stops, its length in seconds is prefixed to the file name as "seconds@", and
 * getTimeToDisplay parses it back when the item is bound again. Static fields on AudiosFormView
 * mark which item is recording, so action() and delete() ignore taps on other items meanwhile.
 */
package br.com.bradafen.forms;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.ItemAudioFormBinding;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A FormView for one entry of the subForm's value array, at index position; the bind methods
 * prepare it for recording, editing, revision or detail display before any tap is handled.
 */
@Deprecated
public class ItemAudioFormView extends FormView implements Serializable {

    /**
     * Request code passed with the record and storage permission request in action(); Android
     * reports the user's answer to the hosting Activity with this code.
     */
    public static final int REQUEST_MICROPHONE = 4646;
    /**
     * When true, choosePlayMethod() streams from streamPath with headers; when false it plays
     * filePath through play().
     */
    boolean editMode;
    /**
     * Index of this item in subForm.getValue(); it is also written to and compared with
     * AudiosFormView.indexRecording.
     */
    public int position;
    SubFormDTO formPai;
    AppPrefsCripto prefs;
    FrameworkApp app;
    public ItemAudioFormBinding binding;
    /**
     * filePath is the path that is recorded to or played; delete() sets it to null, and
     * startRecording() then falls back to filePathInicial, the freshly named file.
     */
    private String filePath = null, filePathInicial = null;
    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = null;
    /**
     * Created with a Long.MAX_VALUE span, so it runs until cancel(); cancel() and start() pause
     * and resume it while cnt keeps the count.
     */
    CountDownTimer countDownTimer;
    /**
     * Last mm:ss text shown by the timer; the tick compares it with duracaoGravacao to detect the
     * end of playback.
     */
    String timer = "";
    private static final String LOG_TAG = "AudioRecordTest";
    String nomeArquivoInicial = "";
    StringBuilder nomeArquivo = new StringBuilder();
    private int maxRepeat;
    /**
     * States of the item: INIT after delete, RECORDING and STOP_RECORDING around a recording,
     * PLAYING and STOP_PLAYING for play(), INIT_STREAMING, STREAMING and STOP_STREAMING for
     * streaming().
     */
    public enum StatusAudio {INIT, PLAYING, RECORDING, STOP_RECORDING, STOP_PLAYING, INIT_STREAMING, STREAMING, STOP_STREAMING}
    private GridView gridView;
    Context context;
    /**
     * Seconds elapsed in the current recording or playback; each tick raises it by one, and it
     * returns to 0 when playback starts, when playback or streaming reaches its end, and in
     * delete().
     */
    int cnt = 0;
    private ImageGridAdapter adapter;
    private String companyColor;
    private AudiosFormView audiosFormView;
    private boolean isRevision;
    /**
     * Value of cnt at the last tick while RECORDING; gravar() writes it into the file name as the
     * recorded length.
     */
    int duracaoFinal = 0;
    /**
     * Recorded length as mm:ss, set while recording or from getTimeToDisplay on bind; playback
     * stops on the tick whose text equals it.
     */
    String duracaoGravacao = "";
    private int minRepeat;
    /**
     * Starts as RECORDING, so the first tap on a fresh item goes to the recording branch of
     * action().
     */
    StatusAudio statusAudio = StatusAudio.RECORDING;
    /**
     * Toggled by every effective gravar() call: true means the next call starts a recording, false
     * means it stops one.
     */
    boolean mStartRecording = true;
    /**
     * Toggled by every play() call: true means the next call starts playback, false means it stops
     * it.
     */
    boolean mStartPlaying = true;
    /**
     * URI given to MediaPlayer in streaming(); set by bindEdit, bindDetail and the four-argument
     * bind.
     */
    String streamPath = null;
    /**
     * Holds seconds, not minutes: initCountDownTimer and the bind methods multiply the configured
     * minutes by 60, and getTimeToDisplay stores a parsed duration in seconds; 0 means no limit.
     */
    int mediaMaxLengthInMinutes = 0;
    /**
     * Set to true when the rule config's checkVisible returns false and the item is hidden.
     */
    private boolean isWhenOnly = false;

    /**
     * Inflates item_audio_form into this view and looks up each required child in turn; if any
     * lookup returns null, the loop of nested checks falls through to throw a NullPointerException
     * naming that view. On success it builds the binding, loads prefs and the app object, starts
     * the wave GIF and wires the two click listeners.
     */
    public ItemAudioFormView(Context context, String companyColor, GridView gridView, AudiosFormView audiosFormView) {
        super(context);
        this.context = context;
        this.companyColor = companyColor;
        this.gridView = gridView;
        this.audiosFormView = audiosFormView;
        final LayoutInflater inflater = LayoutInflater.from(context);
        View child = inflater.inflate(R.layout.item_audio_form, this, false);
        addView(child);
        View view = child;
        // i always holds the ID of the view being looked up, so when a lookup fails it still names
        // the first missing view for the exception message.
        int i = R.id.btn_remove_children;
        final TextViewPlus btnRemove = (TextViewPlus) ViewBindings.findChildViewById(view, R.id.btn_remove_children);
        if (btnRemove != null) {
            i = R.id.btn_repeat;
            final RepeatButtonView btnRepeat = (RepeatButtonView) ViewBindings.findChildViewById(view, R.id.btn_repeat);
            if (btnRepeat != null) {
                i = R.id.card;
                final CardView card = (CardView) ViewBindings.findChildViewById(view, R.id.card);
                if (card != null) {
                    i = R.id.fl_item_img_desc;
                    final FrameLayout flItemImgDesc = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_item_img_desc);
                    if (flItemImgDesc != null) {
                        i = R.id.fl_repeat;
                        final FrameLayout flRepeat = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_repeat);
                        if (flRepeat != null) {
                            i = R.id.img_wave;
                            final ImageView imgWave = (ImageView) ViewBindings.findChildViewById(view, R.id.img_wave);
                            if (imgWave != null) {
                                i = R.id.iv_delete;
                                final ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_delete);
                                if (ivDelete != null) {
                                    i = R.id.iv_item_img;
                                    final ImageView ivItemImg = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_item_img);
                                    if (ivItemImg != null) {
                                        i = R.id.tv_descricao_form;
                                        final TextViewPlus tvDescricaoForm = (TextViewPlus) ViewBindings.findChildViewById(view, R.id.tv_descricao_form);
                                        if (tvDescricaoForm != null) {
                                            i = R.id.tv_error;
                                            final TextView tvError = (TextView) ViewBindings.findChildViewById(view, R.id.tv_error);
                                            if (tvError != null) {
                                                i = R.id.tv_item_audio_desc;
                                                final TextView tvItemAudioDesc = (TextView) ViewBindings.findChildViewById(view, R.id.tv_item_audio_desc);
                                                if (tvItemAudioDesc != null) {
                                                    i = R.id.tv_item_timer;
                                                    final TextView tvItemTimer = (TextView) ViewBindings.findChildViewById(view, R.id.tv_item_timer);
                                                    if (tvItemTimer != null) {
                                                        i = R.id.tvp_icon_gravacao;
                                                        final TextViewPlus tvpIconGravacao = (TextViewPlus) ViewBindings.findChildViewById(view, R.id.tvp_icon_gravacao);
                                                        if (tvpIconGravacao != null) {
                                                            i = R.id.tvp_icon_gravacao_andamento;
                                                            final TextViewPlus tvpIconGravacaoAndamento = (TextViewPlus) ViewBindings.findChildViewById(view, R.id.tvp_icon_gravacao_andamento);
                                                            if (tvpIconGravacaoAndamento != null) {
                                                                // The cast requires the inflated root of
                                                                // item_audio_form to be a RelativeLayout, otherwise
                                                                // a ClassCastException is thrown here.
                                                                RelativeLayout rootLayout = (RelativeLayout) view;
                                                                this.binding = new ItemAudioFormBinding(card, flItemImgDesc, flRepeat, imgWave, ivDelete, tvDescricaoForm, tvError, tvItemAudioDesc, tvItemTimer, tvpIconGravacao, tvpIconGravacaoAndamento);
                                                                prefs = new AppPrefsCripto(context);
                                                                app = (FrameworkApp) context.getApplicationContext();
                                                                // The animated wave is loaded once here and later
                                                                // only shown or hidden while recording or playing.
                                                                Glide.with(context).load(R.raw.wave_audio).asGif().into(binding.imgWave);
                                                                binding.flItemImgDesc.setBackgroundColor(Utils.parseColor(companyColor));
                                                                // Every tap on the main icon goes through action(),
                                                                // which decides by statusAudio whether to record,
                                                                // play or stream.
                                                                binding.tvpIconGravacao.setOnClickListener(v -> action());
                                                                binding.ivDelete.setOnClickListener(this::delete);
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName gives the full
        // resource name of that ID.
        final String name = child.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Fills in the time limit only when it is still 0 and the subForm has a positive maximum,
     * converting minutes to seconds (2 gives 120), then creates a new timer; a limit already set
     * by getTimeToDisplay or a bind method is kept.
     */
    private void initCountDownTimer() {
        if (mediaMaxLengthInMinutes == 0) {
            if (subForm != null) {
                if (subForm.getMediaMaxLength() > 0) {
                    mediaMaxLengthInMinutes = subForm.getMediaMaxLength() * 60;
                }
            }
        }
        // Ticks every 1000 ms for an effectively unbounded span, so the timer ends through
        // cancel() rather than through onFinish().
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            public void onTick(long millisUntilFinished) {

                // Splits cnt into minutes and seconds: cnt 75 gives min 1 and sec 15, shown as
                // "01:15"; cnt 42 gives min 0 and sec 42, "00:42".
                long min = cnt / 60;
                long sec = min > 0 ? cnt - (min * 60) : cnt;
                timer = String.format("%02d:%02d", min, sec);
                binding.tvItemTimer.setText(timer);
                switch (statusAudio) {
                    case RECORDING:
                        // Each recording tick overwrites the duration, so the values from the last
                        // tick before the stop are what gravar() stores.
                        duracaoGravacao = timer;
                        duracaoFinal = cnt;
                        break;
                    case STREAMING:
                        // The stream has reached its recorded length: the timer stops and the
                        // state returns to INIT_STREAMING, so the next tap in streaming() builds a
                        // new player from the start.
                        if (timer.equals(duracaoGravacao)) {
                            this.cancel();
                            if (!isRevision) {
                                binding.ivDelete.setVisibility(View.VISIBLE);
                            }
                            binding.tvpIconGravacao.setText(context.getString(R.string.icon_pause));
                            statusAudio = StatusAudio.INIT_STREAMING;
                            cnt = 0;
                            return;
                        }
                        break;
                    case PLAYING:
                        // Playback has reached its recorded length, e.g. duracaoGravacao "00:05"
                        // matches on the tick that shows 00:05; stopPlaying() releases the player
                        // and mStartPlaying is set back to true so the next play() starts over.
                        if (timer.equals(duracaoGravacao)) {
                            this.cancel();
                            if (!isRevision) {
                                binding.ivDelete.setVisibility(View.VISIBLE);

                            }
                            binding.imgWave.setVisibility(View.GONE);
                            binding.tvpIconGravacao.setText(context.getString(R.string.icon_play));
                            statusAudio = StatusAudio.STOP_PLAYING;
                            stopPlaying();
                            mStartPlaying = true;
                            cnt = 0;
                            return;
                        } else {
                            binding.imgWave.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                // Reapplies the icon size on every tick, after any icon text change made in the
                // branches above.
                binding.tvpIconGravacao.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.audio_form_icon_size));
                // When cnt reaches the limit, the current action is toggled through the same path
                // a tap would take: a recording is stopped by calling gravar(), and playback is
                // stopped by calling choosePlayMethod(). In that case cnt is not incremented. A
                // limit of 0 means there is no limit.
                if (mediaMaxLengthInMinutes > 0 && cnt == mediaMaxLengthInMinutes) {
                    // Only PLAYING and RECORDING react to the limit; in every other state nothing
                    // happens and cnt stays at the limit, so the same check repeats on the next
                    // tick.
                    switch (statusAudio) {
                        case INIT:
                            break;
                        case PLAYING:
                            choosePlayMethod();
                            break;
                        case STOP_PLAYING:
                            break;
                        case STREAMING:
                            break;
                        case STOP_STREAMING:
                            break;
                        case RECORDING:
                            // With a recording running, mStartRecording is false here, so gravar()
                            // stops it, saves the file and cancels this timer.
                            gravar();
                            break;
                        case STOP_RECORDING:
                            break;
                        case INIT_STREAMING:
                            break;
                    }
                } else {
                    cnt++;
                }
            }

            // Runs only if the full Long.MAX_VALUE span elapses; shows the last text and resets
            // the count.
            public void onFinish() {
                binding.tvItemTimer.setText(timer);
                cnt = 0;
            }
        };
    }

    /**
     * Starting resets cnt before the timer starts, so the display begins at 00:00; stopping
     * releases the player and pauses the timer. Exceptions from either path are printed and
     * swallowed, and play() still updates state and icons afterwards.
     */
    private void onPlay(boolean start) {
        try {
            if (start) {
                startPlaying();
                cnt = 0;
                countDownTimer.start();
            } else {
                stopPlaying();
                countDownTimer.cancel();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Claims the shared recording flags before starting, so action() on other items ignores taps;
     * if startRecording() could not start the recorder, the flag is cleared again and the wave is
     * not shown.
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
            binding.imgWave.setVisibility(VISIBLE);
        } else {
            binding.imgWave.setVisibility(GONE);
            stopRecording();
            AudiosFormView.isRecording = false;
        }

    }

    /**
     * Plays filePath, a local path or an http URL, with a new player; an IOException from
     * setDataSource or prepare is ignored, and play() still switches to PLAYING.
     */
    private void startPlaying() {
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(filePath);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
        }
        if (!isRevision) {
            binding.ivDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Configures the recorder in the order MediaRecorder requires: audio source, then output
     * format, then output file and encoder, then prepare() and start(). The output is an MPEG-4
     * container with AAC audio sampled at 16 kHz.
     */
    private void startRecording() {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setAudioSamplingRate(16000);
        // After delete() filePath is null, so the recording goes to the new UUID file held in
        // filePathInicial.
        if (filePath == null) {
            filePath = filePathInicial;
        }
        mRecorder.setOutputFile(filePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        try {
            mRecorder.prepare();
        } catch (IOException e) {
        }

        try {
            mRecorder.start();
        } catch (Exception e) {
            // start() also throws after a failed prepare(): nothing is recorded.
            mRecorder.release();
            mRecorder = null;
            return;
        }
        // The timer is created on the first recording if no bind method created it yet.
        if (countDownTimer == null) {
            initCountDownTimer();
        }
        countDownTimer.start();
        // Shows the in-progress indicator and timer and turns the image background red while
        // recording; stopRecording() and gravar() restore the company color.
        binding.tvpIconGravacaoAndamento.setVisibility(View.VISIBLE);
        binding.tvItemTimer.setVisibility(View.VISIBLE);
        binding.flItemImgDesc.setBackgroundColor(Color.RED);
    }

    /**
     * Releases the current player and restores the delete icon outside revision mode; with no
     * player, the NullPointerException is printed and the UI is left as it was.
     */
    private void stopPlaying() {
        try {
            mPlayer.release();
            mPlayer = null;
            if (!isRevision) {
                binding.ivDelete.setVisibility(View.VISIBLE);
            }
            binding.imgWave.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MediaRecorder.stop() throws a RuntimeException when no valid audio was captured; the catch
     * then skips the release, the timer cancel and the UI reset that follow it.
     */
    private void stopRecording() {
        try {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
            if (!isRevision) {
                binding.ivDelete.setVisibility(View.VISIBLE);

            }
            countDownTimer.cancel();
            // Leaves the final recorded length on screen instead of the running time.
            binding.tvItemTimer.setText(duracaoGravacao);
            binding.flItemImgDesc.setBackgroundColor(Utils.parseColor(companyColor));
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true and disables the record, in-progress and delete controls when the rule config
     * marks the item read-only with the "Always" behavior; without a subForm or rule config it
     * returns false and changes nothing.
     */
    private boolean validateReadOnly() {
        boolean isValid = false;
        if (subForm != null && subForm.getRuleConfig() != null) {
            if (FormUtils2.isReadOnlyBehavior(subForm, "Always")) {
                binding.tvpIconGravacao.setEnabled(false);
                binding.tvpIconGravacaoAndamento.setEnabled(false);
                binding.ivDelete.setEnabled(false);
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Stores only the child form; the parent form argument is not kept.
     */
    @Override
    public void bind(SubFormDTO formFilho, SubFormDTO formPai) {
        this.subForm = formFilho;
    }

    /**
     * Frees the recorder and player and stops the timer when the view leaves its window, so the
     * microphone and media resources are not held by a detached view.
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
     * Acts only when no item is recording or when this item is the one recording. Playback states
     * go to choosePlayMethod(); INIT and RECORDING go to the recording path, which is skipped for
     * read-only items and needs all three permissions before gravar() runs.
     */
    public void action() {
        if (!AudiosFormView.isRecording || position == AudiosFormView.indexRecording) {
            switch (statusAudio) {
                case PLAYING:
                case STREAMING:
                case STOP_RECORDING:
                case INIT_STREAMING:
                case STOP_STREAMING:
                case STOP_PLAYING:
                    choosePlayMethod();
                    break;
                case INIT:
                case RECORDING:
                    if (!validateReadOnly()) {
                        // If any one of the three permissions is missing, all three are requested
                        // and the tap ends here; nothing in this method starts the recording after
                        // the user answers, so another tap is needed.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // The context must be an Activity for the permission request; any
                            // other context fails this cast.
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_MICROPHONE);
                            return;
                        } else {
                            gravar();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Calls onPlay before flipping mStartPlaying: the first call starts playback, sets PLAYING and
     * shows the pause icon; the next call stops it, sets STOP_PLAYING and shows the play icon. The
     * wave is toggled here only in revision mode.
     */
    public void play() {
        onPlay(mStartPlaying);
        if (mStartPlaying) {
            statusAudio = StatusAudio.PLAYING;
            binding.tvpIconGravacaoAndamento.setVisibility(View.GONE);
            binding.tvpIconGravacao.setText(context.getString(R.string.icon_pause));
            if (isRevision) {
                binding.imgWave.setVisibility(VISIBLE);
            }

        } else {
            if (isRevision) {
                binding.imgWave.setVisibility(GONE);
            }
            statusAudio = StatusAudio.STOP_PLAYING;
            binding.tvpIconGravacao.setText(context.getString(R.string.icon_play));
        }
        mStartPlaying = !mStartPlaying;
    }

    /**
     * Prepares a read-only revision item in STOP_PLAYING with the delete icon hidden. If the slot
     * has a value, a path under the Music directory or an http URL is used as it stands; any other
     * value is treated as a file name and turned into a storage URL from the app ID, companyDir
     * and codeAttendance. An empty slot hides the card. position must be less than the length of a
     * non-empty value array.
     */
    public void bindRevision(SubFormDTO itemAudioForm, SubFormDTO attendanceForm, String companyDir, String codeAttendance, int position) {
        isRevision = true;
        mStartRecording = true;
        this.position = position;
        statusAudio = StatusAudio.STOP_PLAYING;
        this.subForm = itemAudioForm;
        this.formPai = attendanceForm;
        binding.tvDescricaoForm.setText(itemAudioForm.getTitle());
        binding.tvDescricaoForm.setTextColor(getResources().getColor(R.color.gray_9));
        binding.tvItemAudioDesc.setText(getResources().getString(R.string.reproduzi_audio));
        binding.tvItemAudioDesc.setVisibility(View.VISIBLE);
        // The slot counts as filled only if the array exists, is non-empty and has a non-null
        // entry at position.
        if (subForm.getValue() != null && subForm.getValue().length > 0 && subForm.getValue()[this.position] != null) {
            nomeArquivo.append(subForm.getValue()[this.position]);
            nomeArquivoInicial = nomeArquivo.toString();
            editMode = false;
            binding.tvpIconGravacaoAndamento.setVisibility(View.GONE);
            binding.tvpIconGravacao.setText(context.getString(R.string.icon_play));
            binding.ivDelete.setVisibility(View.GONE);
            binding.tvItemTimer.setVisibility(View.VISIBLE);
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            if ((subForm.getValue()[this.position] != null && subForm.getValue()[this.position].startsWith(file.getPath())) || (subForm.getValue()[this.position] != null && subForm.getValue()[this.position].startsWith("http"))) {
                // Besides the mm:ss text, getTimeToDisplay sets the time limit to the parsed
                // duration in seconds.
                timer = getTimeToDisplay(subForm.getValue()[position]);
                filePathInicial = itemAudioForm.getValue()[this.position];
                filePath = itemAudioForm.getValue()[this.position];
            } else {
                timer = getTimeToDisplay(subForm.getValue()[position]);
                String url = prefs.getAppId().toLowerCase();
                // The app ID and file name are lower-cased, so the resulting URL path uses lower
                // case for both.
                filePathInicial = "https://media-storage.example/" + url + "/" + companyDir + "/attendance/" + codeAttendance + "/audio/" + subForm.getValue()[this.position].toLowerCase();
                filePath = filePathInicial;
            }
            binding.tvItemTimer.setText(timer);
            duracaoGravacao = timer;
            binding.flItemImgDesc.setVisibility(View.VISIBLE);
            // The limit set by getTimeToDisplay is not 0 when parsing succeeded, so
            // initCountDownTimer keeps it instead of loading the subForm maximum.
            initCountDownTimer();
        } else {
            binding.card.setVisibility(View.GONE);
        }
        // Runs for both filled and empty slots, so read-only items have their controls disabled
        // either way.
        validateReadOnly();
    }

    /**
     * editMode decides the route: true streams streamPath with request headers through
     * streaming(), false plays filePath through play().
     */
    public void choosePlayMethod() {
        if (editMode) {
            streaming();
        } else {
            play();
        }
    }

    /**
     * Ignored while any item is recording. Returns the item to its empty state: microphone icon,
     * timer hidden, count 0, resources released, state INIT, entry removed through audiosFormView,
     * and a new UUID file name prepared for the next recording.
     */
    public void delete(View view) {
        if (!AudiosFormView.isRecording) {
            binding.flItemImgDesc.setBackgroundColor(Utils.parseColor(companyColor));
            binding.ivDelete.setVisibility(View.GONE);
            binding.tvItemAudioDesc.setText(getResources().getString(R.string.gravar_audio));
            binding.tvpIconGravacaoAndamento.setVisibility(View.GONE);
            binding.tvpIconGravacao.setText(context.getString(R.string.icon_microphone));
            binding.tvItemTimer.setVisibility(View.GONE);
            binding.flItemImgDesc.setVisibility(View.VISIBLE);
            binding.tvpIconGravacao.setText(context.getString(R.string.icon_microphone));
            cnt = 0;
            countDownTimer.cancel();
            // Clearing the limit lets initCountDownTimer load the subForm maximum again instead of
            // keeping the duration of the removed audio.
            mediaMaxLengthInMinutes = 0;
            initCountDownTimer();
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }

            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }

            statusAudio = StatusAudio.INIT;
            try {
                // A failure in removeAudio is printed and the reset continues.
                audiosFormView.removeAudio(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            nomeArquivo = new StringBuilder();
            String aleatorio = UUID.randomUUID().toString();
            nomeArquivo.append(aleatorio + ".mp3");
            // The next recording targets a new file in the Music directory; filePath is cleared so
            // startRecording() picks this path.
            filePathInicial = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator + nomeArquivo;
            filePath = null;
            editMode = false;
        }

    }

    public String getTimeToDisplay(String audioPath) {
        try {
            int iDuracao = 0;
            int nTamanhoInicialNome = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath().length() + 1;
            if (audioPath.contains("/audio/")) {
                String[] values = audioPath.split("audio/");
                if (values.length > 1) {
                    iDuracao = Integer.parseInt(values[1].substring(0, values[1].indexOf('@')));
                } else {
                    // split drops trailing empty strings, so a path that ends in "audio/" yields a
                    // single element, and the text of that element before '@' is parsed.
                    iDuracao = Integer.parseInt(values[0].substring(0, values[0].indexOf('@')));

                }
            } else {
                iDuracao = Integer.parseInt(subForm.getValue()[position].substring(nTamanhoInicialNome, subForm.getValue()[position].indexOf('@')));
            }
            long min = iDuracao / 60;
            long sec = min > 0 ? iDuracao - (min * 60) : iDuracao;
            // Setting the limit to the audio's own length makes the tick handler stop playback at
            // that second as well.
            mediaMaxLengthInMinutes = iDuracao;
            return String.format("%02d:%02d", min, sec);
        } catch (Exception ex) {
            return "";
        }
    }

    public void gravar() {
        // mStartRecording alternates on every call, so gravar() works as a record/stop toggle. The
        // first call starts a recording; a recorder that fails to start leaves the item as it was.
        onRecord(mStartRecording);
        // When the start failed, the method returns before the toggle at its end, so
        // mStartRecording stays true and the next tap tries to start again.
        if (mStartRecording && mRecorder == null) return;
        if (mStartRecording) {
            binding.tvItemAudioDesc.setText(getResources().getString(R.string.gravando));
            statusAudio = StatusAudio.RECORDING;
        } else {
            // Stopping a recording: restores the idle look with the play icon, pauses the timer,
            // renames the file to carry its length and writes the new path into the form's value
            // array.
            try {
                binding.tvItemAudioDesc.setText(getResources().getString(R.string.reproduzi_audio));
                binding.flItemImgDesc.setBackgroundColor(Utils.parseColor(companyColor));
                binding.tvpIconGravacaoAndamento.setVisibility(View.GONE);
                binding.tvpIconGravacao.setText(context.getString(R.string.icon_play));
                binding.ivDelete.setVisibility(View.VISIBLE);
                countDownTimer.cancel();
                statusAudio = StatusAudio.STOP_RECORDING;
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
                File from = new File(file, nomeArquivo.toString());
                // The recorded duration in seconds is stored as a prefix of the file name
                nomeArquivo.insert(0, duracaoFinal + "@");
                File to = new File(file, nomeArquivo.toString());
                from.renameTo(to);
                filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator + nomeArquivo;
                // The value array must exist and be longer than position; otherwise the exception
                // is printed and the UI changes made above stay in place.
                String[] listaAudios = subForm.getValue();
                listaAudios[position] = filePath;
                subForm.setValue(listaAudios);
                // The same entries are also stored as a list on the subForm.
                ArrayList<String> exampleList = new ArrayList<>(Arrays.asList(listaAudios));
                subForm.setListaAudios(exampleList);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        mStartRecording = !mStartRecording;
    }

    /**
     * Sets up a display-only item with the repeat area, in-progress indicator and delete icon
     * hidden. Only an http path configures playback: revision mode, STOP_PLAYING and editMode
     * false, so a tap plays the URL through play(); other paths only get the display changes.
     * Exceptions are printed and swallowed.
     */
    public void bindDetail(String path) {
        try {
            binding.flRepeat.setVisibility(View.GONE);
            binding.tvpIconGravacaoAndamento.setVisibility(View.GONE);
            binding.tvpIconGravacao.setText(context.getString(R.string.icon_play));
            binding.ivDelete.setVisibility(View.GONE);
            binding.tvpIconGravacao.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.audio_form_icon_size));
            binding.flItemImgDesc.setVisibility(View.VISIBLE);
            binding.tvItemTimer.setVisibility(View.VISIBLE);
            if (path.startsWith("http")) {
                isRevision = true;
                mStartRecording = true;
                statusAudio = StatusAudio.STOP_PLAYING;
                streamPath = path;
                binding.tvItemAudioDesc.setText(getResources().getString(R.string.reproduzi_audio));
                binding.tvItemAudioDesc.setVisibility(View.VISIBLE);
                nomeArquivo.append(path);
                nomeArquivoInicial = nomeArquivo.toString();
                filePathInicial = path;
                filePath = path;
                editMode = false;
                // The path passes through the "/audio/" branch of getTimeToDisplay when it
                // contains that segment, and the call also sets the limit to the duration.
                timer = getTimeToDisplay(path);
                binding.tvItemTimer.setText(timer);
                duracaoGravacao = timer;
                initCountDownTimer();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds an editable item from a '|'-separated list of stored values; a null value falls back
     * to the two-argument bind. Items without an http or https scheme become storage URLs, and all
     * items are lower-cased. The item starts in streaming mode, and if the first URL yields a
     * duration it switches to play mode with editMode false.
     */
    public void bindEdit(SubFormDTO subFormReadOnly, SubFormDTO formPai, String companyDir, String codeAttendance, int position, String value) {
        if (value != null) {
            String[] split = value.split("\\|");
            List<String> values = new ArrayList<>();
            for (String item : split) {
                String path = "";
                if (!item.startsWith("http://") && !item.startsWith("https://")) {
                    String url = prefs.getAppId().toLowerCase();
                    path = "https://media-storage.example/" + url + "/" + companyDir + "/attendance/" + codeAttendance + "/audio/" + item.toLowerCase();
                } else {
                    path = item.toLowerCase();
                }
                // An empty item produces a URL ending in "audio/", which names no file and is left
                // out of the list.
                if (!path.endsWith("audio/")) {
                    values.add(path);
                }
            }
            this.subForm = subFormReadOnly;
            analizeRules(formPai);
            // When the rules say the item is not visible for this parent form, the view is hidden
            // but the rest of the binding still runs.
            if (!this.subForm.getRuleConfig().checkVisible(subFormReadOnly, formPai)) {
                setVisibility(View.GONE);
                isWhenOnly = true;
            }
            binding.tvDescricaoForm.setText(subFormReadOnly.getTitle());
            binding.tvDescricaoForm.setText(subForm.getTitle());
            // Converts the configured maximum in minutes to seconds, e.g. 3 gives 180.
            mediaMaxLengthInMinutes = subForm.getMediaMaxLength() * 60;
            binding.tvItemAudioDesc.setText(subForm.getPlaceholder());
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            // Creates the Music directory if needed so a later recording has a place to write.
            file.mkdirs();
            if (subFormReadOnly.getValue() == null || subFormReadOnly.getValue().length == 0 || subFormReadOnly.getValue()[position] == null || subFormReadOnly.getValue()[position].isEmpty()) {
                binding.tvItemAudioDesc.setText(getResources().getString(R.string.gravar_audio));
            }
            if (subFormReadOnly.getValue() != null && subFormReadOnly.getValue().length != 0 && subFormReadOnly.getValue()[position] != null) {
                nomeArquivo.delete(0, nomeArquivo.length());
                nomeArquivo.append(subForm.getValue()[position].substring(subForm.getValue()[position].indexOf("@") + 1, subForm.getValue()[position].length()));
                nomeArquivoInicial = nomeArquivo.toString();
                filePath = subFormReadOnly.getValue()[position];
            } else {
                // No stored value: a new UUID file name in the Music directory is prepared for
                // recording.
                String aleatorio = UUID.randomUUID().toString();
                nomeArquivo = new StringBuilder();
                nomeArquivo.append(aleatorio + ".mp3");
                filePathInicial = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator + nomeArquivo;
                filePath = filePathInicial;
                binding.tvpIconGravacaoAndamento.setVisibility(View.VISIBLE);
            }
            // In edit mode the stream source is the stored value or the new file path, not the
            // URLs built from value.
            streamPath = filePath;
            editMode = true;
            binding.tvpIconGravacaoAndamento.setVisibility(View.GONE);
            binding.tvpIconGravacao.setText(context.getString(R.string.icon_microphone));
            binding.flItemImgDesc.setVisibility(View.GONE);
            binding.ivDelete.setVisibility(View.VISIBLE);
            statusAudio = StatusAudio.INIT_STREAMING;
            binding.tvItemTimer.setVisibility(View.VISIBLE);
            try {
                // If every item was dropped, get(0) throws and the catch leaves the item in
                // streaming mode with an empty timer.
                timer = getTimeToDisplay(values.get(0));
                binding.tvItemTimer.setText(timer);
                duracaoGravacao = timer;
                // A parsed duration means the audio exists, so the item switches to local or
                // direct playback with editMode false and the play icon.
                if (!duracaoGravacao.isEmpty()) {
                    mStartRecording = true;
                    editMode = false;
                    statusAudio = StatusAudio.STOP_PLAYING;
                    binding.tvDescricaoForm.setText(subForm.getTitle());
                    binding.tvItemAudioDesc.setText(getResources().getString(R.string.reproduzi_audio));
                    binding.tvItemAudioDesc.setVisibility(View.VISIBLE);
                    binding.tvpIconGravacao.setText(context.getString(R.string.icon_play));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The limit is already set here, from the subForm maximum or from the parsed duration,
            // so initCountDownTimer only builds the timer unless both are 0.
            initCountDownTimer();
            binding.flItemImgDesc.setVisibility(View.VISIBLE);
        } else {
            bind(subFormReadOnly, formPai);
        }
        validateReadOnly();
    }

    @Override
    public void hideError() {
        binding.tvError.setVisibility(View.GONE);
    }

    public void setMaxRepeat(int intMax) {
        maxRepeat = intMax;
    }

    public void setMinRepeat(int intMin) {
        minRepeat = intMin;
    }

    /**
     * Shows the message in the item's error text below the controls; hideError() hides it again.
     */
    @Override
    public void showError(String msg) {
        binding.tvError.setText(msg);
        binding.tvError.setVisibility(View.VISIBLE);
    }

    /**
     * Works as a three-state toggle: INIT_STREAMING builds and prepares a new player for
     * streamPath and starts it, STREAMING pauses it, and STOP_STREAMING resumes it. Other states
     * leave everything unchanged.
     */
    public void streaming() {
        switch (statusAudio) {
            case INIT_STREAMING:
                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    // Each new stream request gets a fresh random log_trace header value.
                    String logTrace = UUID.randomUUID().toString();
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("log_trace", logTrace);
                    headers.put("Info", app.getDeviceInfo().toString());
                    String token = "";
                    try {
                        // If reading the token throws, it stays empty and the header is sent as
                        // "bearer " with no token.
                        token = FrameworkApp.appPrefs.getToken();
                    } catch (Exception ex) {
                    }
                    headers.put("Authorization", "bearer " + token);
                    final Uri uri = Uri.parse(streamPath);
                    mPlayer.setDataSource(context, uri, headers);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // prepare() is synchronous, so it blocks the calling thread until the stream
                    // is ready to play or fails.
                    mPlayer.prepare();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mPlayer.release();
                    mPlayer = null;
                    break;
                }
                // If setDataSource or prepare failed above, the player has been released and the
                // item stays in INIT_STREAMING.
                mPlayer.start();
                // cnt is not reset here, so the count continues from its current value; the
                // end-of-stream tick and delete() put it back to 0.
                countDownTimer.start();
                statusAudio = StatusAudio.STREAMING;
                binding.tvpIconGravacaoAndamento.setVisibility(View.GONE);
                binding.tvpIconGravacao.setText(context.getString(R.string.icon_pause));
                binding.flItemImgDesc.setVisibility(View.GONE);
                binding.ivDelete.setVisibility(View.GONE);
                break;
            case STREAMING:
                // Pausing keeps the player and its position, and cancelling the timer keeps cnt,
                // so the STOP_STREAMING branch resumes both where they stopped.
                mPlayer.pause();
                countDownTimer.cancel();
                statusAudio = StatusAudio.STOP_STREAMING;
                if (!isRevision) {
                    binding.ivDelete.setVisibility(View.VISIBLE);
                    binding.imgWave.setVisibility(GONE);
                }
                break;
            case STOP_STREAMING:
                mPlayer.start();
                countDownTimer.start();
                statusAudio = StatusAudio.STREAMING;
                binding.ivDelete.setVisibility(View.GONE);
                if (isRevision) {
                    binding.imgWave.setVisibility(VISIBLE);
                }
                break;

        }
    }

    /**
     * Binds an item for the slot at qtdeAudiosNaLista. A stored value other than the
     * "repeat_buttom" marker prepares streaming from path, or from the stored value when path is
     * null, and switches to play mode when a time limit results; an empty slot or the marker
     * prepares a new UUID file to record into.
     */
    public void bind(SubFormDTO subFormRevision, SubFormDTO formPai, String path, int qtdeAudiosNaLista) {
        this.subForm = subFormRevision;
        this.formPai = formPai;
        this.position = qtdeAudiosNaLista;
        // With a null value array the binding still proceeds, and the empty-slot branch below
        // prepares a new file; with an array, position must be within its length.
        if (subFormRevision.getValue() == null || position < subFormRevision.getValue().length) {
            analizeRules(formPai);
            validateReadOnly();
            if (!this.subForm.getRuleConfig().checkVisible(subFormRevision, formPai)) {
                setVisibility(View.GONE);
                isWhenOnly = true;
            }
            binding.tvDescricaoForm.setText(subForm.getTitle());
            binding.tvDescricaoForm.setTextColor(getResources().getColor(R.color.gray_9));
            // Minutes from the subForm become seconds, e.g. 2 gives 120; getTimeToDisplay below
            // can replace this with the audio's own length.
            mediaMaxLengthInMinutes = subForm.getMediaMaxLength() * 60;
            binding.tvItemAudioDesc.setText(subForm.getPlaceholder());
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            file.mkdirs();
            if (subFormRevision.getValue() == null || subFormRevision.getValue().length == 0) {
                binding.tvItemAudioDesc.setText(subForm.getPlaceholder());
            }

            // Overrides the placeholder text set above with the record prompt; a filled slot sets
            // its own text further down.
            binding.tvItemAudioDesc.setText(getResources().getString(R.string.gravar_audio));
            binding.tvpIconGravacao.setText(getResources().getString(R.string.icon_microphone));
            // An entry equal to "repeat_buttom", in any letter case, is treated like an empty
            // slot.
            if (subFormRevision.getValue() != null && subFormRevision.getValue().length != 0 && subFormRevision.getValue()[position] != null && !subFormRevision.getValue()[position].equalsIgnoreCase("repeat_buttom")) {
                nomeArquivo.delete(0, nomeArquivo.length());
                nomeArquivo.append(subForm.getValue()[position].substring(subForm.getValue()[position].indexOf("@") + 1, subForm.getValue()[position].length()));
                nomeArquivoInicial = nomeArquivo.toString();
                filePath = subFormRevision.getValue()[position];
                filePathInicial = filePath;
                if (path != null) {
                    streamPath = path;
                } else {
                    streamPath = filePath;
                }
                editMode = true;
                binding.tvpIconGravacaoAndamento.setVisibility(View.GONE);
                binding.tvpIconGravacao.setText(context.getString(R.string.icon_microphone));
                binding.tvpIconGravacao.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.audio_form_icon_size));
                binding.flItemImgDesc.setVisibility(View.GONE);
                binding.ivDelete.setVisibility(View.VISIBLE);
                statusAudio = StatusAudio.INIT_STREAMING;
                binding.tvItemTimer.setVisibility(View.VISIBLE);
                timer = getTimeToDisplay(subForm.getValue()[position]);
                binding.tvItemTimer.setText(timer);
                duracaoGravacao = timer;
                // After getTimeToDisplay the limit is the parsed length, e.g. 42, or stays at the
                // configured maximum when parsing fails; either positive value puts the item in
                // play mode with editMode false and STOP_PLAYING.
                if (mediaMaxLengthInMinutes > 0) {
                    mStartRecording = true;
                    editMode = false;
                    statusAudio = StatusAudio.STOP_PLAYING;
                    binding.tvDescricaoForm.setText(subForm.getTitle());
                    binding.tvItemAudioDesc.setText(getResources().getString(R.string.reproduzi_audio));
                    binding.tvItemAudioDesc.setVisibility(View.VISIBLE);
                    binding.tvpIconGravacao.setText(context.getString(R.string.icon_play));
                }
            } else {
                String aleatorio = UUID.randomUUID().toString();
                nomeArquivo = new StringBuilder();
                nomeArquivo.append(aleatorio + ".mp3");
                filePathInicial = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator + nomeArquivo;
                filePath = filePathInicial;
                binding.tvpIconGravacaoAndamento.setVisibility(View.VISIBLE);
            }
            // The limit is already set above, so initCountDownTimer only replaces it when it is
            // still 0.
            initCountDownTimer();
            binding.flItemImgDesc.setVisibility(View.VISIBLE);
        }
    }

}
