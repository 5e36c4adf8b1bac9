/*
 * Adapter callbacks for the class student list that route each event to static helpers on
 * ClassStudentFragment. A member click builds an intent for LoginInfoActivity carrying the
 * member's id, attaches the class chat info when it can be built, starts the activity and records
 * the visit.
 */
package app.course.chapter;

import android.content.Intent;

import com.elnoren.misavio.common.model.StudentClassMember;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.UserFlower;

import app.datalist.IntentExtras;

public class StudentMemberCallback implements StudentClassAdapter.StudentClassCallback {
    public final ClassStudentFragment fragment;

    public StudentMemberCallback(ClassStudentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortClick() {
        ClassStudentFragment.showSortPopupFor(fragment);
    }

    @Override
    public UserFlower getFlower(StudentClassMember member) {
        return ClassStudentFragment.findFlowerFor(fragment, member);
    }

    /**
     * Type 0 uses the member's userId; any other type uses uid.
     */
    @Override
    public void onMemberClick(StudentClassMember member, int type) {
        String puid;
        if (type == 0) {
            puid = member.getUserId();
        } else {
            puid = member.getUid();
        }
        Intent intent = new Intent(fragment.getActivity(), LoginInfoActivity.class);
        intent.putExtra("puid", puid);
        ChatCourseInfo courseInfo = ClassStudentFragment.buildChatCourseInfoFor(fragment, fragment.clazz);
        // When no course info can be built, the profile opens without the from marker and the
        // class data extras.
        if (courseInfo != null) {
            intent.putExtra(IntentExtras.extraFrom2, IntentExtras.fromClassMember);
            intent.putExtra("clazzData", courseInfo);
        }
        fragment.startActivity(intent);
        // The visit is recorded after the activity starts, with an empty string as the second
        // argument.
        LoginInfoActivity.recordVisit(fragment.getActivity(), "", puid);
    }

    /**
     * The single-argument form behaves as type 0, so it opens the profile by userId.
     */
    @Override
    public void onMemberClick(StudentClassMember member) {
        onMemberClick(member, 0);
    }

    @Override
    public void onFooterAction() {
        ClassStudentFragment.triggerLoadMore(fragment);
    }

    @Override
    public int getAllCount() {
        return ClassStudentFragment.getAllCount(fragment);
    }

    @Override
    public void onChatClick(StudentClassMember member) {
        ClassStudentFragment.openChatFor(fragment, member);
    }
}
