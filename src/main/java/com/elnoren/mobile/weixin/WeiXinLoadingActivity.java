/*
 * Dispatches an outside link by its type extra. The book type opens book details with every
 * incoming extra passed on unchanged, and any other or missing type just closes this screen.
 */
package com.elnoren.mobile.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fanzhou.scholarship.ui.BookDetailActivity;

/**
 * Entry of links opened from outside (shared to WeChat): "_key_WeiXinLoading_type" tells what the
 * link shows; 1 is a book, whose details open with the same extras. The screen then closes.
 */
public class WeiXinLoadingActivity extends Activity {

    public static final String KEY_TYPE = "_key_WeiXinLoading_type";
    public static final int TYPE_BOOK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 for a missing key, which never equals TYPE_BOOK, so a link without the
        // type goes straight to finish().
        if (extras != null && extras.getInt(KEY_TYPE) == TYPE_BOOK) {
            Intent intent = new Intent(this, BookDetailActivity.class);
            intent.putExtras(extras);
            startActivity(intent);
        }
        finish();
    }
}
