/*
 * Speed panel: the constructor fills a fixed list of five SpeedItems and hands it to a
 * SpeedAdapter in a vertical RecyclerView. Picks reach the view through SpeedListenerAdapter. The
 * static getter returns the listener set by setOnSpeedChangeListener, which is null before it is
 * set.
 */
package com.elnoren.videoplayer.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.elnoren.videoplayer.model.SpeedItem;

import java.util.ArrayList;
import java.util.List;

import video.ui.SpeedAdapter;
import video.ui.SpeedListenerAdapter;

/**
 * 倍速选择面板：0.75、1.0、1.25、1.5、2.0 倍
 */
public class CXSpeedView extends FrameLayout {

    public interface OnSpeedChangeListener {
        void onSpeedChange(float speed);
    }

    public OnSpeedChangeListener onSpeedChangeListener;
    public SpeedAdapter speedAdapter;

    public CXSpeedView(Context context) {
        super(context);
        // The order here fixes the positions used by setSelectedPosition: 0 is 0.75X, 1 is 1.0X,
        // and so on up to 4 for 2.0X.
        List<SpeedItem> speeds = new ArrayList<>();
        speeds.add(new SpeedItem("0.75X", 0.75f));
        speeds.add(new SpeedItem("1.0X", 1.0f));
        speeds.add(new SpeedItem("1.25X", 1.25f));
        speeds.add(new SpeedItem("1.5X", 1.5f));
        speeds.add(new SpeedItem("2.0X", 2.0f));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        speedAdapter = new SpeedAdapter(context, speeds);
        speedAdapter.setListener(new SpeedListenerAdapter(this));
        list.setAdapter(speedAdapter);
        addView(list);
    }

    public static OnSpeedChangeListener getOnSpeedChangeListener(CXSpeedView view) {
        return view.onSpeedChangeListener;
    }

    public void setOnSpeedChangeListener(OnSpeedChangeListener listener) {
        this.onSpeedChangeListener = listener;
    }

    public void setSelectedPosition(int position) {
        // Takes a list index, not a speed; for example, 3 selects 1.5X.
        speedAdapter.selectPosition(position);
    }
}
