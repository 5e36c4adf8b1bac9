/*
 * Opens a reminder on the detail page, built either from its parts or from JSON, and writes shared
 * content into the reminder store through ReminderDao. Both open methods end in show, which passes
 * the bean as a Parcelable extra under the key remind.
 */
package app.remind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import app.reminder.util.ReminderDao;

import com.elnoren.reminder.activity.RemindDetailActivity;
import com.elnoren.reminder.bean.RemindBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开消息提醒：把聊天、笔记或网页里的一条提醒（创建时间、发生时间、内容）在提醒详情页里打开。
 */
public class ChatRemindOpener {

    public static void open(Context context, long createTime, long happenTime, String content) {
        // Going by the constructor order read back in ReminderDao, the id, remind time and notice
        // flag are all 0 here.
        show(context, new RemindBean(0, createTime, happenTime, 0, content, 0));
    }

    /** The parameter is the remind as JSON, with the RemindBean field names. */
    public static void open(Activity activity, String parameter) {
        RemindBean remind;
        try {
            remind = new Gson().fromJson(parameter, RemindBean.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        if (remind != null) {
            show(activity, remind);
        }
    }

    /**
     * Links the shared content (JSON) to the existing reminder with that creation time.
     */
    public static void openRemind(Context context, long createTime, String json) {
        // Every stored reminder whose createTime equals the value gets the JSON; if none matches,
        // nothing changes.
        new ReminderDao(context).updateNoteJson(createTime, json);
    }

    /**
     * Creates the reminders with the shared content (JSON) attached; each given bean gets its new
     * id and is returned in the list.
     */
    public static List<RemindBean> createRemindBeans(Context context, List<RemindBean> reminds, String json) {
        ReminderDao dao = new ReminderDao(context);
        List<RemindBean> created = new ArrayList<>();
        for (RemindBean remind : reminds) {
            remind.setNoteJsonString(json);
            long id = dao.insert(remind);
            // insert returns -1 when the row could not be written; such beans are left out of the
            // result, but they already carry the JSON.
            if (id != -1) {
                remind.setId((int) id);
                created.add(remind);
            }
        }
        return created;
    }

    private static void show(Context context, RemindBean remind) {
        Intent intent = new Intent(context, RemindDetailActivity.class);
        intent.putExtra("remind", (Parcelable) remind);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
