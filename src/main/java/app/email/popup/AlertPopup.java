/*
 * Builds a full-screen two-choice popup from a layout. The yes and no buttons are labelled with
 * the given texts, and both send taps to the caller's listener. The cancel button dismisses the
 * popup through DismissAlertListener.
 */
package app.email.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.email.R;

public class AlertPopup extends PopupWindow {
    public View contentView;
    public TextView yesButton;
    public TextView noButton;
    public Button cancelButton;

    public AlertPopup(Activity context, View.OnClickListener itemsOnClick,
                      String positive, String nagative) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_alert_pwindow, null);

        noButton = (TextView) contentView.findViewById(R.id.btn_no);
        yesButton = (TextView) contentView.findViewById(R.id.btn_yes);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        // positive labels the yes button and nagative labels the no button. Because both share one
        // listener, the caller tells them apart by view id.
        yesButton.setText(positive);
        noButton.setText(nagative);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key input and the back key dismisses it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        noButton.setOnClickListener(itemsOnClick);
        yesButton.setOnClickListener(itemsOnClick);
        // Cancel taps never reach the caller's listener.
        cancelButton.setOnClickListener(new DismissAlertListener(this));
    }
}
