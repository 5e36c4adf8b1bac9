/*
 * RecyclerView set up entirely from XML attributes. It reads span count, orientation, staggering
 * and divider settings once in the constructor, installs a grid or staggered grid layout manager
 * from them, and adds a GridSpacingDecoration when the divider size is positive. Nothing runs this
 * setup again, so changing the public fields later does not alter the layout manager or the
 * decoration.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import app.main.module.note.ui.GridSpacingDecoration;
import app.common.util.DisplayUtils;

import com.elnoren.mobile.R;

public class PowerfulRecyclerView extends RecyclerView {
	public GridSpacingDecoration itemDecoration;
	/**
	 * These defaults of 1 and VERTICAL are assigned after super() returns but before the rest of
	 * the constructor body, so they serve as the attribute fallbacks below.
	 */
	public int dividerSize = 1, spanCount = 1, orientation = VERTICAL;
	public int dividerColor, decorationPadding, decorationPaddingEnd;
	public boolean staggered;
	public Context context;
	public LayoutManager layoutManager;
	public Drawable dividerDrawable;
	public Drawable itemDrawable;

	public PowerfulRecyclerView(Context context) {
		this(context, null);
	}

	public PowerfulRecyclerView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PowerfulRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PowerfulRecyclerView);

		dividerColor = a.getColor(R.styleable.PowerfulRecyclerView_dividerColor, Color.parseColor("#ffd8d8d8"));
		// Defaults to 0 px, so without a dividerSize attribute no decoration is added.
		dividerSize = a.getDimensionPixelSize(R.styleable.PowerfulRecyclerView_dividerSize, DisplayUtils.dpToPx(context, 0.0f));
		dividerDrawable = a.getDrawable(R.styleable.PowerfulRecyclerView_dividerDrawable);
		staggered = a.getBoolean(R.styleable.PowerfulRecyclerView_staggered, staggered);
		spanCount = a.getInt(R.styleable.PowerfulRecyclerView_spanCount, spanCount);
		orientation = a.getInt(R.styleable.PowerfulRecyclerView_orientation_pr, orientation);
		decorationPadding = a.getDimensionPixelSize(R.styleable.PowerfulRecyclerView_decorationPadding, 0);
		decorationPaddingEnd = a.getDimensionPixelSize(R.styleable.PowerfulRecyclerView_decorationPaddingEnd, 0);
		a.recycle();
		setupLayoutManager();
		if (dividerSize > 0) {
			addDecoration();
		}

	}

	/**
	 * A divider drawable takes precedence over the colour.
	 */
	private void addDecoration() {
		if (dividerDrawable == null) {
			itemDecoration = new GridSpacingDecoration(context, orientation, dividerColor, dividerSize, decorationPadding, decorationPaddingEnd);
		} else {
			itemDecoration = new GridSpacingDecoration(context, orientation, dividerDrawable, dividerSize, decorationPadding, decorationPaddingEnd);
		}
		addItemDecoration(itemDecoration);
	}

	/**
	 * Staggered mode always uses StaggeredGridLayoutManager with the given span and orientation.
	 * Otherwise a GridLayoutManager is used and never reversed; with the default spanCount of 1 it
	 * acts as a single-column or single-row list.
	 */
	private void setupLayoutManager() {
		if (!staggered) {

			if (orientation == VERTICAL) {
				layoutManager = new GridLayoutManager(context, spanCount);
			} else {
				layoutManager = new GridLayoutManager(context, spanCount, orientation, false);
			}

		} else {
			layoutManager = new StaggeredGridLayoutManager(spanCount, orientation);
		}
		setLayoutManager(layoutManager);

	}

}
