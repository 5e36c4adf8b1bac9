/*
 * Keeps one Timer per service instance: the first onStartCommand schedules BackstageSyncTask,
 * later starts find the timer already set and only return START_STICKY, and onDestroy cancels it
 * and clears the field.
 */
package com.elnoren.misavio.aphone.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import app.course.timer.BackstageSyncTask;

import java.util.Timer;

/**
 * Runs while the app is in the background: a Timer ticks every PERIOD_MS through BackstageSyncTask,
 * and each tick adds the period to the background time kept in the "backstage" preferences.
 * Stopping the service stops the timer.
 */
public class FyBackstageService extends Service {

    public static final long PERIOD_MS = 60 * 1000L;
    public static final String PREFS = "backstage";
    public static final String KEY_BACKSTAGE_TIME = "backstageTime";

    private Timer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer == null) {
            // The true makes the timer thread a daemon. The first tick comes only after a full
            // period, so a stay under a minute adds nothing.
            timer = new Timer("FyBackstageService", true);
            timer.schedule(new BackstageSyncTask(this), PERIOD_MS, PERIOD_MS);
        }
        return START_STICKY;
    }

    /**
     * Called from the timer's thread on every tick.
     */
    public void onTimerTick() {
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The read and the write are separate steps, and apply writes asynchronously; after three
        // ticks from 0 the stored value is 180000.
        prefs.edit().putLong(KEY_BACKSTAGE_TIME, prefs.getLong(KEY_BACKSTAGE_TIME, 0) + PERIOD_MS).apply();
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
