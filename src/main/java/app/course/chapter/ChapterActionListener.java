/*
 * Handles the actions offered on each knowledge row of the course chapter list, working through
 * CourseChapterFragment's static accessors. Each action branches on layer, treating layer-1
 * entries (units) differently from deeper ones. Most actions open a course web page built by
 * ApiUrls through CourseNavigatorProxy, while the delete confirmation and the add choice hand the
 * user's answer to separate listener classes.
 */
package app.course.chapter;

import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.course.data.CourseNavigatorProxy;
import ui.popup.AlertPopup;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ChapterActionListener implements KnowledgeListAdapter.KnowledgeActionListener {

    public final CourseChapterFragment fragment;

    public ChapterActionListener(CourseChapterFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * 编辑
     */
    @Override
    public void onEdit(Knowledge knowledge) {
        // Marks the fragment for reload, because the editor opened below can change the list.
        fragment.setNeedsReload(true);
        CourseChapterFragment.getListView(fragment).closeMenu();
        if (knowledge.layer == 1) {
            // Null names become empty strings, since URLEncoder.encode does not accept null.
            String chapterTitle = knowledge.name == null ?
                    "" :
                    knowledge.name;
            String courseName = CourseChapterFragment.getCourse(fragment).name == null ?
                    "" :
                    CourseChapterFragment.getCourse(fragment).name;
            try {
                // UTF-8 form encoding turns spaces into "+", so "Unit 1" becomes "Unit+1"; if
                // encoding fails, the unencoded text is used.
                chapterTitle = URLEncoder.encode(chapterTitle, "UTF-8");
                courseName = URLEncoder.encode(courseName, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = ApiUrls.chapterRenameUrl(CourseChapterFragment.getCourse(fragment).id, knowledge.id, chapterTitle, courseName);
            CourseNavigatorProxy.getInstance().openCourseSection(fragment.getActivity(), "", 2, url);
        } else {
            CourseChapterFragment.invokeCardEditor(fragment, knowledge);
        }
    }

    /**
     * 是否可拖动
     */
    @Override
    public boolean canDrag(Knowledge knowledge) {
        boolean res = false;
        // Walks the chapters from the end and stops at the first layer-1 entry, so only the last
        // unit can be dragged. For [U1, c, U2, c], U2 returns true while U1 and the children
        // return false, and a list with no unit returns false.
        for (int i = CourseChapterFragment.getChapters(fragment).size() - 1; i >= 0; i--) {
            Knowledge knowledge1 = CourseChapterFragment.getChapters(fragment).get(i);
            if (knowledge1.layer == 1) {
                if (StringUtils3.isEqual(knowledge1.id, knowledge.id)) {
                    res = true;
                }
                break;
            }
        }
        return res;
    }

    /**
     * 添加知识
     */
    @Override
    public void onAdd(Knowledge knowledge) {
        CourseChapterFragment.getListView(fragment).closeMenu();
        // Units open a choice between adding a unit and adding a sub-unit, while other entries go
        // straight to the add-chapter editor.
        if (knowledge.layer == 1) {
            onRename(knowledge);
        } else {
            CourseChapterFragment.invokeAddChapterEditor(fragment, knowledge);
        }
    }

    /**
     * 打开单元或章节设置
     */
    @Override
    public void onDelete(Knowledge knowledge) {
        fragment.setNeedsReload(true);
        CourseChapterFragment.getListView(fragment).closeMenu();
        String title;
        int chapterGradeOffset;
        // The offset passed into the settings URL is 1 for a unit and 0 for a chapter, and the
        // page title follows the same split.
        if (knowledge.layer == 1) {
            title = "单元设置";
            chapterGradeOffset = 1;
        } else {
            title = "章节设置";
            chapterGradeOffset = 0;
        }
        String url = ApiUrls.publishSettingEditUrl(CourseChapterFragment.getCourse(fragment).id, knowledge.id, chapterGradeOffset);
        CourseNavigatorProxy.getInstance().openCourseSection(fragment.getActivity(), title, 2, url);
    }

    /**
     * 确认删除
     */
    @Override
    public void onSetting(Knowledge knowledge) {
        // The warning text depends on the layer; the delete button passes the knowledge to
        // KnowledgeConfirmClickListener.
        String confirmText = "";
        if (knowledge.layer == 1) {
            confirmText = fragment.getString(R.string.course_delete_chapter);
        } else {
            confirmText = fragment.getString(R.string.course_delete_chapter_sure);
        }
        CustomDialog dialog = new CustomDialog(fragment.getActivity());
        dialog.setTitle("提示");
        dialog.setMessageText(confirmText);
        dialog.setOkButton(fragment.getString(R.string.common_delete), new KnowledgeConfirmClickListener(this, knowledge));
        dialog.setCancelButton(fragment.getString(R.string.comment_cancle), new DialogDismissClickListener(this));
        dialog.show();
    }

    /**
     * 选择添加单元或子单元
     */
    @Override
    public void onRename(Knowledge knowledge) {
        AlertPopup popup = new AlertPopup();
        // Option order is add unit, then add sub-unit; the listener receives both labels along
        // with the knowledge.
        List<String> options = new ArrayList<>();
        String addUnit = fragment.getString(R.string.course_chapter_add_unit);
        String addChapter = fragment.getString(R.string.course_chapter_add_sub_unit);
        options.add(addUnit);
        options.add(addChapter);
        popup.showOptionsPopup(fragment.getActivity(), fragment.getRootView(), options, fragment.getString(R.string.course_chapter_cancle),
                new KnowledgeChoiceDialogListener(this, addUnit, knowledge, addChapter));
    }

    /**
     * 章节统计
     */
    @Override
    public void onStatistic(Knowledge knowledge) {
        // The statistics URL template is filled with the course id first and then the knowledge
        // id, and the course object is passed along.
        CourseNavigatorProxy.getInstance().openCourseWithData(fragment.getActivity(), "统计", 2,
                String.format(ApiUrls.getStatisticsUrl(), CourseChapterFragment.getCourse(fragment).id, knowledge.id),
                CourseChapterFragment.getCourse(fragment));
    }
}
