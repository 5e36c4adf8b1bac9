/*
 * Checks for a newer app version in two stages that share the static fields of Global. check
 * fetches the server's answer on a background thread, stores it in Global, refreshes the installed
 * version and reports to the listener on the main thread; start later reads those same Global
 * values to show the download dialog, so it depends on what an earlier check left there.
 */
package app.study.mobile.upgrade.check;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.study.mobile.ReaderUrls;

import com.elnoren.document.Global;
import com.elnoren.mobile.StudyBuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Asks the update service for the newest version of the app, keeps what it says in Global and
 * offers the download when the installed version is older.
 */
public class UpdateChecker {

    /**
     * onCancel is called when a check starts (the running check view is shown), onResult when it
     * has ended.
     */
    public interface UpdateListener {
        void onCancel();

        void onResult(boolean hasUpdate, String message);
    }

    public final Activity activity;
    public final UpdateListener listener;
    public final String channel;
    /**
     * Bound to the main looper so results reach the listener on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateChecker(Activity activity, String channel, UpdateListener listener) {
        this.activity = activity;
        this.channel = channel;
        this.listener = listener;
    }

    /**
     * Runs a check in the background and reports it to the listener on the main thread.
     */
    public void check() {
        if (listener != null) {
            // The listener hears of the start on the caller's thread, before the background thread
            // begins.
            listener.onCancel();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean loaded = loadVersionInfo(ReaderUrls.apkInfosUrl(StudyBuildConfig.APPLICATION_ID, channel));
                // Read after the download so the comparison uses the currently installed version.
                readLocalVersion();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // On a failed load the result is false, while the message is whatever
                            // Global.updateInfo held before, possibly from an earlier check.
                            listener.onResult(loaded && hasUpdate(), Global.updateInfo);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Offers the download of the newer version found by the last check; says so when the app is
     * up to date.
     */
    public void start() {
        // Nothing is shown on an activity that is finishing.
        if (activity.isFinishing()) {
            return;
        }
        readLocalVersion();
        if (!hasUpdate()) {
            Toast.makeText(activity, "Already the newest version", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(Global.verName)
                .setMessage(Global.updateInfo)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.downloadUrl));
                    activity.startActivity(intent);
                });
        // A forced update has no cancel button and ignores back and outside taps, so OK is the
        // only way out.
        if (!Global.isForcedUpdate) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.setCancelable(!Global.isForcedUpdate).show();
    }

    public static boolean hasUpdate() {
        // Server 120 over local 118 with a non-empty url gives true; equal versions or an empty
        // url give false.
        return Global.serverVersion > Global.localVersion && Global.downloadUrl != null
                && Global.downloadUrl.length() > 0;
    }

    private void readLocalVersion() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            Global.localVersion = info.versionCode;
            Global.localVerName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the version answer into Global; false when the service could not be read.
     */
    public static boolean loadVersionInfo(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and each read wait at most 15 seconds before failing.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // An HTTP error status makes this throw, which ends in the catch with false.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            JSONObject msg = json.optJSONObject("msg");
            // Expected shape: {"result":1,"msg":{...}}; any other result, a missing one reading as
            // 0, leaves Global untouched.
            if (json.optInt("result") != 1 || msg == null) {
                return false;
            }
            // Missing fields read as 0 or "", so an answer without downloadUrl makes hasUpdate
            // false.
            Global.serverVersion = msg.optInt("version");
            Global.verName = msg.optString("verName");
            Global.updateInfo = msg.optString("updateInfo");
            Global.downloadUrl = msg.optString("downloadUrl");
            Global.isForcedUpdate = msg.optInt("forceUpdate") == 1;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
