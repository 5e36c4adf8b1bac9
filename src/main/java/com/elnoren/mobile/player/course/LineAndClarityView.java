/*
 * A picker for video line and clarity: lines are shown in a horizontal list and clarities in a
 * grid, both filled from a course video's VideoLineBean list. setVideoData groups the beans into
 * lineClarityMap by line and then by px, keeping insertion order, shows this video's lines and the
 * px values of the first bean's line, and sizes the clarity grid. getCurrentClarity looks up the
 * bean that matches the items currently selected in the two adapters. Static accessors expose the
 * map, the adapters and the change listener, and each selection listener is built around this
 * view.
 */
package com.elnoren.mobile.player.course;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.course.player.listener.ClaritySelectedListener;
import app.course.player.listener.LineSelectedListener;
import app.course.player.listener.VideoQualityAdapter;

import com.elnoren.misavio.aphone.ui.video.VideoLineBean;
import com.elnoren.mobile.R;
import com.elnoren.mobile.player.course.model.CourseVideo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义视频清晰度和线路切换
 */
public class LineAndClarityView extends RelativeLayout {
    public RecyclerView lineRecyclerView;
    public RecyclerView clarityRecyclerView;
    /**
     * Map:{line:{px: VideoLineBean}}
     */
    public Map<String, Map<String, VideoLineBean>> lineClarityMap = new LinkedHashMap<>();
    public VideoQualityAdapter clarityAdapter;
    public VideoQualityAdapter lineAdapter;
    public OnChangeVideoLineListener changeListener;

    public interface OnChangeVideoLineListener {
        void onVideoLineChanged(VideoLineBean videoLineBean);
    }

    public static Map<String, Map<String, VideoLineBean>> getLineClarityMap(LineAndClarityView view) {
        return view.lineClarityMap;
    }

    public static VideoQualityAdapter getClarityAdapter(LineAndClarityView view) {
        return view.clarityAdapter;
    }

    public static VideoQualityAdapter getLineAdapter(LineAndClarityView view) {
        return view.lineAdapter;
    }

    public static OnChangeVideoLineListener getChangeListener(LineAndClarityView view) {
        return view.changeListener;
    }

    public void setOnChangeVideoLineListener(OnChangeVideoLineListener changeVideoLineListener) {
        this.changeListener = changeVideoLineListener;
    }

    /**
     * The adapters are created in init, so the selection getters and setters work as soon as the
     * view is constructed.
     */
    public int getSelectClarityPosition() {
        return clarityAdapter.getSelectedIndex();
    }

    public int getSelectLinePosition() {
        return lineAdapter.getSelectedIndex();
    }

    public void setSelectClarityPosition(int clarityPosition) {
        clarityAdapter.setSelectedIndex(clarityPosition);
    }

    public void setSelectLinePosition(int linePosition) {
        lineAdapter.setSelectedIndex(linePosition);
    }


    public LineAndClarityView(Context context) {
        this(context, null);
    }

    public LineAndClarityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineAndClarityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout must be inflated before the finds below, and each adapter gets its listener
        // before it is attached to its RecyclerView.
        inflate(context, R.layout.view_course_video_line_clarity, this);
        lineRecyclerView = (RecyclerView) findViewById(R.id.rv_video_line);
        lineRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        clarityRecyclerView = (RecyclerView) findViewById(R.id.rv_clarity);
        // The grid starts with one column, and setVideoData later replaces that with
        // calcSpanCount's result.
        clarityRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        lineAdapter = new VideoQualityAdapter(getContext());
        lineAdapter.setListener(new LineSelectedListener(this));
        lineRecyclerView.setAdapter(lineAdapter);
        clarityAdapter = new VideoQualityAdapter(getContext());
        clarityAdapter.setListener(new ClaritySelectedListener(this));
        clarityRecyclerView.setAdapter(clarityAdapter);
    }

    public VideoLineBean getCurrentClarity() {
        if (lineClarityMap == null) return null;
        // The two lookup keys are the selected strings from each adapter, the line first and then
        // the px inside that line.
        String line = lineAdapter.getSelectedItem();
        String px = clarityAdapter.getSelectedItem();
        return lineClarityMap.get(line).get(px);
    }


    public void setVideoData(CourseVideo videoItem) {
        if (videoItem == null) return;

        List<VideoLineBean> data = videoItem.getVideoLines();
        Map<String, Map<String, VideoLineBean>> map = buildLineClarityMap(data);
        // putAll merges into the existing field: a line already present has its inner map replaced
        // but keeps its original position, and lines from earlier calls stay.
        if (map != null) lineClarityMap.putAll(map);
        // The lines come from the freshly built map and not from the merged field, so the list
        // shows only this video's lines.
        List<String> lines = new ArrayList<>(map.keySet());
        // 清晰度列表取第一条线路的清晰度
        List<String> pxes = (data == null || data.isEmpty()) ? new ArrayList<String>()
                : new ArrayList<String>(map.get(data.get(0).getLine()).keySet());
        // With 2 lines and 4 clarities the larger count is 4, so the grid gets 3 columns.
        int spanCount = calcSpanCount(lines.size(), pxes.size());
        ((GridLayoutManager) clarityRecyclerView.getLayoutManager()).setSpanCount(spanCount);
        lineAdapter.setItems(lines);
        clarityAdapter.setItems(pxes);

    }

    /**
     * Beans are grouped by line in order of first appearance, and a repeated px within a line
     * overwrites the earlier bean; for example (A,720), (B,720), (A,1080) gives {A:{720,1080},
     * B:{720}}. A null or empty list gives an empty map.
     */
    private Map<String, Map<String, VideoLineBean>> buildLineClarityMap(List<VideoLineBean> data) {
        Map<String, Map<String, VideoLineBean>> map = new LinkedHashMap<>();
        if (data == null || data.size() == 0) return map;
        for (VideoLineBean datum : data) {
            if (map.containsKey(datum.getLine())) {
                map.get(datum.getLine()).put(datum.getPx(), datum);
            } else {
                Map<String, VideoLineBean> item = new LinkedHashMap<>();
                item.put(datum.getPx(), datum);
                map.put(datum.getLine(), item);
            }
        }
        return map;
    }

    /**
     * Takes the larger of the two counts: 0 or 1 gives 1 column, 2 gives 2, and 3 or more gives 3.
     */
    private int calcSpanCount(int lineSum, int claritySum) {
        int sum = claritySum > lineSum ? claritySum : lineSum;
        if (sum <= 1) return 1;
        return sum > 2 ? 3 : 2;
    }

}
