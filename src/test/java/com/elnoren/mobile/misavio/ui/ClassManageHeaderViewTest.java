/*
 * Checks that tapping each of the four entries in ClassManageHeaderView calls the matching
 * HeaderListener method. The listener records one word per call, so the recorded list shows that
 * each click reached its own method, once and in order.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;

import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassManageHeaderViewTest {

    @Test
    public void eachHeaderEntryReachesItsAction() {
        final List<String> calls = new ArrayList<>();
        ClassManageHeaderView header = new ClassManageHeaderView(RuntimeEnvironment.getApplication());
        header.setHeaderListener(new ClassManageHeaderView.HeaderListener() {
            public void onEditInfo() { calls.add("edit"); }
            public void onInviteMembers() { calls.add("invite"); }
            public void onShareCode() { calls.add("code"); }
            public void onMore() { calls.add("more"); }
        });

        header.findViewById(R.id.tv_class_header_name).performClick();
        header.findViewById(R.id.tv_class_header_invite).performClick();
        header.findViewById(R.id.tv_class_header_code).performClick();
        header.findViewById(R.id.tv_class_header_more).performClick();

        // The list must match the click order one to one; a missing, extra or swapped call changes
        // the string.
        assertEquals("[edit, invite, code, more]", calls.toString());
    }
}
