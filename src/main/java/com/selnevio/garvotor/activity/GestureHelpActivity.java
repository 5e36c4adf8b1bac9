/*
 * Builds a help screen in code: a vertical layout holds one text view listing the gestures and a
 * close button. The button's click goes to GestureHelpCloseClickListener, which is given this
 * activity.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.garvotor.listeners.GestureHelpCloseClickListener;

/**
 * 录音笔记编辑页的手势说明：在录音条上按住插入重点，向左/右滑标记喜欢/不喜欢，向下/上滑标记任务/疑问；“知道了”关掉。
 */
public class GestureHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView help = new TextView(this);
        // Each gesture sits on its own line, split by the newline characters.
        help.setText("按住：在当前时刻插入重点\n向左滑：喜欢\n向右滑：不喜欢\n向下滑：任务\n向上滑：疑问");
        root.addView(help);
        Button close = new Button(this);
        close.setText("知道了");
        close.setOnClickListener(new GestureHelpCloseClickListener(this));
        root.addView(close);
        setContentView(root);
    }
}
