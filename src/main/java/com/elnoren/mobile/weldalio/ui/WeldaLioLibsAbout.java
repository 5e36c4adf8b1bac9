/*
 * Loads and shows the contest's about page. onCreate finds the views, shows the loading view over
 * the hidden content, creates an AboutHandler for this activity and starts an AboutLoadThread with
 * it. Loaded values are kept by key in the public data map. The static getters hand the private
 * views to other classes that hold the activity. refreshLayout then shows the picture named by the
 * map's "image" entry.
 */
package com.elnoren.mobile.weldalio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.image.loader.ImageLoader;
import app.common.util.StringUtils2;
import app.weldalio.libs.AboutHandler;
import app.weldalio.libs.AboutImageListener;
import app.weldalio.libs.AboutLoadThread;

import com.elnoren.mobile.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The "about" page of the best-libs contest: its description, reward and dates, loaded from the
 * server on a thread and shown by AboutHandler.
 */
public class WeldaLioLibsAbout extends Activity {

    /**
     * Filled outside this class by key. refreshLayout reads only its "image" entry and treats a
     * missing or empty value as no picture.
     */
    public Map<String, Object> data = new HashMap<String, Object>();
    /**
     * Set in onCreate before the load thread starts, so it is non-null from then on.
     */
    public Handler handler;

    private View loadingView;
    private View contentView;
    private TextView errorTextView;
    private TextView desView;
    private TextView rewardView;
    private TextView startTimeView;
    private TextView endTimeView;
    private WebView webView;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weldalio_libs_about);
        loadingView = findViewById(R.id.pbLoading);
        contentView = findViewById(R.id.svContent);
        errorTextView = (TextView) findViewById(R.id.tvError);
        desView = (TextView) findViewById(R.id.tvDes);
        rewardView = (TextView) findViewById(R.id.tvReward);
        startTimeView = (TextView) findViewById(R.id.tvStartTime);
        endTimeView = (TextView) findViewById(R.id.tvEndTime);
        webView = (WebView) findViewById(R.id.wvDes);
        imageView = (ImageView) findViewById(R.id.ivAbout);
        handler = new AboutHandler(this);
        // The loading view shows and the content stays hidden until a result is handled.
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        new AboutLoadThread(this).start();
    }

    public static View getLoadingView(WeldaLioLibsAbout about) {
        return about.loadingView;
    }

    public static View getContentView(WeldaLioLibsAbout about) {
        return about.contentView;
    }

    public static TextView getErrorTextView(WeldaLioLibsAbout about) {
        return about.errorTextView;
    }

    public static TextView getDesView(WeldaLioLibsAbout about) {
        return about.desView;
    }

    public static TextView getRewardView(WeldaLioLibsAbout about) {
        return about.rewardView;
    }

    public static TextView getStartTimeView(WeldaLioLibsAbout about) {
        return about.startTimeView;
    }

    public static TextView getEndTimeView(WeldaLioLibsAbout about) {
        return about.endTimeView;
    }

    public static WebView getWebView(WeldaLioLibsAbout about) {
        return about.webView;
    }

    public static ImageView getImageView(WeldaLioLibsAbout about) {
        return about.imageView;
    }

    /**
     * Shows the page's picture (key "image" of the loaded data): the saved copy at once, and the
     * server's one when it arrives.
     */
    public static void refreshLayout(WeldaLioLibsAbout about) {
        Object image = about.data.get("image");
        // A missing key, a null value or a value whose text is empty hides the image view and
        // loads nothing.
        if (image == null || StringUtils2.isEmpty(image.toString())) {
            about.imageView.setVisibility(View.GONE);
            return;
        }
        // Always the same file name under the app's cache directory, so every load of this page
        // uses the same file.
        String imagePath = new File(about.getCacheDir(), "weldalio_about.png").getAbsolutePath();
        about.imageView.setVisibility(View.VISIBLE);
        // The URL is the value's toString(). The listener gets the activity and the file path to
        // use once the loader reports.
        ImageLoader.getInstance().loadImage(image.toString(), new AboutImageListener(about, imagePath));
    }
}
