/*
 * Uploads a user's chosen images to the group server as one multipart form and returns a
 * ';'-separated string of image references in the order they were chosen. Images already on the
 * server keep their URL; local ones are deduplicated by path, compressed when large and posted,
 * and UploadCallback records the names returned for each file and calls upload again with any file
 * that got none. State spans those rounds in the shared instance: selectedImages fixes the order,
 * renamedFiles maps an original file name to its compressed name, and serverNames maps a posted
 * file name to the server's reference.
 */
package app.group.upload;

import android.content.Context;

import app.attachment.media.ImageCompressor;
import app.dalnetia.upload.ProgressRequestBody;
import app.common.util.StringUtils3;
import app.group.api.GroupApi;
import app.net.resource.ClientBuilderFactory;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.common.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploader {
    private Context context;

    private List<ImageItem> selectedImages;
    /**
     * Images from the last response that got no server name; while it is non-empty, upload keeps
     * the earlier selection instead of replacing it.
     */
    private List<ImageItem> pendingImages = new ArrayList<>();
    private Map<String, String> serverNames = new HashMap<>();
    /**
     * Maps each file posted in the current request to its item so the callback can tell which
     * items got no name; cleared before each request.
     */
    private Map<File, ImageItem> fileItems = new HashMap<>();
    private Map<String, String> renamedFiles = new HashMap<>();
    private List<ImageItem> dedupedImages = new ArrayList<>();

    private UploadCompleteListener progressListener;

    /**
     * Created on first request from the first context passed in, then shared.
     */
    private static ImageUploader instance;

    public static ImageUploader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUploader(context);
        }
        return instance;
    }

    public ImageUploader(Context context) {
        // The application context avoids holding an Activity beyond its lifetime.
        this.context = context.getApplicationContext();
    }

    /**
     * Static accessors give UploadCallback access to the shared maps and lists.
     */
    public static Map<String, String> getServerNames(ImageUploader uploader) {
        return uploader.serverNames;
    }

    public static Map<File, ImageItem> getFileItems(ImageUploader uploader) {
        return uploader.fileItems;
    }

    public static List<ImageItem> getPendingImages(ImageUploader uploader) {
        return uploader.pendingImages;
    }

    public static String describeUploads(ImageUploader uploader) {
        return uploader.joinImageReferences();
    }

    public void upload(List<ImageItem> images, UploadCompleteListener resultListener) {
        // A retry round passes the pending list, so the selection is replaced only when no retry
        // is outstanding.
        if (pendingImages.size() == 0) {
            selectedImages = images;
        }
        List<ImageItem> pendingItems = dedupeImages(images);
        // Nothing to post, for example when every image came from the server: references are built
        // at once and passed on if non-empty.
        if (pendingItems.size() <= 0) {
            String references = joinImageReferences();
            if (!StringUtils3.isEmpty(references) && resultListener != null) {
                resultListener.onUploadComplete(references);
            }
            return;
        }

        MultipartBody.Builder requestBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each request carries the current account's puid as a form field.
        requestBuilder.addFormDataPart("puid", AccountManager.getInstance().getAccount().getPuid());
        fileItems.clear();
        for (ImageItem item : pendingItems) {
            if (item.isFromServer()) {
                continue;
            }

            File file = new File(item.getImagePath());
            String originalName = file.getName();
            // 非原图且超过200KB时先压缩，并记录压缩后的文件名
            if (!item.isUploadOriginal() && file.length() > (200 * 1024)) {
                // When compression returns an empty path the original file is posted uncompressed.
                String referPath = ImageCompressor.compress(item.getImagePath());
                if (!StringUtils3.isEmpty(referPath)) {
                    file = new File(referPath);
                    // Keyed by the original name because joinImageReferences starts from the
                    // item's own image path.
                    renamedFiles.put(originalName, file.getName());
                }
            }
            ProgressRequestBody fileBody = new ProgressRequestBody(file, new UploadProgressListener(ImageUploader.this));
            requestBuilder.addFormDataPart("files", file.getName(), fileBody);
            // The key is the file actually posted, possibly the compressed one, whose name is what
            // the server reports back.
            fileItems.put(file, item);
        }

        GroupApi api = ClientBuilderFactory.createInterceptorClientBuilder()
                .connectTimeout(Integer.MAX_VALUE)
                .readTimeout(Integer.MAX_VALUE)
                .baseUrl("http://group.example/")
                .create(GroupApi.class);
        MultipartBody imageBody = requestBuilder.build();
        // The request runs asynchronously and its reply is handled in UploadCallback.
        api.uploadImage(imageBody).enqueue(
                new UploadCallback(this, resultListener)
        );
    }

    // 去掉已在服务器上的图片和路径重复的图片
    private List<ImageItem> dedupeImages(List<ImageItem> images) {
        // One field list is reused, so the returned list is overwritten by the next call.
        dedupedImages.clear();
        dedupedImages.addAll(images);
        for (int i = 0; i < dedupedImages.size(); i++) {
            ImageItem imageItem = dedupedImages.get(i);
            // i-- makes the loop re-examine the index the next item shifted into.
            if (imageItem.isFromServer()) {
                dedupedImages.remove(imageItem);
                i--;
            }
        }
        for (int i = 0; i < dedupedImages.size() - 1; i++) {
            ImageItem imageItem = dedupedImages.get(i);
            // Scanning j downward keeps the first occurrence of each path. Example: paths
            // a,b,a,c,b give a,b,c.
            for (int j = dedupedImages.size() - 1; j > i; j--) {
                ImageItem innerItem = dedupedImages.get(j);
                if (innerItem.getImagePath().equals(imageItem.getImagePath())) {
                    dedupedImages.remove(j);
                }
            }
        }
        return dedupedImages;
    }

    // 按选择顺序拼接图片地址，以";"分隔
    private String joinImageReferences() {
        StringBuffer imgAddress = new StringBuffer();
        // Walks the original selection so references keep the user's order, not the upload order.
        for (int i = 0; i < selectedImages.size(); i++) {
            ImageItem item = selectedImages.get(i);
            if (item.isFromServer()) {
                // The last item gets no separator after it.
                if (i == selectedImages.size() - 1) {
                    imgAddress.append(item.getImgUrl());
                } else {
                    imgAddress.append(item.getImgUrl() + ";");
                }
            } else {
                File file = new File(item.getImagePath());
                String filename = file.getName();
                // Uses the compressed file's name when one was recorded, since that is the name
                // the server returned.
                String actualName = renamedFiles.get(filename);
                if (!StringUtils3.isEmpty(actualName)) {
                    filename = actualName;
                }
                // A missing server name gives an empty reference, which is skipped.
                String serverName = serverNames.get(filename);
                StringBuffer imgUrl = new StringBuffer(serverName == null ? "" : serverName);
                if (!StringUtils3.isEmpty(String.valueOf(imgUrl))) {
                    if (i == selectedImages.size() - 1) {
                        imgAddress.append(imgUrl);
                    } else {
                        imgAddress.append(imgUrl + ";");
                    }
                }
            }
        }
        return String.valueOf(imgAddress);
    }

    public interface UploadCompleteListener {
        void onUploadComplete(String references);
    }
}
