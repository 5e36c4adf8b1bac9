/*
 * Clarity panel: a vertical RecyclerView whose ClarityAdapter is given the clarities list itself.
 * setClarityData therefore refills that same list and then notifies the adapter, rather than
 * handing over a new one. Picks made in the list reach the view through ClarityListenerAdapter.
 * The static getter exposes the current listener, which is null until setClarityListener is
 * called.
 */
package com.elnoren.videoplayer.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.elnoren.videoplayer.model.ClarityItem;

import java.util.ArrayList;
import java.util.List;

import video.ui.ClarityAdapter;
import video.ui.ClarityListenerAdapter;

/**
 * 清晰度选择面板
 */
public class CXClarityView extends FrameLayout {

    public interface ClarityListener {
        void onClarityChange(ClarityItem clarityItem);
    }

    public ClarityListener clarityListener;
    /**
     * Shared with the adapter; if it is reassigned, the adapter keeps showing the old list.
     */
    public List<ClarityItem> clarities = new ArrayList<>();
    public ClarityAdapter clarityAdapter;

    public CXClarityView(Context context) {
        super(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        clarityAdapter = new ClarityAdapter(context, clarities);
        clarityAdapter.setListener(new ClarityListenerAdapter(this));
        list.setAdapter(clarityAdapter);
        addView(list);
    }

    public static ClarityListener getOnClarityChangeListener(CXClarityView view) {
        return view.clarityListener;
    }

    public void setClarityListener(ClarityListener listener) {
        this.clarityListener = listener;
    }

    public void setClarityData(List<ClarityItem> data) {
        // A null argument leaves the panel empty.
        clarities.clear();
        if (data != null) {
            clarities.addAll(data);
        }
        clarityAdapter.notifyDataSetChanged();
    }

    public void setSelectedClarity(ClarityItem clarityItem) {
        // A null item is ignored and the adapter keeps its earlier selection.
        if (clarityItem != null) {
            clarityAdapter.setClarity(clarityItem);
            clarityAdapter.notifyDataSetChanged();
        }
    }
}
