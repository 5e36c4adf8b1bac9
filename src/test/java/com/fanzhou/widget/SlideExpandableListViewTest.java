/*
 * Checks that collapseSlide scrolls an opened row back to zero. The list gets one group row, a
 * SlideView holding a 400 px child, and is measured and laid out at 200 by 400 so that the row
 * exists as child 0; slide mode is then turned on and the row is scrolled 150 px sideways by hand
 * to act as an open row.
 */
package com.fanzhou.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideExpandableListViewTest {

    @Test
    public void collapseSlideShutsTheOpenRows() {
        final Context context = RuntimeEnvironment.application;
        SlideExpandableListView list = new SlideExpandableListView(context);
        // One group and no children: the test needs only a single group row to be built.
        list.setAdapter(new BaseExpandableListAdapter() {
            @Override
            public int getGroupCount() {
                return 1;
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                return 0;
            }

            @Override
            public Object getGroup(int groupPosition) {
                return "mission";
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                return null;
            }

            @Override
            public long getGroupId(int groupPosition) {
                return groupPosition;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return childPosition;
            }

            @Override
            public boolean hasStableIds() {
                return true;
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                // A new row is built on every call and convertView is ignored; only one row is
                // laid out here.
                SlideView row = new SlideView(context);
                View content = new View(context);
                // Wider than the list, so the row can slide open.
                content.setMinimumWidth(400);
                content.setMinimumHeight(50);
                row.addView(content);
                return row;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                return null;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return false;
            }
        });
        // Without an exact measure and layout the list adds no child views, and getChildAt(0)
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 400);
        list.setSlideMode(SlideExpandableListView.SLIDE_MODE);

        SlideView row = (SlideView) list.getChildAt(0);
        // Opens the row by hand: 150 px of horizontal scroll acts as a slide, and the next check
        // confirms the scroll took.
        row.scrollTo(150, 0);
        assertEquals(150, row.getScrollX());

        list.collapseSlide();

        assertEquals(0, row.getScrollX());
    }
}
