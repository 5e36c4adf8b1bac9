/*
 * Handles item taps on a subject screen's text menu by matching the chosen label and calling the
 * matching SubjectActivity helper or chapter dialog. Three labels arrive as constructor arguments,
 * and two others are fixed literals compared directly. Each tap first passes a fast-click guard,
 * then dismisses the menu before acting on it.
 */
package app.resource.ui;

import app.api.urls.ReaderUrls;
import app.common.util.StringUtils3;
import app.readsubject.ChapterDialogs;
import app.widget.TextMenuPopup;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.SubjectActivity;

public class SubjectMenuClickListener implements TextMenuPopup.OnItemSelectListener {
    public final SubjectActivity activity;
    public final TextMenuPopup menu;
    public final String MSG_CHAPTER;
    public final String MSG_FILE;
    public final String MSG_DELETE;

    public SubjectMenuClickListener(SubjectActivity activity, TextMenuPopup menu, String MSG_CHAPTER, String MSG_FILE, String MSG_DELETE) {
        this.activity = activity;
        this.menu = menu;
        this.MSG_CHAPTER = MSG_CHAPTER;
        this.MSG_FILE = MSG_FILE;
        this.MSG_DELETE = MSG_DELETE;
    }

    @Override
    public void onItemSelected(String selected) {
        // Repeated taps that arrive too quickly are dropped before the menu is touched, so one
        // rapid double tap acts only once.
        if (CommonUtils.isFastClick()) {
            return;
        }

        // The menu is closed before the action, so any dialog or screen that opens is not covered
        // by it.
        menu.dismissIfShowing();

        // The labels are tested in order and only the first match runs; a label matching none of
        // them just closes the menu.
        if (StringUtils3.isEqual(selected, "新建单元")) {
            // Passing null starts editing without an existing chapter.
            SubjectActivity.editChapter(activity, null);
        } else if (StringUtils3.isEqual(selected, MSG_CHAPTER)) {
            ChapterDialogs.show(activity, SubjectActivity.getChapterTitle(activity), ReaderUrls.zhexuezjInfoUrl(SubjectActivity.getSubjectId(activity)));
        } else if (StringUtils3.isEqual(selected, "新增框架")) {
            ChapterDialogs.show(activity, "新建一期", ReaderUrls.editCatalogUrl(SubjectActivity.getSubjectId(activity)));
        } else if (StringUtils3.isEqual(selected, MSG_FILE)) {
            // 0 is the argument given to the activity's file picker; its meaning is defined by
            // pickFile.
            SubjectActivity.pickFile(activity, 0);
        } else if (StringUtils3.isEqual(selected, MSG_DELETE)) {
            SubjectActivity.deleteSelected(activity);
        }
    }
}
