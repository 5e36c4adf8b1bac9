/*
 * Sets up the subscription market screen for newspapers. SubscribeMarketActivity takes its pages
 * from createPagerAdapter. The adapter returned here builds an AppMarketFragment for the newspaper
 * site id, whatever position is asked for.
 */
package com.elnoren.mobile.main.subscribemarket.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.api.urls.ApiUrls;
import app.market.AppMarketFragment;
import app.rss.recommend.SubscribeMarketActivity;

import com.elnoren.mobile.R;

/**
 * The subscription market's page of newspapers (opened from the market's app entry).
 */
public class NpSubscribeMarketActivity extends SubscribeMarketActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; titleView is inherited from SubscribeMarketActivity.
        titleView.setText(R.string.subscribe_market_np);
    }

    @Override
    public TabPagerAdapter<?> createPagerAdapter(FragmentManager fragmentManager) {
        return new MarketPagerAdapter(fragmentManager);
    }

    /**
     * The market's one page.
     */
    public class MarketPagerAdapter extends TabPagerAdapter<Object> {
        public MarketPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The newspaper site id picks which listing the URL asks for, and the same title
            // string labels the fragment.
            return AppMarketFragment.newInstance(ApiUrls.appInfosUrl(NpSubscribeMarketActivity.this, getString(R.string.site_id_my_newspaper)), getString(R.string.subscribe_market_np));
        }
    }
}
