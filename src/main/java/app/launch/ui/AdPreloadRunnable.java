/*
 * Loads every image of every ad in the doodle data as a bitmap through ImageLoader, one at a time,
 * and then discards the bitmaps. The only lasting effect is whatever the loader keeps from each
 * load. Each get blocks until its image finishes, so run should execute off the main thread.
 */
package app.launch.ui;

import android.content.Context;

import lib.image.ImageLoader;

import com.elnoren.mobile.activity.Ad;
import com.elnoren.mobile.activity.DoodleData;
import com.elnoren.mobile.activity.SplashActivity;

import java.util.concurrent.ExecutionException;

public class AdPreloadRunnable implements Runnable {
    public final SplashActivity activity;
    public final DoodleData data;
    public final Context context;

    public AdPreloadRunnable(SplashActivity splashActivity, DoodleData doodleData, Context context) {
        this.activity = splashActivity;
        this.data = doodleData;
        this.context = context;
    }

    @Override
    public void run() {
        // With no ad list nothing is loaded; a failed image is printed and the loop moves on to
        // the next URL.
        if (this.data.getAd() != null) {
            for (Ad ad : this.data.getAd()) {
                for (String imgUrl : ad.getImgs()) {
                    try {
                        ImageLoader.with(this.context).asBitmap().load(imgUrl).submit().get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
