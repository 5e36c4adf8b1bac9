/*
 * Footer that inflates the add-chapter layout into itself on construction and lets callers show or
 * hide its content view; hiding uses GONE, so the hidden content takes up no space in the parent
 * layout.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elnoren.mobile.R;

public class AddChapterFooter extends RelativeLayout {

    public View contentView;

    public AddChapterFooter(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.add_chapter_footer, this, true);
        contentView = view.findViewById(R.id.content_view);
    }

    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
    }

    public void hideContent() {
        contentView.setVisibility(View.GONE);
    }

}
