/*
 * Shows the contest's winners. The layout opens with its loading view, and a WinningLoadThread is
 * started with the activity. The text arrives later as a Message on the activity's handler, which
 * hides the loading view and fills the text view. The handler is reachable outside this class only
 * through the static getHandler, which needs the activity object.
 */
package com.elnoren.mobile.weldalio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.weldalio.libs.WinningLoadThread;

import com.elnoren.mobile.R;

/**
 * The list of the contest's winners, fetched as HTML by WinningLoadThread.
 */
public class WeldaLioLibWinningActivity extends Activity {

    private View loadingView;
    private TextView contentView;

    /**
     * Created with the activity on the main thread, so it runs on the main looper and may touch
     * the views. Both views are set in onCreate before the load thread starts, so they exist when
     * a message is handled.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0: load failed, 1: the winners' text
            loadingView.setVisibility(View.GONE);
            // Any what other than 1 counts as a failure. A what of 1 needs obj to be a
            // CharSequence, or the cast throws.
            if (msg.what == 1) {
                contentView.setText((CharSequence) msg.obj);
            } else {
                contentView.setText("加载失败");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weldalio_libs_winning);
        loadingView = findViewById(R.id.pbLoading);
        contentView = (TextView) findViewById(R.id.tvContent);
        new WinningLoadThread(this).start();
    }

    public static Handler getHandler(WeldaLioLibWinningActivity activity) {
        return activity.handler;
    }
}
