/*
 * Started service: onCreate adds the inflated FloatingWidgetBinding root to the WindowManager at
 * the top-start corner, and onDestroy removes it. The two methods share the windowManager and
 * binding fields, which only onCreate sets. The root's click only calls stopSelf, so the view
 * leaves the screen in onDestroy, not in the listener.
 */
package br.com.bradafen.gui.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import br.com.bradafen.databinding.FloatingWidgetBinding;

/**
 * The assistant's floating widget drawn over other apps; a tap closes it. Without the overlay
 * permission nothing is drawn and the service stops.
 */
public class FloatingWidgetService extends Service {

    public WindowManager windowManager;
    public FloatingWidgetBinding binding;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Returning here leaves binding and windowManager null, which is why onDestroy checks both
        // before removing anything.
        if (!Settings.canDrawOverlays(this)) {
            stopSelf();
            return;
        }
        binding = FloatingWidgetBinding.inflate(LayoutInflater.from(this));
        // WRAP_CONTENT sizes the window to the widget, FLAG_NOT_FOCUSABLE leaves key input to the
        // app below, and TRANSLUCENT keeps transparent pixels see-through.
        // TYPE_APPLICATION_OVERLAY is required from Android O on; TYPE_PHONE is used before it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(binding.getRoot(), params);
        binding.getRoot().setOnClickListener(v -> stopSelf());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (windowManager != null && binding != null) {
            windowManager.removeView(binding.getRoot());
        }
    }
}
