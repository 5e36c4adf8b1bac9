/*
 * Routes a request to open a live room or replay, coming from intent extras, to the right
 * destination and then finishes itself. Parameters arrive as a Parcelable or, failing that, as
 * JSON. A running live asks for confirmation first, a broadcast of one's own goes through the
 * real-name check, and the overlay permission is checked before the floating player starts. The
 * static methods are entered from separate listener classes (dialogs, certification) that hold
 * this activity. They share the public fields filled in onCreate, so those fields must be set
 * before any of them runs.
 */
package com.elnoren.mobile.live;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import app.common.dialog.CustomDialog;
import app.live.ui.LaunchCancelClickListener;
import app.live.ui.LaunchCancelListener;
import app.live.ui.LaunchConfirmListener;
import app.live.ui.LaunchDismissListener;
import app.live.ui.LaunchFinishClickListener;
import app.live.ui.LaunchFinishListener;
import app.live.ui.LaunchLiveClickListener;
import app.live.ui.LiveTypeManager;
import app.location.PermissionUtils;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import app.account.verify.CertifyHelper;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;

/**
 * Opens a live room or a replay ("method" live / replay, "liveParams" or its JSON "liveParamsStr",
 * "subTitle") in LiveActivity or ReplayActivity; one's own broadcast goes to the floating player of
 * LiveService. A room of one's own is a broadcast and needs
 * the real-name check first; an invite ("showInvite") opens its page. While another live runs,
 * the user is asked first. The screen itself shows nothing but these questions and a close button.
 */
public class LaunchLiveActivity extends Activity {

    /**
     * Mirrors the permission helper's request code so onActivityResult recognises the return from
     * the overlay settings screen.
     */
    public static final int REQUEST_OVERLAY = PermissionUtils.REQUEST_OVERLAY;

