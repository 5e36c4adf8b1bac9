/*
 * Shows a full-screen, focusable popup with two caller-labelled text buttons and a cancel button.
 * The constructor inflates the layout and looks up the three buttons. It sets their texts and
 * installs the content and sizing. It then hooks one shared listener to both text buttons and a
 * DismissClickListener to cancel, so cancel only closes the popup and never reaches the caller's
 * listener.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.reminder.R;

public class ImageLongClickPopup extends PopupWindow {

    public TextView btnUp;
    public TextView btnDown;
    public Button btnCancel;
    public View contentView;

    /**
     * The down text comes before the up text in the arguments. Both buttons share one listener, so
     * it must tell them apart by the clicked view it receives.
     */
    public ImageLongClickPopup(Activity context, View.OnClickListener listener, String down, String up) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_img_long_click, null);
        btnUp = (TextView) contentView.findViewById(R.id.btn_up);
        btnDown = (TextView) contentView.findViewById(R.id.btn_down);
        btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btnDown.setText(down);
        btnUp.setText(up);

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Translucent black ARGB fill behind the content, which covers the whole window.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        btnUp.setOnClickListener(listener);
        btnDown.setOnClickListener(listener);
        btnCancel.setOnClickListener(new DismissClickListener(this));
    }


}
