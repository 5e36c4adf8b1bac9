/*
 * Sets up the subscription market screen for RSS with two tabs: the market listing for the RSS
 * site id, and the recommended channels. onCreate adds one radio button per tab to the inherited
 * tabGroup, then selects the first. The pager adapter's two pages follow the same order as the tab
 * labels.
 */
package com.elnoren.mobile.main.subscribemarket.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;

import app.api.urls.ApiUrls;
import app.market.AppMarketFragment;
import app.rss.recommend.RecommendChannelFragment;
import app.rss.recommend.SubscribeMarketActivity;

import com.elnoren.mobile.R;

/**
 * The subscription market's page of subscription channels (opened from the market's app entry).
 */
public class RssSubscribeMarketActivity extends SubscribeMarketActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; titleView and tabGroup are inherited from
        // SubscribeMarketActivity.
        titleView.setText(R.string.subscribe_market_rss);
        // One tab a page: the market, then the recommended channels.
        int[] tabs = {R.string.subscribe_market_rss, R.string.scholarship_recommend_channel};
        for (int i = 0; i < tabs.length; i++) {
            RadioButton tab = new RadioButton(this);
            // Generated ids keep the buttons created in code distinct within the group.
            tab.setId(View.generateViewId());
            tab.setText(tabs[i]);
            tabGroup.addView(tab);
        }
        // Called only after every button exists, so index 0 refers to the market tab.
        selectTab(0);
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
        public int getCount() {
            // Matches the two tab labels added in onCreate.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 1 gets the recommendations; 0 and any other index fall through to the
            // market listing.
            if (position == 1) {
                return new RecommendChannelFragment();
            }
            return AppMarketFragment.newInstance(ApiUrls.appInfosUrl(RssSubscribeMarketActivity.this, getString(R.string.site_id_rss)), getString(R.string.subscribe_market_rss));
        }
    }
}
