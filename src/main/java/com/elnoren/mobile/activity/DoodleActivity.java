/*
 * Shows a start-up ad from the "doodleData" extra as swipeable full-screen images, then hands on
 * to home. onCreate picks the ad with findAd, finishes at once when none qualifies, and posts two
 * delayed runnables on one Handler: one for the skip view and one that leaves automatically. Every
 * exit through jump clears that Handler first so no pending runnable fires again, and onDestroy
 * clears it too. The static getters expose the activity's fields and intents to code given the
 * activity.
 */
package com.elnoren.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.launch.ui.DoodleFlingListener;
import app.launch.ui.DoodleStartClickListener;
import app.launch.ui.JumpViewClickListener;
import app.launch.ui.ShowViewRunnable;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.R;
import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * Start-up ad (doodle): the ad's images in pages; a tap opens the ad's link, the skip view or a
 * swipe past the last page leaves, and so does the end of the ad's time.
 */
@NBSInstrumented
public class DoodleActivity extends AppCompatActivity {
    /**
     * Milliseconds before the skip view appears.
     */
    public static final long SHOW_JUMP_DELAY = 1000;
    /**
     * Milliseconds the ad stays when it gives no positive duration.
     */
    public static final long DEFAULT_DURATION = 3000;

    public ViewPager viewPager;
    public View jumpView;
    public Ad ad;
    public Handler handler = new Handler();
    public GestureDetector gestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DoodleData data = getIntent().getParcelableExtra("doodleData");
        ad = findAd(data);
        // With no usable ad the screen closes before any layout is set, leaving viewPager and
        // gestureDetector null.
        if (ad == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_doodle);
        viewPager = (ViewPager) findViewById(R.id.doodle_pager);
        jumpView = findViewById(R.id.jump_view);
        viewPager.setAdapter(new AdPagerAdapter(ad.getImgs()));
        gestureDetector = new GestureDetector(this, new DoodleFlingListener(this));
        jumpView.setOnClickListener(new JumpViewClickListener(this));
        // Hidden but still laid out, so the skip view keeps its space until it is shown later.
        jumpView.setVisibility(View.INVISIBLE);
        handler.postDelayed(new ShowViewRunnable(this), SHOW_JUMP_DELAY);
        // Ad duration is in seconds: a duration of 5 waits 5000 ms, while 0 or a negative value
        // falls back to DEFAULT_DURATION, 3000 ms.
        long duration = ad.getDuration() > 0 ? ad.getDuration() * 1000 : DEFAULT_DURATION;
        handler.postDelayed(new AutoJumpRunnable(), duration);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the gesture detector before the pager, and the pager never sees an
        // event the detector reports as handled. The null check covers the early-finish path in
        // onCreate.
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        // Drops both pending runnables so neither runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The first ad that has images and has not expired, or null.
     */
    public static Ad findAd(DoodleData data) {
        if (data == null || data.getAd() == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        for (Ad ad : data.getAd()) {
            // An ad qualifies with a non-empty image list and an expiry that is 0 or less (never
            // expires) or later than now; the first match in list order wins.
            if (ad.getImgs() != null && !ad.getImgs().isEmpty() && (ad.getExpire() <= 0 || ad.getExpire() > now)) {
                return ad;
            }
        }
        return null;
    }

    public static ViewPager getViewPager(DoodleActivity activity) {
        return activity.viewPager;
    }

    public static Ad getAd(DoodleActivity activity) {
        return activity.ad;
    }

    public static View getJumpView(DoodleActivity activity) {
        return activity.jumpView;
    }

    public static Handler getHandler(DoodleActivity activity) {
        return activity.handler;
    }

    public static Intent getHomeIntent(DoodleActivity activity) {
        return new Intent(activity, MainTabActivity.class);
    }

    /**
     * The screen the splash passed on to follow the ad, else home.
     */
    public static Intent getNextIntent(DoodleActivity activity) {
        Intent next = activity.getIntent().getParcelableExtra("nextIntent");
        return next != null ? next : getHomeIntent(activity);
    }

    /**
     * The ad's link in the web viewer, or null when the ad has none.
     */
    public static Intent getTargetIntent(DoodleActivity activity) {
        // An empty link counts as none, and the ad's title is passed along with the link.
        String link = activity.ad.getLink();
        if (link == null || link.length() == 0) {
            return null;
        }
        WebViewerParams params = new WebViewerParams();
        params.setUrl(link);
        params.setTitle(activity.ad.getTitle());
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", (Parcelable) params);
        return intent;
    }

    /**
     * Leaves the ad for home, with the next screen on top for a signed-in user.
     */
    public static void jump(DoodleActivity activity) {
        // Cleared first so the auto-leave runnable cannot start a second jump after a tap or skip.
        activity.handler.removeCallbacksAndMessages(null);
        if (AccountManager.getInstance().isLoggedIn()) {
            // startActivities puts home below and the next screen on top, so backing out of that
            // screen lands on home.
            activity.startActivities(new Intent[]{getHomeIntent(activity), getNextIntent(activity)});
        } else {
            activity.startActivity(getHomeIntent(activity));
        }
        activity.finish();
    }

    class AutoJumpRunnable implements Runnable {
        @Override
        public void run() {
            // Skips the jump when the activity is already finishing, for example after a tap or
            // skip.
            if (!isFinishing()) {
                jump(DoodleActivity.this);
            }
        }
    }

    class AdPagerAdapter extends PagerAdapter {
        public final List<String> images;

        AdPagerAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // The list is never empty here, because findAd only returns ads with images.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new DoodleStartClickListener(DoodleActivity.this));
            Glide.with(DoodleActivity.this).load(images.get(position)).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, since the object returned there is that
            // view itself.
            container.removeView((View) object);
        }
    }
}
