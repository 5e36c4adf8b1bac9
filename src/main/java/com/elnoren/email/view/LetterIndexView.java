/*
 * A single call sets both the text and the visibility, so the caller passes only whether to show
 * the index and the current item's pinyin.
 */
package com.elnoren.email.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 联系人列表滑动时居中显示当前首字母，停下后隐藏。
 */
public class LetterIndexView extends TextView {

    public LetterIndexView(Context context) {
        super(context);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the first letter of the pinyin (upper case; "#" when it is not a letter), or hides the
     * index when show is false.
     */
    public void updateLetterIndex(boolean show, String pinyin) {
        if (!show) {
            setVisibility(View.GONE);
            return;
        }
        String letter = "#";
        // Character.isLetter also accepts non-Latin letters, so such a first character is shown as
        // it is; null and empty strings give "#". Example: "zhang" gives "Z" and "1abc" gives "#".
        if (!TextUtils.isEmpty(pinyin) && Character.isLetter(pinyin.charAt(0))) {
            letter = pinyin.substring(0, 1).toUpperCase();
        }
        setText(letter);
        setVisibility(View.VISIBLE);
    }
}
