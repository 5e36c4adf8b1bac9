/*
 * ListView that behaves like the platform list but logs each draw, layout, scroll and selection
 * call at info level under one fixed tag, together with the call's arguments. The keyboard flag
 * set through setKyebordShow shows up only in the setSelectionFromTop log line.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

public class NoteListView extends ListView {
	public NoteListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoteListView(Context context) {
		super(context);
	}
	
	/**
	 * Read only by the setSelectionFromTop log.
	 */
	public boolean keyboardShown = false;
	public Handler handler = new Handler();

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.i("CreateNoteFragmentNew", "onDraw");
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Log.i("CreateNoteFragmentNew", "onLayout");
	}

	@Override
	public void scrollListBy(int y) {
		super.scrollListBy(y);
		Log.i("CreateNoteFragmentNew", "scrollBy,y=" + y);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		Log.i("CreateNoteFragmentNew", "scrollTo,x=" + x + ",y=" + y);
	}
	
	@Override
	public void scrollBy(int x, int y) {
		super.scrollBy(x, y);
		Log.i("CreateNoteFragmentNew", "scrollBy,x=" + x + ",y=" + y);
	}
	
	public void setKyebordShow(boolean isShow){
		keyboardShown = isShow;
	}

	@Override
	public void setSelectionFromTop(int position, int y) {
		Log.i("CreateNoteFragmentNew", "setSelectionFromTop,position=" + position + ",y=" + y + ",isKyebordShow=" + keyboardShown);
		super.setSelectionFromTop(position, y);
	}

	@Override
	public void setSelection(int position) {
		super.setSelection(position);
		Log.i("CreateNoteFragmentNew", "setSelection,position=" + position);
	}
}
