/*
 * Static entry points that turn a live-room JSON string into an Intent for LaunchLiveActivity. The
 * "method" extra carries "live" or "replay", and the raw JSON, the parsed LiveParams, the subtitle
 * and the float-view origin flag travel with it. startReplay chooses between the two by the parsed
 * live state. The WithParams variants launch even when parsing fails. It also keeps a per-account
 * flag, in shared preferences, saying whether the floating player window may be used.
 */
package app.live.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elnoren.mobile.live.LaunchLiveActivity;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.util.StringUtils3;
import ui.popup.GsonHelper;

@NBSInstrumented
public class LiveLauncher {
    /**
     * Preference file name and key prefix; the account's puid is appended to the prefix, so each
     * account has its own flag.
     */
    public static final String SP_NAME = "sp_float_view_open_status";
    public static final String SP_KEY_PREFIX = "sp_key_float_view_open_status";
    /**
     * Cached on first use by either float-view method and shared by both afterwards.
     */
    public static SharedPreferences preferences;

    /**
     * Shorthand that starts from the caller's task and is not marked as coming from the float
     * view.
     */
    public static void startLive(Context context, String liveParams, String subTitle) {
        startLive(context, liveParams, subTitle, false, false);
    }

    public static void startReplay(Context context, String liveParams, String subTitle) {
        startReplay(context, liveParams, subTitle, false, false);
    }

