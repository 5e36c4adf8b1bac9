package app.chat.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.chat.ui.ChattingActivity;

/**
 * Opens the chat page: a group chat by its id ("imGroupName") or a one-to-one chat with the user
 * of that id ("imUsername"), with the given extras added first.
 */
public class LiveChatLauncher {

    public static void launch(Context context, String id, boolean isGroup, Bundle extras) {
        Intent intent = new Intent(context, ChattingActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(isGroup ? "imGroupName" : "imUsername", id);
        context.startActivity(intent);
    }
}
