/*
 * Handles a choice in the bottom options window of ChatRoomFragment by comparing the chosen label
 * with string resources. The local-file label calls openLocalFile and the PC-file label calls
 * openPcFile; any other label, or a cancel, does nothing.
 */
package app.chat.group2;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

import com.fanzhou.R;

public class LocalFileChoiceListener implements BottomOptionsWindow.OnOptionSelectListener {
    private final ChatRoomFragment host;

    public LocalFileChoiceListener(ChatRoomFragment host) {
        this.host = host;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onOptionSelected(String selectedItem) {
        if (StringUtils3.isEqual(selectedItem, ChatRoomFragment.getChatContext(host).getResources().getString(R.string.pupop_window_local_file))) {
            ChatRoomFragment.openLocalFile(host);
        } else if (StringUtils3.isEqual(selectedItem, ChatRoomFragment.getChatActivity(host).getResources().getString(R.string.pc_file))) {
            ChatRoomFragment.openPcFile(host);
        }
    }
}
