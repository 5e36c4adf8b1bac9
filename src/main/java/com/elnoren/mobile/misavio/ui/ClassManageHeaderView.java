/*
 * Inflates the class-management header layout into this LinearLayout and routes taps on its four
 * views (name, invite, code and more) to click listener objects, each of which is built with this
 * view. A host supplies a HeaderListener through setHeaderListener and fills the name with
 * setClassInfo. headerListener stays null until a host assigns one.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.misavio.listener.ClassManageHeaderClickListener;
import app.misavio.listener.ClassManageHeaderClickListener2;
import app.misavio.listener.ClassManageHeaderSecondaryClickListener;
import app.misavio.listener.HeaderActionClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageInfo;

/**
 * Head of a class's management: its name (tap to edit the class info), adding members, its invite
 * code and the "more" menu.
 */
public class ClassManageHeaderView extends LinearLayout {

    public interface HeaderListener {
        void onEditInfo();

        void onInviteMembers();

        void onShareCode();

        void onMore();
    }

    public TextView nameView;
    public HeaderListener headerListener;

    public ClassManageHeaderView(Context context) {
        this(context, null);
    }

    public ClassManageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated children are added directly to this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_class_manage_header, this, true);
        nameView = (TextView) findViewById(R.id.tv_class_header_name);
        nameView.setOnClickListener(new ClassManageHeaderClickListener(this));
        findViewById(R.id.tv_class_header_invite).setOnClickListener(new ClassManageHeaderClickListener2(this));
        findViewById(R.id.tv_class_header_code).setOnClickListener(new ClassManageHeaderSecondaryClickListener(this));
        findViewById(R.id.tv_class_header_more).setOnClickListener(new HeaderActionClickListener(this));
    }

    /**
     * Both static getters return the same headerListener field, which is null when none was set.
     */
    public static HeaderListener getListener(ClassManageHeaderView view) {
        return view.headerListener;
    }

    public static HeaderListener getHeaderListener(ClassManageHeaderView view) {
        return view.headerListener;
    }

    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    /**
     * info must not be null, and only the class name is shown from it.
     */
    public void setClassInfo(ClassManageInfo info) {
        nameView.setText(info.getClazzName());
    }
}
