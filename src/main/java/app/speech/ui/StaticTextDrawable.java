/*
 * Renders text as a drawable in one of two modes. Without a path, the text is laid out as wide as
 * its widest line, so it wraps only at explicit line breaks. With a path set, the text is drawn
 * along that path. All styling lives in the shared paint, and each setter that changes metrics
 * calls rebuildLayout, which also resets the bounds behind the intrinsic size. The constructor
 * seeds the paint from the theme's text appearance, and the paint color follows the drawable
 * state.
 */
package app.speech.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class StaticTextDrawable extends Drawable {

    public StaticLayout staticLayout;
    public TextPaint paint;
    /**
     * Holds the layout's size, or is empty in path mode. onBoundsChange also overwrites it with
     * host-assigned bounds, so the intrinsic size follows those too.
     */
    public Rect bounds;
    /**
     * When non-null, text is drawn along this path and no layout exists.
     */
    public Path path;
    public Resources resources;
    public Alignment alignment = Alignment.ALIGN_NORMAL;
    public ColorStateList textColors;

    public CharSequence text = "";

    public static final int[] TEXT_APPEARANCE_ATTRS = {android.R.attr.textAppearance};
    /**
     * The positions 0 to 3 in this array are the indices matched by the constructor's switch.
     */
    public static final int[] TEXT_ATTRS = {
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor
    };

    public static final int FAMILY_SANS = 1;
    public static final int FAMILY_SERIF = 2;
    public static final int FAMILY_MONOSPACE = 3;

    public StaticTextDrawable(Context context) {
        resources = context.getResources();
        bounds = new Rect();
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.density = resources.getDisplayMetrics().density;
        paint.setDither(true);
        // Looks up the theme's textAppearance style. A result of -1 means the theme sets none, so
        // nothing is read and the defaults apply.
        TypedArray themeAttrs = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
        int ap = themeAttrs.getResourceId(0, -1);
        themeAttrs.recycle();
        TypedArray appearanceAttrs = ap != -1 ? context.obtainStyledAttributes(ap, TEXT_ATTRS) : null;
        // Defaults are 15 raw pixels, black, and -1 for typeface and style, so neither is applied.
        int textSize = 15;
        ColorStateList textColor = null;
        int typefaceIndex = -1;
        int styleIndex = -1;
        if (appearanceAttrs != null) {
            int count = appearanceAttrs.getIndexCount();
            for (int i = 0; i < count; ++i) {
                // getIndex gives the position within TEXT_ATTRS, so case 0 is size, 1 typeface, 2
                // style and 3 color. Attributes the style leaves unset are never visited.
                int index = appearanceAttrs.getIndex(i);
                switch (index) {
                    case 0:
                        textSize = appearanceAttrs.getDimensionPixelSize(index, textSize);
                        break;
                    case 1:
                        typefaceIndex = appearanceAttrs.getInt(index, typefaceIndex);
                        break;
                    case 2:
                        styleIndex = appearanceAttrs.getInt(index, styleIndex);
                        break;
                    case 3:
                        textColor = appearanceAttrs.getColorStateList(index);
                        break;
                }
            }
            appearanceAttrs.recycle();
        }
        if (textColor == null) {
            textColor = ColorStateList.valueOf(Color.BLACK);
        }
        setTextColors(textColor);
        setRawTextSize(textSize);
        Typeface tf = null;
        switch (typefaceIndex) {
            case 1: tf = Typeface.SANS_SERIF; break;
            case 2: tf = Typeface.SERIF; break;
            case 3: tf = Typeface.MONOSPACE; break;
        }
        setTypefaceStyle(tf, styleIndex);
    }

    private void setRawTextSize(float size) {
        if (size != paint.getTextSize()) {
            paint.setTextSize(size);
            rebuildLayout();
        }
    }

    /**
     * With a path set, this drops the layout and empties the bounds. Otherwise it builds a layout
     * at the text's desired width and sizes the bounds to match. Either way a redraw is requested.
     */
    private void rebuildLayout() {
        if (path != null) {
            staticLayout = null;
            bounds.setEmpty();
        } else {
            // The width is rounded up: a desired width of 120.7 becomes 121.
            int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
            staticLayout = new StaticLayout(text, paint, width, alignment, 1.0F, 0.0F, false);
            bounds.set(0, 0, staticLayout.getWidth(), staticLayout.getHeight());
        }
        invalidateSelf();
    }

    /**
     * Null becomes an empty string, so draw can always call toString on the text.
     */
    public void setText(@Nullable CharSequence text) {
        this.text = text == null ? "" : text;
        rebuildLayout();
    }

    /**
     * 10 sp at density 2.0 and font scale 1.0 becomes 20 pixels.
     */
    public void setTextSizeSp(float sizeSp) {
        setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // In layout mode, this fills the whole canvas with a fixed color and then draws the layout
        // at the origin. In path mode it draws no background and uses zero offsets.
        if (path == null) {
            canvas.drawColor(0xeeeeeeee);
            staticLayout.draw(canvas);
        } else {
            canvas.drawTextOnPath(text.toString(), path, 0f, 0f, paint);
        }
    }

    @Nullable
    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    @Override
    public int getIntrinsicHeight() {
        // Returning -1 reports no intrinsic size. This happens in path mode and also for empty
        // text, whose layout has zero width.
        return bounds.isEmpty() ? -1 : bounds.bottom - bounds.top;
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.isEmpty() ? -1 : bounds.right - bounds.left;
    }

    @Override
    public int getOpacity() {
        return paint.getAlpha();
    }

    /**
     * A drawable counts as stateful only when the color list has per-state colors. onStateChange
     * returns true only if the paint color changed.
     */
    @Override
    public boolean isStateful() {
        return textColors.isStateful();
    }

    @Override
    public void onBoundsChange(@NonNull Rect bounds) {
        this.bounds.set(bounds);
    }

    @Override
    public boolean onStateChange(@NonNull int[] state) {
        return updateColorForState(state);
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (paint.getColorFilter() != colorFilter) {
            paint.setColorFilter(colorFilter);
        }
    }

    @NonNull
    public Alignment getAlignment() {
        return alignment;
    }

    @NonNull
    public CharSequence getText() {
        return text;
    }

    public void setTextSizeWithUnit(int unit, float sizeUnit) {
        float size = TypedValue.applyDimension(unit, sizeUnit, resources.getDisplayMetrics());
        setRawTextSize(size);
    }

    public float getTextScaleX() {
        return paint.getTextScaleX();
    }

    public void setTextScaleX(float scaleX) {
        if (scaleX != paint.getTextScaleX()) {
            paint.setTextScaleX(scaleX);
            rebuildLayout();
        }
    }

    public void setAlignment(@NonNull Alignment alignment) {
        if (this.alignment != alignment) {
            this.alignment = alignment;
            rebuildLayout();
        }
    }

    public void setTypeface(@Nullable Typeface tf) {
        if (paint.getTypeface() != tf) {
            paint.setTypeface(tf);
            rebuildLayout();
        }
    }

    /**
     * For a positive style, this builds a typeface for that style and fakes whatever bits the
     * typeface lacks. For example, style 3 on a typeface that provides only bold leaves s equal to
     * 2, so skew is set but fake bold is not. A style of zero or less clears both and applies tf
     * unchanged.
     */
    public void setTypefaceStyle(Typeface tf, int style) {
        if (style > 0) {
            Typeface ntf;
            if (tf == null) {
                ntf = Typeface.defaultFromStyle(style);
            } else {
                ntf = Typeface.create(tf, style);
            }
            setTypeface(ntf);
            // Emulate the style bits the typeface itself does not provide.
            int s = style & (~(ntf != null ? ntf.getStyle() : 0));
            paint.setFakeBoldText((s & 1) != 0);
            paint.setTextSkewX((s & 2) != 0 ? -0.25F : 0.0F);
        } else {
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0.0F);
            setTypeface(tf);
        }
    }

    public void setTextColor(int color) {
        setTextColors(ColorStateList.valueOf(color));
    }

    public void setTextColors(ColorStateList colors) {
        textColors = colors;
        updateColorForState(getState());
    }

    /**
     * A state with no match in the list falls back to -1. Returns true only when the paint color
     * actually changes.
     */
    private boolean updateColorForState(@NonNull int[] state) {
        int color = textColors.getColorForState(state, -1);
        if (paint.getColor() != color) {
            paint.setColor(color);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switching modes rebuilds and so clears or restores the intrinsic bounds. Passing the same
     * path instance does nothing, even if its contents changed.
     */
    public void setPath(Path path) {
        if (this.path != path) {
            this.path = path;
            rebuildLayout();
        }
    }

}
