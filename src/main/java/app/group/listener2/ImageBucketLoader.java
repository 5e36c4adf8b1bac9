/*
 * Background loading step for the album picker. It gathers the image buckets and merges all their
 * images into one extra bucket, sorted by the picker. That bucket is appended last, and the list
 * is stored in the result with status 1.
 */
package app.group.listener2;

import com.elnoren.mobile.R;
import com.fanzhou.common.ImageBucket;
import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageBucketLoader implements DataLoader.OnLoadingListener {
    public final AlbumPickerFragment.AlbumLoaderCallbacks callback;

    public ImageBucketLoader(AlbumPickerFragment.AlbumLoaderCallbacks callback) {
        this.callback = callback;
    }

    public void onLoadingInBackground(DataLoader loader, Result result) {
        List<ImageBucket> buckets = AlbumPickerFragment.getPicturePresenter(this.callback.picker).loadBuckets(false);
        // A null bucket list becomes empty, so the all-images bucket is still produced, with count
        // 0.
        if (buckets == null) {
            buckets = new ArrayList();
        }
        List<ImageItem> images = new ArrayList();
        for (ImageBucket bucket : buckets) {
            images.addAll(bucket.getImageList());
        }
        // Sorting is skipped for an empty list.
        if (!images.isEmpty()) {
            AlbumPickerFragment.invokeSortImages(this.callback.picker, images);
        }
        ImageBucket allBucket = new ImageBucket();
        // The combined bucket gets id -1 and is added after the real buckets, so it is always the
        // final entry.
        allBucket.setBucketId("-1");
        allBucket.setBucketName(this.callback.picker.getString(R.string.common_all_picture));
        allBucket.setImageList(images);
        allBucket.setCount(images.size());
        buckets.add(allBucket);
        result.setStatus(1);
        result.setData(buckets);
    }
}
