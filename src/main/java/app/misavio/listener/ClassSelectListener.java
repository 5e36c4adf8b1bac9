/*
 * Relays choices from the class-selection popup to ClassTaskActivity: picking an item either
 * selects that class or resets the filter, confirming applies the class list given at
 * construction, and cancelling resets the filter.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.SelectClazzPopupWindow;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.elnoren.mobile.misavio.view.ClazzItem;

import app.common.util.StringUtils3;

import java.util.List;

/**
 * 选择班级的弹窗点击监听器
 */
public class ClassSelectListener implements SelectClazzPopupWindow.SelectCallback
{
  public final List clazzes;

  public final ClassTaskActivity activity;

  public ClassSelectListener(ClassTaskActivity activity, List clazzList)
  {
    this.activity = activity;
    this.clazzes = clazzList;
  }

  @Override
  public void onClazzSelected(ClazzItem item)
  {
    // An item whose id is "-100" takes the reset path, the same call onCancel makes; any other
    // item is passed to selectClazz.
    if (StringUtils3.isEqual(item.getItemId(), "-100"))
    {
      ClassTaskActivity.resetClazzFilter(activity);
    } else
    {
      ClassTaskActivity.selectClazz(activity, item);
    }
  }

  @Override
  public void onConfirm()
  {
    ClassTaskActivity.applyClazzList(activity, clazzes);
  }

  @Override
  public void onDismiss()
  {
    // Dismissal only records state 1 on the activity; it neither resets nor applies the selection.
    ClassTaskActivity.setDismissState(activity, 1);
  }

  @Override
  public void onCancel()
  {
    ClassTaskActivity.resetClazzFilter(activity);
  }

}
