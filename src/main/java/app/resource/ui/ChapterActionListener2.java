/*
 * Handles the actions offered on a chapter entry of a SubjectActivity: selecting, deleting,
 * adding, renaming and opening settings. Every handler reaches the activity only through its
 * static accessors. Layer 1 marks a unit, which gets its own delete message, rename page and
 * settings flag, while any other layer is handled as a chapter. Delete and add only open a dialog
 * or popup and leave the work to ChapterDialogConfirmListener, SubjectDialogListener or
 * ChapterActionListener, each built with this listener.
 */
package app.resource.ui;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.ChapterAdapter;
import com.elnoren.mobile.resource.SubjectActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import app.course.data.CourseNavigatorProxy;
import ui.popup.AlertPopup;

public class ChapterActionListener2 implements ChapterAdapter.ChapterListener {

    public final SubjectActivity activity;

    public ChapterActionListener2(SubjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChapterClick(Chapter chapter) {
        // Closes the chapter popup first, then makes this chapter the selected one.
        SubjectActivity.getPopupHelper(activity).dismiss();
        SubjectActivity.selectChapter(activity, chapter);
    }

    @Override
    public void onChapterDelete(Chapter chapter) {
        // Layer 1 entries (units) get the course_delete_chapter text; any other layer gets
        // course_delete_chapter_sure.
        String delMsg = chapter.getLayer() == 1 ? activity.getString(R.string.course_delete_chapter)
                : activity.getString(R.string.course_delete_chapter_sure);
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setTitle("提示");
        customDialog.setMessageText(delMsg);
        // Deletion happens only in ChapterDialogConfirmListener, which receives this listener and
        // the chapter; cancel goes to SubjectDialogListener.
        customDialog.setOkButton(activity.getString(R.string.common_delete), new ChapterDialogConfirmListener(this, chapter));
        customDialog.setCancelButton(activity.getString(R.string.comment_cancle), new SubjectDialogListener(this));
        customDialog.show();
    }

    @Override
    public void onChapterAdd(Chapter chapter) {
        AlertPopup alertPopup = new AlertPopup();
        List<String> options = new ArrayList<>();
        String appendUnit = "加同级单元";
        String appendChapter = "加子级章节";
        options.add(appendUnit);
        options.add(appendChapter);
        // Offers two choices, sibling unit first and child chapter second, plus a cancel label,
        // anchored to the activity's anchor view; the choice goes to a ChapterActionListener
        // holding this listener and the chapter.
        alertPopup.showOptionsPopup(activity, SubjectActivity.getAnchorView(activity), options, "取消", new ChapterActionListener(this, chapter));
    }

    @Override
    public boolean isUnitChapter(Chapter chapter) {
        // Walks the chapter list from the end and stops at the first layer-1 entry, so the answer
        // is true only for the last unit in the list. Example: layer/id pairs [1/5, 2/6, 1/9,
        // 2/10] give true for id 9 and false for id 5. An empty list, or one with no layer-1
        // entry, gives false.
        for (int i = SubjectActivity.getChapterList(activity).size() - 1; i >= 0; i--) {
            Chapter tmp = SubjectActivity.getChapterList(activity).get(i);
            if (tmp.getLayer() == 1) {
                return tmp.getId() == chapter.getId();
            }
        }
        return false;
    }

    @Override
    public void onChapterRename(Chapter chapter) {
        SubjectActivity.getPopupHelper(activity).dismiss();
        if (chapter.getLayer() == 1) {
            String name = chapter.getName();
            // A null name or subject key becomes an empty string before encoding, so the URL never
            // carries the text null.
            if (name == null)
                name = "";
            String subjectKey = SubjectActivity.getSubjectKey(activity);
            if (subjectKey == null)
                subjectKey = "";
            // Both values are form-encoded as UTF-8 for the URL. If encoding throws, the trace is
            // printed and any value not yet encoded goes into the URL as is.
            try {
                name = URLEncoder.encode(name, "UTF-8");
                subjectKey = URLEncoder.encode(subjectKey, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String chapterurl = ApiUrls.chapterRenameUrl(SubjectActivity.getCourseId(activity), chapter.getId() + "", name, subjectKey);
            // Units are renamed on a page opened through CourseNavigatorProxy with mode 2;
            // chapters are edited in the activity itself.
            CourseNavigatorProxy.getInstance().openCourseSection(activity, "修改单元名称", 2,
                    chapterurl);// 单元修改
        } else {
            SubjectActivity.editChapter(activity, chapter);
        }
    }

    @Override
    public void onChapterSettings(Chapter chapter) {
        SubjectActivity.getPopupHelper(activity).dismiss();
        String title;
        int isFirst;
        if (chapter.getLayer() == 1) {// 设置的是单元
            title = "单元设置";// 单元设置
            isFirst = 1;
        } else {// 设置的是章节
            title = "章节设置";// 章节设置
            isFirst = 0;
        }
        // isFirst tells the settings URL whether a unit (1) or a chapter (0) is being set.
        String url = ApiUrls.publishSettingEditUrl(SubjectActivity.getCourseId(activity), chapter.getId() + "", isFirst);
        CourseNavigatorProxy.getInstance().openCourseSection(activity, title, 2, url);
    }
}
