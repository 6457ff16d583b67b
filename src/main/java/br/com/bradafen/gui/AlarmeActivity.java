/*
 * Shows the current user's stored alarms for the current company in a list, deletes an alarm on a
 * left swipe or on a matching activity result, and rebuilds the list after each change. onCreate
 * reads the intent extras, styles the header, shows the loading overlay and calls reloadAlarms.
 * reloadAlarms queries ItemAlarmeRealm, toggles the empty-result label, builds a fresh adapter
 * through setupRecyclerView and hides the overlay. The alarms field is shared by reloadAlarms,
 * setupRecyclerView and the swipe callback, so swipe positions index the same list the adapter
 * shows. A receiver registered in onCreate and unregistered in onDestroy triggers a reload on each
 * matching broadcast.
 */
package br.com.bradafen.gui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.AlarmeItemAdapter;
import br.com.bradafen.adapters.RecyclerItemClick;
import br.com.bradafen.databinding.ActvAlarmeBinding;
import br.com.bradafen.forms.FormUtils2;
import br.com.bradafen.forms.services.ItemAlarmeRealm;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.Alarm;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;

import java.util.ArrayList;
import java.util.List;

public class AlarmeActivity extends BaseActivity implements RecyclerItemClick {

    /**
     * Raw list of Alarm objects, replaced on every reload; setupRecyclerView hands this same
     * instance to the adapter, so an adapter position is a valid index here.
     */
    public List alarms;

    public ActvAlarmeBinding binding;

    /**
     * Header fallback when no syncScreenTitle extra is given, and always the text of tvpTitle.
     */
    public final String title = "Alarmes";

    public MyBroadCast receiver;
    /**
     * Taken from the companyInfo intent extra; its base color styles the header and is handed to
     * each new adapter.
     */
    public CompanyInfo companyInfo;
    public String screenTitle;

    public long lastUpdate = 0;

    /** Read by the screen's listeners on entry; it holds no state of its own. */
    public static int initialState;


