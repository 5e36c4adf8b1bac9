/*
 * Checks that NotifyHistoryAdapter renders plain strings as section tag rows and NotifyHistory
 * entries as target rows. It also checks that a row's delete button hands the very same entry to
 * the listener. The adapter gets a mixed list: the label "Recent" at position 0 and a person entry
 * at position 1. Each view is built with getView and no recycled view, then its text fields are
 * inspected.
 */
package com.elnoren.mobile.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyHistoryAdapterTest {

    @Test
    public void showsTagsAndPersonRowsAndPassesDeleteToTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        // The application context is themed so that layouts referencing theme attributes can
        // inflate outside an activity.
        context.setTheme(R.style.AppTheme);
        NotifyHistory person = new NotifyHistory();
        // Target type 3 is the person kind here: the row tag must read the forward_personal
        // string, and the name comes from the JSON's name field.
        person.setTargetType(3);
        // Use type 1 marks the entry as a common target, so the stick button shows the
        // cancel-common label checked below.
        person.setUseType(1);
        person.setJson("{\"uid\":\"7\",\"name\":\"Li Lei\"}");
        final List<NotifyHistory> deleted = new ArrayList<>();
        NotifyHistoryAdapter adapter = new NotifyHistoryAdapter(context, Arrays.asList("Recent", person),
                new NotifyHistoryAdapter.OnHistoryActionListener() {
                    @Override
                    public void onStick(NotifyHistory notifyHistory) {
                    }

                    @Override
                    public void onDelete(NotifyHistory notifyHistory) {
                        deleted.add(notifyHistory);
                    }
                });
        FrameLayout parent = new FrameLayout(context);

        // Passing null as the recycled view forces a fresh inflation for each position.
        View tag = adapter.getView(0, null, parent);
        assertEquals("Recent", ((TextView) tag.findViewById(R.id.tv_tag)).getText().toString());

        View row = adapter.getView(1, null, parent);
        assertEquals("Li Lei", ((TextView) row.findViewById(R.id.tvHistory)).getText().toString());
        assertEquals(context.getString(R.string.forward_personal), ((TextView) row.findViewById(R.id.tvTag)).getText().toString());
        assertEquals("取消常用", ((TextView) row.findViewById(R.id.tvStick)).getText().toString());
        row.findViewById(R.id.tvDelete).performClick();
        assertEquals(1, deleted.size());
        // assertSame proves the listener gets the adapter's own object, not a copy rebuilt from
        // its JSON.
        assertSame(person, deleted.get(0));
    }
}
