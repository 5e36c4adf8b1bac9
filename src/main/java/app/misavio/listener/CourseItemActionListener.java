/*
 * Routes the teacher course list's item callbacks to static helpers on CourseActions, which
 * supplies the mode, item lists, refresh view and submitting-id set. Starting a mission opens
 * either a web viewer or a confirmation dialog whose OK button is a MissionStartConfirmListener
 * built with this listener. Deleting a course uses a CourseItemDialogListener in the same way.
 * Group clicks gather every group and its missions for the current mode, place them in
 * TempDataStore and launch the intent from CourseActions.createIntent.
 */
package app.misavio.listener;

import android.content.Intent;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.misavio.MissionListData;
import com.elnoren.mobile.misavio.ui.CourseItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.widget.SlideExpandableListView;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ToastUtils2;
import app.course.attach.TempDataStore;
import app.common.dialog.CustomDialog;

public class CourseItemActionListener implements TeacherCourseAdapter.CourseItemListener {

    public final CourseActions fragment;

    public CourseItemActionListener(CourseActions fragment) {
        this.fragment = fragment;
    }

    /**
     * Acts only for attachments of type 15; any other type returns without effect.
     */
    @Override
    public void onMissionStart(CourseItem item) {
        Attachment mission = item.getMission();
        int attachmentType = mission.getAttachmentType();
        if (attachmentType == 15) {
            AttChatCourse attChatCourse = mission.getAtt_chat_course();
            // The web viewer path needs both getIshtml() == 1 and mode 0. An HTML activity in any
            // other mode falls through to the confirmation dialog instead.
            if (attChatCourse.getIshtml() == 1 && (CourseActions.getMode(fragment) == 0)) {
                String url = attChatCourse.getUrl();
                int activeType = attChatCourse.getActiveType();
                // For active type 27 the flag is appended with &, so a url "U" becomes
                // "U&startflag=1"; other types keep the url unchanged.
                if (activeType == 27) {
                    url += "&startflag=1";
                }
                WebViewerParams params = new WebViewerParams();
                params.setUrl(url);
                params.setUseClientTool(1);
                params.setToolbarType(2);
                Intent data = new Intent(fragment.getActivity(), WebAppViewerActivity.class);
                data.putExtra("webViewerParams", params);
                fragment.startActivity(data);
            } else {
                // While the same aid is still in CourseActions' submitting set, the user sees a
                // submitting toast and no dialog opens, so a second start is blocked.
                if (CourseActions.getSubmittingIds().contains(attChatCourse.getAid())) {
                    ToastUtils2.showMessage(fragment.getActivity(), "正在提交...");
                    return;
                }
                // Mode 0 asks to start the activity and shows its getTimeLongch() text on a second
                // line; every other mode asks to end it.
                String message = CourseActions.getMode(fragment) == 0
                        ? "确认开始此活动？\n" + attChatCourse.getTimeLongch()
                        : "确认结束此活动？";
                CustomDialog dialog = new CustomDialog(fragment.getActivity());
                dialog.setMessageText(message)
                        .setOkButton(com.fanzhou.R.string.dialog_confirm_button,
                                new MissionStartConfirmListener(this, mission))
                        .setCancelButton(com.fanzhou.R.string.dialog_cancel_button, null);
                dialog.show();
            }
        }
    }

    @Override
    public void onCourseClick(CourseItem item) {
        Clazz clazz = item.getClazz();
        ((SlideExpandableListView) CourseActions.getRefreshView(fragment).getRefreshableView()).collapseSlide();
        CourseActions.openClass(fragment, clazz);
    }

    @Override
    public void onCourseDelete(CourseItem item) {
        CustomDialog dialog = new CustomDialog(fragment.getActivity());
        dialog.setMessageText(fragment.getString(R.string.course_delete_message))
                .setOkButton(R.string.common_delete, new CourseItemDialogListener(this, item))
                .setCancelButton(R.string.comment_cancle, null);
        dialog.show();
    }

    @Override
    public void onGroupClick(CourseItem item, int position) {
        ((SlideExpandableListView) CourseActions.getRefreshView(fragment).getRefreshableView()).collapseSlide();
        // Mode 0 reads course items, mode 1 reads group items, and any other mode reads the
        // default items.
        List<CourseItem> items = CourseActions.getMode(fragment) == 0
                ? CourseActions.getCourseItems(fragment)
                : CourseActions.getMode(fragment) == 1
                ? CourseActions.getGroupItems(fragment)
                : CourseActions.getDefaultItems(fragment);
        List<MissionListData> data = new ArrayList<>();
        for (CourseItem courseItem : items) {
            MissionListData missionListData = new MissionListData();
            missionListData.setMissionGroup(courseItem.getMissionGroup());
            // Items without a sub-list get a MissionListData with only the group set. Their
            // mission list stays unset rather than empty.
            if (courseItem.getSubList() != null) {
                List<Attachment> attachmentList = new ArrayList<>();
                for (CourseItem sub : courseItem.getSubList()) {
                    attachmentList.add(sub.getMission());
                }
                missionListData.setMissionList(attachmentList);
            }
            data.add(missionListData);
        }
        // item.getParent() must be non-null here, because its mission group becomes the group
        // passed to the intent.
        MissionGroup group = item.getParent().getMissionGroup();
        Attachment attachment = item.getMission();
        // Both entries are written to the shared TempDataStore before the activity starts.
        // "attachments" holds a one-element list containing only the clicked mission.
        TempDataStore.getInstance().put("data", data);
        List<Attachment> temp = new ArrayList<>();
        temp.add(attachment);
        TempDataStore.getInstance().put("attachments", temp);
        Intent intent = CourseActions.createIntent(fragment, 3, 0, group);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onMissionClick(CourseItem item, int index) {
        CourseActions.openMission(fragment, item, index);
    }

    @Override
    public void onClassEdit(Clazz clazz) {
        CourseActions.editClass(fragment, clazz);
    }

    @Override
    public void onMissionDelete(CourseItem item, int position) {
        CourseActions.deleteItem(fragment, item);
    }

    @Override
    public void onClassSelect(Clazz clazz) {
        CourseActions.selectClass(fragment, clazz);
    }

    @Override
    public void onClassTopicClick(Clazz clazz, int defPage) {
        CourseActions.openClassTopic(fragment, clazz.bbsid, clazz.id, defPage);
    }
}
