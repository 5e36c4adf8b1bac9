/*
 * Relays events from the task selection popup to ClassTaskActivity: a chosen task goes to
 * selectTask and closing the panel goes to closeTaskPanel.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.TaskItem;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

import app.course.attach.TaskSelectPopup;

/**
 * 任务选择监听器
 */
public class ClassTaskListener2 implements TaskSelectPopup.TaskSelectListener
{
  public final ClassTaskActivity activity;

  public ClassTaskListener2(ClassTaskActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onTaskSelected(TaskItem item)
  {
    ClassTaskActivity.selectTask(activity, item);
  }

  /**
   * Dismissal has no effect here; only onPanelClose tells the activity to close the task panel.
   */
  @Override
  public void onDismiss()
  {
  }

  @Override
  public void onPanelClose()
  {
    ClassTaskActivity.closeTaskPanel(activity);
  }

}
