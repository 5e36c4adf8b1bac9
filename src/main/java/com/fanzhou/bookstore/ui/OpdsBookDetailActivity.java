package com.fanzhou.bookstore.ui;

/**
 * OpdsBookDetailActivity.
 */
public class OpdsBookDetailActivity {

    public static class BookDetailFragment {
    }
}
