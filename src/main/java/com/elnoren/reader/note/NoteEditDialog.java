/*
 * A Dialog with a changed flag that show clears, so the flag covers only edits made since it last
 * opened.
 */
package com.elnoren.reader.note;

import android.app.Dialog;
import android.content.Context;

/**
 * 笔记样式编辑对话框：记录打开后样式是否被改动过，确认时据此决定是否保存
 */
public class NoteEditDialog extends Dialog {
	public boolean changed;

	public NoteEditDialog(Context context) {
		super(context);
	}

	@Override
	public void show() {
		changed = false;
		super.show();
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}
}
