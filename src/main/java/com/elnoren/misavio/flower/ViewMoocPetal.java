/*
 * An ImageView that draws a flower of three petals into a square bitmap. showFlowers, applySizeDp
 * and setPetalSize set petalSize and pass the view, the size and the scale and flower arrays to a
 * PetalBitmapTask on a new thread. getHandler and drawFlowerOf are static accessors that expose
 * the view's Handler and its private drawing method. createFlowerBitmap decodes each petal
 * resource, scales it by its entry in the scale array and rotates the canvas between petals.
 * Decoded petal bitmaps are offered for memory reuse between decodes.
 */
package com.elnoren.misavio.flower;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.cover.core.util.DensityUtil;
import app.flower.render.PetalBitmapTask;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ViewMoocPetal extends ImageView {

    //花瓣个数
    public int petalCount = 3;
    /**
     * A Handler made with no arguments is bound to the looper of the thread that constructs the
     * view.
     */
    public Handler handler = new Handler();
    public int petalSize;

    public ViewMoocPetal(Context context) {
        this(context, null);
    }

    public ViewMoocPetal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewMoocPetal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Default of 30 dp in pixels; a dimension at index 0 of the userPetal styleable, when
        // given, overrides it.
        petalSize = DensityUtil.dpToPx(getContext(), 30.0F);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.userPetal);
            petalSize = array.getDimensionPixelSize(0, petalSize);
        }
    }

    public void showFlowers(float[] scale, int[] flowers) {
        loadFlowersAsync(petalSize, scale, flowers);
    }

    /**
     * sizeDp is converted to pixels for this device, for example 30 dp becomes 60 px at a density
     * of 2.
     */
    public void applySizeDp(int sizeDp, float[] scale, int[] flowers) {
        petalSize = DensityUtil.dpToPx(getContext(), (float) sizeDp);
        loadFlowersAsync(petalSize, scale, flowers);
    }

    public void setPetalSize(int size, float[] scale, int[] flowers) {
        petalSize = size;
        loadFlowersAsync(petalSize, scale, flowers);
    }

    /**
     * Every call starts a separate thread, so calls made in quick succession run their tasks
     * concurrently.
     */
    public void loadFlowersAsync(final int size, final float[] scaleArray, final int[] flowerArray) {
        final PetalBitmapTask petalBitmapTask = new PetalBitmapTask(this, size, scaleArray, flowerArray);
        final Thread bitmapTaskThread = new Thread(petalBitmapTask);
        bitmapTaskThread.start();
    }

    public static Handler getHandler(ViewMoocPetal viewMoocPetal) {
        return viewMoocPetal.handler;
    }

    public static Bitmap drawFlowerOf(ViewMoocPetal viewMoocPetal, int size, float[] scaleArray, int[] flowerArray) {
        return viewMoocPetal.createFlowerBitmap(size, scaleArray, flowerArray);
    }

    /**
     * scaleArray and flowerArray need at least three entries each, because indices 0 to 2 are
     * read. A shorter array throws ArrayIndexOutOfBoundsException on the worker thread.
     */
    private Bitmap createFlowerBitmap(int size, float[] scaleArray, int[] flowerArray) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Colour 0 is fully transparent, so only the petals show.
        canvas.drawColor(0);

        // 占位位图，代表姿态标准的花瓣
        Bitmap model = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.mooc_flower_null);

        // Nothing to reuse for the first petal, so null is passed.
        Bitmap reusablePetalBitmap = decodeReusableBitmap(getContext(),
                getPetalDrawable(flowerArray[0]), null);
        drawPetal(reusablePetalBitmap, scaleArray[0], canvas, size, model);

        // 360 / petalCount is integer division before it becomes a float: 3 gives 120, but 7 would
        // give 51. Only three petals are drawn whatever petalCount is. Rotations add up, so the
        // second petal sits at 120 degrees and the third at 240, about the centre size / 2, where
        // 31 gives 15.
        float cycle = 360 / petalCount;
        canvas.rotate(cycle, size / 2, size / 2);
        // The previous petal has already been drawn onto the canvas, so its bitmap can be offered
        // as decode memory for the next one.
        reusablePetalBitmap = decodeReusableBitmap(getContext(),
                getPetalDrawable(flowerArray[1]), reusablePetalBitmap);

        // The canvas is already rotated at this point, so drawPetal's fixed position above the
        // centre lands this petal in the second slot.
        drawPetal(reusablePetalBitmap, scaleArray[1], canvas, size, model);// 绘制第2瓣

        canvas.rotate(360 / petalCount, size / 2, size / 2);
        reusablePetalBitmap = decodeReusableBitmap(getContext(),
                getPetalDrawable(flowerArray[2]), reusablePetalBitmap);

        drawPetal(reusablePetalBitmap, scaleArray[2], canvas, size, model);

        // The reused petal bitmap is recycled only after the third petal has been drawn.
        reusablePetalBitmap.recycle();
        return bitmap;
    }

    /**
     * 绘制一片花瓣
     *
     * @param petalBitmap 花瓣bitmap
     * @param scale       缩放比例
     * @param canvas      画布
     * @param imageSize   画布宽高
     * @param modelBitmap 占位用的花瓣
     */
    private void drawPetal(Bitmap petalBitmap, float scale, Canvas canvas, int imageSize, Bitmap modelBitmap) {
        // A scale of 0 or less draws the placeholder at half size, a scale between 0 and 1 shrinks
        // the petal, and 1 or more draws it at natural size. Each case centres the bitmap
        // horizontally and puts its bottom edge 0.5 px above the canvas centre. For a 90 px canvas
        // and a 40x45 bitmap this gives x = 25 and y = 45 - 45 - 0.5 = -0.5.
        if (scale <= 0) {
            Matrix matrix1 = new Matrix();
            matrix1.postScale(0.5f, 0.5f);
            // The scaled placeholder is a new bitmap, so recycling it at the end of this branch
            // leaves the caller's model bitmap intact.
            modelBitmap = Bitmap.createBitmap(modelBitmap, 0, 0, modelBitmap.getWidth(), modelBitmap.getHeight(), matrix1, true);

            // 保证饼状图看起来在一个饼上面，加上0.5像素的偏移
            canvas.drawBitmap(modelBitmap, (imageSize - modelBitmap.getWidth()) / (float) 2, imageSize / (float) 2 - modelBitmap.getHeight() - 0.5f, null);
            modelBitmap.recycle();
        } else if (scale < 1) {
            Matrix matrix1 = new Matrix();
            matrix1.postScale(scale, scale);
            // A scale below 1 is never the identity, so this creates a new bitmap. Recycling it
            // leaves the caller's petal bitmap free for reuse.
            petalBitmap = Bitmap.createBitmap(petalBitmap, 0, 0, petalBitmap.getWidth(), petalBitmap.getHeight(), matrix1, true);

            // 保证饼状图看起来在一个饼上面，加上0.5像素的偏移
            canvas.drawBitmap(petalBitmap, (imageSize - petalBitmap.getWidth()) / (float) 2, imageSize / (float) 2 - petalBitmap.getHeight() - 0.5f, null);
            petalBitmap.recycle();
        } else {
            // 保证饼状图看起来在一个饼上面，加上0.5像素的偏移
            canvas.drawBitmap(petalBitmap, (imageSize - petalBitmap.getWidth()) / (float) 2, imageSize / (float) 2 - petalBitmap.getHeight() - 0.5f, null);
        }
    }

    /**
     * 从资源文件加载bitmap，BitmapFactory.Options#inBitmap可复用内存区域
     * 2.在3.0版本修改BitmapFactory.Options#inMutable与BitmapFactory.Options#inBitmap复用内存区域
     *
     * @param context        上下文context
     * @param resId          图片id
     * @param reusableBitmap 可复用的内存区域
     */
    public static Bitmap decodeReusableBitmap(Context context, int resId, Bitmap reusableBitmap) {
        // Two passes: the bounds-only decode returns no bitmap but fills outWidth and outHeight
        // for the reuse check, then the real decode follows. inMutable makes the result usable as
        // inBitmap for a later call.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resId, options);

        // inBitmap is only supported from API 11 (HONEYCOMB) onward.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB
                && canReuseBitmap(reusableBitmap, options)) {
            options.inBitmap = reusableBitmap;
        }

        options.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resId, options);
    }

    /**
     * 判断一个Bitmap对象能否被复用
     *
     * @param candidate 部分设置后的Bitmap
     * @param options   解析资源BitmapFactory.Options
     * @return 如果位图适合重用，返回true
     */
    public static boolean canReuseBitmap(Bitmap candidate, BitmapFactory.Options options) {
        // A recycled or immutable bitmap cannot back a new decode.
        if (candidate == null || candidate.isRecycled() || !candidate.isMutable()) {
            return false;
        }

        // 只在采样率为1时复用
        if (options.inSampleSize != 1) {
            return false;
        }

        // After the check above, inSampleSize is 1 here, so width and height equal outWidth and
        // outHeight. The candidate must match them exactly.
        final int width = options.inSampleSize == 0 ? options.outWidth
                : options.outWidth / options.inSampleSize;
        final int height = options.inSampleSize == 0 ? options.outHeight
                : options.outHeight / options.inSampleSize;

        return candidate.getWidth() == width && candidate.getHeight() == height;
    }

    /**
     * Values 1 to 6 all map to the first petal image, 7 to 9 to their own images, and anything
     * else to the placeholder. For example, 4 gives the first image, 8 gives the third, and 0 or
     * 10 give the placeholder.
     */
    private int getPetalDrawable(int flower) {
        if (flower < 6 && flower > 0) {
            return R.drawable.dialog_mooc_flower_first;
        } else {
            if (flower == 6) {
                return R.drawable.dialog_mooc_flower_first;
            } else if (flower == 7) {
                return R.drawable.dialog_mooc_flower_second;
            } else if (flower == 8) {
                return R.drawable.dialog_mooc_flower_third;
            } else if (flower == 9) {
                return R.drawable.dialog_mooc_flower_forth;
            } else {
                return R.drawable.mooc_flower_null;
            }
        }
    }
}
