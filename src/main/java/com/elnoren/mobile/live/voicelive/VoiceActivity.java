/*
 * Gets VoiceParams from the intent or from the float manager and shows a non-cancelable dialog
 * with three choices. The positive and neutral buttons go to EndLiveListener and
 * ResetVoiceListener. End opens a second confirm dialog whose buttons are handled by
 * ConfirmExitListener and CloseActivityListener. exitVoice removes the ball and calls
 * queryVoiceStatus; for a class it opens one of two folder choosers. handleResourceChosen and
 * handleFolderChosen always end by finishing the activity.
 */
package com.elnoren.mobile.live.voicelive;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.course.attach.ResourceSyncManager;
import app.dalnetia.CloudFolderChooser;
import app.live.voice.CloseActivityListener;
import app.live.voice.ConfirmExitListener;
import app.live.voice.EndLiveListener;
import app.live.voice.ResetVoiceListener;
import app.live.voice.VoiceFileSelectCallback;
import app.live.voice.VoiceFloatManager;
import app.live.voice.VoiceResourceCallback;
import app.resource.ui.FolderChooser;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.resource.Resource;

/**
 * The voice live's own screen, opened from its floating ball or by the page ("voiceParams"): the
 * speaker keeps the live going in the ball, starts it again, or ends it. Ending a live of a class
 * (its fun configs carry the class uid) asks where to keep its record: a resource folder for a
 * class lesson (fun tag 1), a cloud folder otherwise; the choice is logged for the class.
 */
public class VoiceActivity extends FragmentActivity {
    /**
     * Intent key for the Parcelable VoiceParams.
     */
    public static final String EXTRA_VOICE_PARAMS = "voiceParams";
    /** Mode of the resource log that keeps a live's record in a folder. */
    public static final int SYNC_MODE_FOLDER = 1;

    public VoiceParams voiceParams;
    public AlertDialog dialog;

    public static VoiceParams getVoiceParams(VoiceActivity activity) {
        return activity.voiceParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        voiceParams = getIntent().getParcelableExtra(EXTRA_VOICE_PARAMS);
        if (voiceParams == null) {
            // Opened without the extra, the screen falls back to the params the float manager
            // holds.
            voiceParams = VoiceFloatManager.getInstance(this).getParams();
        }
        // With neither source there is no live to act on, so the screen closes before any dialog
        // is built.
        if (voiceParams == null) {
            finish();
            return;
        }
        // Not cancelable, so the user must pick a button. The negative button gets no listener
        // here because its click is replaced after show.
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.vl_title)
                .setMessage(R.string.vl_ready)
                .setPositiveButton(R.string.vl_keep_living, new EndLiveListener(this))
                .setNeutralButton(R.string.vl_restart, new ResetVoiceListener(this))
                .setNegativeButton(R.string.vl_end, null)
                .setCancelable(false)
                .create();
        dialog.show();
        // getButton returns null until the dialog is shown, so this must follow show(). Setting
        // the click listener directly also stops the button from dismissing the dialog on its own,
        // which leaves confirmEnd to dismiss it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> confirmEnd());
    }

    @Override
    protected void onDestroy() {
        // Dismisses whichever dialog is current, so its window does not outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void confirmEnd() {
        // The first dialog is dismissed by hand, since its button no longer does it. The field
        // then points at the confirm dialog, so onDestroy dismisses the right one.
        dialog.dismiss();
        dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.vl_end_confirm)
                .setPositiveButton(R.string.vl_end, new ConfirmExitListener(this))
                .setNegativeButton(R.string.vl_cancel, new CloseActivityListener(this))
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /**
     * Starts the live over: a new ball for the same live.
     */
    public static void resetVoice(VoiceActivity activity) {
        VoiceFloatManager.getInstance(activity).show(activity.voiceParams);
        activity.finish();
    }

    /**
     * Ends the live: the ball goes, the server is told, and a class live asks where its record
     * is kept.
     */
    public static void exitVoice(VoiceActivity activity) {
        VoiceFloatManager manager = VoiceFloatManager.getInstance(activity);
        manager.removeFloat();
        manager.queryVoiceStatus(activity.voiceParams);
        VoiceParams.FunConfig funConfig = activity.voiceParams.getFunConfigs();
        // A missing fun config or class uid means there is no class record, so the screen just
        // closes. With a class uid, fun tag 1 opens the resource folder chooser and any other tag
        // the cloud one; fun tag 2, for example, goes to CloudFolderChooser.
        if (funConfig == null || funConfig.getIclassuid() == null) {
            activity.finish();
        } else if (funConfig.getFunTag() == 1) {
            // The activity is not finished here, so it stays open while the chooser is up.
            FolderChooser.openChooser(activity, new VoiceResourceCallback(activity));
        } else {
            CloudFolderChooser.launch(activity, new VoiceFileSelectCallback(activity));
        }
    }

    public static void handleResourceChosen(VoiceActivity activity, Resource resource) {
        if (resource != null) {
            // getFunConfigs is not null-checked here; the precondition is that exitVoice opens a
            // chooser only when a class uid exists.
            String classUid = activity.voiceParams.getFunConfigs().getIclassuid();
            // Logs the live's mp4 address against the chosen folder, in folder mode, for the
            // class.
            ResourceSyncManager.getInstance().syncResourceLogs(SYNC_MODE_FOLDER, activity, classUid,
                    activity.voiceParams.getMp4Url(), resource);
        }
        // Finishes even when resource is null, in which case nothing is logged.
        activity.finish();
    }

    public static void handleFolderChosen(VoiceActivity activity, DalneTiaFile1 folder, DalneTiaFile1 uploadFolder) {
        // The upload folder wins when both are given: folder A with upload folder B logs to B. A
        // is used only when B is null, and nothing is logged when both are null.
        DalneTiaFile1 target = uploadFolder != null ? uploadFolder : folder;
        if (target != null) {
            ResourceSyncManager.getInstance().syncDalneTiaLogs(activity,
                    activity.voiceParams.getFunConfigs().getIclassuid(), target);
        }
        activity.finish();
    }
}
