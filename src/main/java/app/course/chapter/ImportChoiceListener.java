/*
 * Dispatches the chosen entry of the import options window by comparing its text with localized
 * strings, so the option labels must match these resources exactly. Before dispatching it stores a
 * pending scroll target, and each branch then starts a different import path.
 */
package app.course.chapter;

import app.bottomwindow.BottomOptionsWindow;
import app.course.data.CourseNavigatorProxy;
import app.misavio.listener.CourseSelectHolder;
import app.base.util.StringUtil;

import com.fanzhou.R;

public class ImportChoiceListener implements BottomOptionsWindow.OnOptionSelectListener {

  public final CourseChapterFragment fragment;

  public ImportChoiceListener(CourseChapterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCancel() {

  }

  @Override
  public void onOptionSelected(String option) {
    // The target is set for every option, even one that matches no branch; with 10 chapters it is
    // 6, and with fewer than 4 chapters it goes negative.
    CourseChapterFragment.setPendingScroll(fragment, CourseChapterFragment.getChapters(fragment).size() - 4);
    if (StringUtil.isEqual(option, fragment.getString(R.string.import_subject_chapter))) {
      CourseChapterFragment.invokeResourceSelector(fragment);
    } else if (StringUtil.isEqual(option, fragment.getString(R.string.import_course_chapter))) {
      // Registers a course knowledge selection callback in the shared holder before opening the
      // course home, so that a later pick reaches this listener.
      CourseSelectHolder.getInstance().setCallback(new CourseKnowledgeSelectListener(this));
      CourseNavigatorProxy.getInstance().openHome(fragment.getActivity());
    } else if (StringUtil.isEqual(option, fragment.getString(com.elnoren.mobile.R.string.import_course_resource_lib))) {
      CourseNavigatorProxy.getInstance().openPageAt(fragment.getActivity(), 32896);
    } else if (StringUtil.isEqual(option, fragment.getString(com.elnoren.mobile.R.string.import_notes))) {
      CourseChapterFragment.invokeClassChooser(fragment);
    }
  }
}
