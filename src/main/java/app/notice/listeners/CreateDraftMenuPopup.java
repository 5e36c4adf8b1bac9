/*
 * Builds a full-screen, transparent popup menu with give-up, save-draft and cancel buttons for a
 * notice draft. One click handler serves the three buttons and the root view. A button click
 * closes the popup and then reports the choice to the registered listener. A tap on the root only
 * closes it.
 */
package app.notice.listeners;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreateDraftMenuPopup extends PopupWindow implements View.OnClickListener {

    /**
     * The root is a click target too, so taps that miss every button land here and close the menu.
     */
    public View contentView;
    public TextView giveUpButton;
    public TextView saveDraftButton;
    public TextView cancelButton;

    public CreateDraftMenuListener listener;

    public CreateDraftMenuPopup(Context ctx) {
        contentView = LayoutInflater.from(ctx).inflate(R.layout.create_notice_draft_menu, null);
        giveUpButton = contentView.findViewById(R.id.btnGive_up);
        saveDraftButton = contentView.findViewById(R.id.btnSave_draft);
        cancelButton = contentView.findViewById(R.id.btnCancel);

        giveUpButton.setOnClickListener(this);
        saveDraftButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        contentView.setOnClickListener(this);

        setContentView(contentView);

        // Matching the parent in both directions lets the transparent root cover the screen and
        // catch taps around the buttons.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        // A background drawable is needed for outside touches and the back key to close a
        // focusable popup. Transparency keeps the screen behind visible.
        setBackgroundDrawable(new ColorDrawable(ctx.getResources().getColor(android.R.color.transparent)));
        setOutsideTouchable(true);

    }

    /**
     * The listener may stay null, because every callback is null-checked and the menu still closes
     * without it.
     */
    public void setListener(CreateDraftMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // In each button branch the dismiss comes before the callback, so the listener runs with
        // the menu already closed.
        if (v.equals(giveUpButton)) {
            dismiss();
            if (listener != null) {
                listener.onGiveUp();
            }
        } else if (v.equals(saveDraftButton)) {
            dismiss();
            if (listener != null) {
                listener.onSaveDraft();
            }
        } else if (v.equals(cancelButton)) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.equals(contentView)) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Has one callback per button. Closing through the root background fires none of them.
     */
    public interface CreateDraftMenuListener {
        void onCancel();
        void onSaveDraft();
        void onGiveUp();
    }
}
