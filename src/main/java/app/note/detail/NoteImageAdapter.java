/*
 * Binds note images into list rows: it sizes each ImageView from the image's dimensions, loads the
 * image with Glide and shows per-image upload state. A readable local file is preferred and
 * measured from its decoded bounds with EXIF rotation; otherwise the stored lit width, lit height
 * and litimg are used. For local images without a URL, bindImage derives the row's initial upload
 * state from TopicImageCache and NoteImageDao, and a per-row NoteImageUploadListener keeps it
 * updated. setReleased(true) stops listener registration and makes every listener callback return
 * without touching views.
 */
package app.note.detail;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.attachment.media.ImageCompressor;
import app.chat.group.TopicImageCache;
import app.common.util.DisplayUtils;
import app.common.util.ToastUtils2;
import app.data.NoteImageDao;
import app.note.DynamicDataActionListener;
import app.note.NoteImageItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteImage;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;

/**
 * 笔记图片显示适配器
 */
@NBSInstrumented
public class NoteImageAdapter extends BaseItemProvider<Parcelable, BaseViewHolder> {
    /**
     * Its cid is matched against cache events and used to build cache items.
     */
    public Note note;
    /**
     * Exposed through the static getImageCallback accessor.
     */
    public DynamicDataActionListener imageCallback;
    /**
     * Usable row width in pixels, recomputed in convert before each bind.
     */
    public int itemWidth;
    /**
     * Once true, bindImage neither registers listeners nor sets upload state, and every listener
     * callback returns immediately.
     */
    public boolean released;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the adapter. Progress updates go through it.
     */
    public Handler handler = new Handler();

    @Override
    public int viewType() {
        // Fixed view-type id that routes items to this provider within the multi-item adapter.
        return 200;
    }

    @Override
    public int layout() {
        return R.layout.item_note_img_new;
    }

