/*
 * Static entry points for the schedule feature. They open the detail, card and list screens, count
 * schedules and show reminder alerts for the signed-in account, and hand alarm work to
 * ScheduleManager2. They also open the chat that holds a message referenced by an attachment.
 */
package app.oa.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.chat.group.ConversationManager;
import app.chat.group.ChatCacheManager;

import app.common.util.ToastUtils2;
import app.datalist.IntentExtras;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.AttChatMessage;
import com.elnoren.mobile.chat.ui.ChattingForSearchActivity;
import com.elnoren.mobile.chat.ui.CourseChatForSearchActivity;
import com.elnoren.mobile.mobileoa.schedule.ScheduleDetailActivity;
import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;
import com.elnoren.mobile.mobileoa.schedule.ScheduleListActivity;
import com.elnoren.mobile.mobileoa.schedule.ScheduleRemindAlertActivity;
import com.elnoren.study.account.AccountManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class ScheduleNavigator {


    /**
     * Opens the detail screen with typeFrom 1 and the raw attachment JSON, and always returns
     * true.
     */
    public static boolean openDetailFromAttachment(Context context, int attachmentType, String attContent) {
        Intent intent = new Intent(context, ScheduleDetailActivity.class);
        intent.putExtra("typeFrom", 1);
        intent.putExtra("attContent", attContent);
        context.startActivity(intent);
        return true;
    }

    /**
     * 获取日程数量
     */
    public static int countSchedules(Context context) {
        // The count comes from the local schedule database, keyed by the current account's uid.
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        return ScheduleDbHelper.getInstance(context).countSchedules(uid);
    }

    /**
     * 弹出日程提醒窗口
     */

    public static int showRemindAlerts(Context context) {
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        // The returned count comes from countRemindAlerts, a query separate from the list that
        // drives the alert screens, so this code does not tie the two numbers together.
        int alertCount = ScheduleDbHelper.getInstance(context).countRemindAlerts(uid);
        List<ScheduleInfo> alertSchedules = ScheduleDbHelper.getInstance(context).querySchedules(1, uid);
        List<Intent> intents = new ArrayList<Intent>();
        // One alert activity is built per schedule, each carrying its ScheduleInfo as a parcelable
        // under scheduleInfo.
        for (int i = 0; i < alertSchedules.size(); i++) {
            Intent intent = new Intent(context, ScheduleRemindAlertActivity.class);
            // The alarm's receiver hands in a context outside any activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putParcelable("scheduleInfo", alertSchedules.get(i));
            intent.putExtras(bundle);
            intents.add(intent);
        }
        if (!intents.isEmpty()) {
            // startActivities pushes all alerts at once, so the last schedule in the list ends up
            // on top. The call is skipped when there is nothing to show.
            context.startActivities(intents.toArray(new Intent[intents.size()]));
        }
        // The toast text is the number of alert schedules found.
        ToastUtils2.showMessage(context, alertSchedules.size() + "");
        return alertCount;
    }

    /**
     * 打开日程列表界面
     */
    public static void openScheduleList(Context context) {
        context.startActivity(new Intent(context, ScheduleListActivity.class));
    }


    //打开分享的卡片信息
    public static void openCardDetail(Context context, ScheduleInfo scheduleInfo) {
        Intent intent = new Intent(context, ScheduleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cardInfo", scheduleInfo);

        // typeFrom -2 marks the detail screen as opened for a shared card, with the schedule
        // passed under cardInfo.
        intent.putExtra("typeFrom", -2);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void notifyAttachment(Context context, String attContent) {
        // ScheduleManager2 sets the alarms tied to this attachment content, while showNotice asks
        // it to set all alarms.
        ScheduleManager2.create(context).scheduleAlarmsAt(attContent);
    }

    public static void showNotice(Context context) {
        ScheduleManager2.create(context).scheduleAllAlarms();
    }

    public static void openChatForAttachment(Context context, Attachment att) {
        if (att == null) {
            return;
        }
        AttChatMessage attChatMessage = att.getAtt_chat_message();
        if (attChatMessage == null) {
            return;
        }

        String conversationId = attChatMessage.getConversationId();
        String messageId = attChatMessage.getMessageId();

        // A group conversation's message is looked up only if the group manager also knows the
        // group; other conversation types are searched directly.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        EMMessage message = null;
        if (conversation != null) {
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                if (EMClient.getInstance().groupManager().getGroup(conversationId) != null) {
                    message = conversation.getMessage(messageId, false);//消息指向 groupId
                }

            } else {
                message = conversation.getMessage(messageId, false);//消息指向 username(好友)
            }
        }

        // Any missing piece (no conversation, unknown group or unknown message id) ends here with
        // a toast, so past this point both conversation and message are non-null.
        if (message == null) {
            ToastUtils2.showToast(context, R.string.message_not_exist);
            return;
        }

        Intent intent;
        // A conversation that maps to a cached class opens the course chat screen with the
        // converted class info; any other conversation opens the plain chat screen.
        Clazz clazz = ChatCacheManager.getInstance(context).findClazzByChatId(conversationId);
        if (clazz != null) {
            intent = new Intent(context, CourseChatForSearchActivity.class);
            intent.putExtra("chatCourseInfo", ConversationManager.convertClazz(clazz));
        } else {
            intent = new Intent(context, ChattingForSearchActivity.class);
        }
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code35);

        // Group chats pass the conversation id as imGroupName and one-to-one chats pass it as
        // imUsername. firstMsgTime carries the referenced message's timestamp.
        if (conversation.isGroup()) {
            intent.putExtra("imGroupName", conversation.conversationId());
        } else {
            intent.putExtra("imUsername", conversation.conversationId());
        }
        intent.putExtra("firstMsgTime", message.getMsgTime());
        context.startActivity(intent);
        return;
    }
}
