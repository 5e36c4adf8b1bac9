/*
 * Routes a receiver-type choice from SelReceiverHeader to the matching opener on
 * SelReceiverActivity. The type arrives as display text and is compared in order with localized
 * labels from two resource classes. The first equal label chooses the action, and text that
 * matches none of them does nothing.
 */
package app.notice.ui;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.ui.SelReceiverActivity;
import com.elnoren.mobile.notify.widget.SelReceiverHeader;

import app.common.util.StringUtils3;

/**
 * 通知选择发送对象弹出列表配置选项点击事件监听器
 *
 */
public class SelReceiverTypeListener implements SelReceiverHeader.ReceiverTypeListener {
    public final SelReceiverActivity activity;

    public SelReceiverTypeListener(SelReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiverSelected(String type) {
        // Matching is by exact text through StringUtils3.isEqual, so the header must pass the same
        // resource strings in the current locale. If two labels had equal text, only the earlier
        // branch would run.
        if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_SendWeChat_SelectGroup), type)) {
            SelReceiverActivity.openSelectGroup(activity);
        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_SendWeChat_OrganizationContacts), type)) {
            // 组织联系人
            SelReceiverActivity.openOrganizationContacts(activity);
        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_SendWeChat_MyContacts), type)) {
            // 我的联系人
            SelReceiverActivity.openMyContacts(activity);
        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_SendWeChat_myclass), type)) {
            // 我的班级
            SelReceiverActivity.openMyClass(activity);
        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_SendWeChat_MyFriends), type)) {
            // 我的好友
        } else if (StringUtils3.isEqual(activity.getString(com.fanzhou.R.string.pcenter_notes_group_addmember_MyGrouChat), type)) {
            // 我的群
            SelReceiverActivity.openMyGroupChat(activity);
        } else if (StringUtils3.isEqual(activity.getString(com.fanzhou.R.string.pcenter_message_my_Persongroup), type)) {
            // The person-group label comes from the fanzhou resource class, as do the group-chat
            // and root-contacts labels.
            SelReceiverActivity.openPersonGroup(activity);
        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_my_attention), type)) {
            // 关注/粉丝
            SelReceiverActivity.openMyAttention(activity);
        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_attention_my), type)) {
            // 关注/粉丝
            SelReceiverActivity.openAttentionMe(activity);
        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_SendWeChat_SelectGroup_gl), type)) {
            // The labels with the _gl suffix are separate strings with their own openers, checked
            // after the plain select-group and my-class labels.
            SelReceiverActivity.openSelectGroupManage(activity);
        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_SendWeChat_myclass_gl), type)) {
            SelReceiverActivity.openMyClassManage(activity);
        } else if (StringUtils3.isEqual(activity.getString(com.fanzhou.R.string.pcenter_message_root_contacts), type)) {
            // Last label checked; any other text falls through with no action.
            SelReceiverActivity.openRootContacts(activity);
        }
    }

}
