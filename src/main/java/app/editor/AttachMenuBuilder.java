/*
 * Maps integer attachment type codes to attachment menu entries, each a Point2 built from a string
 * resource id and a drawable resource id. A caller takes the shared instance and passes an array
 * of codes to buildAttachments. It gets back one entry per code that has a menu item, in the
 * array's order, and codes without an item are dropped. A null or empty array instead yields a
 * fixed default menu of seventeen items. The codes are public static ints that can be reassigned,
 * and the chain of comparisons matches against whatever values the fields hold at call time.
 */
package app.editor;

import chat.info.Point2;

import com.elnoren.libhtmleditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据附件类型构建附件菜单项
 */
public class AttachMenuBuilder {
    /**
     * Shared instance, created on the first getInstance call. The builder has no instance state,
     * so every instance produces identical lists.
     */
    public static AttachMenuBuilder instance;
    /**
     * Codes run from 0 to 46 with no gaps. Each field is compared by value in buildAttachments, so
     * two fields holding the same value would make the later branch unreachable.
     */
    public static int ATTACH_PICTURE = 0;                   //图片
    public static int ATTACH_TAKE_PIC = 1;                  //拍照
    public static int ATTACH_RED_PACKET = 2;                //红包
    public static int ATTACH_NOTE = 3;                      //笔记
    public static int ATTACH_MY = 4;                        //我的作品
    public static int ATTACH_DISCUSS_MISSION = 5;           //讨论任务
    public static int ATTACH_VOTE = 6;                      //产生投票
    /**
     * Gets its own label but reuses the question-and-answer icon, item_chat_qa.
     */
    public static int ATTACH_VOTE_QUESTION = 7;
    public static int ATTACH_QA = 8;                        //问答
    public static int ATTACH_LIVE = 9;                      //直播
    public static int ATTACH_SIGN_IN = 10;                  //签到
    public static int ATTACH_PREEMPTIVE_ANSWER = 11;        //抢答
    public static int ATTACH_SEL_PERSON = 12;               //选人
    /**
     * This code and the other ATTACH_TYPE_n codes are matched explicitly in buildAttachments but
     * add no menu entry.
     */
    public static int ATTACH_TYPE_13 = 13;
    public static int ATTACH_TYPE_14 = 14;
    public static int ATTACH_GRADE = 15;                    //积分附件
    public static int ATTACH_GROUPLIST = 16;                //一般名单
    public static int ATTACH_CHAT_GROUP = 17;               //群聊分组
    public static int ATTACH_YUN_PAN = 18;                  //云盘
    public static int ATTACH_TYPE_19 = 19;
    public static int ATTACH_TYPE_20 = 20;
    public static int ATTACH_TYPE_21 = 21;
    public static int ATTACH_VOICE = 22;                    //语音上传
    public static int ATTACH_TYPE_23 = 23;
    public static int ATTACH_TYPE_24 = 24;
    public static int ATTACH_EXAMINATION = 25;              //考试
    public static int ATTACH_VIDEO = 26;                    //视频
    public static int ATTACH_TYPE_27 = 27;
    public static int ATTACH_TYPE_28 = 28;
    public static int ATTACH_TYPE_29 = 29;
    public static int ATTACH_TYPE_30 = 30;
    public static int ATTACH_TYPE_31 = 31;
    public static int ATTACH_TYPE_32 = 32;
    public static int ATTACH_FILE = 33;                     //文件上传
    public static int ATTACH_MISSIONS = 34;
    public static int ATTACH_TYPE_35 = 35;
    public static int ATTACH_TYPE_36 = 36;
    public static int ATTACH_LINKER = 37;                   //连接
    public static int ATTACH_TYPE_38 = 38;
    public static int ATTACH_LOCATION = 39;                 //位置
    public static int ATTACH_TYPE_40 = 40;
    public static int ATTACH_TYPE_41 = 41;
    public static int ATTACH_MICROCOURSE = 42;              //微课
    public static int ATTACH_TYPE_43 = 43;
    public static int ATTACH_TASK_TIMER = 44;                 //分组计时器
    public static int ATTACH_STUDENT_FEEDBACK = 45;          //学生反馈
    public static int ATTACH_VOICE_INPUT = 46;               //语音转文字



    /**
     * Lazily creates the instance on first use and returns the same object afterwards.
     */
    public static AttachMenuBuilder getInstance() {
        if (instance == null) {
            instance = new AttachMenuBuilder();
        }
        return instance;
    }

