/*
 * Keeps a root view and its tip and close text views, found once in the constructor so callers
 * avoid repeated searches.
 */
package chat.attachment.listeners;

import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class LiveItemViewHolder {
    public View rootView;
    public TextView tipView;
    public TextView closeView;

    public LiveItemViewHolder(View rootView) {
        this.rootView = rootView;
        tipView = rootView.findViewById(R.id.tvLiveItemTip);
        closeView = rootView.findViewById(R.id.tvLiveItemClose);
    }
}
