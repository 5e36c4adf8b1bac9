package app.chat.group;

import com.hyphenate.EMMultiDeviceListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.chat.event.ConversationChangedEvent;

/**
 * Follows what the same account does on another device: a contact or group change made there
 * shows the conversation list again here, and a group left or dismissed there leaves its cached
 * group here.
 */
public class MultiDeviceEventListener implements EMMultiDeviceListener {

    public final ChatManager manager;

    public MultiDeviceEventListener(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onContactEvent(int event, String target, String ext) {
        EventBus.getDefault().post(new ConversationChangedEvent());
    }

    @Override
    public void onGroupEvent(int event, String target, List<String> usernames) {
        if (event == GROUP_LEAVE || event == GROUP_DESTROY) {
            GroupCache.getInstance().groupMap.remove(target);
        }
        EventBus.getDefault().post(new ConversationChangedEvent());
    }
}
