package com.elnoren.reader.note;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.note.ui.NoteAnnotationTool;
import app.note.ui.NoteDeleteClickListener;
import app.note.ui.NoteTouchBlocker;
import app.util.ResourceUtil;

/**
 * 批注弹出层：选中批注时在按下处显示删除菜单，选字时显示放大镜
 */
public class NotePopViewContainer extends FrameLayout {
	public Context context;
	public View popView;
	public ImageView magnifierView;
	public NoteAnnotationTool selectedNote;
	/* 本次触摸经过的批注 */
	public List<View> touchedViews = new ArrayList<View>();

	public NotePopViewContainer(Context context) {
		this(context, null);
	}

	public NotePopViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		popView = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "note_pop_view"), this, false);
		addView(popView);
		// Touches on the menu must not reach the page or the notes beneath it.
		popView.setOnTouchListener(new NoteTouchBlocker(this));
		popView.findViewById(ResourceUtil.getResourceId(context, "id", "btn_note_pop_delete"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmDelete();
					}
				});
		popView.setVisibility(View.GONE);
		magnifierView = new ImageView(context);
		addView(magnifierView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		magnifierView.setVisibility(View.GONE);
	}

	/**
	 * Shows the menu at (x, y) for the selected note when show is true, else hides it.
	 */
	public void showPopView(int x, int y, boolean show) {
		if (!show || selectedNote == null) {
			popView.setVisibility(View.GONE);
			return;
		}
		popView.setTranslationX(x);
		popView.setTranslationY(y);
		popView.setVisibility(View.VISIBLE);
		popView.bringToFront();
	}

	public void setSelectedNote(NoteAnnotationTool note) {
		if (selectedNote != null && selectedNote != note) {
			selectedNote.setSelected(false);
		}
		selectedNote = note;
		if (note != null) {
			note.setSelected(true);
		} else {
			touchedViews.clear();
			popView.setVisibility(View.GONE);
		}
	}

	public NoteAnnotationTool getSelectedNote() {
		return selectedNote;
	}

	private void confirmDelete() {
		if (selectedNote == null) {
			return;
		}
		popView.setVisibility(View.GONE);
		new AlertDialog.Builder(context)
				.setMessage(ResourceUtil.getResourceId(context, "string", "note_delete_confirm"))
				.setPositiveButton(ResourceUtil.getResourceId(context, "string", "ok"),
						new NoteDeleteClickListener(this, selectedNote))
				.setNegativeButton(ResourceUtil.getResourceId(context, "string", "note_menu_cancel"), null)
				.show();
	}

	/**
	 * Shows the loupe image centred above the touch point.
	 */
	public void showMagnifier(Bitmap image, int x, int y) {
		magnifierView.setImageBitmap(image);
		magnifierView.setTranslationX(x - image.getWidth() / 2);
		magnifierView.setTranslationY(Math.max(0, y - image.getHeight() * 2));
		magnifierView.setVisibility(View.VISIBLE);
		magnifierView.bringToFront();
	}

	public void hideMagnifier() {
		magnifierView.setVisibility(View.GONE);
		magnifierView.setImageBitmap(null);
	}
}
