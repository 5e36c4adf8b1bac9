/*
 * A FrameLayout for note views whose refresh redraws each child and the layer itself.
 */
package com.elnoren.reader.note;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 笔记显示层：页面上的笔记都放在这一层里，样式改动确认后整体重绘
 */
public class NoteLayer extends FrameLayout {

	public NoteLayer(Context context) {
		super(context);
		// ViewGroups skip their own drawing by default; this lets the layer draw when invalidated.
		setWillNotDraw(false);
	}

	public NoteLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	/**
	 * Redraws every note on the layer, so a confirmed colour or line size shows at once.
	 */
	public void refresh() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).invalidate();
		}
		invalidate();
	}
}
