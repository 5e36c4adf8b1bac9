/*
 * Item-click handler for the chapter selector list: a tap on a row flips that row's check box,
 * then refreshes the activity's adapter and its selection state.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterSelectItemClickListener implements AdapterView.OnItemClickListener
{
  public final CourseChapterSelectorActivity activity;

  public ChapterSelectItemClickListener(CourseChapterSelectorActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    NBSActionInstrumentation.onItemClickEnter(view, position, this);
    CheckBox cbSelector = (CheckBox) view.findViewById(R.id.cbSelector);
    // Rows without a cbSelector view are not toggled, but the refresh below still runs for them.
    if (cbSelector != null)
    {
      cbSelector.setChecked(!cbSelector.isChecked());
    }
    // Both refresh calls run after the check box has changed, the adapter notification first and
    // updateSelectionState second.
    CourseChapterSelectorActivity.getAdapter(activity).notifyDataSetChanged();
    CourseChapterSelectorActivity.updateSelectionState(activity);
    NBSActionInstrumentation.onItemClickExit();
  }
}
