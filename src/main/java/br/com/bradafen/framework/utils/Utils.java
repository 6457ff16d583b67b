/*
 * Static helpers shared across the screens, plus instance methods that use the Context given at
 * construction for toasts, progress dialogs and downloads. Every message helper builds its Intent
 * for MensagemActivity through messageIntent and then adds two button codes, picked by actionCodes
 * from the action name or set directly by the caller. The place login helpers keep the integration
 * tokens in EndPointPrefsCripto and an isLoggedIn flag in the SharedPreferences chosen by
 * loginPreferences. They read NewMenuPrincipalActivity.companyInfo, which may be null, and
 * FrameworkApp.appPrefs, which must be set before they run. tratamento411 sets the static
 * credenciamentoRecente flag, and checkFlagCredenciamentoRecente clears it.
 */
package br.com.bradafen.framework.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.webkit.URLUtil;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.print.PrintHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.ActionAdapter;
import br.com.bradafen.forms.services.UseTermsRealm;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.gui.LocaisLoginActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.PDFActivity;
import br.com.bradafen.gui.TermoDeUsoActivity;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.model.AppInfoDTO;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.TermsOfUseDTO;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.realmobjects.AppInfoRealm;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.ParameterDTO;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.widgets.MyPopupWindow;

/**
 * Helpers shared by the screens: colours, the message screen (MensagemActivity), permissions,
 * files and downloads, validation of documents, and the integration (place) login state.
 * Instances, made with a Context, serve the helpers that need one: toasts, connection checks,
 * downloads.
 */
public class Utils {

    /**
     * Tag that log() writes under.
     */
    private static final String TAG = "Utils";

    /**
     * Request code of the permission requests made by checkPermissions(Context, String[]);
     * screens match it in onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 61764;

    /**
     * Request code of the location settings screen opened by displayLocationSettingsRequest.
     */
    public static final int LOCATION_SETTINGS_REQUEST_CODE = 1717;

    /**
     * Message-screen button codes (see MensagemClickListener).
     */
    private static final int ACTION_CLOSE = 456;
    /**
     * The codes only travel as int extras under "action_direito" and "action_esquerdo", so they
     * must stay distinct from each other for the two buttons to be told apart.
     */
    private static final int ACTION_CANCEL = 321;
    private static final int ACTION_SETTINGS = 671;
    private static final int ACTION_DOWNLOADS = 469;
    private static final int ACTION_LOGOUT = 999;
    private static final int ACTION_LOGOUT_PASSWORD_CHANGED = 654;
    /**
     * Also the request code of apagarContaMessage's startActivityForResult, so the confirmation
     * comes back to the caller under this same number.
     */
    private static final int ACTION_CONFIRM_RESULT = 9832;
    private static final int ACTION_NOTIFICATION_PERMISSION = 371;
    private static final int ACTION_CONFIRM_ACTION = 568;
    /**
     * Used only by verifyMessage, for its right and left buttons.
     */
    private static final int ACTION_VALIDATE_CODE = 635;
    private static final int ACTION_RESEND_CODE = 636;

    /**
     * Set when a response asked for the place's credentials (tratamento411) and cleared by the
     * next response the screens receive.
     */
    public static boolean credenciamentoRecente = false;

    /**
     * Kept for the lifetime of the instance, so an Activity passed here stays referenced as long
     * as the Utils object does.
     */
    public final Context context;
    /**
     * Null while no dialog opened by showDialog is kept; removeDialog clears it.
     */
    public android.app.ProgressDialog dialog;

    public Utils(Context context) {
        this.context = context;
    }

    // ---------------------------------------------------------------- colours and drawables

