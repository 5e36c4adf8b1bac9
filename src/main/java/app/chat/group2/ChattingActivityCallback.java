package app.chat.group2;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class ChattingActivityCallback implements RecentImagePopup.ImageSelectListener {

    public final ChattingActivity activity;

    /**
     * Instantiates a new Chatting activity callback.
     *
     * @param chattingActivity the host activity
     */
    public ChattingActivityCallback(ChattingActivity chattingActivity) {
        // Activity that receives the image path picked from the recent-image popup.
        activity = chattingActivity;
    }

    @Override
    public void onImageSelected(String path) {
        // The path is forwarded unchanged; handling it is left to the activity.
        ChattingActivity.handleSelectedImage(activity, path);
    }

}
