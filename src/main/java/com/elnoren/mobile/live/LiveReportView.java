/*
 * Shows a tapped danmaku's text beside a report button on a translucent horizontal bar. init
 * styles and inflates the bar and routes button clicks through ReportClickListener to
 * reportCallback. Touches go to ReportTouchListener and layout passes to ReportLayoutListener;
 * these reach the text, the button and the cancel listener through the static getters.
 */
package com.elnoren.mobile.live;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.live.ui.ReportLayoutListener;
import app.live.ui.ReportTouchListener;

import com.elnoren.mobile.R;

/**
 * Small bar shown under a tapped danmaku: its text and a "report" button.
 */
public class LiveReportView extends LinearLayout {

    /** Told when the report button is pressed. */
    public interface ReportCallback {
        void onReport();
    }

    /** Told when a touch on the bar ends without pressing the button. */
    public interface OnCancelListener {
        void onCancel();
    }

    public TextView textView;
    public TextView buttonView;
    public ReportCallback reportCallback;
    public OnCancelListener listener;

    public LiveReportView(Context context) {
        super(context);
        init();
    }

    public LiveReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#99000000"));
        // 10 dp of padding at the sides and half that at the top and bottom; at density 3 that is
        // 30 px and 15 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        inflate(getContext(), R.layout.view_live_report, this);
        textView = (TextView) findViewById(R.id.tv_report_content);
        buttonView = (TextView) findViewById(R.id.btn_report);
        buttonView.setOnClickListener(new ReportClickListener());
        setOnTouchListener(new ReportTouchListener(this));
        // Stays registered for the life of the view.
        getViewTreeObserver().addOnGlobalLayoutListener(new ReportLayoutListener(this));
    }

    public void setReportText(String text) {
        textView.setText(text);
    }

    public void setReportCallback(ReportCallback callback) {
        this.reportCallback = callback;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.listener = listener;
    }

    public class ReportClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without a callback, a press on the button does nothing.
            if (reportCallback != null) {
                reportCallback.onReport();
            }
        }
    }

    public static TextView getTextView(LiveReportView view) {
        return view.textView;
    }

    public static TextView getButtonView(LiveReportView view) {
        return view.buttonView;
    }

    public static OnCancelListener getListener(LiveReportView view) {
        return view.listener;
    }
}
