package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;

import app.chat.group2.LargeCourseActionHandler;
import app.course.data.CourseNavigatorProxy;
import chat.attachment.listeners.ChatMenuPopup;

/**
 * 没有聊天室的（大）课程的消息页："chatCourseInfo"为课程；标题为课程名，右上角的菜单打开课程目录、
 * 作业、考试、讨论、答疑、成员和课程信息。
 */
public class LargeCourseMessageActivity extends FragmentActivity {

    public ChatCourseInfo courseInfo;
    private final ChatMenuPopup menuPopup = new ChatMenuPopup();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseInfo = getIntent().getParcelableExtra("chatCourseInfo");
        if (courseInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_titled_list);
        ((TextView) findViewById(R.id.tvTitle)).setText(courseInfo.getCoursename());
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView classView = (TextView) findViewById(R.id.tvEmpty);
        if (!TextUtils.isEmpty(courseInfo.getClazzName())) {
            classView.setText(courseInfo.getClazzName());
            classView.setVisibility(View.VISIBLE);
        }
        menuPopup.setListener(new LargeCourseActionHandler(this, CourseNavigatorProxy.getInstance()));
        final Button moreButton = (Button) findViewById(R.id.btnRight);
        moreButton.setText(R.string.large_course_more);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindow window = menuPopup.createPopupWindow(LargeCourseMessageActivity.this, 3);
                window.showAsDropDown(moreButton);
            }
        });
    }
}
