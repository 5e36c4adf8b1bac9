/*
 * Launcher flow: onCreate starts SplashInitRunnable on its own thread, reads the doodle cached by
 * the previous launch, may save a contact, starts a loader for a fresh doodle and posts
 * SplashNavigateRunnable after SPLASH_TIME. The cached copy is what getNextIntent checks at this
 * launch, while handleDoodleData takes a fresh doodle and fetches its images ahead. The Handler
 * and doodleData are shared between onCreate and the navigation step, and onDestroy clears the
 * Handler so navigation never runs after the screen is gone.
 */
package com.elnoren.mobile.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;

import app.attachment.media.PreferenceUtils;
import app.launch.ui.AdPreloadRunnable;
import app.launch.ui.SaveContactRunnable;
import app.launch.ui.SplashDataListener;
import app.launch.ui.SplashInitRunnable;
import app.launch.ui.SplashNavigateRunnable;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.mobile.push.PushNotificationActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The launcher screen: starts the app's background init, loads the doodle (start-up ads) for the
 * next launch, then opens home; a signed-in user gets the doodle or an opened link on top of it.
 */
@NBSInstrumented
public class SplashActivity extends AppCompatActivity {
    /**
     * Id of the doodle loader; it must differ from any other loader id used by this activity's
     * loader manager.
     */
    public static final int LOADER_DOODLE = 32896;
    public static final String DOODLE_URL = "https://apps.learning.example/apis/doodle/getDoodle";
    /**
     * Milliseconds the splash stays before navigating.
     */
    public static final long SPLASH_TIME = 1500;

    public Handler handler = new Handler();
    public DoodleData doodleData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Thread(new SplashInitRunnable(this, getApplication())).start();
        // Read before the navigate runnable is posted, so getNextIntent sees the previous launch's
        // doodle and not the one the loader is fetching.
        doodleData = loadCachedDoodle(this);
        saveContact();
        getSupportLoaderManager().initLoader(LOADER_DOODLE, null, new DoodleLoaderCallbacks());
        handler.postDelayed(new SplashNavigateRunnable(this), SPLASH_TIME);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The doodle saved by the last launch, or null.
     */
    public static DoodleData loadCachedDoodle(Context context) {
        String raw = PreferenceUtils.getString(context, "doodleData", null);
        // A missing or empty saved text means no doodle; otherwise the text is parsed into a
        // DoodleData through a Result, and the parsed object is returned as it comes.
        if (raw == null || raw.length() == 0) {
            return null;
        }
        Result result = new Result();
        result.setRawData(raw);
        DataParser.parseObject(context, result, DoodleData.class);
        return (DoodleData) result.getData();
    }

    /**
     * Adds the app's call line to the contacts once, when one is configured and the app may write
     * contacts.
     */
    public void saveContact() {
        String name = getString(R.string.splash_contact_name);
        String phone = getString(R.string.splash_contact_phone);
        // Returns early when no phone number is configured or when the saved flag is already true,
        // so the contact is added at most once.
        if (phone.length() == 0 || PreferenceUtils.get(this, "ChaoXinCallLog2", false)) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The contact is written on its own thread, which keeps that work off the main thread.
        new Thread(new SaveContactRunnable(this, getApplicationContext(), name, phone)).start();
    }

    /**
     * Called on the loader's thread with a fresh doodle: its images are fetched ahead for the next
     * launch.
     */
    public static void handleDoodleData(SplashActivity activity, Context context, DoodleData data) {
        if (data == null) {
            return;
        }
        new Thread(new AdPreloadRunnable(activity, data, context)).start();
    }

    public static Intent getHomeIntent(SplashActivity activity) {
        return new Intent(activity, MainTabActivity.class);
    }

    /**
     * A push's message, else a link the app was opened with, else the doodle when it has an ad to show, else home again.
     */
    public static Intent getNextIntent(SplashActivity activity) {
        // A push that came while the app was closed (PushManager2) shows its message.
        if (activity.getIntent().getBooleanExtra("isFromPush", false)) {
            // All of the start intent's extras are copied so the push screen gets the message
            // data. Example: a push start that also carries a link still goes to the push screen,
            // because this check comes first.
            return new Intent(activity, PushNotificationActivity.class).putExtras(activity.getIntent());
        }
        Uri link = activity.getIntent().getData();
        if (link != null) {
            Intent intent = new Intent(activity, JumpActivity.class);
            intent.setData(link);
            return intent;
        }
        // A doodle counts only when findAd finds a showable ad in it, the same test DoodleActivity
        // makes.
        if (DoodleActivity.findAd(activity.doodleData) != null) {
            Intent intent = new Intent(activity, DoodleActivity.class);
            intent.putExtra("doodleData", (Parcelable) activity.doodleData);
            return intent;
        }
        return getHomeIntent(activity);
    }

    class DoodleLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            Bundle bundle = new Bundle();
            // The loader reads its address from the "apiUrl" entry of this bundle.
            bundle.putString("apiUrl", DOODLE_URL);
            DataLoader loader = new DataLoader(SplashActivity.this, bundle);
            loader.setOnCompleteListener(new SplashDataListener(SplashActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroyed once it has finished so it does not deliver again, for example after a
            // configuration change.
            getSupportLoaderManager().destroyLoader(LOADER_DOODLE);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
