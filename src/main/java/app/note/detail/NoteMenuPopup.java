/*
 * Full-screen, focusable popup menu inflated from create_note_menu, with a tip line, two action
 * entries and a cancel entry. Each text setter hides its view for an empty string and shows it
 * otherwise, so callers choose which entries appear. A click on any entry closes the popup and
 * then notifies MenuActionListener, while a click on the layout's root only closes it.
 */
package app.note.detail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteMenuPopup extends PopupWindow implements View.OnClickListener {
    public View contentView;
    public TextView tipText;
    public TextView actionOneText;
    public TextView actionTwoText;
    public TextView cancelText;

    /**
     * Optional; while it is null, taps on the entries still close the popup.
     */
    public MenuActionListener listener;

    public NoteMenuPopup(Context context) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.create_note_menu, null);
        this.actionOneText = (TextView) contentView.findViewById(R.id.tv_text_one);
        this.actionTwoText = (TextView) contentView.findViewById(R.id.tv_two);
        this.cancelText = (TextView) contentView.findViewById(R.id.tv_Cancel);
        this.tipText = (TextView) contentView.findViewById(R.id.tip);
        this.actionOneText.setOnClickListener(this);
        this.actionTwoText.setOnClickListener(this);
        this.cancelText.setOnClickListener(this);
        // The root fills the screen because of MATCH_PARENT, so a tap anywhere outside the entries
        // reaches it and closes the popup.
        this.contentView.setOnClickListener(this);
        this.setContentView(this.contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable and outside-touchable, with a transparent drawable as background, so nothing
        // shows but the inflated layout.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
    }

    public void setListener(MenuActionListener listener) {
        this.listener = listener;
    }

    /**
     * An empty value hides the entry; for example, setActionTwoText("") leaves only action one,
     * the tip and cancel visible.
     */
    public void setActionTwoText(String actionTwoTest) {
        if (StringUtils3.isEmpty(actionTwoTest)) {
            this.actionTwoText.setVisibility(View.GONE);
        } else {
            this.actionTwoText.setVisibility(View.VISIBLE);
            this.actionTwoText.setText(actionTwoTest);
        }
    }

    public void setCancelText(String text) {
        if (StringUtils3.isEmpty(text)) {
            this.cancelText.setVisibility(View.GONE);
        } else {
            this.cancelText.setVisibility(View.VISIBLE);
            this.cancelText.setText(text);
        }
    }

    public void setTipText(String tip) {
        if (StringUtils3.isEmpty(tip)) {
            this.tipText.setVisibility(View.GONE);
        } else {
            this.tipText.setVisibility(View.VISIBLE);
            this.tipText.setText(tip);
        }
    }

    /**
     * The popup is closed before each callback, so it is already gone when the listener reacts;
     * View does not override equals, so these checks compare identity.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.equals(actionOneText)) {
            this.dismiss();
            if (this.listener != null) {
                listener.onActionOne();
            }
        } else if (v.equals(actionTwoText)) {
            this.dismiss();
            if (this.listener != null) {
                listener.onActionTwo();
            }
        } else if (v.equals(cancelText)) {
            this.dismiss();
            if (this.listener != null) {
                listener.onCancel();
            }
        } else if (v.equals(contentView)) {
            this.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setActionOneText(String actionOneTest) {
        if (StringUtils3.isEmpty(actionOneTest)) {
            this.actionOneText.setVisibility(View.GONE);
        } else {
            this.actionOneText.setVisibility(View.VISIBLE);
            this.actionOneText.setText(actionOneTest);
        }
    }

    /**
     * Action one is the only entry whose color can be changed here.
     */
    public void setActionOneColor(int color) {
        this.actionOneText.setTextColor(color);
    }

    /**
     * onCancel fires only for the cancel entry, never for a tap on the root.
     */
    public interface MenuActionListener {
        void onActionOne();

        void onActionTwo();

        void onCancel();
    }

}
