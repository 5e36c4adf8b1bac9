/*
 * Builds a full-screen popup with record, file and cancel entries and sends their clicks to
 * listener classes in this package. createPopupWindow inflates the layout, relabels two text views
 * for video, and gives each entry a listener that holds this menu. It returns the window without
 * showing it. The file entry reaches VoiceMenuListener through getListener at click time, so
 * setListener may come later.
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

public class VoicePopupMenu {

    /**
     * Set on each createPopupWindow call and null before the first one.
     */
    public Context context;
    public VoiceMenuListener listener;
    public View contentView;

    public PopupWindow createPopupWindow(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.show_voice_popwindow_view, null);
        // The three text views are looked up under this container rather than under the inflated
        // root.
        contentView = view.findViewById(com.elnoren.scan.R.id.container);
        TextView tvRecordVoice = (TextView) ViewFinder.findView(contentView, R.id.tvRecordVoice);
        // The layout's voice text views are relabelled "录视频" and "视频文件" for video.
        tvRecordVoice.setText("录视频");
        TextView tvVoiceFile = (TextView) ViewFinder.findView(contentView, R.id.tvVoiceFile);
        tvVoiceFile.setText("视频文件");
        TextView tvCancel = (TextView) ViewFinder.findView(contentView, R.id.tvCancel);

        tvRecordVoice.setOnClickListener(new NoteActionClickListener(this));
        tvVoiceFile.setOnClickListener(new PopupVideoFileClickListener(this));

        // The window is created before the cancel listener because that listener needs the window
        // in order to dismiss it; the inflated root becomes the content view afterwards.
        final PopupWindow window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tvCancel.setOnClickListener(new PopupCancelClickListener(this, window));

        window.setContentView(view);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // onShow is an empty hook that runs once for each window built, just before the window is
        // returned.
        onShow();
        return window;
    }

    public void onShow() {
    }

    public void setListener(VoiceMenuListener listener) {
        this.listener = listener;
    }

    public static VoiceMenuListener getListener(VoicePopupMenu menu) {
        return menu.listener;
    }

    public interface VoiceMenuListener {
        void onRecordVideo();

        void onSelectVideoFile();
    }
}
