/*
 * Callable that sets the alarm service's isRinging flag, then calls its onDestroy directly, and
 * returns the string "Done".
 */
package br.com.bradafen.gui;

import java.util.concurrent.Callable;

public final class AlarmServiceStopTask implements Callable {
    public final AlarmService service;

    public AlarmServiceStopTask(AlarmService alarmService) {
        this.service = alarmService;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        this.service.isRinging = true;
        this.service.onDestroy();
        return "Done";
    }
}
