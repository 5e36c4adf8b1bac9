/*
 * Lays out up to four ImageViews inside one view group and clips the whole group to a circle or a
 * rounded square while drawing. Every setter ends in bind, which reuses or creates child views,
 * starts Glide loads for the addresses and hides the rest. onMeasure and onLayout then size and
 * place only the visible children, by their order among the visible ones. The placeholder resource
 * and the count limit are kept between calls and apply to later binds.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Avatar of a group: up to four member pictures side by side (one fills the view, two split it,
 * three or four make a 2x2 grid). Shape 1 draws it as a circle, otherwise a rounded square.
 */
public class GroupAvatar extends ViewGroup {

    private static final int MAX_IMAGES = 4;

    /**
     * Children are only ever added, never removed; unused ones remain as GONE views.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private final Path clipPath = new Path();
    /**
     * Only setImage(List) reads this, so a new limit takes effect the next time a list is set.
     */
    private int maxCount = MAX_IMAGES;
    private int shape;
    private int placeholderResId;

    public GroupAvatar(Context context) {
        this(context, null);
    }

    public GroupAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag that ViewGroup sets by default.
        setWillNotDraw(false);
    }

    /** Shows the pictures at the given addresses (at most the set count). */
    public void setImage(List<?> urls) {
        // Entries are turned into strings with toString. Null entries are skipped and do not count
        // toward the limit: with limit 2, [null, "a", "b", "c"] shows "a" and "b".
        List<String> list = new ArrayList<>();
        if (urls != null) {
            for (Object url : urls) {
                if (url != null && list.size() < maxCount) {
                    list.add(url.toString());
                }
            }
        }
        bind(list);
    }

    public void setImage(String url) {
        List<String> list = new ArrayList<>();
        if (url != null) {
            list.add(url);
        }
        bind(list);
    }

    public void setUrl(String url) {
        setImage(url);
    }

    /** Shows one picture already in memory. */
    public void setImageBitmap(android.graphics.Bitmap bitmap) {
        // Binding an empty list first hides every child and shows the placeholder if one is set;
        // then the first child takes the bitmap.
        bind(new ArrayList<String>());
        if (imageViews.isEmpty()) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(view);
            addView(view);
        }
        imageViews.get(0).setVisibility(VISIBLE);
        imageViews.get(0).setImageBitmap(bitmap);
        requestLayout();
    }

    public void setImageUrl(String url, int placeholder) {
        // The placeholder stays for all later binds until another resource replaces it.
        this.placeholderResId = placeholder;
        setImage(url);
    }

    public void setAvatarUrl(String url, int placeholder) {
        setImageUrl(url, placeholder);
    }

    /** Shows one picture from the resources. */
    public void setImageResource(int resId) {
        this.placeholderResId = resId;
        // With an empty list, bind puts this resource into the first child.
        bind(new ArrayList<String>());
    }

    /** At most this many pictures are shown (1 to 4). */
    public void setCount(int count) {
        // Zero or less means the full four, and larger values are capped: 6 gives 4, while 2 gives
        // 2.
        maxCount = count <= 0 ? MAX_IMAGES : Math.min(count, MAX_IMAGES);
    }

    public void setAvatarCount(int count) {
        setCount(count);
    }

    /** 1: circle; other values: rounded square. */
    public void setShape(int shape) {
        this.shape = shape;
        invalidate();
    }

    public void setStyle(int style) {
        setShape(style);
    }

    public void setAvatarStyle(int style) {
        setShape(style);
    }

    public void setAvatarMode(int mode) {
        setShape(mode);
    }

    private void bind(List<String> urls) {
        // Grows the child list up to the number of addresses; children created here crop to fill
        // their cell.
        while (imageViews.size() < urls.size()) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(view);
            addView(view);
        }
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView view = imageViews.get(i);
            if (i < urls.size()) {
                view.setVisibility(VISIBLE);
                // The placeholder goes in before the Glide load starts on the same view.
                if (placeholderResId != 0) {
                    view.setImageResource(placeholderResId);
                }
                Glide.with(getContext()).load(urls.get(i)).into(view);
            } else {
                view.setVisibility(GONE);
                // Clearing cancels any load still pending for a hidden child, so that load cannot
                // fill it later.
                Glide.with(getContext()).clear(view);
                view.setImageDrawable(null);
            }
        }
        // With no addresses, the first child shows the placeholder resource; a child created here
        // keeps the default scale type.
        if (urls.isEmpty() && placeholderResId != 0) {
            if (imageViews.isEmpty()) {
                ImageView view = new ImageView(getContext());
                imageViews.add(view);
                addView(view);
            }
            imageViews.get(0).setVisibility(VISIBLE);
            imageViews.get(0).setImageResource(placeholderResId);
        }
        requestLayout();
    }

    private int visibleCount() {
        int count = 0;
        for (ImageView view : imageViews) {
            if (view.getVisibility() != GONE) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int count = visibleCount();
        // One picture fills the view. Two pictures get half width and full height, and three or
        // four get half of both. For a 100x100 view, two pictures give 50x100 cells and four give
        // 50x50.
        int cellW = count <= 1 ? w : w / 2;
        int cellH = count <= 2 ? h : h / 2;
        for (ImageView view : imageViews) {
            if (view.getVisibility() != GONE) {
                view.measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = visibleCount();
        int index = 0;
        for (View view : imageViews) {
            if (view.getVisibility() == GONE) {
                continue;
            }
            // Position comes from the index among visible children: 0 is top-left and 1 is
            // top-right, while 2 and 3 go on the second row when more than two are shown.
            int col = count <= 1 ? 0 : index % 2;
            int row = count <= 2 ? 0 : index / 2;
            int left = col * view.getMeasuredWidth();
            int top = row * view.getMeasuredHeight();
            // With three pictures the third is centred on the second row: a width of 100 and a
            // cell of 50 give left 25.
            if (count == 3 && index == 2) {
                left = (getWidth() - view.getMeasuredWidth()) / 2;
            }
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
            index++;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        clipPath.reset();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        if (shape == 1) {
            clipPath.addOval(rect, Path.Direction.CW);
        } else {
            // The corner radius is an eighth of the shorter side, e.g. 12.5 for a 100x100 view.
            float radius = Math.min(getWidth(), getHeight()) / 8f;
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        // The light gray fill is clipped too, so any empty area shows gray inside the shape.
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        super.dispatchDraw(canvas);
        // Restoring to the saved count removes the clip before anything else draws.
        canvas.restoreToCount(save);
    }
}
