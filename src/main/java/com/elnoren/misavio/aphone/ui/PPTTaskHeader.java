/*
 * A header that inflates itself from the PPT label layout; every constructor ends by inflating
 * that layout into this RelativeLayout and caching its content view.
 */
package com.elnoren.misavio.aphone.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elnoren.mobile.R;

public class PPTTaskHeader extends RelativeLayout {
    public View contentView;

    public PPTTaskHeader(Context context) {
        this(context, null);
    }

    public PPTTaskHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTTaskHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.item_ppt_label, this);
        contentView = findViewById(R.id.content_view);
    }

    /**
     * Unlike the course footers, hide and show set the visibility unconditionally, without reading
     * it first.
     */
    public void hide() {
        contentView.setVisibility(GONE);
    }

    public void show() {
        contentView.setVisibility(VISIBLE);
    }
}