    /**
     * Walks the codes in order and adds at most one entry per element, so duplicates produce
     * duplicate entries. For example, {0, 13, 22, 0} yields picture, voice, picture: 13 adds
     * nothing. A value outside 0..46, such as -1 or 47, passes every branch and also adds nothing.
     */
    public List<Point2> buildAttachments(int[] attachTypes) {
        List<Point2> attachments = new ArrayList<>();
        // Only a null or zero-length array falls to the default list. An array holding only codes
        // without entries returns an empty list, not the default.
        if (attachTypes != null && attachTypes.length > 0) {
            for (int i = 0; i < attachTypes.length; i++) {
                int attachType = attachTypes[i];
                if (attachType == ATTACH_PICTURE) {
                    attachments.add(new Point2(R.string.attach_picture, R.drawable.image_icon));
                } else if (attachType == ATTACH_TAKE_PIC) {
                    attachments.add(new Point2(R.string.attach_take_pic, R.drawable.photograph_icon));
                } else if (attachType == ATTACH_RED_PACKET) {
                    attachments.add(new Point2(R.string.attach_red_packet, R.drawable.item_chat_red_packet));
                } else if (attachType == ATTACH_NOTE) {
                    attachments.add(new Point2(R.string.attach_note, R.drawable.item_chat_note));
                } else if (attachType == ATTACH_MY) {
                    attachments.add(new Point2(R.string.attach_my, R.drawable.item_chat_my));
                } else if (attachType == ATTACH_DISCUSS_MISSION) {
                    attachments.add(new Point2(R.string.attach_discuss_mission, R.drawable.item_chat_topic));
                } else if (attachType == ATTACH_VOTE) {
                    attachments.add(new Point2(R.string.attach_vote, R.drawable.item_chat_vote));
                } else if (attachType == ATTACH_VOTE_QUESTION) {
                    // Same icon as ATTACH_QA below, with a different label.
                    attachments.add(new Point2(R.string.attach_vote_question, R.drawable.item_chat_qa));
                } else if (attachType == ATTACH_QA) {
                    attachments.add(new Point2(R.string.attach_qa, R.drawable.item_chat_qa));
                } else if (attachType == ATTACH_LIVE) {
                    attachments.add(new Point2(R.string.attach_live, R.drawable.item_chat_live));
                } else if (attachType == ATTACH_SIGN_IN) {
                    // Sign-in, preemptive answer, person selection, discuss mission, the two vote
                    // types, examination, missions, task timer, student feedback and voice input
                    // appear only when their codes are passed. The default list never includes
                    // them.
                    attachments.add(new Point2(R.string.attach_sign_in, R.drawable.item_chat_sign_in));
                } else if (attachType == ATTACH_PREEMPTIVE_ANSWER) {
                    attachments.add(new Point2(R.string.attach_preemptive_answer, R.drawable.item_chat_preemptive_answer));
                } else if (attachType == ATTACH_SEL_PERSON) {
                    attachments.add(new Point2(R.string.attach_sel_person, R.drawable.item_chat_sel_person));
                } else if (attachType == ATTACH_TYPE_13 || attachType == ATTACH_TYPE_14) {
                    // nothing
                } else if (attachType == ATTACH_GRADE) {
                    attachments.add(new Point2(R.string.attach_grade, R.drawable.item_chat_grade));
                } else if (attachType == ATTACH_GROUPLIST) {
                    attachments.add(new Point2(R.string.attach_grouplist, R.drawable.item_mission_group));
                } else if (attachType == ATTACH_CHAT_GROUP) {
                    attachments.add(new Point2(R.string.attach_chat_group, R.drawable.item_chat_chat_group));
                } else if (attachType == ATTACH_YUN_PAN) {
                    attachments.add(new Point2(R.string.attach_yun_pan, R.drawable.item_att_cloud_file));
                } else if (attachType == ATTACH_TYPE_19 || attachType == ATTACH_TYPE_20
                        || attachType == ATTACH_TYPE_21) {
                    // nothing
                } else if (attachType == ATTACH_VOICE) {
                    attachments.add(new Point2(R.string.attach_voice, R.drawable.item_voice));
                } else if (attachType == ATTACH_TYPE_23 || attachType == ATTACH_TYPE_24) {
                    // nothing
                } else if (attachType == ATTACH_EXAMINATION) {
                    attachments.add(new Point2(R.string.attach_examination, R.drawable.item_chat_test_mission));
                } else if (attachType == ATTACH_VIDEO) {
                    attachments.add(new Point2(R.string.attach_video, R.drawable.item_chat_video));
                } else if (attachType == ATTACH_TYPE_27 || attachType == ATTACH_TYPE_28
                        || attachType == ATTACH_TYPE_29 || attachType == ATTACH_TYPE_30
                        || attachType == ATTACH_TYPE_31 || attachType == ATTACH_TYPE_32) {
                    // nothing
                } else if (attachType == ATTACH_FILE) {
                    attachments.add(new Point2(R.string.attach_file, R.drawable.item_att_file));
                } else if (attachType == ATTACH_MISSIONS) {
                    attachments.add(new Point2(R.string.attach_missions, R.drawable.item_mission_activies));
                } else if (attachType == ATTACH_TYPE_35 || attachType == ATTACH_TYPE_36) {
                    // nothing
                } else if (attachType == ATTACH_LINKER) {
                    attachments.add(new Point2(R.string.attach_linker, R.drawable.item_chat_linkers));
                } else if (attachType == ATTACH_TYPE_38) {
                    // nothing
                } else if (attachType == ATTACH_LOCATION) {
                    attachments.add(new Point2(R.string.attach_location, R.drawable.item_chat_location));
                } else if (attachType == ATTACH_TYPE_40 || attachType == ATTACH_TYPE_41) {
                    // nothing
                } else if (attachType == ATTACH_MICROCOURSE) {
                    attachments.add(new Point2(R.string.attach_microcourse, R.drawable.item_chat_weike));
                } else if (attachType == ATTACH_TYPE_43) {
                    // nothing
                } else if (attachType == ATTACH_TASK_TIMER) {
                    // This entry uses the att_class_task_timer string and the ic_att_task_timer
                    // drawable rather than the attach_ naming used by the others.
                    attachments.add(new Point2(R.string.att_class_task_timer, R.drawable.ic_att_task_timer));
                } else if (attachType == ATTACH_STUDENT_FEEDBACK) {
                    attachments.add(new Point2(R.string.attach_student_feed_back, R.drawable.item_student_feed_back));
                } else if(attachType == ATTACH_VOICE_INPUT) {
                    attachments.add(new Point2(R.string.attach_voice_input, R.drawable.icon_voice_input));
                }

            }
        } else { //默认显示
            // The default order differs from the numeric code order. It starts with picture, take
            // photo, voice, video, cloud drive and file, then lists the remaining eleven entries.
            // Reordering these lines changes the menu order shown to callers.
            attachments.add(new Point2(R.string.attach_picture, R.drawable.image_icon));
            attachments.add(new Point2(R.string.attach_take_pic, R.drawable.photograph_icon));
            attachments.add(new Point2(R.string.attach_voice, R.drawable.item_voice));
            attachments.add(new Point2(R.string.attach_video, R.drawable.item_chat_video));
            attachments.add(new Point2(R.string.attach_yun_pan, R.drawable.item_att_cloud_file));
            attachments.add(new Point2(R.string.attach_file, R.drawable.item_att_file));
            attachments.add(new Point2(R.string.attach_qa, R.drawable.item_chat_qa)); //问答
            attachments.add(new Point2(R.string.attach_my, R.drawable.item_chat_my)); //我的作品
            attachments.add(new Point2(R.string.attach_red_packet, R.drawable.item_chat_red_packet));
            attachments.add(new Point2(R.string.attach_note, R.drawable.item_chat_note));
            attachments.add(new Point2(R.string.attach_chat_group, R.drawable.item_chat_chat_group));
            attachments.add(new Point2(R.string.attach_grouplist, R.drawable.item_mission_group));
            attachments.add(new Point2(R.string.attach_live, R.drawable.item_chat_live));
            attachments.add(new Point2(R.string.attach_location, R.drawable.item_chat_location)); //位置
            attachments.add(new Point2(R.string.attach_linker, R.drawable.item_chat_linkers)); //连接
            attachments.add(new Point2(R.string.attach_grade, R.drawable.item_chat_grade)); //积分
            attachments.add(new Point2(R.string.attach_microcourse, R.drawable.item_chat_weike)); //微课
        }
        // Always a new, non-null list, which may be empty.
        return attachments;
    }

}
