/*
 * Base for every screen. onCreate sets up the application, AppPrefsCripto and a Utils, and
 * subscribes to FrameworkApp.deviceLogSubject; onDestroy disposes that subscription. On each
 * onResume, the screen either posts DispatchRunnable kind 2 to the decor view, when
 * FrameworkApp.deviceLogEnabled is set and isOverlayAllowed agrees, or hides an existing log
 * button. showOverlay creates the round button once inside android.R.id.content and attaches
 * ActivityTouchListener kind 0. The static onOverlayTouch keeps its drag state in the activity's
 * private touch fields. The header helpers expect the screen's layout to contain the header views
 * they look up.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.prefs.UserPrefsCripto;
import br.com.bradafen.santacasaba.pacientes.R;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of every screen. It holds the application, the preferences and a Utils for the screen,
 * and, while the device log is on (app info deviceLogEnable), a small button over the screen
 * that opens the log (LogActivity). The button can be dragged; a tap opens the log.
 */
public class BaseActivity extends AppCompatActivity {

    public FrameworkApp app;
    public AppPrefsCripto prefs;
    public UserPrefsCripto prefsdeprecated;
    public Utils util;

    /**
     * True before Android 3.0 (Honeycomb).
     */
    public static final boolean isNotHoneyComb = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    /**
     * Set while a video-call message from the socket is waiting to be shown.
     */
    public static boolean hasVideoCallSocketMessage;

    /**
     * The device-log button, added over the content when first shown.
     */
    public TextView overlay;

    /**
     * Touch position inside the button when a drag starts, and whether the finger moved.
     */
    private float touchOffsetX, touchOffsetY, touchDownX, touchDownY;
    /**
     * Cleared on every ACTION_DOWN and set once the finger leaves the slop. ACTION_UP reads it to
     * tell a tap from a drag.
     */
    private boolean dragged;

    /**
     * Stays null when deviceLogSubject was null at creation, which is why onDestroy checks it.
     */
    private Disposable deviceLogSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the application object is a FrameworkApp.
        app = (FrameworkApp) getApplication();
        prefs = new AppPrefsCripto(this);
        util = new Utils(this);

        // A new app info (deviceLogEnable) is announced on deviceLogSubject; the button then
        // appears on the screens that allow it.
        if (FrameworkApp.deviceLogSubject != null) {
            deviceLogSubscription = FrameworkApp.deviceLogSubject.subscribe(new MultiCallback(this, 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so switching deviceLogEnabled takes effect when a screen
        // returns to the front.
        if (FrameworkApp.deviceLogEnabled && isOverlayAllowed()) {
            // Posted so that the screen's content view is in place first.
            getWindow().getDecorView().post(new DispatchRunnable(this, 2));
        } else if (overlay != null) {
            // The button is hidden, not removed, so a later showOverlay reuses the same view.
            overlay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (deviceLogSubscription != null) {
            // Disposing before the activity is torn down stops deviceLogSubject from delivering to
            // a destroyed screen.
            deviceLogSubscription.dispose();
        }
        super.onDestroy();
    }

    /**
     * The log screen itself gets no button.
     */
    public boolean isOverlayAllowed() {
        // Subclasses may override this to keep the button off other screens.
        return !(this instanceof LogActivity);
    }

    /**
     * Sets the subtitle of the screen's header; an empty text hides it.
     */
    public void setSubTitle(String subtitle) {
        // Requires header_subtitle in the current layout; without it findViewById gives null and
        // setText throws. A null or empty subtitle hides the view.
        TextView subtitleView = findViewById(R.id.header_subtitle);
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the icon as the header's right action, running the listener on a tap.
     */
    public void setAction(String icon, View.OnClickListener listener) {
        // A view holds one click listener, so each call replaces the previous action.
        TextView actionView = findViewById(R.id.header_right_text_icon);
        actionView.setText(icon);
        actionView.setVisibility(View.VISIBLE);
        actionView.setOnClickListener(listener);
    }

    /**
     * Names the header's back button (its icon is a glyph, so the label is its description).
     */
    public void setBackButtonLabel(String label) {
        findViewById(R.id.header_left_text_icon).setContentDescription(label);
    }

    /**
     * Shows the device-log button over the content, creating it the first time.
     */
    public void showOverlay() {
        if (overlay == null) {
            // If the content view is not available yet, nothing is created, and a later call tries
            // again.
            ViewGroup content = findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            // Size and margins go through Utils.dpToPx, so the button keeps one physical size
            // across densities.
            int size = Utils.dpToPx(this, 48);
            overlay = new TextView(this);
            overlay.setText(R.string.lb_device_log);
            overlay.setTextColor(Color.WHITE);
            overlay.setGravity(Gravity.CENTER);
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            // The colour is chosen only when the button is created; a later change to companyInfo
            // does not recolour it. Without companyInfo the button is dark grey.
            background.setColor(NewMenuPrincipalActivity.companyInfo != null
                    ? Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase()) : Color.DKGRAY);
            overlay.setBackground(background);
            overlay.setElevation(Utils.dpToPx(this, 6));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
            params.setMarginEnd(Utils.dpToPx(this, 16));
            content.addView(overlay, params);
            overlay.setOnTouchListener(new ActivityTouchListener(this, 0));
        }
        // bringToFront runs on every show, keeping the button above views added after it.
        overlay.setVisibility(View.VISIBLE);
        overlay.bringToFront();
    }

    /**
     * Drags the device-log button with the finger; a touch that does not move opens the log.
     */
    public static boolean onOverlayTouch(BaseActivity activity, MotionEvent event) {
        View view = activity.overlay;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The offset is the view's position minus the finger's raw position. Adding it to
                // later raw positions moves the view by the finger's own movement: a view at x 900
                // touched at raw x 950 gets offset -50, and a finger at 700 then puts it at 650.
                activity.touchOffsetX = view.getX() - event.getRawX();
                activity.touchOffsetY = view.getY() - event.getRawY();
                activity.touchDownX = event.getRawX();
                activity.touchDownY = event.getRawY();
                activity.dragged = false;
                // Returning true on DOWN is what makes MOVE and UP reach this listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = Utils.dpToPx(activity, 8);
                // Once the finger has gone more than 8 dp from the down point, dragged stays true
                // until the next DOWN, even if the finger comes back.
                if (Math.abs(event.getRawX() - activity.touchDownX) > slop || Math.abs(event.getRawY() - activity.touchDownY) > slop) {
                    activity.dragged = true;
                }
                // The view follows the finger even within the slop, so a tap can nudge it
                // slightly.
                view.setX(event.getRawX() + activity.touchOffsetX);
                view.setY(event.getRawY() + activity.touchOffsetY);
                return true;
            case MotionEvent.ACTION_UP:
                if (!activity.dragged) {
                    // performClick keeps accessibility click handling; LogActivity opens only when
                    // the touch never left the slop.
                    view.performClick();
                    activity.startActivity(new Intent(activity, LogActivity.class));
                }
                return true;
            default:
                // Other actions, such as cancel, are not consumed and leave dragged as it was.
                return false;
        }
    }
}
