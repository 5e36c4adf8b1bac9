/*
 * The constructor captures the inverse of the image view's matrix. doInBackground copies the given
 * bitmap and lets the subclass draw on the copy with that matrix. onPostExecute hands the copy to
 * onRenderDone, then tells the callback.
 */
package app.lib.imageedit.editimage.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import app.lib.imageedit.editimage.callback.StepCallback;

import com.elnoren.imageeditlibrary.editimage.EditImageActivity;

/**
 * Draws a panel's work onto a copy of the picture in the background, then hands the result to the
 * panel and tells the step callback.
 */
public abstract class RenderTask extends AsyncTask<Bitmap, Void, Bitmap> {

    public final EditImageActivity activity;
    public final StepCallback callback;
    public final int colorConfig;
    public final Matrix matrix;

    public RenderTask(EditImageActivity activity, StepCallback callback, int colorConfig) {
        this.activity = activity;
        this.callback = callback;
        this.colorConfig = colorConfig;
        // From view to picture coordinates
        Matrix inverse = new Matrix();
        // The image matrix maps picture pixels to the view and its inverse maps back. On a picture
        // shown at half size with no offset, view point (100, 100) lands at pixel (200, 200).
        activity.imageView.getImageMatrix().invert(inverse);
        this.matrix = inverse;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        // Canvas needs a mutable bitmap, so drawing goes onto a mutable ARGB_8888 copy and the
        // input bitmap stays unchanged.
        Bitmap result = params[0].copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        drawStickers(canvas, matrix);
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Runs on the main thread; the result is handed over before the callback is told, so
        // onDone sees it in place.
        onRenderDone(result);
        if (callback != null) {
            callback.onDone();
        }
    }

    public abstract void drawStickers(Canvas canvas, Matrix matrix);

    public abstract void onRenderDone(Bitmap result);
}
