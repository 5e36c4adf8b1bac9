/*
 * Owns the floating read-subject button, which is a single ReadSubjectFloatView shown over the
 * app. show checks the overlay permission and the saved enabled flag, caches the logo URL,
 * registers an activity listener and shows the view. release dismisses the view and unregisters
 * that listener. The logo and open URLs live in static fields backed by SharedPreferences through
 * PreferenceUtils. The load methods read preferences only when the cached value is empty.
 */
package app.readsubject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.activity.ActivityListener;
import app.activity.ActivityTracker;
import app.attachment.media.PreferenceUtils;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.cover.base.ResourceStrings;
import app.location.PermissionUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.ui.ReadSubjectFloatView;

public class ReadSubjectFloatManager {
    /**
     * Created eagerly when the class loads. getInstance always returns this one object.
     */
    private static ReadSubjectFloatManager instance = new ReadSubjectFloatManager();
    public static final String KEY_STATUS = "readSubjectFloatStatus";
    public static final String KEY_OPEN_URL = "readSubjectFloatOpenUrl";
    public static final String KEY_LOGO_URL = "readSubjectFloatLogoUrl";
    private ReadSubjectFloatView floatView;
    /**
     * Static caches shared with FloatClickListener. saveConfig, setOpenUrl and the load methods
     * write them.
     */
    private static String openUrl;
    private static String logoUrl;

    public static ReadSubjectFloatManager getInstance() {
        return instance;
    }

    /**
     * Built with a reference to this manager. show registers it with ActivityTracker, and release
     * removes it.
     */
    private ActivityListener statusListener = new ReadSubjectLifecycleAdapter(this);

    public static ReadSubjectFloatView getFloatView(ReadSubjectFloatManager manager) {
        return manager.floatView;
    }

    public void release() {
        if (floatView != null) {
            floatView.dismiss();
            // Nulling the view lets detach tell a released float, which it leaves alone, from one
            // that is only hidden.
            floatView = null;
        }
        ActivityTracker.getInstance().removeListener(statusListener);
    }

    public void hide() {
        if (floatView != null) {
            floatView.hide();
        }
    }

    /**
     * Returns without doing anything if the permission check fails or the saved status is false.
     * The view is created and initialised once and reused after that. The logo and a fresh click
     * listener are set on every call.
     */
    public void show(final Activity activity) {
        boolean success = PermissionUtils.checkPermission(activity);
        if (!success) {
            return;
        }
        if (!isFloatEnabled(ResourceStrings.getContext())) {
            return;
        }
        logoUrl = loadLogoUrl(ResourceStrings.getContext());
        ActivityTracker.getInstance().addListener(statusListener);
        if (floatView == null) {
            floatView = new ReadSubjectFloatView(ResourceStrings.getContext());
            floatView.init();
        }
        floatView.setLogo(logoUrl);
        floatView.setOnClickListener(new FloatClickListener(this));
        if (!floatView.isShowing()) {
            floatView.show();
        }
    }

    /**
     * A web page is closing: the float, hidden while the page it opened was shown (or while a page
     * changed its settings), comes back as the saved settings say. A released float stays gone.
     */
    public void detach(Activity activity) {
        if (floatView != null && !floatView.isShowing()) {
            show(activity);
        }
    }

    /**
     * Returns early when there is no activity or it is finishing, since the dialog needs that
     * activity's window. The OK button opens this app's settings page through
     * SettingsDialogListener.
     */
    private void showPermissionDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageResId(R.string.comon_permission_system_alert_window);
        dialog.setOkButton(R.string.camera_no_pression_open_setting, new SettingsDialogListener(this, activity))
                .setCancelButton(R.string.comment_cancle, null);
        dialog.show();
    }

    /**
     * Opens the system details page for this package. The package name comes from the application
     * context, and the start goes through the given context.
     */
    private void openAppSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", ResourceStrings.getContext().getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void openAppSettingsFor(ReadSubjectFloatManager manager, Context context) {
        manager.openAppSettings(context);
    }

    /**
     * Updates the in-memory URLs and all three preference keys together, so later load calls see
     * the new values with no preference read.
     */
    public static void saveConfig(Context context, String logo, String openUrl, boolean status) {
        ReadSubjectFloatManager.openUrl = openUrl;
        ReadSubjectFloatManager.logoUrl = logo;
        PreferenceUtils.put(context, KEY_OPEN_URL, openUrl);
        PreferenceUtils.put(context, KEY_LOGO_URL, logo);
        PreferenceUtils.put(context, KEY_STATUS, status);
    }

    /**
     * Any exception while reading the flag is treated as disabled, so show stays quiet.
     */
    public static boolean isFloatEnabled(Context context) {
        try {
            return PreferenceUtils.get(context, KEY_STATUS, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A non-empty cached value wins. Otherwise the saved value is read, with "" when none is
     * stored, and cached.
     */
    public static String loadLogoUrl(Context context) {
        if (StringUtils3.isEmpty(logoUrl)) {
            logoUrl = PreferenceUtils.get(context, KEY_LOGO_URL, "");
            return logoUrl;
        }
        return logoUrl;
    }

    public static String loadOpenUrl(Context context) {
        if (StringUtils3.isEmpty(openUrl)) {
            openUrl = PreferenceUtils.get(context, KEY_OPEN_URL, "");
            return openUrl;
        }
        return openUrl;
    }

    public static String getOpenUrl() {
        return openUrl;
    }

    /**
     * Returns the value it was given. It does not return the previous one.
     */
    public static String setOpenUrl(String openUrl) {
        ReadSubjectFloatManager.openUrl = openUrl;
        return openUrl;
    }


}
