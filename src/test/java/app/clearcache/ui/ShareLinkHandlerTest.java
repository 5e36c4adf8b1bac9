package app.clearcache.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elnoren.mobile.rss.ui.ShareCallBackRssActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareLinkHandlerTest {

    @Test
    public void opensASharedArticleInItsRssChannel() {
        // The link carries shareMediaType 1, the article id, its site and category ids, and a
        // source. The source is not checked below.
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("share://open?shareMediaType=1&id=42&siteID=site7&cataId=cata3&source=wx"));
        // Only create runs, so the handler reads the intent of an activity that has just been
        // created.
        Activity activity = Robolectric.buildActivity(Activity.class, view).create().get();

        new ShareLinkHandler(activity).handleViewIntent();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        // The screen is started with REQUEST_SHARE_DETAIL. siteID comes out as chnlUuid, cataId
        // keeps its name, and this link yields type 5.
        assertEquals(ShareLinkHandler.REQUEST_SHARE_DETAIL, started.requestCode);
        assertEquals(ShareCallBackRssActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("42", started.intent.getStringExtra("id"));
        assertEquals(5, started.intent.getIntExtra("type", 0));
        assertEquals("site7", started.intent.getStringExtra("chnlUuid"));
        assertEquals("cata3", started.intent.getStringExtra("cataId"));
    }
}
