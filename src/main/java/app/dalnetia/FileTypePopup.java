/*
 * Shows a full-screen popup at the bottom of the anchor view for picking a file type. The choice
 * is reported through a FileTypeCallback stored on this object. Each option view gets its own
 * listener holding this popup and the window. The music, video and document listeners call the
 * matching callback method, then dismiss the window. Listeners read the callback at click time, so
 * setCallback works whether it is called before or after showFileTypePopup.
 */
package app.dalnetia;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.dialog.DialogManager;

import com.elnoren.mobile.R;

public class FileTypePopup {

    public FileTypeCallback callback;
    public View anchorView;
    public Context context;

    /**
     * Receives the chosen file type, with one method for each kind of choice.
     */
    public interface FileTypeCallback {

        void onAllSelected();
        void onPictureSelected();
        void onMusicSelected();
        void onVideoSelected();
        void onDocumentSelected();
    }

    public void showFileTypePopup() {

        View view = LayoutInflater.from(context).inflate(R.layout.cloud_file_type_view, null);
        // -1 for both sizes is MATCH_PARENT, so the popup covers the full width and height.
        final PopupWindow window = new PopupWindow(view, -1, -1);
        ImageView close = view.findViewById(R.id.close);
        TextView all = view.findViewById(R.id.all);
        TextView picture = view.findViewById(R.id.picture);
        TextView music = view.findViewById(R.id.music);
        TextView video = view.findViewById(R.id.video);
        TextView document = view.findViewById(R.id.document);

        close.setOnClickListener(new PopupDismissClick(this, window));
        all.setOnClickListener(new PopupConfirmClick(this, window));
        picture.setOnClickListener(new PopupCancelClick(this, window));
        music.setOnClickListener(new MusicOptionClickListener(this, window));
        video.setOnClickListener(new VideoOptionClickListener(this, window));
        document.setOnClickListener(new DocumentOptionClickListener(this, window));
        // Outside-touchable, a background drawable and focusable together let an outside touch or
        // a back press close the window.
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        // The window is registered with the shared DialogManager only after it is shown.
        DialogManager.getInstance().register(window);
    }

    public void setCallback(FileTypeCallback callback) {
        this.callback = callback;
    }

    public FileTypeCallback getCallback() {
        return callback;
    }

    /**
     * Static accessor that returns the same field as getCallback.
     */
    public static FileTypeCallback getCallback(FileTypePopup popup) {
        return popup.callback;
    }

    public FileTypePopup(Context context, View anchorView) {
        this.anchorView = anchorView;
        this.context = context;
    }
}
