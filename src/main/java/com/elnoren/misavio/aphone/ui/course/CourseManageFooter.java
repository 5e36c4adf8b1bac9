/*
 * Course management footer that inflates its layout into itself, looks up its rows and switches,
 * and wires each clickable row to a listener object built around the footer. Owners push state in
 * through setCourseAuthority, setCourse, setCourseSync and the update methods, which set
 * visibility, text and switch states, with switch listeners attached after the state is written.
 * The stored course, authority and ChapterCheckCallbacks are read back through fields and static
 * accessors. Several sections start hidden in initViews and stay so until a show or update method
 * reveals them.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import core.util.TaskRunner;
import app.course.chapter.ChapterCheckCallbacks;
import app.course.chapter.CourseFooterActionClickListener;
import app.course.chapter.CourseFooterRefreshClickListener;
import app.course.chapter.CourseManageFooterCheckListener;
import app.course.chapter.FooterCheckListener;
import app.course.chapter.FooterClickListener;
import app.course.chapter.FooterClickListener2;
import app.course.chapter.FooterLongClickListener;
import app.course.chapter.FooterRefreshClickListener;
import app.course.chapter.FooterToggleListener;
import app.mobile.teach.phone.ui.course.SelectionHolder;
import app.course.chapter.SyncStatusTask;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.CourseSetting;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.model.CourseSync;
import com.elnoren.study.account.model.Account;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

/**
 * 课程管理到Footer
 */
public class CourseManageFooter extends LinearLayout {
    /**
     * Null is treated as full access, so task publish, clone and delete are shown; otherwise each
     * is shown only when getCourseset() returns 1.
     */
    public CourseAuthority authority;

    /**
     * Stored by setUser; nothing in this class reads it.
     */
    public Account user;

    /**
     * Read by updateLogoSwitch; setCourse stores it and dereferences it, so it must not be passed
     * null.
     */
    public Course course;

    /** 根视图 */
    public View rootView;

    /** 章节切换布局 */
    public View chapterSwitchLayout;

    /** 任务发布 */
    public View taskPublishLayout;

    /**
     * Its text comes from setTvPublish.
     */
    public TextView publishText;

    /** 克隆布局 */
    public View cloneLayout;

    /** 删除 */
    public TextView deleteText;

    /** 同步课程 */
    public TextView syncText;

    /**
     * Long-pressing it runs FooterLongClickListener; its text can be copied through
     * triggerCopySyncTips.
     */
    public TextView syncTipsText;

    /** 任务点同步*/
    public TextView  taskSyncText;

    /**
     * Checked state is set by updateTaskSyncSwitch from hiddenwork.
     */
    public SwitchButton taskSyncSwitch;

    /** 班级管理 */
    public View clazzManageLayout;

    public TextView clazzNumText;

    /** 团队管理 */
    public TextView teamManageText;

    /**
     * Shown by setCourse only when the course has classes.
     */
    public View courseWeightLayout;

    /** MOOC模块布局 */
    public View moocLayout;

    /** MOOC开关 */
    public SwitchButton moocSwitch;

    /** MOOC审核状态 */
    public TextView moocPassText;

    /** mooc tips */
    public TextView moocTipsText;

    public View logoSwitchLayout;

    /** Logo开关 */
    public SwitchButton logoSwitch;

    /**
     * setSyncCode detaches this switch's listener before handing the sync state to SyncStatusTask.
     */
    public SwitchButton syncSwitch;

    /**
     * Set through the setOnClickListener overload and read back through getFooterListener.
     */
    public ChapterCheckCallbacks footerListener;

    /** 同步Layout */
    public View syncLayout;

    public CourseManageFooter(Context context) {
        this(context, null);
    }

    public CourseManageFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseManageFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With a non-null root, inflate attaches the layout and returns this footer, so
        // hideRootView hides the footer as a whole.
        rootView = layoutInflater.inflate(R.layout.course_manage_footer, this);


        chapterSwitchLayout = findViewById(R.id.rl_chapter_switch);
        taskPublishLayout = findViewById(R.id.rl_task_publish);
        publishText = findViewById(R.id.tv_publish);
        cloneLayout = findViewById(R.id.rl_clone);
        deleteText = findViewById(R.id.tv_delete);
        syncText = findViewById(R.id.tv_sync);

