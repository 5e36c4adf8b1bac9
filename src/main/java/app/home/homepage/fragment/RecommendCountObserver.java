/*
 * Receives the counts that RecommendDataObserver requests for the ids of each recommendation page;
 * non-null lists are saved in the view model, merged into the page state, and the list is redrawn.
 */
package app.home.homepage.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.study.home.homepage.bean.RecommendCount;

import java.util.List;

public class RecommendCountObserver implements Observer<List<RecommendCount>> {
    public final HomePageFragment fragment;

    public RecommendCountObserver(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable List<RecommendCount> counts) {
        if (counts != null) {
            HomePageFragment.getViewModel(fragment).saveRecommendCounts(counts);
            HomePageFragment.getViewModel(fragment).getPageState().applyRecommendCounts(counts);
            HomePageFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }
}
