/*
 * Turns one chat message into a DanmakuModel once its sender's contact info arrives, and appends
 * it to the list shared by DanmakuLoader.run. The text is the sender name, a full-width colon and
 * the message text, timed by DanmakuBinder.getPlayTime for that message.
 */
package app.live.ui;

import com.elnoren.mobile.live.DanmakuModel;
import com.elnoren.mobile.live.LiveDanmakuService;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.ndk.cxim.CXIMMessage;
import com.ndk.cxim.messageBody.CXIMMessageBody;
import com.ndk.cxim.messageBody.CXIMTextMessageBody;

import app.common.util.StringUtils3;
import app.contacts.loader.ContactPersonManager;

import java.util.List;

public class DanmakuMessageCallback implements ContactPersonManager.PersonCallback {

    public final DanmakuLoader loader;
    public final CXIMMessage message;
    /**
     * Shared with the loader and with every other callback from the same run; raw-typed, but only
     * DanmakuModel is added here.
     */
    public final List danmakuList;

    public DanmakuMessageCallback(DanmakuLoader loader, CXIMMessage message, List danmakuList) {
        this.loader = loader;
        this.message = message;
        this.danmakuList = danmakuList;
    }

    @Override
    public void onPersonLoaded(ContactPersonInfo contactPersonInfo) {
        String personName = contactPersonInfo.getName();
        if (StringUtils3.isEmpty(personName)) {
            personName = "";
        }

        CXIMMessageBody[] bodies = message.getMessageBodys();
        if (bodies != null && bodies.length > 0 && bodies[0] instanceof CXIMTextMessageBody) {
            // Only the first body is used, and it is cast to a text body; any other body type
            // is skipped.
            CXIMMessageBody body = bodies[0];
            String text = ((CXIMTextMessageBody) body).getTextContent();
            // An empty name gives a text that starts with the colon, such as "：hello".
            text = personName + "：" + text;
            long time = LiveDanmakuService.DanmakuBinder.getPlayTime(loader.service, message);
            DanmakuModel dm = new DanmakuModel();
            dm.setTime(time);
            dm.setMessage(text);
            dm.setMessageId(message.getMessageId());
            dm.setSendUid(message.getSendUid());
            danmakuList.add(dm);
        }
    }
}
