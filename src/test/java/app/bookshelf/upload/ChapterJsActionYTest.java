/*
 * Hosts CardContentFragment in a FragmentActivity and dispatches the page's CLIENT_CHOOSE_IMAGE
 * event, which opens a choice dialog. Choosing the album starts AlbumActivity with the page's
 * maximum count. A returned pick is read and sent back Base64-encoded in a javascript URL loaded
 * into the fragment's WebView. The second half resets cached storage state and checks that the
 * camera option starts an image capture.
 */
package app.bookshelf.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import app.base.storage.CacheDirManager;

import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.fanzhou.common.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChapterJsActionYTest {

    @Test
    public void pageAsksForImagesAndGetsTheAlbumPickInBase64() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardContentFragment fragment = new CardContentFragment(null, "1", "2", null, null, "", 0, 0);
        // commitNow attaches the fragment and builds its views before any event is dispatched.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The page's maxImageCount of 3 must reappear as the imgMaxSize extra.
        fragment.dispatchJsEvent("CLIENT_CHOOSE_IMAGE", "{\"maxImageCount\":3}");
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        panel.findViewById(R.id.tv_choose_album).performClick();

        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(3, album.getIntExtra("imgMaxSize", 0));

        File image = File.createTempFile("pick", ".png");
        FileOutputStream out = new FileOutputStream(image);
        // Bytes 01 02 03 split into the 6-bit groups 0, 16, 8 and 3, which Base64 writes as
        // "AQID", the text checked below.
        out.write(new byte[]{1, 2, 3});
        out.close();
        ImageItem item = new ImageItem();
        item.setImagePath(image.getPath());
        item.setUploadOriginal(true);
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // receiveResult delivers the result as if AlbumActivity had returned it, with the pick in
        // the selectedBmp extra.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("selectedBmp", picked));

        String url = null;
        // This polls up to 300 rounds of 50 ms, about 15 s, until the WebView has loaded a URL.
        for (int i = 0; i < 300 && url == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            url = shadowOf(fragment.webView).getLastLoadedUrl();
        }
        // The URL is passed as the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, url.startsWith("javascript:jsBridge.trigger('CLIENT_CHOOSE_IMAGE_RESULT'"));
        assertTrue(url, url.contains("\"data\":\"AQID"));

        // External storage is marked as mounted before the camera option runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the kept cache folder and the file provider's kept roots point at earlier tests' storage
        CacheDirManager.instance = null;
        // sCache is FileProvider's static map, and clearing it makes the roots be rebuilt for this
        // test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // A null payload sends no image count.
        fragment.dispatchJsEvent("CLIENT_CHOOSE_IMAGE", null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