    /**
     * Empty input does nothing. Otherwise the string goes through JSONObject and back to text
     * before Gson maps it. Any parse or launch exception is printed and no activity starts.
     */
    public static void startLive(Context context, String liveParams, String subTitle, boolean useNewTask, boolean isStartFromFloatView) {
        if (!StringUtils3.isEmpty(liveParams)) {
            try {
                JSONObject liveJsonObject = NBSJSONObjectInstrumentation.init(liveParams);
                Gson gson = GsonHelper.getGson();
                String json = !(liveJsonObject instanceof JSONObject) ? liveJsonObject.toString() : NBSJSONObjectInstrumentation.toString(liveJsonObject);
                LiveParams paramsBean = !(gson instanceof Gson) ? gson.fromJson(json, LiveParams.class) : NBSGsonInstrumentation.fromJson(gson, json, LiveParams.class);
                // The parsed bean goes to launchReplayActivity, so the live-state check there can
                // refuse to start.
                launchReplayActivity(context, liveParams, paramsBean, subTitle, useNewTask, isStartFromFloatView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same parsing as startLive, but a null bean stops here, and the parsed live state picks the
     * screen.
     */
    public static void startReplay(Context context, String liveParams, String subTitle, boolean useNewTask, boolean isStartFromFloatView) {
        if (StringUtils3.isEmpty(liveParams)) {
            return;
        }
        try {
            JSONObject liveJsonObject = NBSJSONObjectInstrumentation.init(liveParams);
            Gson gson = GsonHelper.getGson();
            String json = !(liveJsonObject instanceof JSONObject) ? liveJsonObject.toString() : NBSJSONObjectInstrumentation.toString(liveJsonObject);
            LiveParams paramsBean = !(gson instanceof Gson) ? gson.fromJson(json, LiveParams.class) : NBSGsonInstrumentation.fromJson(gson, json, LiveParams.class);
            if (paramsBean == null) {
                return;
            }
            // A live state of 2 opens the replay screen; every other value, including 0, opens the
            // live screen.
            if (paramsBean.getLiveState() == 2) {
                launchReplayActivity(context, liveParams, paramsBean, subTitle, useNewTask, isStartFromFloatView);
            } else {
                launchLiveActivity(context, liveParams, paramsBean, subTitle, useNewTask, isStartFromFloatView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the "live" intent; unlike launchReplayActivity, it does not check LiveTypeManager
     * before starting.
     */
    public static void launchLiveActivity(Context context, String liveParams, LiveParams paramsBean, String subTitle, boolean useNewTask, boolean isStartFromFloatView) {
        Intent intent = new Intent(context, LaunchLiveActivity.class);
        intent.putExtra("method", "live");
        intent.putExtra("liveParamsStr", liveParams);
        intent.putExtra("liveParams", paramsBean);
        intent.putExtra("subTitle", subTitle);
        intent.putExtra("isStartFromFloatView", isStartFromFloatView);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; setFlags
        // replaces any flags set earlier.
        if (useNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the live room described by the JSON (the floating window going back to the full
     * screen passes its room this way).
     */
    public static void startLiveWithParams(Context context, String liveParams, String subTitle, boolean useNewTask, boolean isStartFromFloatView) {
        // Starts as null so that a parse failure still launches the activity with only the raw
        // string in "liveParamsStr".
        LiveParams paramsBean = null;
        try {
            paramsBean = GsonHelper.getGson().fromJson(liveParams, LiveParams.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        launchLiveActivity(context, liveParams, paramsBean, subTitle, useNewTask, isStartFromFloatView);
    }

    /**
     * Opens the replay of the room described by the JSON (the streamer's floating window hands its
     * room back this way).
     */
    public static void startReplayWithParams(Context context, String liveParams, String subTitle, boolean useNewTask, boolean isStartFromFloatView) {
        // As in startLiveWithParams, a parse failure leaves the bean null and the replay launch
        // still goes ahead.
        LiveParams paramsBean = null;
        try {
            paramsBean = GsonHelper.getGson().fromJson(liveParams, LiveParams.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        launchReplayActivity(context, liveParams, paramsBean, subTitle, useNewTask, isStartFromFloatView);
    }

    /**
     * sourceKey arrives at the launch method as its last argument and is stored under the
     * "sourceKey" extra.
     */
    public static void startLiveInvite(Context context, String showInvite, String resource, String sourceKey) {
        launchLiveInvite(context, showInvite, resource, sourceKey);
    }

    public static void launchReplayActivity(Context context, String liveParams, LiveParams paramsBean, String subTitle, boolean useNewTask, boolean isStartFromFloatView) {
        // While LiveTypeManager reports a live session, it shows its error instead and no replay
        // screen opens.
        if (LiveTypeManager.isLiving()) {
            LiveTypeManager.showLiveError(context);
            return;
        }
        Intent intent = new Intent(context, LaunchLiveActivity.class);
        intent.putExtra("method", "replay");
        intent.putExtra("liveParamsStr", liveParams);
        intent.putExtra("liveParams", paramsBean);
        intent.putExtra("subTitle", subTitle);
        intent.putExtra("isStartFromFloatView", isStartFromFloatView);
        if (useNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Always uses the "live" method. It sets no new-task flag, so the context must be able to
     * start activities itself.
     */
    public static void launchLiveInvite(Context context, String showInvite, String resource, String from) {
        Intent intent = new Intent(context, LaunchLiveActivity.class);
        intent.putExtra("method", "live");
        intent.putExtra("showInvite", showInvite);
        intent.putExtra("source", resource);
        intent.putExtra("sourceKey", from);
        context.startActivity(intent);
    }

    // Stores, per account, whether the float view may be opened.
    public static void setFloatViewOpen(Context context, boolean open) {
        // The application context is used so that the cached preferences do not hold on to an
        // activity.
        context = context.getApplicationContext();
        if (preferences == null) {
            preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // Key is prefix plus puid; for example, puid "123" gives
        // "sp_key_float_view_open_status123". This needs a current account.
        String key = SP_KEY_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid();
        // commit writes synchronously, so a read straight after this call sees the new value.
        preferences.edit().putBoolean(key, open).commit();
    }

    public static boolean isFloatViewOpen(Context context) {
        context = context.getApplicationContext();
        if (preferences == null) {
            preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        String key = SP_KEY_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid();
        // Defaults to true, so an account that never set the flag counts as allowing the float
        // view.
        return preferences.getBoolean(key, true);
    }

    /** True when the float view is on for this account but the app may not draw over others yet. */
    public static boolean isPermissionRequired(Context context) {
        return isFloatViewOpen(context) && !ChatToastUtil.hasOverlayPermission(context);
    }
}
