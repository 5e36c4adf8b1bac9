/*
 * Shows a full-screen, transparent reply menu with reply, save-all, relay and cancel buttons.
 * Which of the reply and save-all buttons appear depends on a stored preference read once in the
 * constructor. A button click closes the menu and then tells the listener. A tap on the background
 * only closes it.
 */
package app.notice.listeners;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.attachment.media.PreferenceUtils;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyMenuPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Kept so the constructor can read the reply preference.
     */
    public Context context;

    public View contentView;
    public TextView replyButton;
    public TextView cancelButton;
    public TextView saveAllButton;
    public TextView relayButton;
    public View divider;

    public ReplyMenuListener listener;

    public ReplyMenuPopup(Context ctx) {
        this.context = ctx;
        contentView = LayoutInflater.from(ctx).inflate(R.layout.notify_reply_menu, null);
        replyButton = contentView.findViewById(R.id.btn_save_reply);
        saveAllButton = contentView.findViewById(R.id.btn_save_all);
        relayButton = contentView.findViewById(R.id.btn_save_relay);
        cancelButton = contentView.findViewById(R.id.btnCancel);
        // The divider is hidden together with the save-all button in the "1" case.
        divider=contentView.findViewById(R.id.divider_replay_all);

        cancelButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        saveAllButton.setOnClickListener(this);
        relayButton.setOnClickListener(this);
        contentView.setOnClickListener(this);

        setContentView(contentView);

        // Matching the parent lets the transparent root receive taps around the buttons and close
        // the menu.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        // A background drawable lets outside touches and the back key close the focusable popup.
        setBackgroundDrawable(new ColorDrawable(ctx.getResources().getColor(android.R.color.transparent)));
        setOutsideTouchable(true);

       // The "isShowReply" preference defaults to "0" when it is absent. It is read only here, so
       // a change affects only menus created afterwards.
       String showReplySet=PreferenceUtils.getString( context,"isShowReply", "0");
        // "1" hides the save-all button and its divider. "2" and every other value, the default
        // included, show both reply and save-all. The relay button is never changed here, and the
        // divider keeps its layout visibility outside the "1" case.
        if("1".equals(showReplySet)){
            saveAllButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            replyButton.setVisibility(View.VISIBLE);
        }else if("2".equals(showReplySet)){
            saveAllButton.setVisibility(View.VISIBLE);
            replyButton.setVisibility(View.VISIBLE);
        }else {
            saveAllButton.setVisibility(View.VISIBLE);
            replyButton.setVisibility(View.VISIBLE);
        }

    }

    public void setListener(ReplyMenuListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every button branch closes the menu before calling its callback, so the listener runs
        // with the menu gone.
        if (v.equals(replyButton)) {
            dismiss();
            if (listener != null) {
                listener.onReply();
            }
        } else if (v.equals(cancelButton)) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.equals(saveAllButton)){
            dismiss();
            if (listener != null) {
                listener.onSaveAll();
            }
        } else if (v.equals(relayButton)){
            dismiss();
            if (listener != null) {
                listener.onRelay();
            }
        } else if (v.equals(contentView)) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Has one callback per button. A close through the background or an outside touch fires none
     * of them.
     */
    public interface ReplyMenuListener {
        void onCancel();
        void onReply();
        void onRelay();
        void onSaveAll();
    }

}
