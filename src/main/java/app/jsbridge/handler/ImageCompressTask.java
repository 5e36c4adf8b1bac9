/*
 * Compresses the ChooseImageAction's selected images in the background before upload. A loading
 * indicator is shown first. doInBackground keeps images marked upload-original as they are and
 * writes the rest as compressed JPEGs into the topicimg/zipimg directory. onPostExecute hands the
 * resulting list to the media handler for upload, with the selector as callback, and then clears
 * the selection.
 */
package app.jsbridge.handler;

import android.os.AsyncTask;

import app.cover.config.AppPaths;

import com.fanzhou.R;
import com.fanzhou.common.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图片压缩
 */
public class ImageCompressTask extends AsyncTask<Void, String, List<ImageItem>> {
    public final ChooseImageAction selector;

    public ImageCompressTask(ChooseImageAction selector) {
        this.selector = selector;
    }

    @Override
    public List<ImageItem> doInBackground(Void... params) {
        List<ImageItem> compressedImages = new ArrayList<>();
        // Reads the shared selection list off the main thread; it is cleared only in
        // onPostExecute, after this loop has finished.
        for (ImageItem image : ChooseImageAction.getSelectedImages(selector)) {
            try {
                String imagePath = image.getImagePath();
                ImageItem compressedImage = new ImageItem();
                if (image.isUploadOriginal()) {
                    compressedImage.setImagePath(imagePath);
                    compressedImage.setUploadOriginal(true);
                } else {
                    // Each compressed file is named from the current time down to milliseconds,
                    // followed by .jpg.
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String fileName = df.format(new Date()) + ".jpg";
                    File file = new File(AppPaths.rootDir + "/topicimg/zipimg/", fileName);
                    // Creates the output directory the first time it is needed.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    ChooseImageAction.compressToFile(selector, imagePath, file.getAbsolutePath());
                    compressedImage.setImagePath(file.getAbsolutePath());
                    compressedImage.setUploadOriginal(false);
                }
                compressedImages.add(compressedImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return compressedImages;
    }

    @Override
    public void onPreExecute() {
        selector.webClient.showLoading(selector.activity.getString(R.string.common_please_wait));
    }

    @Override
    public void onPostExecute(List<ImageItem> compressedImages) {
        // If the activity is finishing, the loading indicator is left as is and nothing is
        // uploaded or cleared.
        if (selector.activity.isFinishing()) {
            return;
        }
        selector.webClient.hideLoading();
        // The selection is cleared only when at least one image came through; otherwise it stays
        // for another attempt.
        if (compressedImages != null && !compressedImages.isEmpty()) {
            ChooseImageAction.getMediaHandler(selector).uploadImages(selector.activity, compressedImages, selector);
            ChooseImageAction.getSelectedImages(selector).clear();
        }
    }
}
