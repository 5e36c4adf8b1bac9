/*
 * Right-hand playlist: a vertical LinearLayout with the episode RecyclerView on top and a white
 * introduction TextView below. CollectionAdapter holds the videos and the selected position. Picks
 * come back through IntroductionListenerAdapter, and the static getters give outside code the
 * listener and the adapter. setDataList hands the list to the adapter and then shows the
 * introduction of the selected item.
 */
package com.elnoren.videoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.videoplayer.model.VideoItem;

import java.util.List;

import video.ui.CollectionAdapter;
import video.ui.IntroductionListenerAdapter;

/**
 * 右侧播放列表：选集列表和所选视频的简介
 */
public class CXVideoRightTab extends LinearLayout {

    public interface OnVideoSelectListener {
        void onVideoSelect(VideoItem item, int position);
    }

    public OnVideoSelectListener onVideoSelectListener;
    public CollectionAdapter collectionAdapter;
    public TextView introductionText;

    public CXVideoRightTab(Context context) {
        super(context);
        setOrientation(VERTICAL);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        collectionAdapter = new CollectionAdapter(context);
        collectionAdapter.setListener(new IntroductionListenerAdapter(this));
        list.setAdapter(collectionAdapter);
        // Height 0 with weight 1 gives the list all the height the text does not use, so the
        // introduction stays visible below it.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        introductionText = new TextView(context);
        introductionText.setTextColor(Color.WHITE);
        addView(introductionText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static OnVideoSelectListener getOnVideoSelectListener(CXVideoRightTab tab) {
        return tab.onVideoSelectListener;
    }

    public static CollectionAdapter getCollectionAdapter(CXVideoRightTab tab) {
        return tab.collectionAdapter;
    }

    public void setChangedListener(OnVideoSelectListener listener) {
        this.onVideoSelectListener = listener;
    }

    public void setDataList(List<VideoItem> videos) {
        collectionAdapter.setVideos(videos);
        // A null or empty list leaves the previous introduction text in place.
        if (videos != null && !videos.isEmpty()) {
            // The selected position is clamped to the last index: with 3 videos and position 5
            // selected, the third video's introduction is shown.
            setIntroductionText(videos.get(Math.min(collectionAdapter.getSelectedPosition(), videos.size() - 1)));
        }
    }

    public void setSelectedPosition(int position) {
        // Only the adapter changes; the introduction text stays until setIntroductionText is
        // called.
        collectionAdapter.setSelectedPosition(position);
    }

    public void setIntroductionText(VideoItem item) {
        // A null item clears the text.
        introductionText.setText(item == null ? null : item.getIntroduction());
    }
}
