/*
 * Shows a book's reviews, loaded on a background thread, in a list. The fetch thread is started
 * last in onCreate, after the adapter and handler exist, and is given this activity, the review
 * address and the title. The loaded list is handed in through setReviewList and the handler
 * reached through getHandler. On message 4 the handler copies the loaded list into the adapter's
 * own list, hides the spinner and shows the empty view when there are no reviews.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.scholarship.document.BookReview;

import java.util.ArrayList;
import java.util.List;

import app.scholarship.async.BookReviewBackListener;
import app.scholarship.async.BookReviewFetchThread;
import app.scholarship.async.BookReviewHelper;
import app.scholarship.async.ReviewAdapter;

/**
 * The readers' reviews of a book: the review address comes as "query", the book's title as
 * "title". A swipe to the right closes the screen.
 */
public class BookReviewActivity extends Activity {

    public static final String EXTRA_QUERY = "query";
    public static final String EXTRA_TITLE = "title";

    /**
     * The adapter's backing list, changed only on the main thread by the handler.
     */
    private final List<BookReview> reviews = new ArrayList<>();
    /**
     * The latest loaded list, set through setReviewList. Null counts as no reviews.
     */
    private List<BookReview> loadedReviews;
    private ReviewAdapter adapter;
    private Handler handler;
    private GestureDetector gestureDetector;

    public static void setReviewList(BookReviewActivity activity, List<BookReview> reviews) {
        activity.loadedReviews = reviews;
    }

    public static Handler getHandler(BookReviewActivity activity) {
        return activity.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarship_list_screen);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        findViewById(R.id.btnBack).setOnClickListener(new BookReviewBackListener(this));
        gestureDetector = new GestureDetector(this, new BookReviewHelper(this, this));
        ListView listView = (ListView) findViewById(R.id.lvList);
        adapter = new ReviewAdapter(this, reviews);
        listView.setAdapter(adapter);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 4: the reviews of the book titled msg.obj are in.
                if (msg.what == 4 && !isFinishing()) {
                    findViewById(R.id.pbWait).setVisibility(View.GONE);
                    // Cleared before filling, so another message 4 replaces the list rather than
                    // doubling it.
                    reviews.clear();
                    if (loadedReviews != null) {
                        reviews.addAll(loadedReviews);
                    }
                    adapter.notifyDataSetChanged();
                    findViewById(R.id.tvEmpty).setVisibility(reviews.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        };
        // The spinner is shown before the thread starts, so it is up before any result can arrive.
        findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
        new BookReviewFetchThread(this, getIntent().getStringExtra(EXTRA_QUERY), title).start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Removes queued results so the handler does not run against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
