/*
 * Detail screen that fills two TextViews from the "title" and "summary" extras, showing them empty
 * when missing. Every touch is first handed to a GestureDetector whose listener,
 * BookCateBackAction, handles the swipe.
 */
package com.fanzhou.bookstore.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fanzhou.R;

import app.opds.view.BookCateBackAction;

/**
 * A category's details (title and summary from the intent); a right swipe closes it.
 */
public class BookCateDetailInfoActivity extends Activity {
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_cate_detail);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tvSummary)).setText(getIntent().getStringExtra("summary"));
        gestureDetector = new GestureDetector(this, new BookCateBackAction(this, this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event first, and when it consumes one, the views never receive
        // it.
        return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }
}
