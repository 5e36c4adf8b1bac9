// Stand-in for the maker's book-page variant of subsampling-scale-image-view (BookSubsamplingScaleImageView; its fork is not served by any registry).
package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A subsampling image view for book pages that also reports when its bitmap could not be shown
 * (image or tile failed to load) to an error handler.
 */
public class BookSubsamplingScaleImageView extends SubsamplingScaleImageView {

    /** Told that the page bitmap could not be shown. */
    public interface OnHandleErrorListener {
        void onBitmapError();
    }

    private OnHandleErrorListener handleErrorListener;
    private OnImageEventListener imageEventListener;

    public BookSubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public BookSubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnImageEventListener(new DefaultOnImageEventListener() {
            @Override
            public void onReady() {
                if (imageEventListener != null) {
                    imageEventListener.onReady();
                }
            }

            @Override
            public void onImageLoaded() {
                if (imageEventListener != null) {
                    imageEventListener.onImageLoaded();
                }
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                if (imageEventListener != null) {
                    imageEventListener.onPreviewLoadError(e);
                }
            }

            @Override
            public void onImageLoadError(Exception e) {
                if (imageEventListener != null) {
                    imageEventListener.onImageLoadError(e);
                }
                reportBitmapError();
            }

            @Override
            public void onTileLoadError(Exception e) {
                if (imageEventListener != null) {
                    imageEventListener.onTileLoadError(e);
                }
                reportBitmapError();
            }

            @Override
            public void onPreviewReleased() {
                if (imageEventListener != null) {
                    imageEventListener.onPreviewReleased();
                }
            }
        });
    }

    public void setOnHandleErrorListener(OnHandleErrorListener listener) {
        this.handleErrorListener = listener;
    }

    @Override
    public void setOnImageEventListener(OnImageEventListener listener) {
        this.imageEventListener = listener;
    }

    private void reportBitmapError() {
        if (handleErrorListener != null) {
            handleErrorListener.onBitmapError();
        }
    }
}
