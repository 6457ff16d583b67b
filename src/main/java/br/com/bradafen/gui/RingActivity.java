/*
 * Builds the alarm screen in code rather than from a layout: a centred vertical column with a
 * fixed title, the alarm's description and an OK button. The window flags are added before any
 * view is set, so the screen can appear over the lock screen and wake the display. The alarm id
 * and description come only from the launching intent; the button's listener gets this activity.
 */
package br.com.bradafen.gui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The alarm screen AlarmService's notification opens (extras "Id" and "lable"): shows the alarm's
 * description; its button opens the app on the alarm (ActivityClickListener 3).
 */
public class RingActivity extends BaseActivity {

    public int alarmId;
    public String description;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // alarmId stays -1 when the intent carries no "Id" extra.
        alarmId = getIntent().getIntExtra("Id", -1);
        description = getIntent().getStringExtra("lable");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not dp.
        root.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setText("Alarme");
        title.setTextSize(28);
        title.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        // A missing "lable" extra leaves the description line blank.
        text.setText(description != null ? description : "");
        text.setTextSize(20);
        text.setGravity(Gravity.CENTER);
        Button button = new Button(this);
        button.setText("OK");
        button.setOnClickListener(new ActivityClickListener(this, 3));
        root.addView(title);
        root.addView(text);
        root.addView(button);
        setContentView(root);
    }
}
