/*
 * Follows a share link from ShareLinkHandler into OpdsBookDetailActivity. The link carries a book
 * as url-encoded JSON in its query. The handler, run from a plain host activity, starts the detail
 * screen for a result; the test builds that screen from the captured intent and waits for its
 * download button to appear. The controller is kept in a field so the After method can tear the
 * activity down.
 */
package com.fanzhou.bookstore.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fanzhou.R;

import app.clearcache.ui.ShareLinkHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OpdsBookDetailActivityTest {

    private ActivityController<OpdsBookDetailActivity> controller;

    /**
     * Runs after each test and pauses, stops and destroys the detail activity, but only when the
     * test got far enough to build it.
     */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aSharedStoreBookShowsItsDetailsAndOffersTheDownload() throws Exception {
        String json = "{\"title\":\"Moby Dick\",\"author\":\"Herman Melville\",\"dxid\":\"9001\","
                + "\"downloadUrl\":\"http://127.0.0.1:9/books/moby.epub\"}";
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("share://open?shareMediaType=3&json=" + Uri.encode(json)));
        Activity host = Robolectric.buildActivity(Activity.class, view).create().get();
        new ShareLinkHandler(host).handleViewIntent();

        controller = Robolectric.buildActivity(OpdsBookDetailActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup();
        Activity detail = controller.get();
        View download = detail.findViewById(R.id.btnDownload);
        // Polls up to 500 times at 20 ms, about 10 s, because the button becomes visible only
        // after work finishes off the test thread; idle() applies what that work posted to the
        // main looper.
        for (int i = 0; i < 500 && download.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Moby Dick", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Herman Melville", ((TextView) detail.findViewById(R.id.tvAuthor)).getText().toString());
        assertEquals(View.VISIBLE, download.getVisibility());
    }
}
