/*
 * Header row that inflates the share-header layout into itself and keeps its count text, hidden
 * from the start until a caller changes its visibility.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class NoteOfMyFriendItem extends LinearLayout {
	public TextView countView;

	public NoteOfMyFriendItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NoteOfMyFriendItem(Context context) {
		super(context);
		initView();
	}

	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_note_share_header, this);
		countView = (TextView) findViewById(R.id.tv_num_count);
		countView.setVisibility(View.GONE);
	}

}
