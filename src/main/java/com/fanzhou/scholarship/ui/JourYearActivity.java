/*
 * Browses a journal's issues by year. onCreate fetches the year list on a background thread, and
 * everything after goes through the main-thread handler. Message 8 delivers the years, message 9
 * asks for the issues at an address, and message 10 delivers those issues. onYearsLoaded fills the
 * wheel and requests the first year's issues, loadCatalogs fetches them off the main thread, and
 * onCatalogsLoaded splits them into grid pages with one dot each. Listener classes elsewhere reach
 * the private state through the static accessors and the public lists.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.R;
import com.fanzhou.scholarship.document.JourCatalogInfo;
import com.fanzhou.scholarship.document.JourContent;
import com.fanzhou.scholarship.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.common.scholarship.SearchConstants;
import app.common.util.NetworkUtils2;
import app.core.scholarship.wheel.WheelAdapter;
import app.scholarship.async.JourYearBackClickListener;
import app.scholarship.async.JourYearHideTask;
import app.scholarship.async.JourYearItemClickListener;
import app.scholarship.async.JourYearItemLongClickListener;
import app.scholarship.async.JourYearPageClickListener;
import app.scholarship.async.JourYearPageListener;
import app.scholarship.async.JourYearTouchListener;
import app.scholarship.async.JourYearWheelListener;
import app.scholarship.async.JournalCatalogAdapter;
import app.scholarship.async.ViewPagerAdapter;

/**
 * The issues of a journal, year by year: the journal's address comes as "url", its name as
 * "title". Its years ("years": title and path under the journal's JOUR_PATH) fill the wheel, the
 * latest first; the issues of the year on the wheel ("issues": names) are shown in pages of
 * PAGE_SIZE, with a dot per page. An issue opens in the web viewer.
 */
public class JourYearActivity extends Activity {

    /**
     * Intent key for the journal's address; the years are fetched from it plus JOUR_PATH.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    /** Issues on one page of the pager. */
    public static final int PAGE_SIZE = 12;

    /**
     * Years in the order the answer lists them; the wheel's items are read from it, and its first
     * entry is the one loaded first.
     */
    public final List<JourContent> yearList = new ArrayList<>();
    /**
     * One dot per page, rebuilt with every issue load, so a dot's index matches its page.
     */
    public final List<ImageView> dotViews = new ArrayList<>();
    private String baseUrl;
    /**
     * Address of the issue list last requested; openCatalog builds issue links from it.
     */
    private String yearUrl;
    private Handler handler;
    private ViewPager viewPager;
    private WheelView yearWheel;
    private LinearLayout dotBar;
    private GestureDetector gestureDetector;
    /**
     * Read and changed through the static accessors; every finished issue load turns it back on.
     */
    private boolean swipeEnabled = true;

    /**
     * These static accessors give the listener classes access to private fields.
     */
    public static String getBaseUrl(JourYearActivity activity) {
        return activity.baseUrl;
    }

    public static Handler getHandler(JourYearActivity activity) {
        return activity.handler;
    }

    public static ViewPager getViewPager(JourYearActivity activity) {
        return activity.viewPager;
    }

    public static GestureDetector getGestureDetector(JourYearActivity activity) {
        return activity.gestureDetector;
    }

    public static boolean isSwipeEnabled(JourYearActivity activity) {
        return activity.swipeEnabled;
    }

