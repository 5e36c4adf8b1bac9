/*
 * Vertical, centred status panel that combines a progress bar, a status text and an operate
 * button, inflated from view_live_status by every constructor. The setters return the view itself
 * so calls can be chained, e.g. setProgressVisibility(View.GONE).setStatusText(text). Button
 * clicks go to a StatusViewClickListener that holds this view. The OnLiveStatusListener set
 * through setOnLiveStatusListener can be read back through the static getListener.
 */
package com.elnoren.mobile.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.live.ui.StatusViewClickListener;

import com.elnoren.mobile.R;

// 进度条+文本的直播状态视图
public class LiveStatusView extends LinearLayout {

    public ProgressBar progressBar;
    public TextView statusText;
    public Button operateButton;
    public OnLiveStatusListener listener;

    public LiveStatusView(Context context) {
        super(context);
        initViews();
    }

    public LiveStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LiveStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public LiveStatusView setBackgroundColorRes(int colorRes) {
        // Takes a colour resource id, not a colour value, and resolves it through the context's
        // resources before applying it.
        setBackgroundColor(getContext().getResources().getColor(colorRes));
        return this;
    }

    public LiveStatusView setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
        return this;
    }

    public LiveStatusView setStatusText(int textRes) {
        statusText.setText(textRes);
        return this;
    }

    public LiveStatusView setStatusText(CharSequence text) {
        statusText.setText(text);
        return this;
    }

    public LiveStatusView setStatusVisibility(int visibility) {
        statusText.setVisibility(visibility);
        return this;
    }

    public LiveStatusView setOperateVisibility(int visibility) {
        operateButton.setVisibility(visibility);
        return this;
    }

    /**
     * Returns null until setOnLiveStatusListener has been called.
     */
    public static OnLiveStatusListener getListener(LiveStatusView view) {
        return view.listener;
    }

    public void setOnLiveStatusListener(OnLiveStatusListener listener) {
        this.listener = listener;
    }

    public interface OnLiveStatusListener {
        void onFinish();
    }

    /**
     * The three child fields stay null until this has inflated the layout into this view, so every
     * setter depends on it running first in each constructor.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(getContext(), R.layout.view_live_status, this);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        statusText = (TextView) findViewById(R.id.tv_status);
        operateButton = (Button) findViewById(R.id.btn_status_operate);
        // The click listener is attached once here, so replacing operateButton later would drop
        // it.
        operateButton.setOnClickListener(new StatusViewClickListener(this));
    }
}
