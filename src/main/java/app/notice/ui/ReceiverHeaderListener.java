/*
 * Routes the receiver type picked in a SelReceiverHeader to the matching selection action on
 * SelReceiverScActivity by comparing the chosen label with string resources. Matching is by
 * displayed text, so the labels passed in must be these resource strings in the current locale; a
 * label matching none does nothing.
 */
package app.notice.ui;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.ui.SelReceiverScActivity;
import com.elnoren.mobile.notify.widget.SelReceiverHeader;

import app.common.util.StringUtils3;

public class ReceiverHeaderListener implements SelReceiverHeader.ReceiverTypeListener {
    public final SelReceiverScActivity activity;

    public ReceiverHeaderListener(SelReceiverScActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiverSelected(String result) {
        // Checks run in order and the first equal label wins, so two resources with the same text
        // would both go to the earlier action.
        if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_SendWeChat_SelectGroup),
                result)) {
            SelReceiverScActivity.selectGroup(activity);
        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_SendWeChat_OrganizationContacts),
                result)) {
            SelReceiverScActivity.selectOrganizationContacts(activity);
        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_SendWeChat_MyContacts),
                result)) {
            SelReceiverScActivity.selectMyContacts(activity);
        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_SendWeChat_myclass),
                result)) {
            SelReceiverScActivity.selectMyClass(activity);
        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_SendWeChat_MyFriends),
                result)) {
            // 我的好友：不做处理
        } else if (StringUtils3.isEqual(activity.getString(com.fanzhou.R.string.pcenter_notes_group_addmember_MyGrouChat),
                result)) {
            // Group chat, person group and root contacts labels come from the com.fanzhou
            // resources rather than the app's own.
            SelReceiverScActivity.selectGroupChat(activity);

        } else if (StringUtils3.isEqual(activity.getString(com.fanzhou.R.string.pcenter_message_my_Persongroup),
                result)) {
            SelReceiverScActivity.selectPersonGroup(activity);

        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_my_attention),
                result)) {
            SelReceiverScActivity.selectMyAttention(activity);
        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_attention_my),
                result)) {
            SelReceiverScActivity.selectAttentionMe(activity);
        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_SendWeChat_SelectGroup_gl),
                result)) {
            // The _gl labels are separate from the group and class labels above and go to the
            // managed-group and managed-class actions.
            SelReceiverScActivity.selectManagedGroup(activity);

        } else if (StringUtils3.isEqual(activity.getString(R.string.pcenter_message_SendWeChat_myclass_gl),
                result)) {
            SelReceiverScActivity.selectMyManagedClass(activity);
        } else if (StringUtils3.isEqual(activity.getString(com.fanzhou.R.string.pcenter_message_root_contacts),
                result)) {
            // Last check; an unmatched label falls through with no action.
            SelReceiverScActivity.selectRootContacts(activity);
        }
    }
}
