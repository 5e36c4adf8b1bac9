/*
 * Hosts ClassMissionListFragment in the shared web fragment host layout, with the launching extras
 * as its arguments. Back is routed through a PreviewClickListener built with this activity. When
 * it allows back, the activity ends with RESULT_CANCELED through saveMission; otherwise the
 * default back handling runs. Static helpers let outside code reload the list, end the screen with
 * a result, and start the cloud-disk picker or the PC upload page, each with its own request code.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.api.urls.ApiUrls;
import app.misavio.listener.ClassMissionListFragment;
import app.misavio.listener.PreviewClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The missions of a course ("course"), by group, in the class mission list; back leaves only once
 * the list has gone.
 */
public class ClassMissionActivity extends FragmentActivity {
    /**
     * The cloud pick is started from the fragment, so its result goes to the fragment. The PC
     * upload is started from this activity, so its result comes back here.
     */
    public static final int REQUEST_CLOUD_PICK = 32776;
    public static final int REQUEST_PC_UPLOAD = 32777;

    public ClassMissionListFragment missionFragment;
    public PreviewClickListener backHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_fragment_host);
        backHandler = new PreviewClickListener(this);
        missionFragment = new ClassMissionListFragment();
        missionFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, missionFragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (backHandler.isBackAllowed()) {
            saveMission(this, false);
            return;
        }
        super.onBackPressed();
    }

    public static ClassMissionListFragment getMissionFragment(ClassMissionActivity activity) {
        return activity.missionFragment;
    }

    public static void reloadMission(ClassMissionActivity activity) {
        activity.refreshList(true);
    }

    public void refreshList(boolean refresh) {
        // The list is loaded only while the fragment is attached to this activity; a call made
        // before or after that does nothing.
        if (missionFragment.isAdded()) {
            missionFragment.loadMissions();
        }
    }

    /** Leaves the screen; a saved change is reported to the caller. */
    public static void saveMission(ClassMissionActivity activity, boolean changed) {
        // changed true gives RESULT_OK and false gives RESULT_CANCELED; the back path always
        // passes false.
        activity.setResult(changed ? RESULT_OK : RESULT_CANCELED);
        activity.finish();
    }

    /** Picks PPT files from the cloud disk. */
    public static void chooseFromCloud(ClassMissionActivity activity) {
        // Only these three PowerPoint extensions are offered by the cloud picker.
        List<String> allowExt = new ArrayList<>();
        allowExt.add("ppt");
        allowExt.add("pptx");
        allowExt.add("pptm");
        // The picker is started on the fragment with REQUEST_CLOUD_PICK.
        CloudFileListActivity.startForResult(activity.missionFragment, 1, 10, 1, 1, allowExt, true, REQUEST_CLOUD_PICK);
    }

    /** Uploads from a computer through the web page. */
    public static void uploadFromPc(ClassMissionActivity activity) {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(ApiUrls.getPptUrl(10));
        params.setUseClientTool(0);
        params.setToolbarType(0);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        activity.startActivityForResult(intent, REQUEST_PC_UPLOAD);
    }
}