    /**
     * Ignores the intent's contents: any broadcast that passes the filter built in onCreate, a
     * connectivity change or UPDATE_ALARM, re-runs the whole query and rebuilds the list.
     */
    public class MyBroadCast extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            reloadAlarms();
        }
    }


    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity reaches STARTED; results go to AlarmeResultCallback with 0, and
     * the permission launcher below uses 1.
     */
    public final ActivityResultLauncher startActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new AlarmeResultCallback(this, 0));

    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new AlarmeResultCallback(this, 1));


    /**
     * Filters by the logged-in user id and by the id in NewMenuPrincipalActivity.companyInfo, not
     * the companyInfo extra. Any exception is printed and swallowed, so if the query throws, the
     * empty label, the adapter and the loading overlay are left as they were.
     */
    public final void reloadAlarms(){

        try {

            new ItemAlarmeRealm();

            alarms = ItemAlarmeRealm.listAll(FrameworkApp.openRealm(this),
                    FrameworkApp.userData.getUserId(),
                    NewMenuPrincipalActivity.companyInfo.getId());


            // Only an empty result shows the no-results label; one or more alarms hide it.
            if (alarms.size() == 0)
                binding.tvSemresult.setVisibility(View.VISIBLE);
            else
                binding.tvSemresult.setVisibility(View.GONE);

            setupRecyclerView();

            showLoading(false);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the stored record is removed first, then the scheduled alarm is cancelled
     * with this activity as context, then the list is reloaded so positions match the store again.
     * If the delete throws, cancelling and reloading are both skipped.
     */
    public final void deleteAlarm(Alarm alarm) {

        try {

            new ItemAlarmeRealm();

            ItemAlarmeRealm.deleteById(FrameworkApp.openRealm(this), alarm.getId());

            alarm.cancelAlarm(AlarmeActivity.this);

            reloadAlarms();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter on every call instead of notifying the old one. The color and activity
     * reference are set as static fields of AlarmeItemAdapter, so they are shared by every
     * instance of that adapter.
     */
    public final void setupRecyclerView() {

        List items = this.alarms;
        String color = companyInfo.getColorBase();
        AlarmeItemAdapter adapter = new AlarmeItemAdapter();
        adapter.alarms = items;
        adapter.activity = this;
        AlarmeItemAdapter.color = color;
        AlarmeItemAdapter.activityRef = this;
        binding.recycleview.setAdapter(adapter);

        // Set up item touch helper
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(binding.recycleview);
    }

    /**
     * Drag flags are 0 and only LEFT is a swipe direction, so items can be swiped left but not
     * dragged.
     */
    public final ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

        private boolean initialized;
        private ColorDrawable background;
        private Drawable icon;
        private int iconMargin;

        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            Toast.makeText(AlarmeActivity.this, "on Move", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Swipe removes the alarm at that position
        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            // The position indexes alarms directly. No notifyItemRemoved is needed because
            // deleteAlarm reloads and attaches a new adapter.
            int position = viewHolder.getAdapterPosition();

            deleteAlarm((Alarm )alarms.get(position));
        }

        @Override
        public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

            View itemView = viewHolder.itemView;
            int position = viewHolder.getAdapterPosition();

            // -1 is RecyclerView.NO_POSITION, reported for a holder that is being removed or
            // rebound, so nothing is drawn for it.
            if (position == -1) return;

            // The background, the tinted icon and the margin are created on the first draw and
            // reused on later frames.
            if (!initialized) {

                background = new ColorDrawable(Color.RED);
                icon = ContextCompat.getDrawable(AlarmeActivity.this, R.drawable.icon_delete);
                icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

                final Resources resources = AlarmeActivity.this.getResources();
                iconMargin = (int) resources.getDimension(R.dimen.login_margin_horizontal);

                initialized = true;
            }

            // dX is negative while swiping left, so the red area grows from the right edge. For
            // example, with right 1080 and dX -300 it spans x 780 to 1080.
            background
                    .setBounds(
                            itemView.getRight() + (int) dX,
                            itemView.getTop(),
                            itemView.getRight(),
                            itemView.getBottom()
                    );

            background.draw(c);

            int itemHeight = itemView.getBottom() - itemView.getTop();
            int intrinsicWidth = icon.getIntrinsicWidth();
            int intrinsicHeight = icon.getIntrinsicWidth();

            // Posição direita
            int xMarkRight = itemView.getRight() - iconMargin;
            // The icon is pinned iconMargin inside the right edge and centered vertically. For
            // example, with right 1080, margin 48, width 64, item height 200 and icon height 64,
            // it spans x 968 to 1032 with its top 68 below the item top.
            int xMarkLeft = itemView.getRight() - iconMargin - intrinsicWidth;
            int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
            int xMarkBottom = xMarkTop + intrinsicHeight;


            icon.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

            icon.draw(c);

            // Called last so the translated item view is drawn over the red background and the
            // icon.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    };

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 0x1405 that carries an Alarm parcelable under "ALARM" leads to
        // deletion; any other result is ignored here.
        if (resultCode == 0x1405) {

            if (data != null) {

                final Parcelable parcelableExtra = data.getParcelableExtra("ALARM");
                Alarm alarm = (Alarm) parcelableExtra;

                if (alarm != null) {
                    deleteAlarm(alarm);
                }
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The binding must exist before anything else touches views, including the showLoading and
        // reloadAlarms calls further down.
        binding = ActvAlarmeBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        RestApiTask task = new RestApiTask(this);
        
        String companyColor;
        String subType;
        String identifier;
        String searchType;
        String searchMinQtd;
        String searchParameterName;
        String offlineId;

        // Of these extras only screenTitle and companyInfo are kept in fields for later use.
        if (getIntent() != null) {

            companyColor = getIntent().getStringExtra("companyColor");
            subType = getIntent().getStringExtra("subType");
            identifier = getIntent().getStringExtra("identifier");
            searchType = getIntent().getStringExtra("searchType");
            searchMinQtd = getIntent().getStringExtra("searchMinQtd");
            searchParameterName = getIntent().getStringExtra("searchParameterName");
            offlineId = getIntent().getStringExtra("offlineId");
            screenTitle = getIntent().getStringExtra("syncScreenTitle");
            companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
        }

        app.trackScreen(getString(R.string.alarme));

        binding.header.binding.headerTitle.setText(screenTitle == null ? title : screenTitle);
        binding.header.binding.headerRightTextIcon.setVisibility(View.GONE);
        binding.header.binding.headerRightTextIcon.setText(getString(R.string.icon_plus));
        binding.header.binding.headerRightTextIcon.setVisibility(View.VISIBLE);
        // The right header icon shows a plus glyph and the left one an arrow; the second argument
        // of AlarmeClickListener, 0 or 1, tells the two click handlers apart.
        binding.header.binding.headerRightTextIcon.setOnClickListener(new AlarmeClickListener(this, 0));


        // Falls back to "#FFF" when the shared company info or its font color is null.
        String fontColor = NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null ? NewMenuPrincipalActivity.companyInfo.getColorBaseFont() : "#FFF";


        binding.header.setBackgroundColor(companyInfo.getColorBase());

        binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(fontColor));
        binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(fontColor));
        binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(fontColor));
        binding.header.binding.headerTitle.setTextColor(Utils.parseColor(fontColor));
        binding.header.binding.headerSubtitle.setTextColor(Utils.parseColor(fontColor));
        binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(fontColor));

        binding.header.binding.headerRightIcon.setVisibility(View.GONE);
        binding.header.binding.headerLeftTextIcon.setText(getResources().getString(R.string.icon_arrow_left));
        binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
        binding.header.binding.headerLeftTextIcon.setOnClickListener(new AlarmeClickListener(this, 1));

        // The overlay shown here is hidden by reloadAlarms once the list has been built.
        showLoading(true);


        if (companyInfo != null) {

            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Utils.parseColor(companyInfo.getColorBase()));
            gd.setCornerRadius(60);

            Paint paint = new Paint();
            paint.setColor(Utils.parseColor("#F40000"));

            Canvas canvas = new Canvas();
            canvas.drawCircle(1, 1, 1, paint);
            gd.draw(canvas);
        }

        binding.srl.setEnabled(false);
        binding.tvpTitle.setText(title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        binding.recycleview.setLayoutManager(layoutManager);
        binding.recycleview.setHasFixedSize(true);

        ArrayList<String> mAlarmeData = new ArrayList<>();

        // Set to an empty list before the first reload, so alarms is not null even if the query
        // throws before reassigning it.
        alarms = new ArrayList<>();

        reloadAlarms();

        receiver = new MyBroadCast();

        // Connectivity changes and the custom UPDATE_ALARM action both lead to MyBroadCast, and
        // from there to a reload.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("UPDATE_ALARM");

        // From API 26 on, registration passes the receiver-export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(receiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public final void onDestroy() {
        // Pairs with the registration in onCreate; the binding is dropped afterwards so the
        // destroyed view tree is no longer referenced.
        unregisterReceiver(receiver);
        binding = null;
        super.onDestroy();
    }

    /**
     * Showing disables the search field and colors the loading label. The company color is used
     * only when it is set and not dark; otherwise the label is white. Hiding removes both overlays
     * and re-enables the search field.
     */
    public final void showLoading(boolean show) {

        if (show) {

            binding.etPesquisa.setEnabled(false);

            if (NewMenuPrincipalActivity.companyInfo != null
                    && NewMenuPrincipalActivity.companyInfo.getColor() != null &&
                    !Utils.isColorDark(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColor()))) {

                FormUtils2.applyCompanyColor(NewMenuPrincipalActivity.companyInfo, binding.tvpLableCarregando);

                Utils.loadingBackgroundColor(this, binding.viewloading, NewMenuPrincipalActivity.companyInfo.getColor());
            } else {
                binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
            }

            binding.llLoadingContainer.setBackgroundColor(getResources().getColor(R.color.loading_background_color));

            binding.viewloading.setVisibility(View.VISIBLE);

            binding.llLoadingContainer.setVisibility(View.VISIBLE);

        } else {

            binding.llLoadingContainer.setVisibility(View.GONE);
            binding.viewloading.setVisibility(View.GONE);
            binding.etPesquisa.setEnabled(true);

        }
    }
}