        syncTipsText = findViewById(R.id.tv_sync_tips1);

        /***** 任务点同步*******/
        taskSyncText = findViewById(R.id.task_sync_to_clazz);
        taskSyncSwitch = findViewById(R.id.task_sync_switch_button);
        // Sync tips start hidden; nothing in this class shows them again.
        syncTipsText.setVisibility(View.GONE);
        courseWeightLayout = findViewById(R.id.ll_course_weight);


        clazzManageLayout = findViewById(R.id.ll_clazz_mange);
        clazzNumText = findViewById(R.id.tv_clazz_num);
        teamManageText = findViewById(R.id.tv_team_manage);


        syncLayout = findViewById(R.id.rl_sync);


        /***** MOOC开关*******/
        moocLayout = findViewById(R.id.rl_mooc);
        // The MOOC row stays hidden until updateMoocStatus makes it visible.
        moocLayout.setVisibility(View.GONE);
        moocSwitch = findViewById(R.id.mooc_switch_button);
        moocPassText = findViewById(R.id.tv_mooc_pass);
        moocPassText.setVisibility(View.VISIBLE);
        moocTipsText = findViewById(R.id.tv_mooc_tips);
        moocTipsText.setVisibility(View.GONE);


        // Each listener is given the footer itself, through which it can reach the fields and
        // static accessors.
        clazzManageLayout.setOnClickListener(new FooterRefreshClickListener(this));
        teamManageText.setOnClickListener(new FooterClickListener(this));

        courseWeightLayout.setOnClickListener(new FooterClickListener2(this));

        syncTipsText.setOnLongClickListener(new FooterLongClickListener(this));

        syncSwitch = findViewById(R.id.sync_switch_button);

        taskPublishLayout.setOnClickListener(new CourseFooterActionClickListener(this));
        cloneLayout.setOnClickListener(new CourseFooterRefreshClickListener(this));
        // Delete clicks go to SelectionHolder, built around the footer like the other listeners.
        deleteText.setOnClickListener(new SelectionHolder(this));

        // logo开关
        logoSwitchLayout = findViewById(R.id.rl_course_logo_switch);
        logoSwitch = findViewById(R.id.logo_switch_button);

