/*
 * Checks that NoticeReceiverFragment.buildNoticeResource turns a notice into a resource whose key
 * is the notice id as text and whose contents are a ResNotice with the same id and title.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.resource.ResNotice;
import com.elnoren.mobile.resource.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.notice.ui.NoticeReceiverFragment;

/**
 * A notice collected from its detail screen is kept as a resource that reads back as the notice.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeCollectResourceTest {

    @Test
    public void collectedNoticeReadsBackAsResNotice() {
        NoticeInfo notice = new NoticeInfo();
        notice.setId(42);
        notice.setTitle("Sports day");

        // The helper is static and takes the fragment as an argument, so a fragment that was never
        // attached to an activity is enough here.
        Resource resource = NoticeReceiverFragment.buildNoticeResource(new NoticeReceiverFragment(), notice);

        // Id 42 comes back as the key "42", so the key is the id written as a string.
        assertEquals("42", resource.getKey());
        Object contents = resource.getContents();
        assertTrue(contents instanceof ResNotice);
        assertEquals(42, ((ResNotice) contents).getId());
        assertEquals("Sports day", ((ResNotice) contents).getTitle());
    }
}
