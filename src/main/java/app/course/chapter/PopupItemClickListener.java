/*
 * Handles a pick in the class popup menu: it shows the picked class name, closes the popup, stores
 * the class id and then reloads the fragment.
 */
package app.course.chapter;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupItemClickListener implements AdapterView.OnItemClickListener {
  public final ClazzMenuAdapter adapter;
  public final CourseChapterFragment fragment;

  public PopupItemClickListener(CourseChapterFragment fragment, ClazzMenuAdapter adapter) {
    this.fragment = fragment;
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    NBSActionInstrumentation.onItemClickEnter(view, position, this);
    String name = adapter.getItem(position).name;
    CourseChapterFragment.getClassCheckedView(fragment).setText(name);

    CourseChapterFragment.getClassPopup(fragment).dismiss();
    // The id goes into a static field, so it is shared by every instance of the fragment; it is
    // set before the reload is invoked.
    CourseChapterFragment.currentClassId = adapter.getItem(position).id;
    CourseChapterFragment.invokeReload(fragment);
    NBSActionInstrumentation.onItemClickExit();
  }
}
