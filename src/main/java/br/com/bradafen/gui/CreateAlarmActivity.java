/*
 * Screen for creating or editing an alarm. It builds its view binding by hand, then fills the form
 * in one of two ways: from an Alarm parcel passed in the intent (edit mode), or with today's date
 * and cleared day toggles (create mode). The form has two exclusive modes, a single date picked on
 * the calendar or a set of weekday toggles, and swRepeat switches between them; resetForm and the
 * edit branch of onCreate decide which block is visible. Listeners are attached only at the end of
 * onCreate, after the form state is set, so the setChecked calls made during setup never reach
 * them. The chosen tone lives in ringtoneUri, which is seeded with the system's default alarm tone
 * and replaced through selectRingtone and onActivityResult. Colors come from company info, partly
 * from the intent and partly from NewMenuPrincipalActivity's static field.
 */
package br.com.bradafen.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBindings;

import br.com.bradafen.databinding.ActivityCreateAlarmBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.model.Alarm;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.santacasaba.pacientes.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.FRIDAY;
import static java.util.Calendar.MONDAY;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.SATURDAY;
import static java.util.Calendar.SUNDAY;
import static java.util.Calendar.THURSDAY;
import static java.util.Calendar.TUESDAY;
import static java.util.Calendar.WEDNESDAY;
import static java.util.Calendar.YEAR;

/**
 * Activity que permite a criação de um alarme
 */
public class CreateAlarmActivity extends BaseActivity {

    /**
     * Fallback for the requestCode intent extra read in onCreate; an intent without that extra
     * therefore never matches the value that reveals the delete icon.
     */
    public static final int UNUSED_DEFAULT = 0;
    /**
     * Built by hand in onCreate from the inflated layout and null until then, so resetForm,
     * initDate and getSelectedRepeatDays must not run before onCreate has built it.
     */
    public ActivityCreateAlarmBinding binding;

    /**
     * Request code for the system ringtone picker launched by selectRingtone; onActivityResult
     * ignores results that carry any other code.
     */
    private static final int RINGTONE_REQUEST_CODE = 100;


