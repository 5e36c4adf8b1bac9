/*
 * Asks a web page's image chooser, through the JavaScript bridge, to take a photo twice. Each time
 * it writes a 40×20 JPEG tagged as rotated 90° into the handler's camera file and returns the
 * camera result. It then waits for the script the handler sends back to the page. The two scripts
 * must differ, and each must name a non-empty JPEG on disk.
 */
package app.jsbridge.handler;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseImageActionTest {

    @Test
    public void twoTurnedPhotosTakenForAPageAreKeptAsTwoFiles() throws Exception {
        // The camera flow needs storage and camera permissions granted before it writes its file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Marks external storage as mounted so a camera file can be created there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent().putExtra("url", "http://localhost/form");
        WebAppViewerActivity activity = Robolectric.buildActivity(WebAppViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebAppViewerFragment fragment = WebAppViewerActivity.accessAppWebView(activity);
        WebView webView = fragment.getWebClient().getWebView();
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        // The handler is fetched so the test can write into the same file the camera intent was
        // given.
        ChooseImageAction action = (ChooseImageAction) fragment.jsPluginManager.getHandler("CLIENT_CHOOSE_IMAGE");

        List<String> results = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // The payload is sent exactly as the page would send it.
            bridge.postNotification("CLIENT_CHOOSE_IMAGE", "{\"camare\":4,\"thirdDataType\":0}");
            shadowOf(Looper.getMainLooper()).idle();
            // Kept so the result can be delivered against that same request.
            Intent camera = shadowOf(activity).getNextStartedActivity();
            // The camera writes a portrait photo, turned by its EXIF tag.
            ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", action.cameraFile);
            ExifInterface exif = new ExifInterface(action.cameraFile.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
            // Writes the orientation tag back into the JPEG on disk.
            exif.saveAttributes();
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
            String before = shadowOf(webView).getLastEvaluatedJavascript();
            String js = before;
            // Each answer is a new script, even when its text repeats the last one.
            for (int t = 0; t < 750 && (js == before || !js.contains("CLIENT_CHOOSE_IMAGE_RESULT")); t++) {
                // Waits up to 750 × 20 ms, about 15 s.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                js = shadowOf(webView).getLastEvaluatedJavascript();
            }
            results.add(js);
        }

        // Equal texts would mean the second photo was answered with the first one's result.
        assertNotEquals(results.get(0), results.get(1));
        for (String js : results) {
            String path = js.replace("\\/", "/").replaceAll(".*file://(.*?\\.jpg).*", "$1");
            assertTrue(path, new File(path).length() > 0);
        }
    }
}
