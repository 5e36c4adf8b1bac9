/*
 * Puts a FragmentPagerHost on screen with a three-page adapter of plain TextViews. It checks that
 * moving the pager widget to page 1 updates both the host's current index and its tag.
 */
package com.android.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentPagerHostTest {

    @Test
    public void aPageReachedBySwipingIsTheCurrentPager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentPagerHost host = new FragmentPagerHost(activity);
        activity.setContentView(host);
        final String[] titles = {"课程", "资料", "讨论"};
        // The pages are the TextViews themselves, so isViewFromObject compares by identity and
        // destroyItem removes that same object.
        host.getPagerWidget().setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText(titles[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Starting at page 0 makes the next call a real change of page, from 0 to 1.
        host.setCurrentPager(0);

        // Where a swipe to the next page ends.
        host.getPagerWidget().setCurrentItem(1);

        assertEquals(1, host.getCurrentPager());
        // The expected tag equals getPageTitle(1), the second title, so the tag is expected to
        // follow the adapter's page title.
        assertEquals("资料", host.getCurrentPagerTag());
    }
}
