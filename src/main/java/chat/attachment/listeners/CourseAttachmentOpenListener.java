/*
 * Opens a course attachment from chat according to its type. Type 3 with a group opens that
 * group's topic list, and type 5 posts an AttachmentClickEvent on the default EventBus. Otherwise
 * a non-empty URL is opened through the view. Failing that, type 1 with a course id has its course
 * info turned into JSON and launched as the teacher or student course view. The teacher flag comes
 * from the static chat course info on CourseChatActivity, and the attachment's overlay view is
 * hidden after any branch.
 */
package chat.attachment.listeners;

import android.content.Context;
import android.view.View;

import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.AttCourseInfo;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.GroupDiscussParm;
import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.elnoren.mobile.chat.widget.ViewAttachmentChatCourse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

import app.client.mobile.chat.event.AttachmentClickEvent;
import app.course.attach.CourseLauncher;
import app.group.listener.GroupNavigator;
import ui.popup.GsonHelper;
import app.common.util.StringUtils3;
import com.google.gson.Gson;

/**
 * 课程附件
 */
@NBSInstrumented
public class CourseAttachmentOpenListener implements View.OnClickListener {
    public final ViewAttachmentChatCourse attachmentView;
    public final AttChatCourse course;
    public final AttCourseInfo courseInfo;

    public CourseAttachmentOpenListener(ViewAttachmentChatCourse attachmentView, AttChatCourse course, AttCourseInfo courseInfo) {
        this.attachmentView = attachmentView;
        this.course = course;
        this.courseInfo = courseInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Stays false when CourseChatActivity has no chat course info, which sends type 1 courses
        // down the student path.
        boolean isTeacher = false;
        ChatCourseInfo chatCourseInfo = CourseChatActivity.chatCourseInfo;
        if (chatCourseInfo != null) {
            isTeacher = chatCourseInfo.isTeacher();
        }
        // The checks run in order. A type 5 attachment with a URL posts the event and never opens
        // the URL. A type 3 attachment without a group falls through to the URL check.
        if (course.getType() == 3 && course.getGroup() != null) {
            GroupDiscussParm groupDiscussParm = course.getGroup();
            // The teacher flag is stored on the view before navigating, so the view holds it for
            // later use.
            ViewAttachmentChatCourse.setTeacher(attachmentView, isTeacher);
            GroupNavigator.openTopicListById(attachmentView.getContext(), groupDiscussParm.getGroupId(), groupDiscussParm.getGroupbbsid(), null);
        } else if (course.getType() == 5) {
            EventBus.getDefault().post(new AttachmentClickEvent(course));
        } else if (!StringUtils3.isEmpty(course.getUrl())) {
            ViewAttachmentChatCourse.openUrl(attachmentView, course, isTeacher);
        } else if (course.getType() == 1 && courseInfo != null && !StringUtils3.isEmpty(courseInfo.getCourseid())) {
            // course info is serialized through the monitoring agent's Gson wrapper
            if (isTeacher) {
                Context context = attachmentView.getContext();
                Gson gson = GsonHelper.getGson();
                // Either branch of the conditional yields the JSON string of courseInfo that the
                // launcher receives.
                CourseLauncher.openCourse(context,
                        !(gson instanceof Gson) ? gson.toJson(courseInfo) : NBSGsonInstrumentation.toJson(gson, courseInfo));
            } else {
                Context context = attachmentView.getContext();
                Gson gson = GsonHelper.getGson();
                CourseLauncher.openStudentCourse(context,
                        !(gson instanceof Gson) ? gson.toJson(courseInfo) : NBSGsonInstrumentation.toJson(gson, courseInfo));
            }
        }
        // Runs after every branch and also when none matched, for example a type 1 attachment with
        // an empty course id and no URL.
        ViewAttachmentChatCourse.getOverlayView(attachmentView).setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
