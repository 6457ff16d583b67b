/*
 * View binding for the create-alarm layout, whose root is a RelativeLayout. It covers seven
 * weekday toggles, a calendar, a time picker, two switches, a floating action button, a header,
 * two LinearLayouts and an editable title. Both inflate overloads end in bind, which checks every
 * id in a fixed order before building the binding. bind throws NullPointerException naming the
 * first id whose view is missing.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.ToggleButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.santacasaba.pacientes.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for layout/activity_create_alarm.xml: the views its users read, looked up by id in bind().
 */
public final class ActivityCreateAlarmBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts its argument to RelativeLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The weekday toggles follow the alphabetical order of their names, not the order of the week:
   * Friday, Monday, Saturday, Sunday, Thursday, Tuesday, Wednesday.
   */
  @NonNull
  public final ToggleButton btnFriday;

  @NonNull
  public final ToggleButton btnMonday;

  @NonNull
  public final ToggleButton btnSaturday;

  @NonNull
  public final ToggleButton btnSunday;

  @NonNull
  public final ToggleButton btnThursday;

  @NonNull
  public final ToggleButton btnTuesday;

  @NonNull
  public final ToggleButton btnWednesday;

  @NonNull
  public final CalendarView calendarView;

  /**
   * The material-library button type. The view with this id must be that class or a subclass, or
   * the cast in bind fails.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llRepeat;

  @NonNull
  public final Switch swRepeat;

  @NonNull
  public final Switch swVibrate;

  @NonNull
  public final TimePicker timePicker;

  /**
   * Typed as EditText, so the view with this id must be an EditText or a subclass, or the cast in
   * bind fails.
   */
  @NonNull
  public final EditText tvTitle;

  /**
   * The seven ToggleButton parameters are next to each other and share a type, as do the two
   * Switch and the two LinearLayout parameters. Swapping two of them still compiles but binds the
   * wrong day or control, so the order must match the bind call.
   */
  public ActivityCreateAlarmBinding(@NonNull RelativeLayout rootView,
      @NonNull ToggleButton btnFriday,
      @NonNull ToggleButton btnMonday,
      @NonNull ToggleButton btnSaturday,
      @NonNull ToggleButton btnSunday,
      @NonNull ToggleButton btnThursday,
      @NonNull ToggleButton btnTuesday,
      @NonNull ToggleButton btnWednesday,
      @NonNull CalendarView calendarView,
      @NonNull FloatingActionButton fab,
      @NonNull ViewAppHeader header,
      @NonNull LinearLayout llDate,
      @NonNull LinearLayout llRepeat,
      @NonNull Switch swRepeat,
      @NonNull Switch swVibrate,
      @NonNull TimePicker timePicker,
      @NonNull EditText tvTitle) {
    this.rootView = rootView;
    this.btnFriday = btnFriday;
    this.btnMonday = btnMonday;
    this.btnSaturday = btnSaturday;
    this.btnSunday = btnSunday;
    this.btnThursday = btnThursday;
    this.btnTuesday = btnTuesday;
    this.btnWednesday = btnWednesday;
    this.calendarView = calendarView;
    this.fab = fab;
    this.header = header;
    this.llDate = llDate;
    this.llRepeat = llRepeat;
    this.swRepeat = swRepeat;
    this.swVibrate = swVibrate;
    this.timePicker = timePicker;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout_ attributes are dropped, because no parent layout
    // params can be built.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent for its layout params and attached only by the addView below. That
    // addView runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAlarmBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Lookups run from btn_friday to tv_title. Example: if both the fab and tv_title views are
    // missing, the message names fab, because it comes first.
    missingId: {
      id = R.id.btn_friday;
      // The result is cast to the variable's type, so a view with this id of another class throws
      // ClassCastException instead of breaking out.
      ToggleButton btnFriday = ViewBindings.findChildViewById(rootView, id);
      if (btnFriday == null) {
        break missingId;
      }

      id = R.id.btn_monday;
      ToggleButton btnMonday = ViewBindings.findChildViewById(rootView, id);
      if (btnMonday == null) {
        break missingId;
      }

      id = R.id.btn_saturday;
      ToggleButton btnSaturday = ViewBindings.findChildViewById(rootView, id);
      if (btnSaturday == null) {
        break missingId;
      }

      id = R.id.btn_sunday;
      ToggleButton btnSunday = ViewBindings.findChildViewById(rootView, id);
      if (btnSunday == null) {
        break missingId;
      }

      id = R.id.btn_thursday;
      ToggleButton btnThursday = ViewBindings.findChildViewById(rootView, id);
      if (btnThursday == null) {
        break missingId;
      }

      id = R.id.btn_tuesday;
      ToggleButton btnTuesday = ViewBindings.findChildViewById(rootView, id);
      if (btnTuesday == null) {
        break missingId;
      }

      id = R.id.btn_wednesday;
      ToggleButton btnWednesday = ViewBindings.findChildViewById(rootView, id);
      if (btnWednesday == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.header;
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_repeat;
      LinearLayout llRepeat = ViewBindings.findChildViewById(rootView, id);
      if (llRepeat == null) {
        break missingId;
      }

      id = R.id.sw_repeat;
      Switch swRepeat = ViewBindings.findChildViewById(rootView, id);
      if (swRepeat == null) {
        break missingId;
      }

      id = R.id.sw_vibrate;
      Switch swVibrate = ViewBindings.findChildViewById(rootView, id);
      if (swVibrate == null) {
        break missingId;
      }

      id = R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.tv_title;
      EditText tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only once all sixteen lookups have succeeded. The cast here is the last step that
      // can still fail, when the root is not a RelativeLayout.
      return new ActivityCreateAlarmBinding((RelativeLayout) rootView, btnFriday, btnMonday, btnSaturday, btnSunday, btnThursday, btnTuesday, btnWednesday, calendarView, fab, header, llDate, llRepeat, swRepeat, swVibrate, timePicker, tvTitle);
    }
    // id holds the id whose lookup failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
