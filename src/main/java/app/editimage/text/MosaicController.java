/*
 * Lets the user paint a mosaic or a blur over the picture being edited. load passes the image
 * view's matrix to the MosaicView and starts a background thread with MosaicLoadRunnable. The
 * static accessors reach the util, the effect map, the view and the chosen effect from outside the
 * instance. render draws the painted strokes into the activity's main bitmap and then always calls
 * the step callback.
 */
package app.editimage.text;

import android.graphics.Bitmap;

import app.lib.imageedit.editimage.callback.EditPanel;
import app.lib.imageedit.editimage.callback.StepCallback;

import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import com.elnoren.imageeditlibrary.editimage.view.mosaic.MosaicUtil;
import com.elnoren.imageeditlibrary.editimage.view.mosaic.MosaicView;

import java.util.Map;

/**
 * 打码：后台做出马赛克和模糊两张效果图交给涂抹视图；保存时把涂抹的部分画进图片。
 */
public class MosaicController implements EditPanel {

    public final EditImageActivity activity;
    public final MosaicView mosaicView;
    public final MosaicUtil mosaicUtil = new MosaicUtil();
    /**
     * Null until something sets it. setEffectBitmaps takes a raw Map, so key and value types are
     * not checked when it is stored.
     */
    public Map<MosaicUtil.Effect, Bitmap> effectBitmaps;

    public MosaicController(EditImageActivity activity, MosaicView mosaicView) {
        this.activity = activity;
        this.mosaicView = mosaicView;
    }

    public static MosaicUtil getMosaicUtil(MosaicController controller) {
        return controller.mosaicUtil;
    }

    public static Map<MosaicUtil.Effect, Bitmap> getEffectBitmaps(MosaicController controller) {
        return controller.effectBitmaps;
    }

    @SuppressWarnings("unchecked")
    public static void setEffectBitmaps(MosaicController controller, Map effectBitmaps) {
        controller.effectBitmaps = effectBitmaps;
    }

    public static MosaicView getMosaicView(MosaicController controller) {
        return controller.mosaicView;
    }

    public static void applyEffect(MosaicController controller, MosaicUtil.Effect effect) {
        controller.mosaicView.setMosaicEffect(effect);
    }

    /**
     * Makes the effect pictures off the main thread.
     */
    public void load() {
        // The matrix is read on the calling thread before the background thread starts, because
        // Android views may only be touched from the main thread.
        mosaicView.setImageMatrix(activity.imageView.getImageMatrix());
        new Thread(new MosaicLoadRunnable(this)).start();
    }

    @Override
    public void showInputPanel() {
        // Each time the panel is opened, load runs again and a new background thread starts.
        load();
    }

    @Override
    public void showTextPanel() {
        activity.mainPanel.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void render(StepCallback callback) {
        // With no strokes the main bitmap is left as it is, but the callback still runs so the
        // caller's steps go on.
        if (mosaicView.hasStrokes()) {
            activity.changeMainBitmap(mosaicView.composite(activity.mainBitmap));
            // Clearing after compositing keeps the same strokes from being drawn in a second time
            // by a later render.
            mosaicView.clear();
        }
        callback.onDone();
    }

    @Override
    public void onEditStart() {
    }

    @Override
    public void onEditEnd() {
    }
}
