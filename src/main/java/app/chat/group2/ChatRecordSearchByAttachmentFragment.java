/*
 * Reuses the chat's file list as the attachment search by filling in the "chatId" argument from
 * "conversationId" before the parent list sets itself up.
 */
package app.chat.group2;

import android.os.Bundle;

/**
 * The chat record search by attachment: the files shared in the conversation, the same list as
 * the chat's file history, for the conversation named by "conversationId".
 */
public class ChatRecordSearchByAttachmentFragment extends ChatFileListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // An existing "chatId" is kept; the copy happens before super runs.
        if (args != null && args.getString("chatId") == null) {
            args.putString("chatId", args.getString("conversationId"));
        }
        super.onActivityCreated(savedInstanceState);
    }
}
