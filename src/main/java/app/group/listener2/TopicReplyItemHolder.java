/*
 * View holder for a topic reply row. The constructor finds the left and right layouts, the icon,
 * and the label, recipient and modify text views once from the row view, and the setters then
 * update or wire those cached views. The IDs come from two different R classes, and the row layout
 * must provide all six views.
 */
package app.group.listener2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.widget.CircleImageView;

public class TopicReplyItemHolder {
    public Context context;
    public RelativeLayout leftLayout;
    public RelativeLayout rightLayout;
    public CircleImageView icon;
    public TextView labelView;
    public TextView toView;
    public TextView modifyView;
    public View view;

    public TopicReplyItemHolder(Context context, View view) {
        this.context = context;
        this.view = view;

        // findViewById returns null for an ID the layout lacks, so a missing view only fails
        // later, with a NullPointerException, in the setter that uses it.
        leftLayout = (RelativeLayout) view.findViewById(R.id.rlLeft);
        rightLayout = (RelativeLayout) view.findViewById(R.id.rlRight);
        icon = (CircleImageView) view.findViewById(R.id.ivIcon);
        labelView = (TextView) view.findViewById(com.elnoren.mobile.R.id.tvLabTo);
        toView = (TextView) view.findViewById(com.elnoren.mobile.R.id.tvTo);
        modifyView = (TextView)view.findViewById(com.elnoren.mobile.R.id.tvModify);
    }

    public void setIcon(int resid) {
        icon.setImageResource(resid);
    }

    public void setToText(String toName) {
        toView.setText(toName);
    }

    public void setLabelText(String text) {
        labelView.setText(text);
    }

    public void setModifyClickListener(View.OnClickListener listener) {
        this.modifyView.setOnClickListener(listener);
    }

    /**
     * One listener serves both the left layout and the recipient text, so a tap on either runs the
     * same handler.
     */
    public void setClickListener(View.OnClickListener l) {
        leftLayout.setOnClickListener(l);
        toView.setOnClickListener(l);
    }

    /**
     * GONE is used rather than INVISIBLE, so the hidden modify view takes no space in the row.
     */
    public void setModifyVisible(boolean visible) {
        if (visible) {
            this.modifyView.setVisibility(View.VISIBLE);
        } else {
            this.modifyView.setVisibility(View.GONE);
        }

    }
}
