/*
 * Background completion step for the topic list activity's loaders. For the group loader id, the
 * result's raw data is parsed into a Group in place. Results for any other id are left unchanged.
 */
package app.group.listener;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.TopicListActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class TopicListLoadListener
  implements DataLoader.OnCompleteListener
{
  public final TopicListActivity activity;

  public TopicListLoadListener(TopicListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCompleteInBackground(Context context, int id, Result result)
  {
    switch (id)
    {
    case TopicListActivity.LOADER_GROUP:
      DataParser.parseObject(context, result, Group.class);
    }
  }
}
