/*
 * A compound header view that inflates its own layout into itself and sends every tap to one of
 * two listeners the host sets. The list buttons use separate listener classes, each given this
 * header, and the static getters expose the host's callbacks to them. The title, the refresh
 * button and the six entries belong to HeaderListener; the six entries share one handler that
 * tells them apart by view id. Callbacks are read when a tap happens, so they can be set at any
 * time after construction.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.course.chapter.CourseHeaderAddClickListener;
import app.course.chapter.CourseHeaderCreateClickListener;
import app.course.chapter.CourseHeaderEditClickListener;
import app.course.chapter.CourseHeaderSyncClickListener;
import app.course.chapter.CourseHeaderUploadClickListener;
import app.course.chapter.HeaderClickListener;
import app.course.chapter.HeaderRefreshClickListener;

import com.elnoren.mobile.R;

/**
 * Header of a teacher's course management list: the course title (tap and refresh), the six
 * management entries (chapters, settings, classes, notices, authorities, clone) and the add,
 * create, edit, upload and sync buttons of the list below.
 */
public class CourseManageHeader extends LinearLayout {

    /** The buttons of the list below the header. */
    public interface Listener {
        void onAdd();

        void onEdit();

        void onUpload();

        void onSync();
    }

    /** The title row and the six management entries, in their order on screen. */
    public interface HeaderListener {
        void onFirstAction();

        void onSecondAction();

        void onThirdAction();

        void onFourthAction();

        void onFifthAction();

        void onSixthAction();

        /** The refresh button; nothing happens unless the host handles it. */
        default void onRefresh() {
        }

        /** A tap on the title row; nothing happens unless the host handles it. */
        default void onHeaderClick() {
        }
    }

    public Listener listener;
    public HeaderListener headerListener;
    public TextView titleView;

    public CourseManageHeader(Context context) {
        // Both constructors build the children, so the header works whether created in code or
        // from XML.
        super(context);
        initViews();
    }

    public CourseManageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Static accessors for the click listener classes that are handed this header.
     */
    public static Listener getListener(CourseManageHeader header) {
        return header.listener;
    }

    public static HeaderListener getHeaderListener(CourseManageHeader header) {
        return header.headerListener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    private void initViews() {
        // Vertical, so the inflated rows stack top to bottom.
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's views inside this header, so the findViewById calls
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.course_manage_header, this, true);
        titleView = (TextView) findViewById(R.id.tv_manage_title);
        titleView.setOnClickListener(new HeaderClickListener(this));
        findViewById(R.id.btn_manage_refresh).setOnClickListener(new HeaderRefreshClickListener(this));
        findViewById(R.id.btn_manage_add).setOnClickListener(new CourseHeaderAddClickListener(this));
        findViewById(R.id.btn_manage_create).setOnClickListener(new CourseHeaderCreateClickListener(this));
        findViewById(R.id.btn_manage_edit).setOnClickListener(new CourseHeaderEditClickListener(this));
        findViewById(R.id.btn_manage_upload).setOnClickListener(new CourseHeaderUploadClickListener(this));
        findViewById(R.id.btn_manage_sync).setOnClickListener(new CourseHeaderSyncClickListener(this));
        OnClickListener actionListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before a HeaderListener is set are dropped.
                if (headerListener == null) {
                    return;
                }
                // Example: a tap on tv_manage_action3 calls onThirdAction; any other id does
                // nothing.
                int id = v.getId();
                if (id == R.id.tv_manage_action1) {
                    headerListener.onFirstAction();
                } else if (id == R.id.tv_manage_action2) {
                    headerListener.onSecondAction();
                } else if (id == R.id.tv_manage_action3) {
                    headerListener.onThirdAction();
                } else if (id == R.id.tv_manage_action4) {
                    headerListener.onFourthAction();
                } else if (id == R.id.tv_manage_action5) {
                    headerListener.onFifthAction();
                } else if (id == R.id.tv_manage_action6) {
                    headerListener.onSixthAction();
                }
            }
        };
        // The same handler instance serves all six entries.
        findViewById(R.id.tv_manage_action1).setOnClickListener(actionListener);
        findViewById(R.id.tv_manage_action2).setOnClickListener(actionListener);
        findViewById(R.id.tv_manage_action3).setOnClickListener(actionListener);
        findViewById(R.id.tv_manage_action4).setOnClickListener(actionListener);
        findViewById(R.id.tv_manage_action5).setOnClickListener(actionListener);
        findViewById(R.id.tv_manage_action6).setOnClickListener(actionListener);
    }
}