    /**
     * Alarm being edited, read from the ALARM_INTENT_KEY extra; it stays null in create mode, so
     * initDate(false) is only valid once it has been set.
     */
    public Alarm alarm;
    /**
     * Company info taken from the companyInfo intent extra; it supplies the header background and
     * the fab tint, while text colors and toggle styling read NewMenuPrincipalActivity.companyInfo
     * instead.
     */
    public CompanyInfo companyInfo;
    /**
     * Parts of the selected date; month follows Calendar's zero-based numbering, where 0 is
     * January, because initDate copies it directly to and from Calendar.MONTH.
     */
    public int year;
    public int month;
    public int dayOfMonth;
    /**
     * Colors a weekday toggle from its checked state: checked gets the company base color with
     * white text, unchecked gets the grey UnselectedColor with the company font color as text. It
     * reads NewMenuPrincipalActivity.companyInfo with no null check, so that static must be set
     * before any toggle is styled. The colors are set explicitly rather than derived from state,
     * which is why the code restyles a toggle after each setChecked.
     */
    public static void styleRepeatToggle(ToggleButton button){
            if (button.isChecked()) {
                button.setBackgroundTintList(ColorStateList.valueOf (Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase())));
                button.setTextColor(Color.WHITE);
            } else {
                button.setBackgroundTintList(ColorStateList.valueOf (Utils.parseColor(UnselectedColor)));
                button.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBaseFont()));
            }
    }

    /**
     * Applies the same styling as styleRepeatToggle; onCreate uses this one to paint all seven day
     * toggles once their states are loaded.
     */
    public static void styleRepeatToggleState(ToggleButton button){
            if (button.isChecked()) {
                button.setBackgroundTintList(ColorStateList.valueOf (Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase())));
                button.setTextColor(Color.WHITE);
            } else {
                button.setBackgroundTintList(ColorStateList.valueOf (Utils.parseColor(UnselectedColor)));
                button.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBaseFont()));
            } ;}
    /**
     * Background for unchecked day toggles; as a static field it can be declared after the methods
     * that use it.
     */
    private static final String UnselectedColor = "#CACACA";
    /**
     * Tone chosen for the alarm; null when the system has no default alarm tone or when the picker
     * returned no tone, as it does for its silent entry.
     */
    public Uri ringtoneUri;

    /**
     * Fills year, month and dayOfMonth. With resetForm true it takes today's date from a fresh
     * Calendar and does not touch the calendar view. With false it copies the date of alarm, which
     * must be non-null, and also moves the calendar view to that day. Calendar.set keeps the
     * current time of day, so the view receives the stored day at the present clock time.
     */
    public final void initDate(boolean resetForm) {
        // Usa a data de hoje ou a data do alarme em edição
        Calendar calendar = Calendar.getInstance();
        if (resetForm) {
            dayOfMonth = calendar.get(DAY_OF_MONTH);
            month = calendar.get(MONTH);
            year = calendar.get(YEAR);
        } else {
            // The month goes in unchanged as Calendar's zero-based month, so the alarm must store
            // months the same way; an alarm month of 11 lands on December.
            calendar.set(alarm.getYear(), alarm.getMonth(), alarm.getDay());
            // Moves the calendar view to the stored day; the true branch skips this and leaves the
            // view on whatever resetForm and the layout set.
            binding.calendarView.setDate(calendar.getTimeInMillis());
            dayOfMonth = alarm.getDay();
            month = alarm.getMonth();
            year = alarm.getYear();
        }
    }


    /**
     * Collects the checked weekday toggles as Calendar day constants, always in Monday-to-Sunday
     * order, so Monday and Sunday checked give [2, 1]. It returns an empty list when no toggle is
     * checked. The list is raw-typed but holds only Integer values.
     */
    public final ArrayList getSelectedRepeatDays() {
        ArrayList days = new ArrayList<Integer>();
        if (binding.btnMonday.isChecked())
            days.add(MONDAY);
        if (binding.btnTuesday.isChecked())
            days.add(TUESDAY);
        if (binding.btnWednesday.isChecked())
            days.add(WEDNESDAY);
        if (binding.btnThursday.isChecked())
            days.add(THURSDAY);
        if (binding.btnFriday.isChecked())
            days.add(FRIDAY);
        if (binding.btnSaturday.isChecked())
            days.add(SATURDAY);
        if (binding.btnSunday.isChecked())
            days.add(SUNDAY);
        return days;
    }

    /**
     * Puts the form into single-date mode with today selected. The calendar cannot go back before
     * now, the date block shows and the repeat block hides, and the repeat switch and every
     * weekday toggle are cleared, with each toggle restyled to match. onCreate calls this before
     * registering AlarmCheckedListener, so the swRepeat setChecked(false) here does not reach it
     * during setup.
     */
    public final void resetForm() {
        // The minimum is the current instant, so past days cannot be picked in create mode; edit
        // mode calls initDate(false) after this to show the stored day.
        binding.calendarView.setMinDate(new Date().getTime());
        binding.llDate.setVisibility(View.VISIBLE);
        binding.llRepeat.setVisibility(View.GONE);
        binding.swRepeat.setChecked(false);
        // Passing true takes today's date and never reads alarm, so this works in create mode,
        // where alarm is null.
        initDate(true);
        binding.btnMonday.setChecked(false);
        styleRepeatToggle(binding.btnMonday);
        binding.btnTuesday.setChecked(false);
        styleRepeatToggle(binding.btnTuesday);
        binding.btnWednesday.setChecked(false);
        styleRepeatToggle(binding.btnWednesday);
        binding.btnThursday.setChecked(false);
        styleRepeatToggle(binding.btnThursday);
        binding.btnFriday.setChecked(false);
        styleRepeatToggle(binding.btnFriday);
        binding.btnSaturday.setChecked(false);
        styleRepeatToggle(binding.btnSaturday);
        binding.btnSunday.setChecked(false);
        styleRepeatToggle(binding.btnSunday);
    }

    /**
     * Receives the ringtone picker's answer. Only a RESULT_OK for RINGTONE_REQUEST_CODE is
     * handled, so a cancelled picker leaves ringtoneUri unchanged. A returned null URI, which the
     * picker gives for its silent entry, clears ringtoneUri.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RINGTONE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A null data intent is treated like a missing URI and clears the selection below.
            Uri uri = data != null ? (Uri) data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) : null;
            if (uri != null) {
                ringtoneUri = uri;
                Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
            } else {
                ringtoneUri = null;
            }
        }
    }

    /**
     * Inflates the layout, binds each required view by id, then configures the form. The order
     * matters: the binding and content view come first, then intent data and form state, then
     * colors, and listeners last. If any required view is absent, control leaves the labeled block
     * and a NullPointerException names the missing resource.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            LayoutInflater inflater = getLayoutInflater();

            // Inflated with no parent; the root must be a RelativeLayout, because it is cast to
            // one when the binding is built.
            View root = inflater.inflate(R.layout.activity_create_alarm, null, false);

        // Views bindings
        int id;
        // Each lookup stores its id before searching. When a view is missing, control falls out of
        // this labeled block with id still pointing at that view, and the code after the block
        // reports its resource name. The success path returns from the innermost level and never
        // reaches that report.
        missingId:
        {
            id = R.id.btn_friday;
            // findChildViewById returns null rather than throwing when the id is absent, and that
            // null is what drives each nested check.
            ToggleButton btnFriday = (ToggleButton) ViewBindings.findChildViewById(root, id);
            if (btnFriday != null) {
                id = R.id.btn_monday;
                ToggleButton btnMonday = (ToggleButton) ViewBindings.findChildViewById(root, id);
                if (btnMonday != null) {
                    id = R.id.btn_saturday;
                    ToggleButton btnSaturday = (ToggleButton) ViewBindings.findChildViewById(root, id);
                    if (btnSaturday != null) {
                        id = R.id.btn_sunday;
                        ToggleButton btnSunday = (ToggleButton) ViewBindings.findChildViewById(root, id);
                        if (btnSunday != null) {
                            id = R.id.btn_thursday;
                            ToggleButton btnThursday = (ToggleButton) ViewBindings.findChildViewById(root, id);
                            if (btnThursday != null) {
                                id = R.id.btn_tuesday;
                                ToggleButton btnTuesday = (ToggleButton) ViewBindings.findChildViewById(root, id);
                                if (btnTuesday != null) {
                                    id = R.id.btn_wednesday;
                                    ToggleButton btnWednesday = (ToggleButton) ViewBindings.findChildViewById(root, id);
                                    if (btnWednesday != null) {
                                        id = R.id.calendarView;
                                        CalendarView calendarView = (CalendarView) ViewBindings.findChildViewById(root, id);
                                        if (calendarView != null) {
                                            id = R.id.fab;

                                            FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(root, id);
                                            if (fab != null) {
                                                id = R.id.header;
                                                ViewAppHeader header = (ViewAppHeader) ViewBindings.findChildViewById(root, id);
                                                if (header != null) {
                                                    id = R.id.ll_date;
                                                    LinearLayout llDate = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                                    if (llDate != null) {
                                                        id = R.id.ll_repeat;
                                                        LinearLayout llRepeat = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                                        if (llRepeat != null) {
                                                            id = R.id.sw_repeat;
                                                            Switch swRepeat = (Switch) ViewBindings.findChildViewById(root, id);
                                                            if (swRepeat != null) {
                                                                id = R.id.sw_vibrate;
                                                                Switch swVibrate = (Switch) ViewBindings.findChildViewById(root, id);
                                                                if (swVibrate != null) {
                                                                    id = R.id.time_picker;
                                                                    TimePicker timePicker = (TimePicker) ViewBindings.findChildViewById(root, id);
                                                                    if (timePicker != null) {
                                                                        id = R.id.tv_ringtone;
                                                                        TextView tvRingtone = (TextView) ViewBindings.findChildViewById(root, id);
                                                                        if (tvRingtone != null) {
                                                                            id = R.id.tv_title;
                                                                            EditText tvTitle = (EditText) ViewBindings.findChildViewById(root, id);
                                                                            if (tvTitle != null) {
                                                                                // Arguments must follow the order of the binding
                                                                                // constructor's parameters; swapping two views of
                                                                                // the same type would still compile but bind the
                                                                                // wrong widget.
                                                                                binding = new ActivityCreateAlarmBinding((RelativeLayout) root,
                                                                                        btnFriday,
                                                                                        btnMonday,
                                                                                        btnSaturday,
                                                                                        btnSunday,
                                                                                        btnThursday,
                                                                                        btnTuesday,
                                                                                        btnWednesday,
                                                                                        calendarView,
                                                                                        fab,
                                                                                        header,
                                                                                        llDate,
                                                                                        llRepeat,
                                                                                        swRepeat,
                                                                                        swVibrate,
                                                                                        timePicker,
                                                                                        tvTitle);
                                                                                // Shows the same root the binding holds, so the
                                                                                // binding's views are the ones on screen.
                                                                                setContentView(root);



                                                                                // Callers must pass a companyInfo extra, because the
                                                                                // header background and fab tint below read this
                                                                                // field directly.
                                                                                Intent intent = getIntent();
                                                                                if (intent != null)
                                                                                    this.companyInfo = (CompanyInfo) intent.getSerializableExtra("companyInfo");


                                                                            //RELACIONADO AO TIMEPICKER
                                                                                binding.timePicker.setIs24HourView(Boolean.TRUE);
                                                                                // Seeds ringtoneUri with the user's current default
                                                                                // alarm tone; the picker later preselects whatever
                                                                                // is stored here, and the field stays null when no
                                                                                // default exists.
                                                                                Uri defaultRingtone = RingtoneManager.getActualDefaultRingtoneUri
                                                                                        (CreateAlarmActivity.this, RingtoneManager.TYPE_ALARM);
                                                                                if (defaultRingtone != null) {
                                                                                    this.ringtoneUri = defaultRingtone;
                                                                                    Ringtone ringtone = RingtoneManager.getRingtone(CreateAlarmActivity.this, defaultRingtone);
                                                                                } else {
                                                                                    this.ringtoneUri = null;
                                                                                }

                                                                                // The fab shares AlarmButtonClickListener with the
                                                                                // day toggles and is told apart by the value 7,
                                                                                // which lies outside the 0 to 6 range the days use.
                                                                                binding.fab.setOnClickListener(new AlarmButtonClickListener(this, 7));

                                                                                Intent intent2 = getIntent();
                                                                                // Edit mode is chosen by the presence of this extra;
                                                                                // its parcel must be an Alarm, because it is cast
                                                                                // without a check.
                                                                                if (intent2.hasExtra("ALARM_INTENT_KEY")) {
                                                                                    Parcelable alarmExtra = intent2.getParcelableExtra("ALARM_INTENT_KEY");
                                                                                    alarm = (Alarm) alarmExtra;

                                                                                    // Title switches to the edit text; create mode sets
                                                                                    // the create title in the else branch below.
                                                                                    binding.header.binding.headerTitle.setText(R.string.title_activity_edit_alarm);

                                                                                    //CONTINUAÇÃO EM RELAÇÃO AO TIMEPICKER

                                                                                    binding.swVibrate.setChecked(alarm.isVibrate());
                                                                                    // Label, hour and minute come straight from the
                                                                                    // alarm; setCurrentHour takes the hour in 0 to 23
                                                                                    // form whatever the display mode.
                                                                                    binding.tvTitle.setText(alarm.getLabel());
                                                                                    binding.timePicker.setCurrentHour(alarm.getHour());
                                                                                    binding.timePicker.setCurrentMinute(alarm.getMinute());
                                                                                    binding.timePicker.setIs24HourView(Boolean.TRUE);

                                                                                    // Holds Calendar day constants, the same values that
                                                                                    // getSelectedRepeatDays produces.
                                                                                    ArrayList<Integer> repeats = alarm.getRepeat();
                                                                                    // Non-repeating alarm: initDate(false) runs after
                                                                                    // resetForm, so the loaded date replaces today's.
                                                                                    if (!alarm.isRepeat()) {
                                                                                        resetForm();
                                                                                        initDate(false);
                                                                                    } else {
                                                                                        // Repeating alarm: only the weekday block shows and
                                                                                        // the switch is checked. resetForm is not called in
                                                                                        // this branch, so the calendar keeps its layout
                                                                                        // defaults for date and minimum.
                                                                                        binding.llDate.setVisibility(View.GONE);
                                                                                        binding.llRepeat.setVisibility(View.VISIBLE);
                                                                                        binding.swRepeat.setChecked(true);
                                                                                        // With a null list the toggles keep their layout
                                                                                        // state. Otherwise each check looks up a Calendar
                                                                                        // constant, so a list [2, 6] checks Monday and
                                                                                        // Friday and clears the rest.
                                                                                        if (repeats != null) {
                                                                                            binding.llDate.setVisibility(View.GONE);

                                                                                            if (repeats.contains(MONDAY) == false)
                                                                                                    binding.btnMonday.setChecked(false);
                                                                                        else
                                                                                                    binding.btnMonday.setChecked(true);

                                                                                            if (repeats.contains(TUESDAY) == false)
                                                                                                binding.btnTuesday.setChecked(false);
                                                                                    else
                                                                                            binding.btnTuesday.setChecked(true);

                                                                                            if (repeats.contains(WEDNESDAY) == false)
                                                                                                binding.btnWednesday.setChecked(false);
                                                                                        else
                                                                                                binding.btnWednesday.setChecked(true);

                                                                                            if (repeats.contains(THURSDAY) == false)
                                                                                                binding.btnThursday.setChecked(false);
                                                                                        else
                                                                                                binding.btnThursday.setChecked(true);

                                                                                            if (repeats.contains(FRIDAY) == false)
                                                                                                binding.btnFriday.setChecked(false);
                                                                                        else
                                                                                                binding.btnFriday.setChecked(true);

                                                                                            if (repeats.contains(SATURDAY) == false)
                                                                                                binding.btnSaturday.setChecked(false);
                                                                                        else
                                                                                                binding.btnSaturday.setChecked(true);

                                                                                            if (repeats.contains(SUNDAY) == false)
                                                                                                binding.btnSunday.setChecked(false);
                                                                                        else
                                                                                                binding.btnSunday.setChecked(true);

                                                                                        }
                                                                                    }

                                                                                }
                                                                                else {
                                                                                    // Create mode: the form starts cleared, on today's
                                                                                    // date.
                                                                                    resetForm();
                                                                                    binding.header.binding.headerTitle.setText(R.string.title_activity_create_alarm);
                                                                                ;
                                                                                }

                                                                                // Paints every toggle after either branch has set
                                                                                // the states; in edit mode the checks above only
                                                                                // changed state, so the colors would not match
                                                                                // without this.
                                                                                styleRepeatToggleState(binding.btnMonday);
                                                                                styleRepeatToggleState(binding.btnTuesday);
                                                                                styleRepeatToggleState(binding.btnWednesday);
                                                                                styleRepeatToggleState(binding.btnThursday);
                                                                                styleRepeatToggleState(binding.btnFriday);
                                                                                styleRepeatToggleState(binding.btnSaturday);
                                                                                styleRepeatToggleState(binding.btnSunday);



                                                                                //TOP BAR
                                                                                binding.header.binding.headerSubtitle.setVisibility(View.GONE);
                                                                                // Fallback font color for the header, used when
                                                                                // NewMenuPrincipalActivity.companyInfo or its font
                                                                                // color is null.
                                                                                String colorHex = "#FFF";
                                                                                if (NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null) {
                                                                                    colorHex = NewMenuPrincipalActivity.companyInfo.getColorBaseFont();
                                                                                }

                                                                                        // The background uses the intent's companyInfo,
                                                                                        // while the text colors below use the static one
                                                                                        // through colorHex.
                                                                                        binding.header.setBackgroundColor(companyInfo.getColorBase());
                                                                                binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(colorHex));
                                                                                binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(colorHex));
                                                                                binding.header.binding.headerSubtitle.setTextColor(Utils.parseColor(colorHex));
                                                                                binding.header.binding.headerTitle.setTextColor(Utils.parseColor(colorHex));
                                                                                binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(colorHex));
                                                                                binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(colorHex));

                                                                                binding.header.binding.actionsContainerRight.setVisibility(View.GONE);
                                                                                binding.header.binding.headerLeftTextIcon.setText(getResources().getString(R.string.icon_arrow_left));
                                                                                binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
                                                                                // The back arrow closes the screen without calling
                                                                                // setResult here.
                                                                                binding.header.binding.headerLeftTextIcon.setOnClickListener(new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View v) {
                                                                                        finish();
                                                                                    }
                                                                                });
                                                                                // The delete icon's text is always set, but the icon
                                                                                // is made visible only when the requestCode extra
                                                                                // equals 7456; otherwise it keeps the visibility the
                                                                                // header layout gives it.
                                                                                binding.header.binding.headerRightTextIcon.setText(getResources().getString(R.string.icon_lixeira));

                                                                                // Verifica de mostra ou não o ícone de excluir
                                                                                if (getIntent().getIntExtra("requestCode", UNUSED_DEFAULT) == 7456) {
                                                                                    binding.header.binding.headerRightTextIcon.setVisibility(View.VISIBLE);
                                                                                }

                                                                                // Delete asks for confirmation first; only Sim runs
                                                                                // ConfirmActionListener with action 1, and Não
                                                                                // passes no listener, so the dialog just closes.
                                                                                binding.header.binding.headerRightTextIcon.setOnClickListener(new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View view) {
                                                                                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateAlarmActivity.this);
                                                                                        builder.setTitle("Aviso");
                                                                                        builder.setMessage(getString(R.string.msg_deseja_excluir_alarme))
                                                                                                .setPositiveButton("Sim", new ConfirmActionListener(CreateAlarmActivity.this, 1))
                                                                                                .setNegativeButton("Não", null)
                                                                                                .show();

                                                                                    }
                                                                                });



                                                                                // The fab tint uses the intent's companyInfo, like
                                                                                // the header background.
                                                                                binding.fab.setBackgroundTintList(ColorStateList.valueOf (Utils.parseColor(companyInfo.getColorBase())));
                                                                                binding.calendarView.setWeekDayTextAppearance(R.style.calendarWeekDayTextAppearance);
                                                                                binding.calendarView.setFirstDayOfWeek(Calendar.MONDAY);
                                                                                // Date taps go to AlarmDateChangeListener, which is
                                                                                // registered only after the form's date has been
                                                                                // loaded.
                                                                                binding.calendarView.setOnDateChangeListener(new AlarmDateChangeListener(CreateAlarmActivity.this));
                                                                                // Indexes 0 to 6 are Sunday to Saturday, as
                                                                                // AlarmButtonClickListener reads them.
                                                                                binding.btnMonday.setOnClickListener(new AlarmButtonClickListener(this, 1));
                                                                                binding.btnTuesday.setOnClickListener(new AlarmButtonClickListener(this, 2));
                                                                                binding.btnWednesday.setOnClickListener(new AlarmButtonClickListener(this, 3));
                                                                                binding.btnThursday.setOnClickListener(new AlarmButtonClickListener(this, 4));
                                                                                binding.btnFriday.setOnClickListener(new AlarmButtonClickListener(this, 5));
                                                                                binding.btnSaturday.setOnClickListener(new AlarmButtonClickListener(this, 6));
                                                                                binding.btnSunday.setOnClickListener(new AlarmButtonClickListener(this, 0));
                                                                                // Registered last, after resetForm or the edit
                                                                                // branch has set swRepeat, so those setChecked calls
                                                                                // do not reach AlarmCheckedListener.
                                                                                binding.swRepeat.setOnCheckedChangeListener(new AlarmCheckedListener(this));

                                                                                // The success path ends here; reaching the code
                                                                                // after the labeled block means a view was missing.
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

                    }

                }

            }

        }

            // id still holds the resource that failed to resolve, so the message names the first
            // missing view in lookup order.
            String missingId1 = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId1));

    }
    // Abre o seletor de toques do sistema
    public void selectRingtone(View view) {

            // Takes a View so it can serve as a click handler. The picker lists alarm tones,
            // preselects the current ringtoneUri, and offers both the system default alarm and a
            // silent entry. Its answer comes back in onActivityResult under RINGTONE_REQUEST_CODE.
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Choose a tone:");
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
            // The default entry points at the system's alarm-alert setting, so picking it follows
            // whatever tone the user later sets as default.
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_ALARM_ALERT_URI);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtoneUri);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
            startActivityForResult(intent, RINGTONE_REQUEST_CODE);

    }
}
