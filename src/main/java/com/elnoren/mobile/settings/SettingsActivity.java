/*
 * onCreate loads the stored download mode from TimeRecorder into the static
 * ChooserDialog.selectedIndex and checks the matching radio button. SettingsCheckedChangeListener
 * then handles changes. A gesture detector sees every touch through dispatchTouchEvent.
 * SettingsActivityRunnable is posted once at start and again from handleSwipeDown.
 * refreshCacheSize adds up the internal and external cache folders file by file.
 */
package com.elnoren.mobile.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.settings.ui.ChooserDialog;
import app.settings.ui.SettingsActivityRunnable;
import app.settings.ui.SettingsCheckedChangeListener;
import app.settings.ui.SettingsClickTask;
import app.study.mobile.rss.task.TimeRecorder;

import com.elnoren.mobile.R;

import java.io.File;

/**
 * Settings of the offline reading: when articles are downloaded, and how much room the cache
 * takes. A downward swipe measures the cache again.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * A mode's index picks its button: 0 Wi-Fi, 1 any network, 2 manual.
     */
    public final int[] radioIds = {R.id.rb_settings_wifi, R.id.rb_settings_any, R.id.rb_settings_manual};
    public TextView cacheSizeView;
    public GestureDetector gestureDetector;
    public Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        cacheSizeView = (TextView) findViewById(R.id.tv_settings_cache_size);
        RadioGroup modeGroup = (RadioGroup) findViewById(R.id.rg_settings_mode);
        // A static field, shared by everything that reads ChooserDialog.selectedIndex.
        ChooserDialog.selectedIndex = TimeRecorder.getMode(this);
        // A stored mode outside 0 to 2, such as -1, leaves no button checked.
        if (ChooserDialog.selectedIndex >= 0 && ChooserDialog.selectedIndex < radioIds.length) {
            modeGroup.check(radioIds[ChooserDialog.selectedIndex]);
        }
        modeGroup.setOnCheckedChangeListener(new SettingsCheckedChangeListener(this));
        gestureDetector = new GestureDetector(this, new SettingsClickTask(this, this));
        findViewById(R.id.btn_settings_back).setOnClickListener(v -> finish());
        // Posted instead of run directly, so it runs after onCreate returns.
        handler.post(new SettingsActivityRunnable(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, so normal touch handling still follows.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public static int[] getRadioIds(SettingsActivity activity) {
        return activity.radioIds;
    }

    public static Context getContext(SettingsActivity activity) {
        return activity;
    }

    /**
     * Shows how much the app's cache folders take.
     */
    public static void refreshCacheSize(SettingsActivity activity) {
        // getExternalCacheDir() can be null when external storage is unavailable; sizeOf then
        // counts it as 0.
        long size = sizeOf(activity.getCacheDir()) + sizeOf(activity.getExternalCacheDir());
        activity.cacheSizeView.setText(Formatter.formatFileSize(activity, size));
    }

    public static void handleSwipeDown(SettingsActivity activity) {
        activity.handler.post(new SettingsActivityRunnable(activity));
    }

    /**
     * Adds up file sizes recursively, so files of 100, 200 and 300 bytes in nested folders total
     * 600; a folder's own entry adds nothing.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles() returns null when the folder cannot be read, and that folder then counts as
        // 0.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