    public String method;
    public LiveParams liveParams;
    public String subTitle;
    public String showInvite;
    public String source;
    public String sourceKey;
    /**
     * True when the float window itself relaunches the room; in that case the "another live is
     * running" question is skipped.
     */
    public boolean startFromFloatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Left open by a pending or refused real-name check: its close button ends the launch.
        setContentView(R.layout.activity_launch_live);
        // Finishing from here is the only exit while a certification result is still pending.
        findViewById(R.id.iv_close).setOnClickListener(new LaunchFinishClickListener(this));
        Intent intent = getIntent();
        method = intent.getStringExtra("method");
        liveParams = intent.getParcelableExtra("liveParams");
        String liveParamsStr = intent.getStringExtra("liveParamsStr");
        // The JSON form is parsed only when no Parcelable came in. A parse failure is printed and
        // ignored, leaving liveParams null, so the activity falls through to the invite path or
        // finishes.
        if (liveParams == null && !TextUtils.isEmpty(liveParamsStr)) {
            try {
                liveParams = GsonHelper.getGson().fromJson(liveParamsStr, LiveParams.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        subTitle = intent.getStringExtra("subTitle");
        showInvite = intent.getStringExtra("showInvite");
        source = intent.getStringExtra("source");
        sourceKey = intent.getStringExtra("sourceKey");
        startFromFloatView = intent.getBooleanExtra("isStartFromFloatView", false);

        // Without a room, only an invite keeps the screen open; an intent with neither room nor
        // invite ends at once.
        if (liveParams == null) {
            if (TextUtils.isEmpty(showInvite)) {
                finish();
                return;
            }
            // An invite to broadcast: only after the real-name check.
            CertifyHelper.checkCertify(this, new LaunchFinishListener(this));
            return;
        }
        // Skipped when launched from the float view, since that live is the one already running;
        // otherwise the OK listener continues the launch and cancel drops it.
        if (LiveTypeManager.isLiving() && !startFromFloatView) {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setMessageText(getString(R.string.live_switch_room_tip));
            dialog.setCancelable(false);
            dialog.setCancelButton(getString(R.string.comment_cancle), new LaunchCancelClickListener(this));
            dialog.setOkButton(getString(com.fanzhou.R.string.comment_ok), new LaunchLiveClickListener(this));
            dialog.show();
            return;
        }
        // Order matters: this check comes after the switch dialog, so confirming a switch goes
        // straight to launchLive without certification.
        if ("live".equals(method) && isOwnLive(liveParams)) {
            CertifyHelper.checkCertify(this, new LaunchFinishListener(this));
            return;
        }
        launchLive(this);
    }

    /**
     * Compares the signed-in account's puid with the room's puid turned into a string, so a
     * numeric or string puid both compare as text.
     */
    private boolean isOwnLive(LiveParams params) {
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        return params != null && TextUtils.equals(puid, "" + params.getPuid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Permission is re-checked on return because the settings screen gives no result code for
        // it; without the grant the launch is abandoned.
        if (requestCode == REQUEST_OVERLAY) {
            if (PermissionUtils.hasOverlayPermission(this)) {
                launchLive(this);
            } else {
                finish();
            }
        }
    }

    /**
     * Hands the room to the floating player; without the permission to draw over other apps the
     * user is sent to grant it first.
     */
    public static void launchLive(final LaunchLiveActivity activity) {
        // Covers re-entry from dialogs or certification after the room was lost, for example after
        // a failed JSON parse.
        if (activity.liveParams == null) {
            activity.finish();
            return;
        }
        // A viewer watches in the room's own screen, which hands the room to the float window
        // when it is left; only one's own broadcast goes to the float window at once.
        if (!("live".equals(activity.method) && activity.isOwnLive(activity.liveParams))) {
            // Any method other than "replay", including null, opens LiveActivity; only the exact
            // string "replay" picks ReplayActivity.
            Intent intent = new Intent(activity, "replay".equals(activity.method) ? ReplayActivity.class : LiveActivity.class);
            intent.putExtra("liveParams", activity.liveParams);
            intent.putExtra("subTitle", activity.subTitle);
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        // Reached only for one's own broadcast. The dialog cannot be cancelled by back, so the
        // user must pick one of the two buttons.
        if (!PermissionUtils.hasOverlayPermission(activity)) {
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setMessageText(activity.getString(R.string.live_float_view_tip));
            dialog.setCancelable(false);
            dialog.setCancelButton(activity.getString(R.string.comment_cancle), new LaunchCancelListener(activity));
            dialog.setOkButton(activity.getString(com.fanzhou.R.string.comment_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The result arrives in onActivityResult under REQUEST_OVERLAY, which calls
                    // launchLive again.
                    activity.startActivityForResult(
                            PermissionUtils.settingsIntent(activity, Settings.ACTION_MANAGE_OVERLAY_PERMISSION),
                            REQUEST_OVERLAY);
                }
            });
            dialog.show();
            return;
        }
        // On this path method is normally "live", so the flag is almost always "live"; the
        // "replay" branch is kept for consistency with the viewer path.
        Intent intent = new Intent(activity, LiveService.class);
        intent.putExtra("flag", "replay".equals(activity.method) ? "replay" : "live");
        intent.putExtra("liveParams", activity.liveParams);
        intent.putExtra("subTitle", activity.subTitle);
        activity.startService(intent);
        activity.finish();
    }

    /**
     * The real-name check passed: a room of one's own goes live; an invite asks whether to open
     * its page.
     */
    public static void handleCertified(LaunchLiveActivity activity) {
        // A room present means the certification was for a broadcast of one's own; a null room
        // means it was for an invite.
        if (activity.liveParams != null) {
            launchLive(activity);
            return;
        }
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(activity.getString(R.string.live_open_invite_tip));
        dialog.setCancelable(false);
        dialog.setCancelButton(activity.getString(R.string.comment_cancle), new LaunchDismissListener(activity));
        dialog.setOkButton(activity.getString(com.fanzhou.R.string.comment_ok),
                new LaunchConfirmListener(activity, activity, activity.showInvite, null, activity.source));
        dialog.show();
    }

    /**
     * Opens the given room, marked with where it was opened from; without a room the address (an
     * invite's page) is shown instead.
     */
    public static void startLive(LaunchLiveActivity activity, Context context, String url, LiveParams params, String source) {
        // The source tag is written onto the params before launching, so it travels inside the
        // Parcelable to the next screen or service.
        if (params != null) {
            params.setSource(source);
            activity.liveParams = params;
            launchLive(activity);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebAppViewerActivity.class);
            WebViewerParams webParams = new WebViewerParams();
            webParams.setUrl(url);
            webParams.setUseClientTool(1);
            intent.putExtra("webViewerParams", webParams);
            context.startActivity(intent);
        }
        // Runs whether or not a URL was opened, so an empty URL with no params simply closes the
        // launcher.
        activity.finish();
    }
}
