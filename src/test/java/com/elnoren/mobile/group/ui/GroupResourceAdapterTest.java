/*
 * Checks, under Robolectric, that one bound row of GroupResourceAdapter shows the resource's name
 * and sends its three gestures to the adapter's Listener in order: a click on the row, a click on
 * its delete view, then checking its box. Each callback must receive the Resource object that was
 * bound.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupResourceAdapterTest {

    @Test
    public void rowOpenAndDeleteReachTheListenerWithTheirResource() {
        Context context = RuntimeEnvironment.getApplication();
        Resource resource = new Resource();
        resource.setKey("k1");
        resource.setCataid("100000001");
        resource.setDataName("Syllabus");
        GroupResourceAdapter adapter = new GroupResourceAdapter(context, Collections.singletonList(resource));
        final List<String> calls = new ArrayList<>();
        final List<Resource> seen = new ArrayList<>();
        adapter.setListener(new GroupResourceAdapter.Listener() {
            public void onResourceClick(Resource r) { calls.add("open"); seen.add(r); }
            public void deleteResource(Resource r) { calls.add("delete"); seen.add(r); }
            public void setResourceChecked(boolean checked, Resource r) { calls.add("check:" + checked); seen.add(r); }
        });

        // The holder's views are inflated here against a bare FrameLayout parent, but they stay
        // empty until the bind on the next line fills them from position 0.
        GroupResourceAdapter.ResourceHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Syllabus", ((TextView) holder.itemView.findViewById(R.id.tv_group_resource_name)).getText().toString());

        holder.itemView.performClick();
        holder.itemView.findViewById(R.id.tv_group_resource_delete).performClick();
        // Setting the box is expected to reach the listener just as a tap would, so it appends
        // check:true.
        holder.checkBox.setChecked(true);

        // Comparing the whole list proves that each gesture fired exactly one callback, and that
        // they fired in the order performed.
        assertEquals(Arrays.asList("open", "delete", "check:true"), calls);
        for (Resource r : seen) {
            // assertSame, not equals: every callback must get the exact instance held in the
            // adapter's list.
            assertSame(resource, r);
        }
    }
}
