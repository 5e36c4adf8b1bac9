/*
 * Adds the topic list activity's content fragment into R.id.fragment. It uses the list fragment
 * when the topic list reports records or loadFirst is set, and the empty-state fragment otherwise.
 */
package app.group.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.branch.TopicListActivity;

public class TopicListFragmentRunnable
  implements Runnable
{
  public final TopicListActivity activity;
  public final boolean loadFirst;

  public TopicListFragmentRunnable(TopicListActivity activity, boolean loadFirst)
  {
    this.activity = activity;
    this.loadFirst = loadFirst;
  }

  @Override
  public void run()
  {
    // A finishing activity is left alone, so no fragment transaction is started.
    if (this.activity
      .isFinishing()) {
      return;
    }
    // Example: hasRecs 0 with loadFirst false shows the empty fragment, while hasRecs 0 with
    // loadFirst true still shows the list.
    if ((TopicListActivity.getTopicList(this.activity).getHasRecs() != 0) || (this.loadFirst))
    {
      this.activity
        .getSupportFragmentManager().beginTransaction()
        .add(R.id.fragment, 
        TopicListActivity.createListFragment(this.activity)).commit();
    } else {
      this.activity
        .getSupportFragmentManager().beginTransaction()
        .add(R.id.fragment, 
        TopicListActivity.createEmptyFragment(this.activity)).commit();
    }
  }
}
