/*
 * Shows one journal's information. onCreate starts a thread that fetches the JSON answer for the
 * name from JOUR_INFO_URL and posts it to onInfoLoaded on the main thread, or null on any failure.
 * That method fills the text and keeps the journal's address for the years button. It shows the
 * cover from the cover cache file when that decodes, and from ImageLoader otherwise. The address
 * kept there is what onClick passes on, so the years screen gets an address only after a load.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fanzhou.R;

import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;

import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.scholarship.SearchConstants;
import app.common.util.NetworkUtils2;
import app.scholarship.async.BackButtonClickListener;
import app.scholarship.async.CoverImageLoadListener;
import app.scholarship.async.JourOneCategoryInfoBackHandler;

/**
 * One journal's information, named by "magname": its cover ("cover", kept in the cover cache),
 * its introduction ("info") and its address ("url"), from which its years open in
 * JourYearActivity. A swipe to the right closes the screen.
 */
public class JourOneCategoryInfoActivity extends Activity implements View.OnClickListener {

    /**
     * Intent key for the journal name; JourOneCategoryActivity sets it.
     */
    public static final String EXTRA_MAGNAME = "magname";

    private ImageView coverView;
    private String magname;
    /**
     * Set in onInfoLoaded; null until the answer arrives.
     */
    private String journalUrl;
    private GestureDetector gestureDetector;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Static accessor that lets code outside the class reach the private cover view.
     */
    public static ImageView getCoverView(JourOneCategoryInfoActivity activity) {
        return activity.coverView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jour_one_category_info);
        magname = getIntent().getStringExtra(EXTRA_MAGNAME);
        ((TextView) findViewById(R.id.tvTitle)).setText(magname);
        findViewById(R.id.btnBack).setOnClickListener(new BackButtonClickListener(this));
        findViewById(R.id.btnYears).setOnClickListener(this);
        coverView = (ImageView) findViewById(R.id.ivCover);
        gestureDetector = new GestureDetector(this, new JourOneCategoryInfoBackHandler(this, this));
        findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                JSONObject info = null;
                try {
                    // Encoding failures, request errors and bad JSON all end in the catch and
                    // leave info null.
                    String text = NetworkUtils2.fetchText(String.format(SearchConstants.JOUR_INFO_URL, URLEncoder.encode(magname, "UTF-8")));
                    info = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the posted runnable can use it.
                final JSONObject loaded = info;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onInfoLoaded(loaded);
                    }
                });
            }
        }.start();
    }

    private void onInfoLoaded(JSONObject info) {
        findViewById(R.id.pbWait).setVisibility(View.GONE);
        // A failed or empty answer shows tvEmpty and leaves the text, the years button and the
        // cover as laid out.
        if (info == null) {
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
            return;
        }
        ((TextView) findViewById(R.id.tvDetail)).setText(info.optString("info"));
        journalUrl = info.optString("url");
        // After a load, the years button shows only when the answer has an address, so it never
        // opens JourYearActivity with an empty one.
        findViewById(R.id.btnYears).setVisibility(TextUtils.isEmpty(journalUrl) ? View.GONE : View.VISIBLE);
        String coverUrl = info.optString("cover");
        // Without a cover address the text stays and no image is loaded.
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }
        String coverPath = FileUtils2.getCoverPath(coverUrl);
        // decodeFile returns null for an unreadable file, and that falls through to a fresh
        // download.
        Bitmap cached = new File(coverPath).exists() ? BitmapFactory.decodeFile(coverPath) : null;
        if (cached != null) {
            coverView.setImageBitmap(cached);
        } else {
            // The listener gets this activity and the cache path together with the request.
            ImageLoader.getInstance().loadImage(coverUrl, new CoverImageLoadListener(this, coverPath));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, JourYearActivity.class);
        intent.putExtra(JourYearActivity.EXTRA_URL, journalUrl);
        intent.putExtra(JourYearActivity.EXTRA_TITLE, magname);
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending onInfoLoaded so it never runs on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
