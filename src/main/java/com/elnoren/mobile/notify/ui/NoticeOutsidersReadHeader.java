/*
 * A RelativeLayout header that inflates a label layout once at construction and exposes it for
 * showing, hiding and setting a reader count text. All three constructors run the same setup.
 */
package com.elnoren.mobile.notify.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class NoticeOutsidersReadHeader extends RelativeLayout {
    public View labelView;
    public TextView readerCountView;

    public NoticeOutsidersReadHeader(Context context) {
        super(context);
        initView();
    }

    public NoticeOutsidersReadHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NoticeOutsidersReadHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with a null root means the layout's own root parameters are not applied.
        // addView then attaches it with RelativeLayout's default wrap_content parameters.
        labelView = LayoutInflater.from(getContext()).inflate(R.layout.notice_outsiders_read_label, null);
        readerCountView = (TextView) labelView.findViewById(R.id.tv_reader_count);
        addView(labelView);
    }

    public void hideLabel() {
        // Hides only the inner label, not this header view.
        labelView.setVisibility(View.GONE);
    }

    public void showLabel() {
        labelView.setVisibility(View.VISIBLE);
    }

    public void setReaderCount(String count) {
        readerCountView.setText(count);
    }
}
