/*
 * Each non-null ad list from the view model replaces the page state's ads and the whole list is
 * redrawn; null keeps the old ads. Ad rows open in the web viewer on tap.
 */
package app.home.homepage.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.study.home.homepage.bean.RecommendAds;

import java.util.List;

public class RecommendAdsObserver implements Observer<List<RecommendAds>> {
    public final HomePageFragment fragment;

    public RecommendAdsObserver(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable List<RecommendAds> recommendAds) {
        if (recommendAds != null) {
            HomePageFragment.getViewModel(fragment).getPageState().setRecommendAds(recommendAds);
            HomePageFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }
}