        // The chapter switch row starts hidden; showChapterSwitch reveals it.
        hideChapterSwitch();

    }

    /**
     * Called only from setCourseAuthority. Example: courseset 1 shows the row, courseset 2 hides
     * it, and a null authority shows it.
     */
    private void updateTaskPublishVisibility() {
        // 任务发布
        if (authority != null) {
            if (authority.getCourseset() == 1) {
                // 可见
                taskPublishLayout.setVisibility(View.VISIBLE);
            } else {
                // 不可见
                taskPublishLayout.setVisibility(View.GONE);
            }
        } else {
            // 可见
            taskPublishLayout.setVisibility(View.VISIBLE);
        }
    }

    /** 隐藏同步Layout */
    public void hideSyncLayout() {
        // These show and hide helpers null-check their view and do nothing if the layout lacked
        // it.
        if (syncLayout != null) {
            syncLayout.setVisibility(View.GONE);
        }
    }

    public void hideTaskPublishLayout() {
        if (taskPublishLayout != null) {
            taskPublishLayout.setVisibility(View.GONE);
        }
    }

    public void hideTeamManageText() {
        if (teamManageText != null) {
            teamManageText.setVisibility(View.GONE);
        }
    }

    public void showClazzManageLayout() {
        if (clazzManageLayout != null) {
            clazzManageLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideClazzManageLayout() {
        if (clazzManageLayout != null) {
            clazzManageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as task publish, but setCourseAuthority does not call this, so callers run it
     * after setting the authority.
     */
    public void updateCloneLayoutVisibility() {
        if (cloneLayout == null) {
            return;
        }

        if (authority == null) {
            cloneLayout.setVisibility(View.VISIBLE);
        } else {
            if (authority != null && authority.getCourseset() == 1) {
                cloneLayout.setVisibility(View.VISIBLE);
            } else {
                // 隐藏该布局
                cloneLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same authority rule as updateCloneLayoutVisibility, applied to the delete text.
     */
    public void updateDeleteVisibility() {
        if (deleteText == null) {
            return;
        }

        if (authority == null) {
            deleteText.setVisibility(View.VISIBLE);
        } else {
            if (authority != null && authority.getCourseset() == 1) {
                deleteText.setVisibility(View.VISIBLE);
            } else {
                // 隐藏该布局
                deleteText.setVisibility(View.GONE);
            }
        }
    }

    public void showChapterSwitch() {
        if (chapterSwitchLayout != null) {
            chapterSwitchLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideChapterSwitch() {
        if (chapterSwitchLayout != null) {
            chapterSwitchLayout.setVisibility(View.GONE);
        }
    }

    public void hideCloneLayout() {
        if (cloneLayout != null) {
            cloneLayout.setVisibility(View.GONE);
        }
    }

    public void hideMoocLayout() {
        if (moocLayout != null) {
            moocLayout.setVisibility(View.GONE);
        }
    }

    public void hideMoocSection() {
        if (moocLayout != null) {
            moocLayout.setVisibility(View.GONE);
        }
    }

    public void showSyncLayout() {
        if (syncLayout != null) {
            syncLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener is removed first so that switch changes made while applying the sync state do
     * not reach a listener left from an earlier bind; the work is passed to TaskRunner.runSafely.
     */
    private void setSyncCode(CourseSync courseSync) {
        syncSwitch.setOnCheckedChangeListener(null);
        TaskRunner.runSafely(new SyncStatusTask(this, courseSync));
    }

    public void showTaskPublishLayout() {
        if (taskPublishLayout != null) {
            taskPublishLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showTeamManageText() {
        if (teamManageText != null) {
            teamManageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hiddencoursecover 1 turns the switch off and any other value turns it on; a missing course
     * or course setting also turns it off. An empty setting list or a null first setting leaves
     * the switch unchanged. The listener is set after the state, so this call's setChecked does
     * not reach the new listener.
     */
    public void updateLogoSwitch() {
        if (course != null && course.coursesetting != null) {
            if (course.coursesetting.getData() != null && !course.coursesetting.getData().isEmpty()) {
                CourseSetting.Setting setting = course.coursesetting.getData().get(0);
                if (setting != null) {
                    if (setting.getHiddencoursecover() == 1) {
                        logoSwitch.setChecked(false);
                    } else {
                        logoSwitch.setChecked(true);
                    }
                }
            }
        } else {
            logoSwitch.setChecked(false);
        }
        logoSwitch.setOnCheckedChangeListener(new FooterCheckListener(this));
    }

    /**
     * hiddenwork 1 checks the switch and shows the MOOC pass and tips texts; any other value, e.g.
     * 0, unchecks it and hides both. The listener is attached after setChecked.
     */
    public void updateTaskSyncSwitch(int hiddenwork) {
        // 同步控制
        if (hiddenwork == 1) {
            // 开启
            moocPassText.setVisibility(View.VISIBLE);
            moocTipsText.setVisibility(View.VISIBLE);
        } else {
            moocPassText.setVisibility(View.GONE);
            moocTipsText.setVisibility(View.GONE);
        }
        // Example: hiddenwork 2 gives false, the same as 0.
        boolean switchSelected = hiddenwork == 1 ? true : false;
        taskSyncSwitch.setChecked(switchSelected);
        taskSyncSwitch.setOnCheckedChangeListener(new FooterToggleListener(this));
    }


    /**
     * Shows the MOOC row, then derives the switch and texts from the pair: status 1 with publish 0
     * or 1 checks the switch and shows the texts with the matching result; status 1 with publish 2
     * unchecks it and hides them; any other status unchecks it and hides them.
     */
    public void updateMoocStatus(int publish, int status) {
        moocLayout.setVisibility(View.VISIBLE);
        boolean switchSelected;
        if (status == 1) {
            // 开启
            if (publish == 2) {
                // 失败
                switchSelected = publish == 2 ? false : true;
                moocSwitch.setChecked(switchSelected);
            } else {
                // 其他
                switchSelected = status == 1 ? true : false;
                moocSwitch.setChecked(switchSelected);
            }

        } else {
            switchSelected = status == 1 ? true : false;
            moocSwitch.setChecked(switchSelected);
        }

        // 检查结果 类型 0 进行中 1 通过 2 不通过；
        if (status == 1 && publish != 2) {
            moocPassText.setVisibility(View.VISIBLE);
            moocTipsText.setVisibility(View.VISIBLE);
            if (publish == 0) {
                moocPassText.setText("审核中");
            } else if (publish == 1) {
                moocPassText.setText("通过");
            } else if (publish == 2) {
                moocPassText.setText("未通过");
            }
        } else {
            moocTipsText.setVisibility(View.GONE);
            moocPassText.setVisibility(View.GONE);
        }

        moocSwitch.setOnCheckedChangeListener(new CourseManageFooterCheckListener(this));

    }

    public void hideRootView() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public void setCourseAuthority(CourseAuthority authority) {
        this.authority = authority;
        updateTaskPublishVisibility();
    }

    /**
     * A non-empty class list shows the course weight row and clears the class count text; a null
     * or empty list hides the row.
     */
    public void setCourse(Course course) {
        this.course = course;

        if (courseWeightLayout != null) {
            ArrayList<Clazz> clazzList = course.clazzList;
            if (clazzList != null && !clazzList.isEmpty()) {
                courseWeightLayout.setVisibility(View.VISIBLE);
                String clatzNum = "";
                clazzNumText.setText(clatzNum);
            } else {
                courseWeightLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * -1 hides both texts; 0, 1 and 2 set the matching result text; any other value shows both
     * texts and keeps the previous result text.
     */
    public void setMoocPublishStatus(int type) {
        if (type == -1) {
            moocPassText.setVisibility(View.GONE);
            moocTipsText.setVisibility(View.GONE);
        } else {
            if (type == 0) {
                moocPassText.setText("审核中");
            } else if (type == 1) {
                moocPassText.setText("通过");
            } else if (type == 2) {
                moocPassText.setText("未通过");
            }
            moocPassText.setVisibility(View.VISIBLE);
            moocTipsText.setVisibility(View.VISIBLE);
        }
    }

    public void setClazz(int num) {
    }

    public void setCourseSync(CourseSync courseSync) {
        setSyncCode(courseSync);
    }

    public void setUser(Account user) {
        this.user = user;
    }

    /**
     * courseset 1 and 2 pick different resource strings; any other value leaves the current text.
     */
    public void setTvPublish(int courseset) {
        if (publishText != null) {
            if (courseset == 1) {
                publishText.setText(getContext().getResources().getString(R.string.course_task_publish_to_student));
            } else if (courseset == 2) {
                publishText.setText(getContext().getResources().getString(R.string.course_task_publish_qr_code));
            }
        }
    }

    /**
     * Overloads View.setOnClickListener with a callbacks type; it only stores the callbacks and
     * registers no view listener.
     */
    public void setOnClickListener(ChapterCheckCallbacks footerListener) {
        this.footerListener = footerListener;
    }


    public static ChapterCheckCallbacks getFooterListener(CourseManageFooter footer) {
        return footer.footerListener;
    }

    /**
     * These static accessors expose the footer's sync views and callbacks to code holding a footer
     * reference.
     */
    public static SwitchButton getSyncSwitch(CourseManageFooter footer) {
        return footer.syncSwitch;
    }

    public static TextView getSyncText(CourseManageFooter footer) {
        return footer.syncText;
    }

    public static TextView getSyncTipsText(CourseManageFooter footer) {
        return footer.syncTipsText;
    }

    /**
     * Static entry to the private copySyncTips for code outside the footer.
     */
    public static void triggerCopySyncTips(CourseManageFooter footer) {
        footer.copySyncTips();
    }

    /**
     * Copies the sync tips text as currently shown to the clipboard and confirms with a toast.
     */
    private void copySyncTips() {
        String content = this.syncTipsText.getText().toString();
        StringUtils3.copyToClipboard(this.getContext(), content);
        ToastUtils2.showToast(this.getContext(), "复制成功");
    }

}
