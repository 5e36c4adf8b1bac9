/*
 * Handles the menu of a large-course chat screen: each action reads the activity's courseInfo and
 * opens the matching course page. Q&A, homework, course info and exam build a web address from an
 * ApiUrls template and pass it to the CourseNavigatorProxy with a title and the value 2. Catalog,
 * homework and exam open different pages for teachers and students. Discussion instead builds
 * Course and Clazz objects and starts a topic-list activity, and members open the course settings.
 * Notice, settings and materials do nothing.
 */
package app.chat.group2;

import android.content.Context;
import android.content.Intent;

import app.common.config.ApiUrls;
import ui.popup.GsonHelper;
import app.course.attach.CourseLauncher;
import app.course.data.CourseNavigatorProxy;
import app.group.listener.GroupNavigator;
import chat.attachment.listeners.ChatMenuPopup;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.ui.LargeCourseMessageActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class LargeCourseActionHandler implements ChatMenuPopup.MenuActionListener {

	public final LargeCourseMessageActivity activity;
	public final CourseNavigatorProxy navigator;

	public LargeCourseActionHandler(LargeCourseMessageActivity activity, CourseNavigatorProxy navigator) {
		this.activity = activity;
		this.navigator = navigator;
	}

	/**
	 * Teachers get the course opened with openCourse and everyone else with openStudentCourse;
	 * both receive courseInfo as a JSON string.
	 */
	@Override
	public void showCatalog() {
		if (activity.courseInfo.isTeacher()) {
			Gson gson = GsonHelper.getGson();
			ChatCourseInfo courseInfo = activity.courseInfo;
			// When gson is a Gson, the JSON comes from NBSGsonInstrumentation.toJson, which takes
			// the Gson and the object.
			CourseLauncher.openCourse(activity, !(gson instanceof Gson) ? gson.toJson(courseInfo) : NBSGsonInstrumentation.toJson(gson, courseInfo));
		} else {
			Gson gson = GsonHelper.getGson();
			ChatCourseInfo courseInfo = activity.courseInfo;
			CourseLauncher.openStudentCourse(activity, !(gson instanceof Gson) ? gson.toJson(courseInfo) : NBSGsonInstrumentation.toJson(gson, courseInfo));
		}
	}

	@Override
	public void showQA() {
		// The course id fills the Q&A page template, and the page title is the fixed Q&A label.
		String shareUrl = String.format(ApiUrls.thirdAqUrl(), activity.courseInfo.getCourseid());
		navigator.openCourseSection((Context) activity, "答疑", 2, shareUrl);
	}

	@Override
	public void showHomework() {
		// Teachers see the list of homework they have handed out, built from the course id alone;
		// students see their homework list, which also needs the class id.
		if (activity.courseInfo.isTeacher()){// 老师
			String shareUrl = String.format(ApiUrls.workPublishListUrl(), activity.courseInfo.getCourseid());
			navigator.openCourseSection((Context) activity, "已发放", 2, shareUrl);
		} else {// 学生
			String shareUrl = String.format(ApiUrls.workListUrl(), activity.courseInfo.getCourseid(), activity.courseInfo.getClassid());
			navigator.openCourseSection((Context) activity, "作业", 2, shareUrl);
		}
	}

	@Override
	public void showCourseInfo() {
		// The stats address is built by ApiUrls from the course and class ids instead of by
		// String.format.
		String title = activity.getString(R.string.misavio_course_info);
		String shareUrl = ApiUrls.moocStudentStatsUrl(activity.courseInfo.getCourseid(), activity.courseInfo.getClassid());
		navigator.openCourseSection((Context) activity, title, 2, shareUrl);
	}

	@Override
	public void showDiscussion() {
		// Without courseInfo there is nothing to build the course from, so the action is skipped.
		if (activity.courseInfo == null) {
			return;
		}
		Course course = new Course();
		course.id = activity.courseInfo.getCourseid();
		course.teacherfactor = activity.courseInfo.getTeacherfactor();
		course.name = activity.courseInfo.getCoursename();
		course.imageurl = activity.courseInfo.getImageUrl();
		course.classscore=activity.courseInfo.getClassscore();
		// The topic list gets a one-element class list holding only this chat's class, with its
		// bbs and chat ids.
		Clazz clazz = new Clazz();
		clazz.id = activity.courseInfo.getClassid();
		clazz.bbsid = activity.courseInfo.getBbsid();
		clazz.chatid = activity.courseInfo.getChatid();
		List<Clazz> clazzs = new ArrayList<Clazz>();
		clazzs.add(clazz);

		Intent intent = GroupNavigator.createCourseTopicListIntent(activity, null,
				activity.courseInfo.getBbsid(), null, course, 0, 0, clazzs);
		activity.startActivity(intent);
	}

	@Override
	public void showExam() {
		// Exams follow the homework split: a handed-out list for teachers from the course id, and
		// a titled list for students from the course and class ids.
		if (activity.courseInfo.isTeacher()){// 老师
			String shareUrl = String.format(ApiUrls.examTchUrl(), activity.courseInfo.getCourseid());
			navigator.openCourseSection((Context) activity, "已发放", 2, shareUrl);
		} else {// 学生
			String title = activity.getString(R.string.course_exam);
			String shareUrl = String.format(ApiUrls.examListUrl(),activity.courseInfo.getCourseid(), activity.courseInfo.getClassid());
			navigator.openCourseSection((Context) activity, title, 2, shareUrl);
		}
	}

	@Override
	public void showMembers() {
		// The member list is reached through the course settings screen, keyed by the course's bbs
		// id.
		navigator.openCourseSettings((Context) activity, activity.courseInfo.getBbsid());
	}

	@Override
	public void showNotice() {

	}

	@Override
	public void showSettings() {

	}

	@Override
	public void showMaterials() {

	}
}
