/*
 * Builds upload-ready copies of the host's image items on a background thread. Items marked
 * upload-original keep their path, and every other item is compressed through
 * ChapterJsActionY.compressImage into a timestamped JPEG under the cache directory's
 * topicimg/zipimg folder. Back on the main thread, the new list goes to the bridge's uploadImages
 * and the host's source list is cleared.
 */
package app.bookshelf.upload;

import android.os.AsyncTask;

import app.config.AppPaths;

import com.fanzhou.common.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompressImagesTask extends AsyncTask<Void, String, List<ImageItem>> {
    public final ChapterJsActionY host;

    public CompressImagesTask(ChapterJsActionY host) {
        this.host = host;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public List<ImageItem> doInBackground(Void... voids) {
        List<ImageItem> items = new ArrayList<>();
        // An item that throws is only logged and left out, so the result can be shorter than the
        // source list.
        for (ImageItem item : ChapterJsActionY.getImageItems(host)) {
            try {
                String path = item.getImagePath();
                ImageItem newItem = new ImageItem();
                if (item.isUploadOriginal()) {
                    newItem.setImagePath(path);
                    newItem.setUploadOriginal(true);
                } else {
                    // The name comes from the current time down to milliseconds, for example
                    // 20240101120000123.jpg, with a jpg extension since compressImage always
                    // writes JPEG.
                    String zipFileName = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
                    File zipFile = new File(AppPaths.cacheDir + "/topicimg/zipimg/", zipFileName);
                    // mkdirs creates the whole topicimg/zipimg chain the first time it is missing.
                    if (!zipFile.getParentFile().exists()) {
                        zipFile.getParentFile().mkdirs();
                    }

                    ChapterJsActionY.compressImage(host, path, zipFile.getAbsolutePath());
                    newItem.setImagePath(zipFile.getAbsolutePath());
                    newItem.setUploadOriginal(false);
                }
                items.add(newItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return items;
    }

    @Override
    public void onPostExecute(List<ImageItem> imageItems) {
        // Returning here also leaves the host's items in place, because the clear below is
        // skipped.
        if (host.activity.isFinishing()) return;

        if (imageItems == null || imageItems.isEmpty()) return;
        ChapterJsActionY.getBridge(host).uploadImages(host.activity, imageItems, host);
        // The upload holds the new list built in doInBackground, so clearing the host's list does
        // not affect it.
        ChapterJsActionY.getImageItems(host).clear();
    }
}
