/*
 * Shows a small wrap-content popup with one create entry that forwards taps to the given listener.
 */
package app.email.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.email.R;

public class CreateFolderPopup extends PopupWindow {

    public View contentView;

    public CreateFolderPopup(Context context, View.OnClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.item_create_folder, null);
        TextView createTextView = contentView.findViewById(R.id.createTv);
        // A null listener leaves the create entry without a click handler.
        if (listener != null) {
            createTextView.setOnClickListener(listener);
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        // Focusable, so the popup takes key input while it is shown.
        setFocusable(true);
    }
}
