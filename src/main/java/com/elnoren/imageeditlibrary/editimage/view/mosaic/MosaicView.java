/*
 * Records the finger's path in view coordinates and strokes it with a shader of the chosen effect
 * image, so the effect shows where the finger went. updateShader rebuilds the shader whenever the
 * effect images, the selected effect or imageMatrix change. imageMatrix is its local matrix, which
 * lines the effect up with the picture on screen. composite maps the path back through the inverse
 * matrix onto a copy of the picture.
 */
package com.elnoren.imageeditlibrary.editimage.view.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 涂抹打码：手指划过的地方显示所选效果图。效果图与图片同大小，显示时按 imageMatrix 对齐。
 */
public class MosaicView extends View {

    public Map<MosaicUtil.Effect, Bitmap> effectBitmaps = new HashMap<>();
    public MosaicUtil.Effect mosaicEffect = MosaicUtil.Effect.MOSAIC;
    public Matrix imageMatrix = new Matrix();
    public Path path = new Path();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MosaicView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @SuppressWarnings("unchecked")
    public void setMosaicResource(Map effectBitmaps) {
        this.effectBitmaps = effectBitmaps;
        updateShader();
    }

    public void setMosaicBrushWidth(int width) {
        // The width is in dp, so 20 on a density-3 screen strokes 60 px.
        paint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
    }

    public MosaicUtil.Effect getMosaicEffect() {
        return mosaicEffect;
    }

    public void setMosaicEffect(MosaicUtil.Effect effect) {
        this.mosaicEffect = effect;
        updateShader();
        invalidate();
    }

    public void setImageMatrix(Matrix matrix) {
        imageMatrix.set(matrix);
        updateShader();
    }

    public void updateShader() {
        Bitmap bitmap = effectBitmaps == null ? null : effectBitmaps.get(mosaicEffect);
        if (bitmap != null) {
            // CLAMP repeats the edge pixels beyond the image, so stroke parts outside the picture
            // show the effect's border colours.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(imageMatrix);
            paint.setShader(shader);
        }
    }

    public boolean hasStrokes() {
        return !path.isEmpty();
    }

    /**
     * The picture with the strokes drawn on it in picture coordinates.
     */
    public Bitmap composite(Bitmap source) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap effect = effectBitmaps == null ? null : effectBitmaps.get(mosaicEffect);
        if (effect == null || path.isEmpty()) {
            return result;
        }
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        Path picturePath = new Path();
        path.transform(inverse, picturePath);
        Paint p = new Paint(paint);
        p.setShader(new BitmapShader(effect, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The width is mapped into picture units as well. If the picture is shown at twice its
        // size, the inverse maps radius 1 to 0.5, so a 60 px stroke becomes 30 px.
        p.setStrokeWidth(paint.getStrokeWidth() * inverse.mapRadius(1f));
        new Canvas(result).drawPath(picturePath, p);
        return result;
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until some effect image is present, because paint has no shader before
        // then.
        if (paint.getShader() != null) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each down starts a new contour in the same path, so every stroke stays until
                // clear.
                path.moveTo(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
