package com.elnoren.reader.note;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.note.ui.NoteAnnotationTool;
import app.note.ui.TagDeleteListener;
import app.util.ResourceUtil;

/**
 * 文本批注编辑框：编辑当前标签的文字，可删除该标签
 */
public class TagEditor extends LinearLayout {

	public interface NoteListener {
		void onDelete();
	}

	public EditText tagText;
	public View deleteButton;
	public NoteAnnotationTool currentTag;
	public NoteListener noteListener;

	public TagEditor(Context context) {
		this(context, null);
	}

	public TagEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "tagedt"), this);
		tagText = (EditText) findViewById(ResourceUtil.getResourceId(context, "id", "mTagText"));
		deleteButton = findViewById(ResourceUtil.getResourceId(context, "id", "btn_note_tag_del"));
		deleteButton.setOnClickListener(new TagDeleteListener(this));
	}

	/**
	 * Opens the editor on a tag with its current text.
	 */
	public void edit(NoteAnnotationTool tag, String text) {
		currentTag = tag;
		tagText.setText(text == null ? "" : text);
		setVisibility(View.VISIBLE);
	}

	public String getText() {
		return tagText.getText().toString();
	}

	public void setNoteListener(NoteListener noteListener) {
		this.noteListener = noteListener;
	}

	public static NoteAnnotationTool getCurrentTag(TagEditor editor) {
		return editor.currentTag;
	}

	public static NoteListener getNoteListener(TagEditor editor) {
		return editor.noteListener;
	}
}