    /**
     * Accepts "#RRGGBB", "#AARRGGBB" or the same without '#'; anything else gives black.
     */
    public static int parseColor(String color) {
        try {
            // For example "ff0000" becomes "#ff0000". Color.parseColor takes only 6 or 8 hex
            // digits or a colour name, so "#abc" needs parseShortColor first, and a name such as
            // "red" fails once '#' is added.
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    /**
     * Expands the short forms "#RGB" and "#ARGB" to "#RRGGBB" and "#AARRGGBB"; other values are
     * returned as they are.
     */
    public static String parseShortColor(String color) {
        String hex = color.startsWith("#") ? color.substring(1) : color;
        // For example "#f0a" becomes "#ff00aa" and "1234" becomes "#11223344". A short form always
        // comes back with '#', while any other length comes back unchanged, with no '#' added.
        if (hex.length() == 3 || hex.length() == 4) {
            StringBuilder sb = new StringBuilder("#");
            for (char c : hex.toCharArray()) {
                sb.append(c).append(c);
            }
            return sb.toString();
        }
        return color;
    }

    /**
     * Dark when the perceived brightness is below half.
     */
    public static boolean isColorDark(int color) {
        // Weighted brightness from 0 to 1, turned into darkness. Pure red (255,0,0) gives 1 -
        // 0.299 = 0.701 and counts as dark, while pure green gives 1 - 0.587 = 0.413 and counts as
        // light.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // Exactly 0.5 counts as dark.
        return darkness >= 0.5;
    }

    /**
     * A positive percent moves the colour towards white, a negative one towards black; e.g. 0.4
     * lightens by 40%.
     */
    public static int getColorDark(int color, float percent) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // With percent 0.4 a channel of 100 becomes 100 + 155 * 0.4 = 162; with -0.4 it becomes
        // 100 * 0.6 = 60. The int casts drop fractions, and alpha is carried over unchanged.
        if (percent >= 0) {
            r = (int) (r + (255 - r) * percent);
            g = (int) (g + (255 - g) * percent);
            b = (int) (b + (255 - b) * percent);
        } else {
            r = (int) (r * (1 + percent));
            g = (int) (g * (1 + percent));
            b = (int) (b * (1 + percent));
        }
        return Color.argb(Color.alpha(color), r, g, b);
    }

    /**
     * Outlines a filled button background with the given colour.
     */
    public static void setButtonTheme(GradientDrawable gradientDrawable, String hexColor) {
        // The stroke width of 2 is in pixels, not dp, so it looks thinner on denser screens.
        gradientDrawable.setStroke(2, parseColor(hexColor));
    }

    /**
     * A rounded background filled with the colour.
     */
    public static Drawable getBackgroundDrawable(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(parseColor(color));
        // The radius is in pixels, so its curve looks smaller on denser screens.
        drawable.setCornerRadius(60.0f);
        return drawable;
    }

    public static Drawable getBackgroundDrawableNoRadius(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(parseColor(color));
        return drawable;
    }

    /**
     * Tints the loading animation; an empty colour keeps its own colour, and a screen without one
     * (null) has nothing to tint.
     */
    public static void loadingBackgroundColor(Context context, ViewLoading viewLoading, String color) {
        if (viewLoading != null && color != null && !color.isEmpty()) {
            viewLoading.setLottieFilterColor(color);
        }
    }

    /**
     * Gradient from the company colour to its base colour, left to right.
     */
    public void putGradientBackGround(View view, int radius) {
        // Reads the static companyInfo, which must be set before this call or getColor throws
        // NullPointerException. A colour that cannot be parsed becomes black through parseColor.
        CompanyInfo companyInfo = NewMenuPrincipalActivity.companyInfo;
        int[] colors = {parseColor(companyInfo.getColor()), parseColor(companyInfo.getColorBase())};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        // radius is in pixels.
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    /**
     * The text in the colour given as "RRGGBB".
     */
    public Spanned toColor(String hexColor, String text) {
        // hexColor is passed without '#', which is added here. text is placed into the HTML as it
        // is, so any tags it contains are interpreted as well.
        return fromHtmlPlus("<font color=#" + hexColor + ">" + text + "</font>");
    }

    public static Spanned fromHtmlPlus(String html) {
        // FROM_HTML_MODE_LEGACY on API 24 and later gives the same result as the one-argument call
        // used below for older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * The character of an icon-font code such as "EA58".
     */
    public static String getIconString(String hexCode) {
        // For example "EA58" gives the single character with that code. A string that is not hex
        // throws NumberFormatException.
        return String.valueOf((char) Integer.parseInt(hexCode, 16));
    }

    /**
     * The head of the HTML pages that the web views show: scaled to the device, in the company's
     * text colour (or the given colour), on a transparent background.
     */
    public static String getHtmlHead(Context context, CompanyInfo companyInfo, String color) {
        String textColor = color;
        // A null or empty colour falls back to the company's base font colour, and then to black
        // when there is no company or it has no such colour.
        if (textColor == null || textColor.isEmpty()) {
            textColor = companyInfo != null && companyInfo.getColorBaseFont() != null ? companyInfo.getColorBaseFont() : "#000000";
        }
        // textColor goes into the CSS as it is, so it must already be a valid CSS colour such as
        // "#RRGGBB".
        return "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<meta charset=\"utf-8\">"
                + "<style>"
                + "body { margin: 0; padding: 0; background-color: transparent; color: " + textColor + "; font-family: sans-serif; }"
                + "img { max-width: 100%; height: auto; }"
                + "a { color: " + textColor + "; }"
                + "</style>"
                + "</head>";
    }

    public static int dpToPx(Context context, int dp) {
        // For example 16 dp on a screen with density 2.0 gives 32 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void log(int priority, String message) {
        Log.println(priority, TAG, message);
    }

    // ---------------------------------------------------------------- message screen

    public static void errorMessage(Context context, String action, String titulo, String mensagem, String textoDireito, String textoEsquerdo, boolean cancelable) {
        errorMessage(context, action, titulo, mensagem, textoDireito, textoEsquerdo, cancelable, null);
    }

    public static void errorMessage(Context context, String action, String titulo, String mensagem, String textoDireito, String textoEsquerdo, boolean cancelable, ActionDTO[] actions) {
        // Error messages never ask to close the calling screen (closeAction is false) and always
        // use the "error" type with its fixed icon code.
        showMessage(context, action, titulo, mensagem, textoDireito, textoEsquerdo, cancelable, false, actions, "error", "e000", null);
    }

    public static void successMessage(Context context, String action, String titulo, String mensagem, String textoDireito, String textoEsquerdo, boolean cancelable, ActionDTO[] actions) {
        successMessage(context, action, titulo, mensagem, textoDireito, textoEsquerdo, cancelable, actions, null);
    }

    public static void successMessage(Context context, String action, String titulo, String mensagem, String textoDireito, String textoEsquerdo, boolean cancelable, ActionDTO[] actions, CompanyInfo companyInfo) {
        showMessage(context, action, titulo, mensagem, textoDireito, textoEsquerdo, cancelable, false, actions, "sucesso", "e86c", companyInfo);
    }

    /**
     * closeAction asks the message screen to close the screen that opened it (see code 321).
     */
    public static void infoMessage(Context context, String action, String titulo, String mensagem, String textoDireito, String textoEsquerdo, boolean cancelable, boolean closeAction) {
        infoMessage(context, action, titulo, mensagem, textoDireito, textoEsquerdo, cancelable, closeAction, null);
    }

    public static void infoMessage(Context context, String action, String titulo, String mensagem, String textoDireito, String textoEsquerdo, boolean cancelable, boolean closeAction, ActionDTO[] actions) {
        // Only the info messages forward closeAction; the error, success and warning helpers
        // always pass false.
        showMessage(context, action, titulo, mensagem, textoDireito, textoEsquerdo, cancelable, closeAction, actions, "info", "e88e", null);
    }

    public static void warningMessage(Context context, String action, String titulo, String mensagem, String textoDireito, String textoEsquerdo, boolean cancelable, ActionDTO[] actions) {
        showMessage(context, action, titulo, mensagem, textoDireito, textoEsquerdo, cancelable, false, actions, "warning", "e002", null);
    }

    /**
     * Asks to confirm an action; the right button runs it (code 568, ActionDTO.afterConfirmation).
     */
    public static void confimationMessage(Context context, String action, String titulo, String mensagem, String textoDireito, CompanyInfo companyInfo, String textoEsquerdo, boolean cancelable, boolean closeAction, ActionDTO actionDTO, String typeMessage, String icon) {
        // A null typeMessage falls back to "warning"; icon is passed on even when null.
        Intent intent = messageIntent(context, action, titulo, mensagem, textoDireito, textoEsquerdo, cancelable, closeAction, null,
                typeMessage != null ? typeMessage : "warning", icon, companyInfo);
        // The codes are set directly instead of through actionCodes, so the action name cannot
        // change what these buttons do, though it is still sent as an extra.
        intent.putExtra("action_direito", ACTION_CONFIRM_ACTION);
        intent.putExtra("action_esquerdo", ACTION_CLOSE);
        // The action to run travels inside the Intent, so ActionDTO must be one of the types
        // putExtra accepts.
        intent.putExtra("actionSearch", actionDTO);
        context.startActivity(intent);
    }

    /**
     * The account is not verified: the right button checks the SMS code, the left one sends a
     * new code to the user.
     */
    public static void verifyMessage(Context context, String action, String titulo, String mensagem, String textoDireito, String textoEsquerdo, boolean cancelable, boolean closeAction, String userId) {
        // Always uses the error type and icon, whatever the arguments.
        Intent intent = messageIntent(context, action, titulo, mensagem, textoDireito, textoEsquerdo, cancelable, closeAction, null, "error", "e000", null);
        intent.putExtra("action_direito", ACTION_VALIDATE_CODE);
        intent.putExtra("action_esquerdo", ACTION_RESEND_CODE);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Asks to confirm deleting the account; the confirmation comes back as RESULT_OK for request
     * 9832 to the calling screen.
     */
    public static void apagarContaMessage(Context context, String titulo, String mensagem, String textoDireito, String textoEsquerdo, boolean cancelable, ActionDTO[] actions) {
        // The action name is fixed to "del_account", but its button codes are set below rather
        // than by actionCodes.
        Intent intent = messageIntent(context, "del_account", titulo, mensagem, textoDireito, textoEsquerdo, cancelable, false, actions, "warning", "e002", null);
        intent.putExtra("action_direito", ACTION_CONFIRM_RESULT);
        intent.putExtra("action_esquerdo", ACTION_CLOSE);
        // Only an Activity can receive the result. From any other context the screen opens without
        // one, and no confirmation reaches the caller.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, ACTION_CONFIRM_RESULT);
        } else {
            context.startActivity(intent);
        }
    }

    public static void showErrorTermosNotFound(Context context) {
        // The action "" and the empty left text give the default close code on both buttons.
        errorMessage(context, "", context.getString(R.string.msg_erro), context.getString(R.string.msg_termos_nao_encontrados), context.getString(R.string.bt_ok), "", false);
    }

    private static void showMessage(Context context, String action, String titulo, String mensagem, String textoDireito, String textoEsquerdo, boolean cancelable, boolean closeAction, ActionDTO[] actions, String typeMessage, String icon, CompanyInfo companyInfo) {
        Intent intent = messageIntent(context, action, titulo, mensagem, textoDireito, textoEsquerdo, cancelable, closeAction, actions, typeMessage, icon, companyInfo);
        // The two button codes are added only here and in the other callers of messageIntent,
        // never in messageIntent itself.
        int[] codes = actionCodes(action);
        intent.putExtra("action_direito", codes[0]);
        intent.putExtra("action_esquerdo", codes[1]);
        context.startActivity(intent);
    }

    /**
     * Codes of the right and left buttons for a message's action name.
     */
    private static int[] actionCodes(String action) {
        // Checked before the switch, because switching on a null String throws
        // NullPointerException.
        if (action == null) {
            return new int[]{ACTION_CLOSE, ACTION_CLOSE};
        }
        // Index 0 is the right button and index 1 the left. For example "download_folder" puts
        // ACTION_DOWNLOADS on the right and ACTION_CLOSE on the left. Matching is exact and
        // case-sensitive, so "Settings" gets the default.
        switch (action) {
            case "cancelar":
                return new int[]{ACTION_CANCEL, ACTION_CANCEL};
            case "settings":
                return new int[]{ACTION_CLOSE, ACTION_SETTINGS};
            case "download_folder":
                return new int[]{ACTION_DOWNLOADS, ACTION_CLOSE};
            case "notification":
                return new int[]{ACTION_NOTIFICATION_PERMISSION, ACTION_CLOSE};
            // apagarContaMessage also uses this name but does not go through this switch; it sets
            // ACTION_CONFIRM_RESULT on the right button instead.
            case "del_account":
                return new int[]{ACTION_LOGOUT, ACTION_CLOSE};
            case "senha_trocada":
                return new int[]{ACTION_LOGOUT_PASSWORD_CHANGED, ACTION_CLOSE};
            default:
                return new int[]{ACTION_CLOSE, ACTION_CLOSE};
        }
    }

    private static Intent messageIntent(Context context, String action, String titulo, String mensagem, String textoDireito, String textoEsquerdo, boolean cancelable, boolean closeAction, ActionDTO[] actions, String typeMessage, String icon, CompanyInfo companyInfo) {
        // Every message starts from this Intent. The button codes "action_direito" and
        // "action_esquerdo" are left for the caller to add.
        Intent intent = new Intent(context, MensagemActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("titulo", titulo);
        intent.putExtra("mensagem", mensagem);
        intent.putExtra("textoDireito", textoDireito);
        intent.putExtra("textoEsquerdo", textoEsquerdo);
        intent.putExtra("typeMessage", typeMessage);
        intent.putExtra("icon", icon);
        intent.putExtra("cancelable", cancelable);
        // closeAction travels as an int, 1 or 0, so the receiver must read it with getIntExtra;
        // getBooleanExtra would find no boolean there and return its default.
        intent.putExtra("closeAction", closeAction ? 1 : 0);
        // Null actions and a null companyInfo are left out instead of being stored as null extras.
        if (actions != null) {
            intent.putExtra("actions", actions);
        }
        if (companyInfo != null) {
            intent.putExtra("companyInfo", companyInfo);
        }
        // Callers also pass the application context, which can start a screen only in a new task.
        if (!(context instanceof Activity)) {
            // The flag is added only for a non-Activity context; from an Activity the message
            // screen joins that activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public void showToast(String message, boolean longDuration) {
        Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a progress dialog with the message; removeDialog closes it.
     */
    public void showDialog(String message) {
        // Closing any earlier dialog first keeps at most one open and keeps its reference from
        // being overwritten while it still shows.
        removeDialog();
        dialog = new android.app.ProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * As showDialog(message); cancelling the dialog calls the listener.
     */
    public void showDialog(String message, final OnDialogCanceledListener listener) {
        showDialog(message);
        // The listener is attached after show(), and a null listener throws NullPointerException
        // only when the dialog is cancelled.
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface d) {
                listener.onDialogCanceled();
            }
        });
    }

    /**
     * Closes the progress dialog of a download, if one is open.
     */
    public void removeDialog() {
        // isShowing is checked so a dialog already closed is not dismissed again; the field is
        // cleared in every case.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * A popup listing the actions; tapping one runs it.
     */
    public static MyPopupWindow getActionPopup(Context context, List<ActionDTO> actions) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ActionAdapter(context, actions));
        recyclerView.setBackgroundColor(Color.WHITE);
        // WRAP_CONTENT on both sides sizes the popup to the measured list.
        MyPopupWindow popupWindow = new MyPopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a touch outside the popup, or the back
        // key, close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Elevation is in pixels.
        popupWindow.setElevation(8f);
        return popupWindow;
    }

    public void startAction(ActionDTO action, Activity activity) {
        // The action's click listener runs directly with a null view, so it must not depend on its
        // view argument.
        action.getListener(activity, null).onClick(null);
    }

    public void updateBadgeView(int count, BadgeView badgeView) {
        badgeView.setText(String.valueOf(count));
        // The text is always updated, but a zero or negative count hides the badge.
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    // ---------------------------------------------------------------- validation and text

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * A Brazilian phone: area code and 8 or 9 digits, with or without a mask.
     */
    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // Every non-digit is dropped first, so "(71) 98765-4321" keeps 11 digits and passes. Only
        // the count is checked, never the area code itself.
        String digits = phone.replaceAll("\\D", "");
        return digits.length() == 10 || digits.length() == 11;
    }

    public static boolean isValidCPF(String cpf) {
        if (cpf == null) {
            return false;
        }
        cpf = cpf.replaceAll("\\D", "");
        // Strings of one repeated digit such as "11111111111" satisfy both check digits, so they
        // are rejected here before the sums.
        if (cpf.length() != 11 || cpf.chars().distinct().count() == 1) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            // The first nine digits are weighted 10 down to 2.
            sum += (cpf.charAt(i) - '0') * (10 - i);
        }
        // A remainder of 0 or 1 gives 11 or 10, which the next line turns into 0; for example a
        // sum of 295 leaves 9, so the digit is 2.
        int d1 = 11 - sum % 11;
        if (d1 >= 10) d1 = 0;
        sum = 0;
        // The second pass weights the first nine digits plus the first check digit, 11 down to 2.
        for (int i = 0; i < 10; i++) {
            sum += (cpf.charAt(i) - '0') * (11 - i);
        }
        int d2 = 11 - sum % 11;
        if (d2 >= 10) d2 = 0;
        // Both check digits as written must equal the computed ones.
        return d1 == cpf.charAt(9) - '0' && d2 == cpf.charAt(10) - '0';
    }

    public static boolean isValidCNPJ(String cnpj) {
        if (cnpj == null) {
            return false;
        }
        cnpj = cnpj.replaceAll("\\D", "");
        if (cnpj.length() != 14 || cnpj.chars().distinct().count() == 1) {
            return false;
        }
        // w1 weights the first twelve digits; w2 puts a 6 in front so it can cover the thirteenth
        // digit, the first check digit.
        int[] w1 = {5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
        int[] w2 = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (cnpj.charAt(i) - '0') * w1[i];
        }
        // A remainder below 2 gives 0, and otherwise 11 minus it; for example a sum of 100 leaves
        // 1 and gives 0, and a sum of 102 leaves 3 and gives 8.
        int d1 = sum % 11 < 2 ? 0 : 11 - sum % 11;
        sum = 0;
        for (int i = 0; i < 13; i++) {
            sum += (cnpj.charAt(i) - '0') * w2[i];
        }
        int d2 = sum % 11 < 2 ? 0 : 11 - sum % 11;
        return d1 == cnpj.charAt(12) - '0' && d2 == cnpj.charAt(13) - '0';
    }

    /**
     * RNE (foreigner's registration): a letter, six digits and a check character, e.g.
     * "V123456-A".
     */
    public static boolean isValidRNE(String rne) {
        // The dash is optional and the last character may be a letter or a digit, so "v1234567"
        // passes, while "V12345-A" fails for having only five digits.
        return rne != null && rne.trim().matches("[A-Za-z]\\d{6}-?[A-Za-z0-9]");
    }

    public TextWatcher getMaskRne(EditText editText) {
        return MaskedWatcher.getNewInstance("U######-A");
    }

    public static String encodeBase64(String text) {
        // Takes text instead of bytes and encodes it as UTF-8 first; NO_WRAP keeps the result on
        // one line.
        return android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }

    public static String generateHashMD5(String text) {
        try {
            // A null text throws NullPointerException inside the try, so it is caught like any
            // other failure and the method returns an empty string.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two lowercase hex digits, so the result has 32 characters. %02x
                // prints a negative byte as its unsigned value, so -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Replaces the user's "$profile.*" fields in a query string, header or menu JSON.
     */
    public static String replaceActionParams(String text) {
        // Without user data the text is returned unchanged, with its placeholders still in it.
        if (text == null || FrameworkApp.userData == null) {
            return text;
        }
        // The order matters. "$profile.namemother" is replaced before "$profile.name", because it
        // starts with "$profile.name", and replacing that first would leave "mother" behind. A
        // null field becomes "".
        return text.replace("$profile.userid", value(FrameworkApp.userData.getUserId()))
                .replace("$profile.namemother", value(FrameworkApp.userData.getNameMother()))
                .replace("$profile.name", value(FrameworkApp.userData.getName()))
                .replace("$profile.email", value(FrameworkApp.userData.getEmail()))
                .replace("$profile.documenttype", value(FrameworkApp.userData.getDocumentType()))
                .replace("$profile.sex", value(FrameworkApp.userData.getSex()));
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    /**
     * "a=1&b=2" (with or without a leading '?') as {"a":"1","b":"2"}.
     */
    public static JsonObject queryStringToJson(String queryString) {
        JsonObject json = new JsonObject();
        // Only one leading '?' is removed, and a null string throws NullPointerException.
        String query = queryString.startsWith("?") ? queryString.substring(1) : queryString;
        for (String pair : query.split("&")) {
            // Empty pieces, such as those from "a=1&&b=2" or a trailing '&', are skipped.
            if (pair.isEmpty()) {
                continue;
            }
            int index = pair.indexOf('=');
            if (index < 0) {
                // A piece without '=' gets an empty value, so "?a=1&b&c=x%20y" gives
                // {"a":"1","b":"","c":"x y"}. A repeated key keeps its last value, because
                // addProperty replaces it.
                json.addProperty(Uri.decode(pair), "");
            } else {
                // Only the first '=' splits a piece, so "a=b=c" gives key "a" and value "b=c".
                json.addProperty(Uri.decode(pair.substring(0, index)), Uri.decode(pair.substring(index + 1)));
            }
        }
        return json;
    }

    /**
     * The actions of a response that carry a query string, or null when there are none.
     */
    public static ArrayList<ActionRealm> getQueryStringAction(ListagemResponseGenericDTO response) {
        if (response == null || response.getActions() == null) {
            return null;
        }
        ArrayList<ActionRealm> list = new ArrayList<>();
        for (ActionDTO action : response.getActions()) {
            if (action.getParameters() == null) {
                continue;
            }
            for (ParameterDTO parameter : action.getParameters()) {
                // The title is matched ignoring case, and the break adds an action only once even
                // when several of its parameters match.
                if (parameter.getTitle() != null && parameter.getTitle().equalsIgnoreCase("querystring")) {
                    list.add(action.getRealmObject());
                    break;
                }
            }
        }
        // An empty list comes back as null, so callers test for null rather than for emptiness.
        return list.isEmpty() ? null : list;
    }

    public static Item[] concatItemArray(Item[] first, Item[] second) {
        // When one array is null the other is returned as it is, without a copy; both null gives
        // null.
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        Item[] result = new Item[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    // ---------------------------------------------------------------- device, network, intents

    public static boolean hasInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no active network, and that counts as no
        // connection.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean hasInternetConnection() {
        return hasInternetConnection(context);
    }

    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Loopback addresses are skipped. The first suitable address wins, so the
                    // order in which the system lists interfaces decides which one is returned.
                    if (!address.isLoopbackAddress()) {
                        String host = address.getHostAddress();
                        boolean isIPv4 = address instanceof Inet4Address;
                        if (useIPv4 && isIPv4) {
                            return host;
                        }
                        if (!useIPv4 && !isIPv4) {
                            // An IPv6 address may end in a zone such as "%wlan0", which is cut off
                            // before upper-casing; "fe80::1%wlan0" gives "FE80::1".
                            int zone = host.indexOf('%');
                            return zone < 0 ? host.toUpperCase() : host.substring(0, zone).toUpperCase();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No suitable address, or any exception, gives an empty string, never null.
        return "";
    }

    /**
     * True when every permission is granted; otherwise they are requested (code 61764) and
     * false is returned.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        return checkPermissions(context, permissions, PERMISSIONS_REQUEST_CODE);
    }

    public static boolean checkPermissions(Context context, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only the permissions still missing are collected, so the request never asks again
            // for one already granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // From a non-Activity context nothing is requested and false is still returned, so no
        // result callback will follow.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
        }
        return false;
    }

    /**
     * True when the permission is granted; otherwise it is asked for through the screen's
     * launcher and false is returned.
     */
    public static boolean checkPermissions(Context context, String permission, ActivityResultLauncher<String> launcher) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The answer arrives later through the launcher's callback; false here only means the
        // permission is not granted yet.
        launcher.launch(permission);
        return false;
    }

    /**
     * Permission is not checked here. The caller must already hold a location permission, or
     * getLastKnownLocation throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    public static Location getLastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked. The fix with the smallest accuracy radius wins,
        // however old it is, and null means no provider had a fix.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Opens the system location settings, so the user can turn location on.
     */
    public static void displayLocationSettingsRequest(Activity activity) {
        // The activity gets its result under LOCATION_SETTINGS_REQUEST_CODE whatever the user did
        // in the settings screen.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SETTINGS_REQUEST_CODE);
    }

    public static TimePickerDialog getInstanceTimePickerDialog(Context context, int theme, TimePickerDialog.OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        return new TimePickerDialog(context, theme, listener, hourOfDay, minute, is24HourView);
    }

    public static void makePhoneCall(Context context, String number) {
        // ACTION_DIAL opens the dialer with the number filled in without placing the call, so no
        // call permission is needed; NEW_TASK lets any context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendEmail(Context context, String email) {
        // ACTION_SENDTO with a mailto Uri lets only e-mail apps answer. Unlike abrirEmailInbox,
        // nothing here catches ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void enviarEmail(Activity activity, String email, String assunto, String texto) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, assunto);
        intent.putExtra(Intent.EXTRA_TEXT, texto);
        // The chooser wraps the intent, so the user picks the e-mail app each time.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.lb_enviar_email)));
    }

    public static void compartilharApp(Activity activity, String titulo, String assunto, String texto) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, assunto);
        intent.putExtra(Intent.EXTRA_TEXT, texto);
        activity.startActivity(Intent.createChooser(intent, titulo));
    }

    public static void openSettings(Activity activity) {
        // Opens this app's own page in system settings, where its permissions can be changed by
        // hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void abrirEmailInbox(Activity activity) {
        // makeMainSelectorActivity targets the main entry of an e-mail app, so the app opens on
        // its start screen instead of a compose screen.
        Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No e-mail app is reported with a short toast instead of an uncaught exception.
            Toast.makeText(activity, activity.getString(R.string.msg_sem_app_email), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens this app's page in the store app.
     */
    public static void goToStore(Activity activity) {
        // The market: scheme is answered by an installed store app, and NEW_TASK is set here as
        // well.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Deletes everything the app stored (preferences, databases, files), keeping only lib/.
     */
    public static void clearApplicationData(Context context) {
        // The parent of the cache folder is the app's data folder, so this removes shared
        // preferences, databases, files and cache alike.
        File appDir = new File(context.getCacheDir().getParent());
        String[] children = appDir.list();
        if (children == null) {
            return;
        }
        for (String child : children) {
            // Only the top-level entry named lib is kept; folders called lib deeper down are
            // deleted with their parents.
            if (!child.equals("lib")) {
                deleteDir(new File(appDir, child));
            }
        }
    }

    private static boolean deleteDir(File dir) {
        // Children go first because File.delete removes only empty folders.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        }
        // Returns whether this entry itself was removed; the results of the nested calls are not
        // collected.
        return dir.delete();
    }

    /**
     * Adds the person of a detail (name, phone, e-mail) to the contacts; false when no contacts
     * app can take it.
     */
    public boolean exportarParaAgenda(Context context, GenericResponseDTO dto) {
        try {
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            // The detail's fields are looked up by the exact names "Nome", "Telefone" and "Email".
            intent.putExtra(ContactsContract.Intents.Insert.NAME, dto.getValue("Nome"));
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, dto.getValue("Telefone"));
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, dto.getValue("Email"));
            // The contacts app shows a filled form for the user to confirm, so this call saves
            // nothing by itself.
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- files and images

    /**
     * A new file for a camera picture in the app's pictures folder.
     */
    public static File createImageFile(Context context) {
        // The name changes once per second, so two pictures made within the same second get the
        // same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Without external storage the pictures go to the app's internal files folder.
        if (storageDir == null) {
            storageDir = context.getFilesDir();
        }
        storageDir.mkdirs();
        return new File(storageDir, "JPEG_" + timeStamp + ".jpg");
    }

    /**
     * Copies a picked image into the app's own storage, so that it stays readable.
     */
    public static Uri copyImagefile(Context context, Uri uri) {
        File file = createImageFile(context);
        // try-with-resources closes both streams even when the copy fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the picked Uri is returned unchanged, so only the file scheme of the
            // result shows that a copy was made.
            return uri;
        }
    }

    public static File getAbsoluteFile(String name, Context context) {
        return new File(context.getFilesDir(), name);
    }

    /**
     * The file path of a content or file Uri; a content Uri without a file path is copied to the
     * cache and that copy's path is returned.
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already carries its path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The DATA column is often missing or null for content from document pickers; any such
        // failure falls through to the copy below.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The copy is named by the current time in milliseconds and is not removed here, so every
        // call that reaches this point leaves a file in the cache.
        File copy = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            copy(in, out);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // null when the content cannot be opened or copied.
            return null;
        }
    }

    /**
     * The picture scaled down to fit maxWidth x maxHeight and turned upright by its EXIF
     * orientation.
     */
    /** BitmapFactory.decodeFile read through a stream this method opens and closes. */
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        // Each call opens its own stream, so the two decoding passes of
        // getBitmapComOrientacaoCorreta each read the file from the start; a missing file gives
        // null.
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getBitmapComOrientacaoCorreta(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight; no pixels are decoded.
        decodeFile(path, options);
        int sample = 1;
        // sample doubles while halving again would still leave a side at or above its limit. For
        // 4000x3000 with limits 1000x1000, 4000/2 and 4000/4 are both at least 1000, so sample
        // ends at 4 and decodes to 1000x750. The limits are expected to be positive.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int rotation = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotation = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotation = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotation = 270;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // scale never goes above 1, so pictures smaller than the limits are never enlarged; the
        // 1000x750 example gives scale 1.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        // With no rotation and no scaling the decoded bitmap is returned as it is, with no extra
        // copy.
        if (rotation == 0 && scale == 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Scaling comes before rotating, so the limits apply to the unrotated picture; a 90 or 270
        // degree turn then swaps its width and height.
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        // filter true smooths the scaled pixels; the decoded bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void carregarLogoApp(String url, ImageView imageView) {
        // Glide loads asynchronously and ties the request to the lifecycle of the view's context.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Downloads url into file, trying up to tentativas times; null when every try failed.
     */
    public static File saveFile(File file, String url, int tentativas, Context context) {
        // A tentativas of zero or less makes no attempt and returns null.
        for (int i = 0; i < tentativas; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Each try writes the file again from the start, because FileOutputStream
                // truncates it. An HTTP error status makes getInputStream throw, which counts as a
                // failed try.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                } finally {
                    connection.disconnect();
                }
                return file;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        // Copies in 8 KB chunks until end of stream; neither stream is closed here, since the
        // callers' try blocks close them.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Hands the download to the system download manager, into the Downloads folder. The last
     * argument is the file name, or the MIME type when the web view passes one (with the
     * Content-Disposition as descricao), and then the name is guessed from them.
     */
    public void DownloadManager(Context context, String url, String descricao, String fileName) {
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
        // A '/' marks a MIME type rather than a file name. For example fileName "application/pdf"
        // with descricao "attachment; filename=a.pdf" sets that type and takes "a.pdf" as the
        // name.
        if (fileName.contains("/")) {
            request.setMimeType(fileName);
            fileName = URLUtil.guessFileName(url, descricao, fileName);
        }
        request.setTitle(fileName);
        request.setDescription(descricao);
        request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes to the public Downloads folder, and after enqueue the system download
        // manager runs the download in the background.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        android.app.DownloadManager manager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * Downloads like DownloadManager and offers to share the link with the text.
     */
    public void DownloadManagerShare(Context context, String url, String descricao, String fileName, String shareText) {
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
        // An empty fileName falls back to the last path segment of the url, for both the title and
        // the saved name.
        request.setTitle(fileName.isEmpty() ? Uri.parse(url).getLastPathSegment() : fileName);
        request.setDescription(descricao);
        request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                fileName.isEmpty() ? Uri.parse(url).getLastPathSegment() : fileName);
        android.app.DownloadManager manager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, (shareText != null ? shareText + "\n" : "") + url);
        Intent chooser = Intent.createChooser(share, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The share chooser opens at once, while the download may still be running, so the link is
        // shared rather than the file.
        context.startActivity(chooser);
    }

    /**
     * Downloads url into file and shares the file with the text; false when the download failed.
     * The progress notification notificationId is cancelled when done.
     */
    public boolean downloadFileShare(Context context, String url, File file, NotificationManager notificationManager, int notificationId, int tentativas, String action, String shareText, Activity activity) {
        // saveFile downloads on the calling thread, so this must not run on the main thread.
        File saved = saveFile(file, url, tentativas, context);
        if (notificationManager != null) {
            // The progress notification is cancelled whether the download worked or not.
            notificationManager.cancel(notificationId);
        }
        if (saved == null) {
            return false;
        }
        // The authority is the package name plus ".provider", so a FileProvider must be declared
        // under that name with a path that covers the file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", saved);
        Intent share = new Intent(Intent.ACTION_SEND);
        // FileProvider gives the MIME type from the file name's extension.
        share.setType(context.getContentResolver().getType(uri));
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        // The read grant lets the chosen app open the content Uri.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, null));
        return true;
    }

    /**
     * Downloads url into file; false when the download failed. A "share" action shares the file
     * as downloadFileShare does. The progress notification notificationId is cancelled when done.
     */
    public boolean downloadFile(Context context, String url, File file, NotificationManager notificationManager, int notificationId, int tentativas, String action, String shareText, Activity activity, String fileType) {
        // "share" is matched ignoring case; any other action only downloads.
        if ("share".equalsIgnoreCase(action)) {
            return downloadFileShare(context, url, file, notificationManager, notificationId, tentativas, action, shareText, activity);
        }
        File saved = saveFile(file, url, tentativas, context);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
        // Returns whether some try of saveFile completed.
        return saved != null;
    }

    public void doPhotoPrint(Activity activity, File file, String jobName) {
        PrintHelper printHelper = new PrintHelper(activity);
        // SCALE_MODE_FIT fits the whole image on the page without cropping; the file is decoded at
        // full size.
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        printHelper.printBitmap(jobName, BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    // ---------------------------------------------------------------- terms of use

    /**
     * Opens the app's terms of use (from the stored app info); false when there is no address.
     */
    public static boolean getTermsOfUseEndpointDefault(Context activity) {
        // Looks the app info up in the Realm opened from this context by a fixed id; no record
        // means no terms can be opened.
        AppInfoDTO appInfo = new AppInfoRealm().getAppInfoById(FrameworkApp.openRealm(activity), "5086E02D-8719-4D7C-AD8B-E4C3B0304D3E");
        if (appInfo == null) {
            return false;
        }
        return openTerms(activity, appInfo.getUrlUseTerm());
    }

    /**
     * Opens url, or when null the current place's terms, falling back to the app's terms; false
     * when there is no address.
     */
    public static boolean getTermsOfUseEndpointAtual(Context activity, String url) {
        // The place's own terms are tried only when no url was passed and a place is selected.
        if (url == null && NewMenuPrincipalActivity.companyInfo != null) {
            TermsOfUseDTO terms = UseTermsRealm.getByAppCompanyId(FrameworkApp.openRealm(activity), NewMenuPrincipalActivity.companyInfo.getId());
            if (terms != null) {
                url = terms.getLink();
            }
        }
        // An empty link from the place counts as none, so the app-wide terms are tried next.
        if (url == null || url.isEmpty()) {
            return getTermsOfUseEndpointDefault(activity);
        }
        return openTerms(activity, url);
    }

    private static boolean openTerms(Context activity, String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        Intent intent;
        // Case is ignored, so "TERMS.PDF" opens in PDFActivity; a query after ".pdf", as in
        // "x.pdf?v=1", makes the link open as a web page instead.
        if (url.toLowerCase().endsWith(".pdf")) {
            intent = new Intent(activity, PDFActivity.class);
            intent.putExtra("pdfUrl", url);
            intent.putExtra("titlePdf", activity.getString(R.string.termo_de_uso));
            intent.putExtra("companyInfo", NewMenuPrincipalActivity.companyInfo);
        } else {
            intent = new Intent(activity, TermoDeUsoActivity.class);
            intent.putExtra("urlTermosDeUso", url);
        }
        if (!(activity instanceof Activity)) {
            // Same rule as messageIntent: a non-Activity context can start the screen only in a
            // new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        return true;
    }

    // ---------------------------------------------------------------- place (integration) login

    /**
     * Keeps the integration tokens that a list response carries for the current place.
     */
    public static void saveLoginLocal(ListagemResponseGenericDTO response, Context context) {
        // A list without a result page, or with an empty access token, leaves the stored tokens
        // untouched.
        if (response == null || response.getPageResult() == null) {
            return;
        }
        String accessToken = response.getPageResult().getAccess_token();
        if (accessToken == null || accessToken.isEmpty()) {
            return;
        }
        saveLoginLocal(accessToken, response.getPageResult().getRefresh_token(), context);
    }

    public static void saveLoginLocal(RegistrarLoginLocalResponseDTO response, Context context) {
        if (response == null || response.getAccess_token() == null || response.getAccess_token().isEmpty()) {
            return;
        }
        saveLoginLocal(response.getAccess_token(), response.getRefresh_token(), context);
    }

    private static void saveLoginLocal(String accessToken, String refreshToken, Context context) {
        EndPointPrefsCripto endPointPrefs = new EndPointPrefsCripto(context);
        endPointPrefs.setAccess_token(accessToken);
        // An empty refresh token keeps the one stored before, so a response carrying only a new
        // access token does not drop it.
        if (refreshToken != null && !refreshToken.isEmpty()) {
            endPointPrefs.setRefresh_token(refreshToken);
        }
        if (NewMenuPrincipalActivity.companyInfo != null) {
            // The tokens are tied to the place selected at this moment; with no place selected the
            // stored company id is left as it was.
            endPointPrefs.setCompanyId(NewMenuPrincipalActivity.companyInfo.getId());
        }
        // FrameworkApp.endPointPrefs is replaced with the object just written.
        FrameworkApp.endPointPrefs = endPointPrefs;
        // commit writes at once and waits, so the flag is on disk before this method returns.
        loginPreferences(context).edit().putBoolean("isLoggedIn", true).commit();
    }

    /**
     * Forgets the current place's integration tokens.
     */
    public static void clearCompanyToken(Context context) {
        EndPointPrefsCripto endPointPrefs = new EndPointPrefsCripto(context);
        // Tokens are set to empty strings rather than removed, and the company id is kept.
        endPointPrefs.setAccess_token("");
        endPointPrefs.setRefresh_token("");
        FrameworkApp.endPointPrefs = endPointPrefs;
        loginPreferences(context).edit().putBoolean("isLoggedIn", false).commit();
    }

    /**
     * The preferences that hold "isLoggedIn" for the place: named by user and place when logged
     * in, by device and place otherwise.
     */
    private static SharedPreferences loginPreferences(Context context) {
        String companyId = NewMenuPrincipalActivity.companyInfo != null ? NewMenuPrincipalActivity.companyInfo.getId() : "";
        // For example user "u1" at place "p9" uses the preferences named "u1p9", while the same
        // device logged out uses its device id followed by "p9", so the two states never share a
        // flag. With no place the name is the owner id alone.
        String owner = FrameworkApp.appPrefs.isLogado() ? FrameworkApp.userData.getUserId() : FrameworkApp.getDeviceInfo().getDeviceId();
        return context.getSharedPreferences(owner + companyId, Context.MODE_PRIVATE);
    }

    /**
     * Opens the current place's credential login: its own auth action when it has one, the
     * integration login screen otherwise.
     */
    public static void getCredencial(Activity activity) {
        CompanyInfo companyInfo = NewMenuPrincipalActivity.companyInfo;
        // authType is matched ignoring case; a place of type "action" that has no auth action
        // still gets the login screen.
        if (companyInfo != null && "action".equalsIgnoreCase(companyInfo.getAuthType()) && companyInfo.getAuthAction() != null) {
            // The auth action's listener runs with a null view, as in startAction.
            companyInfo.getAuthAction().getListener(activity, null).onClick(null);
        } else {
            Intent intent = new Intent(activity, LocaisLoginActivity.class);
            // companyInfo may be null here and is then put as a null extra.
            intent.putExtra("companyInfo", companyInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * Status 206: the place answered with a result page (FrameworkApp.handleListingResponse has
     * already kept its tokens). With a token the credentialing is done and the action that asked
     * for it runs now; otherwise the page's message is shown with its actions.
     */
    public static void codigo206(ListagemResponseGenericDTO response, FragmentActivity activity, boolean hasToken) {
        ActionDTO pendingAction = FrameworkApp.pendingAction;
        // The pending action is cleared before it runs, so it runs at most once even if running it
        // leads back into this method.
        if (hasToken && pendingAction != null) {
            FrameworkApp.pendingAction = null;
            pendingAction.getListener(activity, null).onClick(null);
        } else {
            // Used when there is no token or nothing is pending; getPageResult must be non-null
            // here or this throws NullPointerException.
            successMessage(activity, "", activity.getString(R.string.msg_sucesso), response.getPageResult().getMessage(),
                    activity.getString(R.string.bt_ok), "", false, response.getPageResult().getActions());
        }
    }

    /**
     * Status 411: the place's credentials are missing or expired. The stored tokens are dropped
     * and the credential login opens.
     */
    public static void tratamento411(Activity activity, Object response, RestApiTask task, boolean paginado) {
        // The flag is set before the tokens are cleared and the login opens.
        credenciamentoRecente = true;
        // The stored tokens are emptied before the login opens, so the place starts with no token.
        clearCompanyToken(activity);
        getCredencial(activity);
    }

    /**
     * Called on each response a screen receives: the first one after tratamento411 ends the
     * credentialing; a page of a paged list does not.
     */
    public static void checkFlagCredenciamentoRecente(boolean paginado) {
        // Paged responses leave the flag set, so only a response that is not a page ends the
        // credentialing; when the flag is already false nothing changes.
        if (credenciamentoRecente && !paginado) {
            credenciamentoRecente = false;
        }
    }
}
