package com.elnoren.mobile.misavio;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.course.attach.AttachmentCourseOpenListener;
import app.course.attach.AttachmentCourseStartListener;
import app.course.attach.AttachmentLongClickListener;
import app.course.attach.AttachmentLongClickListener2;

import com.elnoren.misavio.common.model.AttCourse;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.ForwardCourse;
import com.elnoren.misavio.common.model.ForwardSetting;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;

/**
 * 附件里的一个课程章节（类型 17）：章节名、课程名和课程封面；点开进入该课程的学习页
 */
public class ViewAttachmentCourse extends ViewAttachment {
    public Context context;
    public View rlContainer;
    public ImageView coverView;
    public TextView titleView;
    public TextView courseNameView;

    public ViewAttachmentCourse(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_attachment_item, this);
        contentView = findViewById(R.id.ll_att_item_content);
        rlContainer = findViewById(R.id.rl_att_item_container);
        coverView = (ImageView) findViewById(R.id.iv_att_item_cover);
        titleView = (TextView) findViewById(R.id.tv_att_item_title);
        courseNameView = (TextView) findViewById(R.id.tv_att_item_content);
    }

    public View getRlcontainer() {
        return rlContainer;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        AttCourse attCourse = attachment == null ? null : attachment.getAtt_course();
        if (attCourse == null) {
            rlContainer.setOnClickListener(null);
            coverView.setOnClickListener(null);
            return;
        }
        titleView.setText(attCourse.getKnowledgeLabel());
        ForwardCourse course = firstCourse(attCourse.getforwardCourse());
        String courseName = course == null ? null : course.getName();
        courseNameView.setText(courseName);
        courseNameView.setVisibility(TextUtils.isEmpty(courseName) ? GONE : VISIBLE);
        ImageLoader.load(context, course == null ? null : course.getImageurl(), coverView, R.drawable.ic_resource_default);
        if (contentClickEnable) {
            rlContainer.setOnClickListener(new AttachmentCourseOpenListener(this, attCourse));
            coverView.setOnClickListener(new AttachmentCourseStartListener(this, attCourse));
        } else {
            rlContainer.setOnClickListener(null);
            rlContainer.setClickable(false);
            coverView.setOnClickListener(null);
            coverView.setClickable(false);
        }
        rlContainer.setOnLongClickListener(new AttachmentLongClickListener(this));
        coverView.setOnLongClickListener(new AttachmentLongClickListener2(this));
    }

    private static ForwardCourse firstCourse(ForwardSetting forwardCourse) {
        if (forwardCourse == null || forwardCourse.getCourse() == null
                || forwardCourse.getCourse().getData() == null
                || forwardCourse.getCourse().getData().isEmpty()) {
            return null;
        }
        return forwardCourse.getCourse().getData().get(0);
    }

    public static Context getHostContext(ViewAttachmentCourse view) {
        return view.context;
    }

    /** The class the course was forwarded from, with the forwarded course nested in it. */
    public static Clazz buildClazz(ViewAttachmentCourse view, ForwardSetting forwardCourse) {
        Clazz clazz = new Clazz();
        Course course = new Course();
        if (forwardCourse != null) {
            clazz.id = forwardCourse.getId();
            clazz.name = forwardCourse.getName();
            clazz.bbsid = forwardCourse.getBbsid();
            clazz.chatid = forwardCourse.getChatid();
        }
        ForwardCourse first = firstCourse(forwardCourse);
        if (first != null) {
            course.id = first.getId();
            course.name = first.getName();
            course.imageurl = first.getImageurl();
            course.teacherfactor = first.getTeacherfactor();
        }
        clazz.course = course;
        clazz.courseid = course.id;
        return clazz;
    }

    public static ContentLongClickListener getLongClickListener(ViewAttachmentCourse view) {
        return view.contentLongClickListener;
    }

    public static ContentLongClickListener getLongClickHandler(ViewAttachmentCourse view) {
        return view.contentLongClickListener;
    }

    public static ContentLongClickListener getItemLongClickListener(ViewAttachmentCourse view) {
        return view.contentLongClickListener;
    }

    public static ContentLongClickListener getItemLongClickHandler(ViewAttachmentCourse view) {
        return view.contentLongClickListener;
    }
}
