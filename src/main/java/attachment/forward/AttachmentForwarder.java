/*
 * Implements ShareBridge's forwarder by opening CreateChatOrAddMemberActivity with the title and
 * content as string extras.
 */
package attachment.forward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.study.platform.share.core.ShareBridge;

import com.elnoren.mobile.chat.ui.CreateChatOrAddMemberActivity;

/**
 * Forwards shared content into chat: opens the chat picker with the title and content to send.
 */
public class AttachmentForwarder implements ShareBridge.Forwarder {

    @Override
    public void forward(Context context, String title, String content) {
        Bundle bundle = new Bundle();
        // The extras travel under the keys "title" and "content"; the receiving screen must read
        // the same keys.
        bundle.putString("title", title);
        bundle.putString("content", content);
        Intent intent = new Intent(context, CreateChatOrAddMemberActivity.class);
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context, such as an application or a service,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws; an Activity context starts it in
        // its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
