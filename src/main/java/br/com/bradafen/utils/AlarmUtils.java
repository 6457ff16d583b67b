/*
 * Packs an Alarm's label, ids, colour, display time and repeat settings into an Intent addressed
 * to AlarmReceiver. Each weekday gets a boolean extra keyed by Calendar's DAY_OF_WEEK numbers,
 * Sunday 1 through Saturday 7.
 */
package br.com.bradafen.utils;

import android.content.Context;
import android.content.Intent;

import br.com.bradafen.gui.AlarmReceiver;
import br.com.bradafen.model.Alarm;

import java.util.Calendar;
import java.util.List;

public class AlarmUtils
{
	public static Intent buildAlarmIntent(Context context, Alarm alarm)
	{
		// Today's weekday is used when the alarm has no repeat days, so that case flags only the
		// current day.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int day = calendar.get(Calendar.DAY_OF_WEEK);

		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("descricao", alarm.getLabel());
		intent.putExtra("alarmeId", alarm.getId());
		intent.putExtra("colorbase", alarm.getColorbase());
		intent.putExtra("companyId", alarm.getCompanyId());
		// Records when the intent was built, not when the alarm is scheduled.
		intent.putExtra("alarmTimeMillis", System.currentTimeMillis());
		// The minute is zero-padded but the hour is not: hour 9 and minute 5 give "Horário: 9:05".
		String minute = (alarm.getMinute() < 10) ? "0" + alarm.getMinute() : String.valueOf(alarm.getMinute());
		intent.putExtra("alarmeTime", "Horário: " + alarm.getHour() + ":" + minute);
		intent.putExtra("isRepeat", alarm.isRepeat());
		// getRepeat must not return null, since size() is called on it. Example: with no repeat
		// days on a Wednesday (4), only WEDNESDAY_04 is true. With repeat days {2, 6}, MONDAY_02
		// and FRIDAY_06 are true whatever today is.
		List<Integer> repeatDays = alarm.getRepeat();
		intent.putExtra("MONDAY_02", repeatDays.contains(2) || (day == 2 && repeatDays.size() == 0));
		intent.putExtra("TUESDAY_03", repeatDays.contains(3) || (day == 3 && repeatDays.size() == 0));
		intent.putExtra("WEDNESDAY_04", repeatDays.contains(4) || (day == 4 && repeatDays.size() == 0));
		intent.putExtra("THURSDAY_05", repeatDays.contains(5) || (day == 5 && repeatDays.size() == 0));
		intent.putExtra("FRIDAY_06", repeatDays.contains(6) || (day == 6 && repeatDays.size() == 0));
		intent.putExtra("SATURDAY_07", repeatDays.contains(7) || (day == 7 && repeatDays.size() == 0));
		intent.putExtra("SUNDAY_01", repeatDays.contains(1) || (day == 1 && repeatDays.size() == 0));
		intent.setAction("");

		return intent;
	}
}
