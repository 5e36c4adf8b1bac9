/*
 * Host screen that takes the OpdsLibraryInfo from the "lib" extra, titles itself with it, and puts
 * the fragment made by MediaPlayerListener.newInstance into category_container.
 */
package com.fanzhou.bookstore.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fanzhou.R;
import com.fanzhou.bookstore.document.OpdsLibraryInfo;

import app.opds.view.MediaPlayerListener;

/**
 * One of the app's own libraries, opened by type from the library list: its book list fragment.
 */
public class BookStoreCategoryActivity extends FragmentActivity {
    public int bookType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_store_category);
        // Requires the "lib" extra: without it, info is null and getTitle below throws.
        OpdsLibraryInfo info = (OpdsLibraryInfo) getIntent().getSerializableExtra("lib");
        // Defaults to 0 when the extra is missing.
        bookType = getIntent().getIntExtra("bookType", 0);
        setTitle(info.getTitle());
        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.category_container, MediaPlayerListener.newInstance(info))
                    .commit();
        }
    }
}
