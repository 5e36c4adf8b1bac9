/*
 * Searches videos for the keyword in two steps, both off the main thread. VideoCountThread is
 * given this activity and the base address, and loadPage fetches and parses one page of JSON. Both
 * report back as messages to a main-looper Handler, which getHandler exposes; code 5 carries the
 * count and code 6 a parsed page. pageCount must be set through updatePageCount before code 5
 * arrives, because that handler prints it. Parsed videos are appended to the map list that
 * VideoResultAdapter shows.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.video.document.VideoSeriesInfo;
import com.fanzhou.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.scholarship.SearchConstants;
import app.common.util.NetworkUtils2;
import app.scholarship.async.VideoCountThread;
import app.scholarship.async.VideoCoverListener;
import app.scholarship.async.VideoResultAdapter;

/**
 * The videos found for "keyword": their count is asked first, then the first page ("list":
 * serid, title, speaker, cover) is shown, with the number found in the title bar.
 */
public class SearchVideoActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_KEYWORD = "keyword";
    public static final int PAGE_SIZE = 20;

    public int totalCount;
    private int pageCount;
    private String baseUrl;
    /**
     * Each entry maps "videoInfo" to one VideoSeriesInfo. Pages are appended here, never cleared.
     */
    private final List<Map<String, Object>> videos = new ArrayList<>();
    private VideoResultAdapter adapter;
    private Handler handler;

    public static Handler getHandler(SearchVideoActivity activity) {
        return activity.handler;
    }

    public static VideoResultAdapter getAdapter(SearchVideoActivity activity) {
        return activity.adapter;
    }

    /**
     * Rounds up: a total of 45 gives (45 + 19) / 20 = 3 pages, 40 gives 2, and 0 gives 0.
     */
    public static void updatePageCount(SearchVideoActivity activity, int totalCount) {
        activity.pageCount = (totalCount + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarship_list_screen);
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        ((TextView) findViewById(R.id.tvTitle)).setText(keyword);
        findViewById(R.id.btnBack).setOnClickListener(this);
        adapter = new VideoResultAdapter(this, videos);
        ((ListView) findViewById(R.id.lvList)).setAdapter(adapter);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive after finish() are dropped, so no view is touched on a
                // closing screen.
                if (isFinishing()) {
                    return;
                }
                // Code 4 ends the wait and shows the empty label.
                if (msg.what == 4) {
                    findViewById(R.id.pbWait).setVisibility(View.GONE);
                    findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
                } else if (msg.what == 5) {
                    ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.scholarship_video_found,
                            getIntent().getStringExtra(EXTRA_KEYWORD), msg.obj, pageCount));
                    // Only the first page is requested here, after the count has been shown.
                    loadPage(1);
                } else if (msg.what == 6) {
                    onPageLoaded((List<VideoSeriesInfo>) msg.obj);
                }
            }
        };
        try {
            // The keyword is URL-encoded before it fills the address's placeholder.
            baseUrl = String.format(SearchConstants.VIDEO_SEARCH_URL, URLEncoder.encode(keyword, "UTF-8"));
        } catch (Exception e) {
            // If encoding fails, the keyword goes into the address unencoded.
            baseUrl = String.format(SearchConstants.VIDEO_SEARCH_URL, keyword);
        }
        findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
        new VideoCountThread(this, baseUrl).start();
    }

    private void loadPage(final int page) {
        new Thread() {
            @Override
            public void run() {
                List<VideoSeriesInfo> found = new ArrayList<>();
                try {
                    // The page number follows the base address, so page 1 requests the base plus
                    // "&page=1".
                    String text = NetworkUtils2.fetchText(baseUrl + "&page=" + page);
                    // An empty answer, or one without a "list" array, yields an empty page rather
                    // than an error.
                    JSONArray items = TextUtils.isEmpty(text) ? null : new JSONObject(text).optJSONArray("list");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        VideoSeriesInfo info = new VideoSeriesInfo();
                        info.setSerid(item.optString("serid"));
                        info.setTitle(item.optString("title"));
                        info.setKeySpeaker(item.optString("speaker"));
                        found.add(info);
                        String cover = item.optString("cover");
                        String coverPath = FileUtils2.getCoverPath(info.getSerid());
                        // A cover is downloaded only when its URL is present and no file exists at
                        // the path kept per serid.
                        if (!TextUtils.isEmpty(cover) && !new File(coverPath).exists()) {
                            ImageLoader.getInstance().loadImage(cover, new VideoCoverListener(SearchVideoActivity.this, coverPath));
                        }
                    }
                } catch (Exception e) {
                    // A network or parse failure keeps whatever items were read before it.
                    e.printStackTrace();
                }
                // Always sent, even after a failure, so the wait spinner is hidden on the main
                // thread.
                handler.obtainMessage(6, found).sendToTarget();
            }
        }.start();
    }

    private void onPageLoaded(List<VideoSeriesInfo> found) {
        findViewById(R.id.pbWait).setVisibility(View.GONE);
        for (VideoSeriesInfo info : found) {
            Map<String, Object> item = new HashMap<>();
            item.put("videoInfo", info);
            videos.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears pending messages so none is handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
