/*
 * Loads image buckets from the owner's folder on the loader's background thread and gathers their
 * images into one list. When the owner has a bucket id other than "-1", only images from buckets
 * with that id are kept. When the id is null or "-1", every bucket's images are taken and the full
 * list is also passed to the activity through updateImages. In both cases the result gets status 1
 * and the gathered list as its data.
 */
package app.group.listener2;

import app.attachment.media.FileSaver;

import com.elnoren.mobile.group.ui.AlbumPreviewActivity;
import com.fanzhou.common.ImageBucket;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils3;

/**
 * AlbumPreviewActivity 图片加载监听器
 * <p>
 * 异步加载相册图片，按目录筛选
 */
public class AlbumLoadingListener implements DataLoader.OnLoadingListener {

    public final AlbumPreviewActivity.BucketLoader owner;

    public AlbumLoadingListener(AlbumPreviewActivity.BucketLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingInBackground(DataLoader loader, Result result) {
        FileSaver fileSaver = new FileSaver();
        fileSaver.setSource(AlbumPreviewActivity.BucketLoader.getFolderPath(owner));
        List<ImageBucket> buckets = fileSaver.loadBuckets(false);
        // A null bucket list is treated as empty, so the result still gets status 1, with an empty
        // list.
        if (buckets == null) {
            buckets = new ArrayList<>();
        }
        List attachments = new ArrayList<>();
        if (AlbumPreviewActivity.BucketLoader.getBucketId(owner) != null && !AlbumPreviewActivity.BucketLoader.getBucketId(owner).equals("-1")) {
            for (ImageBucket bucket : buckets) {
                if (StringUtils3.isEqual(AlbumPreviewActivity.BucketLoader.getBucketId(owner), bucket.getBucketId())) {
                    attachments.addAll(bucket.getImageList());
                }
            }
        } else {
            for (ImageBucket bucket : buckets) {
                attachments.addAll(bucket.getImageList());
            }
            AlbumPreviewActivity.updateImages(owner.activity, attachments);
        }
        result.setStatus(1);
        result.setData(attachments);
        fileSaver.close();
    }
}
