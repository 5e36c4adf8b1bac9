/*
 * Builds a full-screen popup with record, file and cancel items. createPopupWindow inflates the
 * layout, wires each item to a click listener that is given this object, and returns the window
 * without showing it. setListener stores the callbacks that listenerOf returns. The caller must
 * show the returned window itself.
 */
package app.note.listener;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.view.ViewFinder;

import com.elnoren.mobile.R;

public class VoicePopupWindow {
    public View container;
    /**
     * Holds null until setListener is called, and listenerOf returns whatever is stored at the
     * moment it is called.
     */
    public VoiceActionListener listener;
    public Context context;

    public interface VoiceActionListener{
        void onRecordClick();
        void onFileClick();
    }

    public static VoiceActionListener listenerOf(VoicePopupWindow popupWindow) {
        return popupWindow.listener;
    }

    public PopupWindow createPopupWindow(Context context) {
        // The context is stored in a field so it is still available after this call returns.
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.show_voice_popwindow_view, null);
        // The container id comes from the com.elnoren.scan R class, not the app's own R; the
        // layout must define that id.
        container = contentView.findViewById(com.elnoren.scan.R.id.container);
        TextView recordVoice = (TextView) ViewFinder.find(container, R.id.tvRecordVoice);
        TextView voiceFile = (TextView) ViewFinder.find(container, R.id.tvVoiceFile);
        TextView cancel = (TextView) ViewFinder.find(container, R.id.tvCancel);
        recordVoice.setOnClickListener(new VoiceMenuCancelClickListener(this));
        voiceFile.setOnClickListener(new VoiceMenuConfirmClickListener(this));
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        PopupWindow choosePop = new PopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The cancel item is wired only after the window exists, because its listener needs the
        // window in order to dismiss it.
        cancel.setOnClickListener(new PopupDismissClickListener2(this, choosePop));
        choosePop.setContentView(contentView);
        // A non-null background, together with outside-touchable and focusable, lets a touch
        // outside the content or the back key dismiss the popup.
        choosePop.setBackgroundDrawable(new BitmapDrawable());
        choosePop.setOutsideTouchable(true);
        choosePop.setFocusable(true);
        // This hook is called before the window is returned, so it runs before the caller shows
        // the popup.
        onPopupShown();
        return choosePop;
    }

    public void setListener(VoiceActionListener listener) {
        this.listener = listener;
    }

    public void onPopupShown() {

    }
}
