/*
 * Shows a text field for entering a note tag and, when a touch is released on the panel, either
 * saves the typed text through the attached PdfNoteView or abandons it. In both cases it hides the
 * soft keyboard and removes the panel from layout. Abandoning it also shows a toast. Call
 * setPdfNoteView before the panel is used, because with no view attached a release only hides the
 * panel and nothing is saved or cancelled.
 */
package com.elnoren.reader.note;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.util.ResourceUtil;

public class TagEditorPdf extends LinearLayout{
	public EditText tagText;
	public Context mContext;
	public PdfNoteView mView;
	public boolean newAdd;
	public TagEditorPdf(Context context,AttributeSet attrs){
		super(context,attrs);
		mContext = context;
		newAdd = false;
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with this panel as its root, so the EditText looked up on the
		// next line is a child of this view.
		mLayoutInflater.inflate(ResourceUtil.getResourceId(mContext,"layout", "tagedt_pdf"), this);
		tagText = (EditText) findViewById(ResourceUtil.getResourceId(mContext,"id", "mTagText"));
	}
	public void setPdfNoteView(PdfNoteView view) {
		mView = view;
	}
	public void setText(String text){
		if(text == null){
			return;
		}
		tagText.setText(text);
	}
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Only the finger-up action does anything. The method returns true for every event, so no
		// touch on the panel reaches views beneath it.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			String tmpText = tagText.getText().toString();
			// toString never yields null here, so only the empty check chooses between saving and
			// abandoning.
			if(tmpText != null && !"".equals(tmpText)){
				if (mView != null)
					mView.saveNote(tmpText);
				hideKeyboard();
				// The field is cleared after saving so the next time the panel is shown it starts
				// empty.
				tagText.setText("");
				this.setVisibility(View.GONE);
			}else {
				this.setVisibility(View.GONE);
				hideKeyboard();
				if (mView != null) {
					// 空文本时按当前模式取消新增或清空已有标签
					if (mView.tagMode == 0) {
						mView.cancelTag(mView.tagMode);
					} else if (mView.tagMode == 1) {
						mView.clearNoteText("");
					}
				}
				Toast.makeText(
						mContext,
						mContext.getResources().getString(
								ResourceUtil.getResourceId(mContext,"string","tagedit_empty")),
						1000).show();
			}
		}
		return true;
	}
	public void onZoom(float zoom, float centerX, float centerY) {
	}
	public boolean isNewAdd() {
		// The flag is only stored and returned here; nothing in this class reads it.
		return newAdd;
	}
	public void setNewAdd(boolean newAdd) {
		this.newAdd = newAdd;
	}
}