    @Override
    public void convert(BaseViewHolder holder, Parcelable item, int position) {
        // The row width is the screen width minus 30dp. For example, a 1080px screen at density 3
        // gives 1080 - 90 = 990px.
        itemWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 30.0F);
        bindImage((NoteImage) item, holder, position);
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    public void bindImage(final NoteImage dataInfo, final BaseViewHolder holder, int position) {
        // A null item leaves the row as it was previously bound.
        if (dataInfo == null) {
            return;
        }
        final ImageView mImageView = (ImageView) holder.getView(R.id.ivImage);
        final View board = holder.getView(R.id.rl_container);
        final View reloadView = holder.getView(R.id.ll_reload);
        final TextView tv_process = (TextView) holder.getView(R.id.tv_process);
        reloadView.setVisibility(View.GONE);
        // A new listener per bind; the previous one is kept as a view tag so it can be removed
        // by identity.
        final TopicImageCache.ImageCacheListener listener = new NoteImageUploadListener(holder, dataInfo);
        // While not released, a recycled row's old listener stops receiving events for its
        // previous image, and the new listener is registered only if the container is visible.
        if (!released) {
            Object previous = board.getTag(R.id.rl_container);
            if (previous instanceof TopicImageCache.ImageCacheListener) {
                TopicImageCache.getInstance(mContext).removeListener((TopicImageCache.ImageCacheListener) previous);
            }
            board.setTag(R.id.rl_container, null);
            if (board.getVisibility() == View.VISIBLE) {
                TopicImageCache.getInstance(mContext).addListener(listener);
                board.setTag(R.id.rl_container, listener);
            } else {
                TopicImageCache.getInstance(mContext).removeListener(listener);
            }
        }
        // Fresh click listeners are created on every bind, capturing the current image and
        // position and replacing those of a recycled row.
        mImageView.setOnClickListener(new NoteImageClickListener(this, dataInfo, position));
        reloadView.setOnClickListener(new ImageUploadClickListener(this, reloadView, tv_process, dataInfo));
        reloadView.setVisibility(View.GONE);
        Point point = null;
        boolean maxheight = false;
        mImageView.setClickable(true);
        // The default background is set first, so the row shows it until Glide delivers the image.
        mImageView.setBackgroundResource(R.drawable.ic_default_image_bg);
        File f = null;
        if (!TextUtils.isEmpty(dataInfo.getLocalPath())) {
            f = new File(dataInfo.getLocalPath());
        }
        // A regular local file takes priority. An empty path or a path that is not a regular file
        // falls through to the litimg branch below.
        if (f != null && f.isFile()) {
            ViewGroup.LayoutParams params;
            // With no image URL and the adapter not released, the reload row is shown. If the
            // cache holds this image and the DAO record still has no URL, it shows 0% and cannot
            // be clicked. If the cache lacks the image and there is no URL, it shows the
            // upload-failed text and is clickable for retry. Whenever the DAO record already has a
            // URL, the row is hidden.
            if (TextUtils.isEmpty(dataInfo.getImgUrl())) {
                if (!released) {
                    reloadView.setVisibility(View.VISIBLE);
                    NoteImageItem item = new NoteImageItem(note.getCid(), dataInfo);
                    if (TopicImageCache.getInstance(mContext).containsImageByUrl(item)) {
                        if (!TextUtils.isEmpty(NoteImageDao.getInstance(mContext).findByCode(dataInfo.getCode()).getImgUrl())) {
                            reloadView.setVisibility(View.GONE);
                        } else {
                            reloadView.setClickable(false);
                            tv_process.setText("0%");
                        }
                    } else {
                        if (!TextUtils.isEmpty(NoteImageDao.getInstance(mContext).findByCode(dataInfo.getCode()).getImgUrl())) {
                            reloadView.setVisibility(View.GONE);
                        } else {
                            tv_process.setText("上传失败，点击重新上传");
                            reloadView.setClickable(true);
                        }
                    }
                }
            }
            // Returns width and height as displayed, after EXIF rotation.
            point = getImageSize(f.getPath());
            params = mImageView.getLayoutParams();
            // Images at least a third of itemWidth are scaled to fill the row width; narrower ones
            // keep their natural size. For example, 200x150 with itemWidth 990 stays 200x150,
            // since 200 < 330.
            if (point.x >= itemWidth / 3) {
                // Widths above itemWidth are first scaled down keeping the ratio. For example,
                // 2000x1500 at 990 becomes 990x742, with 742.5 truncated.
                if (point.x > itemWidth) {
                    point.y = (int) ((itemWidth / (float) point.x) * point.y);
                    point.x = itemWidth;
                }
                // The factor itemWidth/x stretches a narrower image up to full width. For example,
                // 400x300 gives a height of 990/400*300 = 742.
                int height = (int) ((itemWidth / (float) point.x) * point.y);
                // Heights above ImageCompressor.getMaxHeight() are clamped, and the width is then
                // recomputed from the clamped height to keep the aspect ratio.
                if (height > ImageCompressor.getMaxHeight()) {
                    height = ImageCompressor.getMaxHeight();
                    maxheight = true;
                }
                // Truncation can give 0 for very wide images; 1 keeps the view size and the Glide
                // override size positive.
                if (height == 0) {
                    height = 1;
                }
                if (maxheight) {
                    // For example, if the maximum were 600 and the point were 990x742, the width
                    // would be 600/742*990 = 800, so the view becomes 800x600 instead of full
                    // width.
                    int width = (int) ((height / (float) point.y) * point.x);
                    if (width == 0) {
                        width = 1;
                    }
                    point.x = width;
                    point.y = height;
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(point.x, point.y);
                    } else {
                        params.width = point.x;
                        params.height = point.y;
                    }
                } else {
                    // Uncapped images fill the parent's width and take the computed height.
                    point.y = height;
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, point.y);
                    } else {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = point.y;
                    }
                }
            } else {
                if (params == null) {
                    params = new ViewGroup.LayoutParams(point.x, point.y);
                } else {
                    params.width = point.x;
                    params.height = point.y;
                }
            }
            mImageView.setLayoutParams(params);
            // ALL disk caching keeps both source and resized data. override decodes at the
            // computed view size, centerCrop fills it, and the default background covers error and
            // null sources.
            RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_topic_image_border)
                    .error(R.drawable.ic_default_image_bg)
                    .fallback(R.drawable.ic_default_image_bg)
                    .override(point.x, point.y)
                    .centerCrop();
            Glide.with(mContext)
                    .asBitmap()
                    .apply(options)
                    .load(f)
                    .into(mImageView);
        } else {
            // With neither a local file nor a litimg, the row shows a non-clickable placeholder
            // one third of the screen height tall and itemWidth wide, and binding stops.
            if (dataInfo.getLitimg() == null) {
                mImageView.setClickable(false);
                mImageView.setImageBitmap(null);
                mImageView.setBackgroundResource(R.drawable.ic_default_image_bg);
                ViewGroup.LayoutParams params = mImageView.getLayoutParams();
                params.height = DisplayUtils.getScreenHeight(mContext) / 3;
                params.width = itemWidth;
                mImageView.setLayoutParams(params);
                return;
            }
            // Remote images are sized from the stored lit width and height, with no EXIF
            // correction.
            point = new Point(dataInfo.getLitWidth(), dataInfo.getLitHeight());
            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
            if (point.x >= itemWidth / 3) {
                // As in the local branch, wider images are scaled down keeping aspect ratio.
                if (point.x > itemWidth) {
                    point.y = (int) ((itemWidth / (float) point.x) * point.y);
                    point.x = itemWidth;
                }
                int height = (int) ((itemWidth / (float) point.x) * point.y);
                if (height > ImageCompressor.getMaxHeight()) {
                    height = ImageCompressor.getMaxHeight();
                    maxheight = true;
                }
                if (height == 0) {
                    height = 1;
                }
                if (maxheight) {
                    int width = (int) ((height / (float) point.y) * point.x);
                    if (width == 0) {
                        width = 1;
                    }
                    point.x = width;
                    point.y = height;
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(point.x, point.y);
                    } else {
                        params.width = point.x;
                        params.height = point.y;
                    }
                } else {
                    point.y = height;
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, point.y);
                    } else {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = point.y;
                    }
                }
            } else {
                if (params == null) {
                    params = new ViewGroup.LayoutParams(point.x, point.y);
                } else {
                    params.width = point.x;
                    params.height = point.y;
                }
            }
            mImageView.setLayoutParams(params);
            RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_topic_image_border)
                    .fallback(R.drawable.ic_default_image_bg)
                    .error(R.drawable.ic_default_image_bg)
                    .override(point.x, point.y)
                    .centerCrop();
            // Loads litimg with the same caching and sizing as the local branch.
            Glide.with(mContext)
                    .asBitmap()
                    .apply(options)
                    .load(dataInfo.getLitimg())
                    .into(mImageView);
        }
    }

    private Point getImageSize(String s) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        option.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(s, option);
        int rotation = getExifRotation(s);
        int tempW = option.outWidth;
        int tempH = option.outHeight;
        // A 90 or 270 degree EXIF rotation swaps the axes, so a 4000x3000 file tagged 90 degrees
        // is laid out as 3000x4000.
        if (rotation == 90 || rotation == 270) {
            tempW = option.outHeight;
            tempH = option.outWidth;
        }
        return new Point(tempW, tempH);
    }

    // 读取图片属性：旋转的角度
    public static int getExifRotation(String imagePath) {
        // Returns 0 for a missing or non-regular file, for an IOException while reading EXIF, and
        // for any orientation other than the three plain rotations, including mirrored ones.
        try {
            File file = new File(imagePath);
            if (!file.isFile() || !file.exists()) {
                return 0;
            }
            ExifInterface exifInterface = new ExifInterface(imagePath);
            // 读取图片中相机方向信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degree = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            return degree;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return 0;
    }


    /**
     * Per-row cache listener. Each callback ignores events once released or when the item has no
     * image. Most act only when the event's text equals the note cid and its image's local path
     * equals this row's, which filters out events for other rows.
     */
    class NoteImageUploadListener implements TopicImageCache.ImageCacheListener {
        public final NoteImageAdapter adapter = NoteImageAdapter.this;
        /**
         * The holder and image are captured at bind time; dataInfo is replaced after a finished
         * upload.
         */
        public BaseViewHolder holder;
        public NoteImage dataInfo;

        public NoteImageUploadListener(BaseViewHolder holder, NoteImage dataInfo) {
            this.holder = holder;
            this.dataInfo = dataInfo;
        }

        @Override
        public void onDownloadStart(NoteImageItem item) {
            if (released) {
                return;
            }
            if (item.getImage() == null) {
                return;
            }
            final View reloadView = holder.getView(R.id.ll_reload);
            final TextView tv_process = (TextView) holder.getView(R.id.tv_process);
            if (TextUtils.equals(item.getText(), note.getCid()) && TextUtils.equals(item.getImage().getLocalPath(), dataInfo.getLocalPath())) {
                tv_process.setVisibility(View.VISIBLE);
                reloadView.setClickable(true);
                tv_process.setText("上传失败，点击重新上传");
                ToastUtils2.showText(mContext, "图片过大，请裁剪后上传");
            }
        }

        @Override
        public void onDownloadFinished(NoteImageItem item) {
            if (released) {
                return;
            }
            if (item.getImage() == null) {
                return;
            }
            final View reloadView = holder.getView(R.id.ll_reload);
            if (TextUtils.equals(item.text, note.getCid()) && TextUtils.equals(item.getImage().getLocalPath(), dataInfo.getLocalPath())) {
                reloadView.setVisibility(View.GONE);
                reloadView.setClickable(false);
                // Replaces the row's image with the DAO record for the same code, which picks up
                // what the upload stored.
                dataInfo = NoteImageDao.getInstance(mContext).findByCode(dataInfo.getCode());
            }
        }

        @Override
        public void onDownloadFailed(NoteImageItem item) {
            if (released) {
                return;
            }
            if (item.getImage() == null) {
                return;
            }
            final View reloadView = holder.getView(R.id.ll_reload);
            final TextView tv_process = (TextView) holder.getView(R.id.tv_process);
            if (TextUtils.equals(item.text, note.getCid()) && TextUtils.equals(item.getImage().getLocalPath(), dataInfo.getLocalPath())) {
                tv_process.setVisibility(View.VISIBLE);
                reloadView.setClickable(true);
                tv_process.setText("上传失败，点击重新上传");
            }
        }

        @Override
        public void onDownloadQueued(NoteImageItem item) {
            if (released) {
                return;
            }
            if (item.getImage() == null) {
                return;
            }
            final ImageView mImageView = (ImageView) holder.getView(R.id.ivImage);
            final View board = holder.getView(R.id.rl_container);
            final View reloadView = holder.getView(R.id.ll_reload);
            final TextView tv_process = (TextView) holder.getView(R.id.tv_process);
            // This callback uses the event item only for the null check. It re-checks the cache
            // for this row's own image: if the image is queued with no URL yet, it shows 0% and
            // disables retry; if a URL is stored, it hides the row; otherwise nothing changes.
            NoteImageItem image = new NoteImageItem(note.getCid(), dataInfo);
            if (TopicImageCache.getInstance(mContext).containsImageByUrl(image)) {
                if (TextUtils.isEmpty(NoteImageDao.getInstance(mContext).findByCode(dataInfo.getCode()).getImgUrl())) {
                    reloadView.setClickable(false);
                    tv_process.setText("0%");
                    reloadView.setVisibility(View.VISIBLE);
                } else {
                    reloadView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFileMissing(NoteImageItem item) {
            if (released) {
                return;
            }
            if (item.getImage() == null) {
                return;
            }
            final View reloadView = holder.getView(R.id.ll_reload);
            final TextView tv_process = (TextView) holder.getView(R.id.tv_process);
            if (TextUtils.equals(item.text, note.getCid()) && TextUtils.equals(item.getImage().getLocalPath(), dataInfo.getLocalPath())) {
                reloadView.setClickable(true);
                tv_process.setText("上传失败，点击重新上传");
            }
        }

        @Override
        public void onDownloadProgress(NoteImageItem item, long downloadSize, long amountSize) {
            if (released) {
                return;
            }
            final View reloadView = holder.getView(R.id.ll_reload);
            final TextView tv_process = (TextView) holder.getView(R.id.tv_process);
            // Progress events are not filtered by note or path here. The views and sizes are
            // posted to the handler's thread together with this listener.
            handler.post(new UploadProgressRunnable(this, item, reloadView, tv_process, downloadSize,amountSize));
        }
    }

    public void setImageCallback(DynamicDataActionListener listener) {
        this.imageCallback = listener;
    }

    /**
     * Must be set before binding local images that lack a URL and before any cache event arrives,
     * since both read note.getCid().
     */
    public void setNote(Note note) {
        this.note = note;
    }

    /**
     * Static accessor that returns null until setImageCallback is called.
     */
    public static DynamicDataActionListener getImageCallback(NoteImageAdapter adapter) {
        return adapter.imageCallback;
    }
}
