/*
 * Runs in two phases on an AsyncTask. In the background, each picked image item is resolved to a
 * NoteImage record: a local path is compressed first, then looked up or created by path, and a
 * remote URL is looked up or created by URL. On the main thread, each record's display source,
 * code, width and height go into four index-aligned JSON arrays. Either only the first image or
 * the whole list is inserted through the editor presenter. An editor refresh is then posted on the
 * fragment's UI handler.
 */
package app.editor2;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import app.data.NoteImageDao;
import app.attachment.media.ImageCompressor;
import app.common.util.StringUtils3;

import com.elnoren.mobile.note.NoteImage;
import com.fanzhou.common.ImageItem;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

/**
 * Turns the picked image items into stored note images and inserts them into the editor.
 */
@NBSInstrumented
public class ImageListTask extends AsyncTask<Void, NoteImage, List<NoteImage>> {
    /**
     * Raw list of ImageItem objects; each element is cast when read.
     */
    public final List imageItemList;
    /**
     * When true, only the first resolved image is inserted.
     */
    public final boolean singleImageMode;
    /**
     * Supplies the context for the DAO, the presenter and the UI handler.
     */
    public final EditorFragment mHtmlEditorFragment;

    public ImageListTask(EditorFragment fragment, List images, boolean singleImage) {
        mHtmlEditorFragment = fragment;
        imageItemList = images;
        singleImageMode = singleImage;
    }

    @Override
    public List<NoteImage> doInBackground(Void... params) {
        List<NoteImage> noteImageList = new ArrayList<>();

        for (Object imageListItem : imageItemList) {
            String imgPath;
            ImageItem imageItem = (ImageItem) imageListItem;
            imgPath = imageItem.getImagePath();

            // Compress image (respects user's original-quality preference)
            if (!StringUtils3.isEmpty(imgPath)) {
                // The item's original-quality flag picks the compression call. Either call's
                // result replaces the path used from here on.
                final boolean useOriginal = imageItem.isUploadOriginal();
                if (!useOriginal) {
                    imgPath = ImageCompressor.compress(imgPath);
                } else {
                    imgPath = ImageCompressor.compressOriginal(imgPath);
                }
            }

            // If compression leaves an empty path, the item falls through to the remote-URL
            // branch. Items with neither a path nor a URL are skipped.
            if (!StringUtils3.isEmpty(imgPath)) {
                // Local image
                NoteImage imageCard = NoteImageDao.getInstance(mHtmlEditorFragment.getContext())
                        .findByLocalPath(imgPath);
                File imageFile = new File(imgPath);
                // Reuses an existing record for the same path, so picking the same file twice
                // gives the same code.
                if (imageCard == null) {
                    imageCard = new NoteImage();
                    imageCard.setCode(UUID.randomUUID().toString());
                    imageCard.setLocalPath(imgPath);
                    NoteImageDao.getInstance(mHtmlEditorFragment.getContext()).save(imageCard);
                }
                // Size is read from the file only when a dimension is zero and the file exists.
                // Otherwise the stored size stays as is.
                if (((imageCard.getWidth() == 0) || (imageCard.getHeight() == 0)) && imageFile.isFile()) {
                    int[] size = ImageCompressor.getImageSize(imgPath);
                    imageCard.setWidth(size[0]);
                    imageCard.setHeight(size[1]);
                }
                noteImageList.add(imageCard);
            } else if (!StringUtils3.isEmpty(imageItem.getImgUrl())) {
                // Remote image
                NoteImage imageCard = NoteImageDao.getInstance(mHtmlEditorFragment.getContext())
                        .findByImgUrl(imageItem.getImgUrl());
                // A new remote record takes its size from the item itself, because no file is read
                // for it.
                if (imageCard == null) {
                    imageCard = new NoteImage();
                    imageCard.setCode(UUID.randomUUID().toString());
                    imageCard.setImgUrl(imageItem.getImgUrl());
                    imageCard.setWidth(imageItem.getWidth());
                    imageCard.setHeight(imageItem.getHeight());
                    NoteImageDao.getInstance(mHtmlEditorFragment.getContext()).save(imageCard);
                }
                noteImageList.add(imageCard);
            }
        }

        return noteImageList;
    }

    @Override
    public void onPostExecute(List<NoteImage> result) {

        super.onPostExecute(result);
        // Null or empty results insert nothing and post no refresh.
        if ((result != null) && (!result.isEmpty())) {
            JSONArray dataArray = new JSONArray();
            JSONArray codeArray = new JSONArray();
            JSONArray widthArray = new JSONArray();
            JSONArray heightArray = new JSONArray();
            Iterator<NoteImage> iterator = result.iterator();
            while (iterator.hasNext()) {
                NoteImage imageCard = iterator.next();
                // The source is chosen in this order: URL when there is no local path, the file
                // URI when the file exists, the URL when the file is gone, and the file URI as a
                // last resort.
                if (StringUtils3.isEmpty(imageCard.getLocalPath())) {
                    dataArray.put(imageCard.getImgUrl());
                } else {
                    if ((new File(imageCard.getLocalPath())).isFile()) {
                        dataArray.put(Uri.fromFile(new File(imageCard.getLocalPath())).toString());
                    } else {
                        if (!StringUtils3.isEmpty(imageCard.getImgUrl())) {
                            dataArray.put(imageCard.getImgUrl());
                        } else {
                            dataArray.put(Uri.fromFile(new File(imageCard.getLocalPath())).toString());
                        }
                    }
                }
                // One entry per image goes into every array, so index i refers to the same image
                // in all four.
                codeArray.put(imageCard.getCode());
                widthArray.put(imageCard.getWidth());
                heightArray.put(imageCard.getHeight());
            }
            // The delay scales with the count. For example, 3 images give 150 ms, and the refresh
            // fires at 350 ms.
            int delay = result.size() * 50;
            // The single branch passes its size as strings and does not pass the delay.
            if (singleImageMode) {
                // Single mode uses only the first image, with the same source choice as above.
                NoteImage imageCard = result.get(0);
                HtmlEditorBridge chatController = EditorFragment.getEditorPresenter(mHtmlEditorFragment);
                chatController.insertRecentImage(
                        dataArray.optString(0),
                        imageCard.getCode(), "" + imageCard.getWidth(),
                        "" + imageCard.getHeight());
            } else {
                HtmlEditorBridge chatController = EditorFragment.getEditorPresenter(mHtmlEditorFragment);
                chatController.insertImageList(
                        NBSJSONArrayInstrumentation.toString(dataArray),
                        NBSJSONArrayInstrumentation.toString(codeArray),
                        NBSJSONArrayInstrumentation.toString(widthArray),
                        NBSJSONArrayInstrumentation.toString(heightArray), delay);
            }
            Handler uiHandler = EditorFragment.getUiHandler(mHtmlEditorFragment);
            // The extra 200 ms lets the insertion finish before the refresh runs.
            uiHandler.postDelayed(new EditorRefreshRunnable(this), delay + 200);
        }
    }


}
