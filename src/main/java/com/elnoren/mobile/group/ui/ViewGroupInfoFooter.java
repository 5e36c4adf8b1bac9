/*
 * Builds a vertical column of four text rows in code, each padded by 12 dp. The first three rows
 * pass taps to whatever FooterListener is set when the tap happens, so a listener set later still
 * receives them. The fourth row and the footer itself hand their taps to listener objects built
 * with this footer. A global-layout observer is registered once per view, and the static
 * setFooterHeight writes the value that getFooterHeight returns.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.group.listener2.FooterLayoutListener2;
import app.group.listener2.GroupInfoFooterClickListener;
import app.group.listener2.GroupInfoFooterMoreListener;

/**
 * Footer of a group's info page: the members, edit and quit (or dismiss) rows and a "more" row.
 * Row taps go to the {@link FooterListener}, a tap on the footer or its "more" row to the
 * {@link Listener}; the height of its first layout is kept.
 */
public class ViewGroupInfoFooter extends LinearLayout {

    /** Taps on the footer's rows. */
    public interface FooterListener {
        void onMembersClick();

        void onClearClick();

        void onEditClick();
    }

    /** A tap on the footer itself. */
    public interface Listener {
        void onFooterClick();
    }

    /** Actions of a footer used as a page's bottom bar. */
    public interface OnFooterActionListener {
        void onBack();

        void onRefresh();

        void onClose();
    }

    private FooterListener footerListener;
    private Listener listener;
    private OnFooterActionListener actionListener;
    private int footerHeight;

    public ViewGroupInfoFooter(Context context) {
        super(context);
        init(context);
    }

    public ViewGroupInfoFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Rows are added in this order, so members sits at the top and more at the bottom. The
        // anonymous listeners read footerListener at tap time and do nothing while it is null.
        addRow(context, R.string.group_info_footer_members).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerListener != null) {
                    footerListener.onMembersClick();
                }
            }
        });
        addRow(context, R.string.group_info_footer_edit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerListener != null) {
                    footerListener.onEditClick();
                }
            }
        });
        // The quit row reports through onClearClick; FooterListener has no quit method of its own.
        addRow(context, R.string.group_info_footer_quit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerListener != null) {
                    footerListener.onClearClick();
                }
            }
        });
        addRow(context, R.string.group_info_footer_more).setOnClickListener(new GroupInfoFooterMoreListener(this));
        // This listener catches clicks on the footer's own area only, because the rows consume
        // their clicks with their own listeners.
        setOnClickListener(new GroupInfoFooterClickListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new FooterLayoutListener2(this));
    }

    private TextView addRow(Context context, int textRes) {
        // 12 dp in pixels, truncated by the cast; at density 3.0 that is 36 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView row = new TextView(context);
        row.setPadding(pad, pad, pad, pad);
        row.setText(textRes);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setFooterListener(FooterListener footerListener) {
        this.footerListener = footerListener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public void setOnFooterActionListener(OnFooterActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public OnFooterActionListener getOnFooterActionListener() {
        return actionListener;
    }

    public int getFooterHeight() {
        return footerHeight;
    }

    /** The footer was tapped: its listener hears of it. */
    public void onFooterClicked() {
        // With no Listener set, a tap on the footer is a no-op.
        if (listener != null) {
            listener.onFooterClick();
        }
    }

    /** Runs the same path as a tap on the footer. */
    public void performFooterClick() {
        // The same null guard applies, so with no Listener set nothing happens.
        onFooterClicked();
    }

    public static Listener getListener(ViewGroupInfoFooter footer) {
        return footer.listener;
    }

    /**
     * This is the only writer of footerHeight shown; until it is called, getFooterHeight returns
     * 0.
     */
    public static void setFooterHeight(ViewGroupInfoFooter footer, int height) {
        footer.footerHeight = height;
    }
}
