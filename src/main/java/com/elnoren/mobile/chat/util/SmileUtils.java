/*
 * Maps a fixed table of bracketed smiley codes to drawable resources and draws them in text by
 * laying an ImageSpan over each code. The characters stay in the text, and the picture is drawn in
 * their place. getSmileItems reads the same table for the picker, in insertion order. Every
 * getSmiledText overload ends in the CharSequence-and-size version, and nothing changes the table
 * after class loading.
 */
package com.elnoren.mobile.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns smiley codes such as "[微笑]" in chat and reply text into smiley pictures.
 */
public class SmileUtils {

    /** One smiley: its code in the text and its picture. */
    public static class SmileItem {
        /**
         * key, text and code always hold the same string, because the constructor copies the one
         * key into all three.
         */
        public String key;
        public String text;
        public String code;
        public int resId;

        public SmileItem(String key, int resId) {
            this.key = key;
            this.text = key;
            this.code = key;
            this.resId = resId;
        }
    }

    public static class SmileEntry extends SmileItem {
        public SmileEntry(String key, int resId) {
            super(key, resId);
        }
    }

    /**
     * LinkedHashMap keeps the put order below, which fixes both the picker order and the order in
     * which codes are matched.
     */
    private static final Map<String, Integer> SMILES = new LinkedHashMap<>();

    static {
        SMILES.put("[微笑]", R.drawable.smiley_smile);
        SMILES.put("[大笑]", R.drawable.smiley_laugh);
        SMILES.put("[难过]", R.drawable.smiley_sad);
        SMILES.put("[爱心]", R.drawable.smiley_love);
    }

    /** Every known smiley, in the order of the picker. */
    public static List<SmileItem> getSmileItems() {
        // Builds a new list of new items on every call, so callers may change them without
        // touching the table.
        List<SmileItem> items = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : SMILES.entrySet()) {
            items.add(new SmileItem(entry.getKey(), entry.getValue()));
        }
        return items;
    }

    /** The text with every known smiley code shown as its picture, sized like the text. */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return getSmiledText(context, text, 0);
    }

    /** As getSmiledText(context, text), with pictures of the given size in pixels (0: default). */
    public static Spannable getSmiledText(Context context, CharSequence text, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // The default size is 20 density-independent pixels: at density 2.0 that gives (int)(20 *
        // 2.0) = 40 pixels square.
        int pixels = size > 0 ? size : (int) (20 * context.getResources().getDisplayMetrics().density);
        // Matches are searched in this fixed string copy; spans never change the characters, so
        // its indices stay valid in builder.
        String plain = builder.toString();
        for (Map.Entry<String, Integer> smile : SMILES.entrySet()) {
            int index = plain.indexOf(smile.getKey());
            while (index >= 0) {
                int end = index + smile.getKey().length();
                // Skips a match whose range already carries an ImageSpan, such as one set by an
                // earlier code in the table or passed in with the text.
                if (builder.getSpans(index, end, ImageSpan.class).length == 0) {
                    Drawable drawable = context.getResources().getDrawable(smile.getValue());
                    drawable.setBounds(0, 0, pixels, pixels);
                    builder.setSpan(new ImageSpan(drawable), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Resumes after the match: for "a[微笑]" the hit is at 1, end is 1 + 4 = 5, and the
                // next search starts at 5.
                index = plain.indexOf(smile.getKey(), end);
            }
        }
        return builder;
    }

    public static Spannable getSmiledText(Context context, String text, int size) {
        // The cast picks the CharSequence overload; without it this call would resolve to itself
        // and recurse.
        return getSmiledText(context, (CharSequence) text, size);
    }

    public static Spannable getSmiledText(Context context, String text) {
        return getSmiledText(context, (CharSequence) text, 0);
    }

    /** The smiley's code shown as its picture. */
    public static Spannable getSmiledText(Context context, SmileItem item) {
        return getSmiledText(context, (CharSequence) item.key, 0);
    }
}
