/*
 * Draws separator lines between RecyclerView items, using a Drawable, a solid-colour Paint or
 * both. Each constructor first runs the two-argument one, which checks the orientation and loads
 * the theme's listDivider drawable; it then overrides the drawable, the size or the paint.
 * getItemOffsets reserves dividerSize pixels below every item, and onDraw picks a drawing routine
 * by orientation. Both routines skip the last attached child, so no line follows the final visible
 * item.
 */
package app.ui2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Theme attribute read in the base constructor; index 0 of the TypedArray matches its single
	 * entry.
	 */
	public static final int[] DIVIDER_ATTRS = new int[] { android.R.attr.listDivider };

	public Drawable divider;
	public int orientation;
	/**
	 * Thickness in pixels; it stays 1 unless a later constructor sets it.
	 */
	public int dividerSize = 1;
	/**
	 * Null unless the size-and-colour constructor is used. When set, a filled rectangle is drawn
	 * on top of any drawable at the same bounds.
	 */
	public Paint paint;

	public DividerItemDecoration(Context context, int orientation) {
		if (orientation != LinearLayout.VERTICAL
				&& orientation != LinearLayout.HORIZONTAL) {
			// Only LinearLayout.VERTICAL and HORIZONTAL are accepted; any other value fails at
			// construction.
			throw new IllegalArgumentException("请输入正确的参数");
		}
		this.orientation = orientation;

		TypedArray typedArray = context.obtainStyledAttributes(DIVIDER_ATTRS);
		divider = typedArray.getDrawable(0);
		// Recycled right after the read, since a TypedArray must be returned once it is no longer
		// needed.
		typedArray.recycle();
	}

	/**
	 * 
	 * @param context
	 * @param orientation
	 * @param resId
	 *            分割线图片
	 */
	public DividerItemDecoration(Context context, int orientation,
			@DrawableRes int resId) {
		this(context, orientation);
		divider = ContextCompat.getDrawable(context, resId);
		// Thickness comes from the drawable's intrinsic height, so an image 2 px tall gives a 2 px
		// gap and line.
		dividerSize = divider.getIntrinsicHeight();
	}

	/**
	 * 
	 * @param context
	 * @param orientation
	 * @param size
	 *            分割线size
	 * @param color
	 *            分割线颜色
	 */
	public DividerItemDecoration(Context context, int orientation, int size,
			@ColorInt int color) {
		// The theme divider loaded by the base constructor is kept, so both it and the colour
		// rectangle are drawn.
		this(context, orientation);
		dividerSize = size;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * 
	 * @param context
	 * @param orientation
	 * @param size
	 *            分割线size
	 * @param drawable
	 *            分割线图片
	 */
	public DividerItemDecoration(Context context, int orientation, int size,
			Drawable drawable) {
		this(context, orientation);
		divider = drawable;
		dividerSize = size;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// Sets a bottom offset only, whatever the orientation, and replaces anything the
		// superclass set.
		outRect.set(0, 0, 0, dividerSize);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		// 绘制
		if (orientation == LinearLayout.VERTICAL) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	/**
	 * Runs for HORIZONTAL orientation and draws a line across the padded width under each child.
	 * For example, with a child bottom of 200, a bottomMargin of 8 and a dividerSize of 2, the
	 * line spans y 208 to 210.
	 */
	private void drawHorizontal(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
		final int childSize = parent.getChildCount();
		// With no children the loop bound is -1, so nothing is drawn.
		for (int i = 0; i < childSize - 1; i++) {// childSize-1中的-1意思是最后一个Item不画分割线
			final View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + dividerSize;
			if (divider != null) {
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
			if (paint != null) {
				c.drawRect(left, top, right, bottom, paint);
			}
		}
	}

	/**
	 * Runs for VERTICAL orientation and draws a bar dividerSize wide to the right of each child.
	 * The bar runs from the parent's top padding down to its height less the bottom padding.
	 */
	private void drawVertical(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

		final int childSize = parent.getChildCount();
		for (int i = 0; i < childSize - 1; i++) {// childSize-1中的-1意思是最后一个Item不画分割线
			final View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + dividerSize;
			if (divider != null) {
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
			if (paint != null) {
				c.drawRect(left, top, right, bottom, paint);
			}
		}
	}
}