    public static void setSwipeEnabled(JourYearActivity activity, boolean enabled) {
        activity.swipeEnabled = enabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jour_year);
        baseUrl = getIntent().getStringExtra(EXTRA_URL);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.btnBack).setOnClickListener(new JourYearBackClickListener(this));
        gestureDetector = new GestureDetector(this, new JourYearHideTask(this, this));
        viewPager = (ViewPager) findViewById(R.id.vpCatalogs);
        viewPager.setOnTouchListener(new JourYearTouchListener(this));
        viewPager.addOnPageChangeListener(new JourYearPageListener(this));
        dotBar = (LinearLayout) findViewById(R.id.llDots);
        yearWheel = (WheelView) findViewById(R.id.wvYear);
        yearWheel.addScrollingListener(new JourYearWheelListener(this));
        // Every message is handled on the main thread, so views and lists change only here.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive after the screen starts finishing are dropped.
                if (isFinishing()) {
                    return;
                }
                if (msg.what == 8) {
                    // The casts rely on each what carrying one payload type: a year list for 8, an
                    // address string for 9 and an issue list for 10.
                    onYearsLoaded((List<JourContent>) msg.obj);
                } else if (msg.what == 9) {
                    // The year on the wheel: load its issues.
                    loadCatalogs((String) msg.obj);
                } else if (msg.what == 10) {
                    onCatalogsLoaded((List<JourCatalogInfo>) msg.obj);
                }
            }
        };
        findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                List<JourContent> years = new ArrayList<>();
                // Years come from the journal address plus JOUR_PATH. Entries that are not JSON
                // objects are skipped.
                JSONArray items = fetchArray(baseUrl + SearchConstants.JOUR_PATH, "years");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null) {
                        JourContent year = new JourContent();
                        year.setTitle(item.optString("title"));
                        year.setUrl(item.optString("url"));
                        years.add(year);
                    }
                }
                // The list goes to the main thread as message 8, even when it is empty.
                handler.obtainMessage(8, years).sendToTarget();
            }
        }.start();
    }

    /**
     * Same contract as CategoryActivity.fetchArray: null for a failed request, an empty body, bad
     * JSON or a missing key.
     */
    private static JSONArray fetchArray(String url, String key) {
        try {
            String text = NetworkUtils2.fetchText(url);
            return TextUtils.isEmpty(text) ? null : new JSONObject(text).optJSONArray(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void onYearsLoaded(List<JourContent> years) {
        findViewById(R.id.pbWait).setVisibility(View.GONE);
        // Replaces the contents of the list the wheel adapter reads, instead of appending to it.
        yearList.clear();
        yearList.addAll(years);
        // With no years the wheel gets no adapter and no issues are requested.
        if (yearList.isEmpty()) {
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
            return;
        }
        yearWheel.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return yearList.size();
            }

            @Override
            public String getItem(int index) {
                return yearList.get(index).getTitle();
            }

            @Override
            public int getDefaultIndex() {
                // The wheel starts on index 0, the same year whose issues are requested below.
                return 0;
            }
        });
        // For base B and a first year whose url is u, the address is B + JOUR_PATH + "/" + u. It
        // is queued as message 9, not loaded directly.
        handler.obtainMessage(9, baseUrl + SearchConstants.JOUR_PATH + "/" + yearList.get(0).getUrl()).sendToTarget();
    }

    private void loadCatalogs(final String url) {
        // Recorded when the request starts, so openCatalog uses the address most recently asked
        // for.
        yearUrl = url;
        findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                List<JourCatalogInfo> catalogs = new ArrayList<>();
                // Issue names are read as plain strings from "issues"; a failure gives an empty
                // list.
                JSONArray items = fetchArray(url, "issues");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JourCatalogInfo catalog = new JourCatalogInfo();
                    catalog.setName(items.optString(i));
                    catalogs.add(catalog);
                }
                handler.obtainMessage(10, catalogs).sendToTarget();
            }
        }.start();
    }

    private void onCatalogsLoaded(List<JourCatalogInfo> catalogs) {
        findViewById(R.id.pbWait).setVisibility(View.GONE);
        // An empty issue list shows tvEmpty and leaves the pager with no pages.
        findViewById(R.id.tvEmpty).setVisibility(catalogs.isEmpty() ? View.VISIBLE : View.GONE);
        ArrayList<View> pages = new ArrayList<>();
        // The old dots are cleared before new ones are made, so indexes start at 0 again.
        dotViews.clear();
        dotBar.removeAllViews();
        // Each page takes up to PAGE_SIZE issues. For example, 30 issues give pages starting at 0,
        // 12 and 24, and three dots; the last page holds subList(24, 30), six issues.
        for (int start = 0; start < catalogs.size(); start += PAGE_SIZE) {
            GridView grid = (GridView) getLayoutInflater().inflate(R.layout.jour_year_page, viewPager, false);
            // The sublist is copied, so each page's adapter holds its own list rather than a view
            // of catalogs.
            grid.setAdapter(new JournalCatalogAdapter(this, new ArrayList<>(catalogs.subList(start, Math.min(start + PAGE_SIZE, catalogs.size()))), R.layout.jour_year_catalog_item));
            grid.setOnItemClickListener(new JourYearItemClickListener(this));
            grid.setOnItemLongClickListener(new JourYearItemLongClickListener(this));
            pages.add(grid);
            ImageView dot = new ImageView(this);
            // Padding is in pixels.
            dot.setPadding(6, 6, 6, 6);
            // The first dot is white to mark the page shown first; the rest start black.
            dot.setImageResource(dotViews.isEmpty() ? R.drawable.guide_dot_white : R.drawable.guide_dot_black);
            // dotViews.size() before the add is this page's index: 0, 1, 2 and so on.
            dot.setOnClickListener(new JourYearPageClickListener(this, dotViews.size()));
            dotViews.add(dot);
            dotBar.addView(dot);
        }
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        // Swiping is turned back on whenever a new set of pages is in place.
        swipeEnabled = true;
    }

    /** Opens an issue of the year on the wheel in the web viewer. */
    public void openCatalog(JourCatalogInfo catalog) {
        WebViewerParams params = new WebViewerParams();
        try {
            // The issue name is URL-encoded and added as an issue parameter, using & when the year
            // address already has a query. So y becomes y?issue=name, and y?a=1 becomes
            // y?a=1&issue=name.
            params.setUrl(yearUrl + (yearUrl.contains("?") ? "&" : "?") + "issue=" + URLEncoder.encode(catalog.getName(), "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // If the UTF-8 encoding is not available, the year address itself is opened.
            params.setUrl(yearUrl);
        }
        params.setTitle(catalog.getName());
        Intent intent = new Intent(this, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Clears queued messages; anything a still-running loader sends later is dropped by the
        // isFinishing check.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
