/*
 * Checks that uploading images already flagged as on the server reports at once: the listener
 * fires before upload returns, exactly once, with the URLs joined by semicolons.
 */
package app.group.upload;

import static org.junit.Assert.assertEquals;

import com.fanzhou.common.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {

    /**
     * Builds an item marked as coming from the server, with the same URL used as its image URL and
     * as its path.
     */
    private static ImageItem onServer(String url) {
        ImageItem item = new ImageItem();
        item.setFromServer(true);
        item.setImgUrl(url);
        item.setImagePath(url);
        return item;
    }

    @Test
    public void imagesAlreadyOnServerAreReportedAtOnceInSelectionOrder() {
        ImageUploader uploader = new ImageUploader(RuntimeEnvironment.getApplication());
        List<ImageItem> images = new ArrayList<>();
        images.add(onServer("http://img.example/b.jpg"));
        images.add(onServer("http://img.example/a.jpg"));
        final List<String> reported = new ArrayList<>();
        uploader.upload(images, new ImageUploader.UploadCompleteListener() {
            @Override
            public void onUploadComplete(String references) {
                reported.add(references);
            }
        });
        // One callback straight after the call, with the URLs in list order, b then a, rather than
        // sorted.
        assertEquals(1, reported.size());
        assertEquals("http://img.example/b.jpg;http://img.example/a.jpg", reported.get(0));
    }
}
