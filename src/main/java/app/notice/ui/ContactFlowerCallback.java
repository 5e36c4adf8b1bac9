/*
 * Applies the result of the contact flower-count query that ContactPersonListFragment.reloadData
 * starts: it writes the counts into the fragment's contacts and then redraws its list.
 */
package app.notice.ui;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

/**
 * 查询联系人鲜花数结果回调
 */
public class ContactFlowerCallback extends BaseAsyncTask {
   public final ContactPersonListFragment fragment;

   public ContactFlowerCallback(ContactPersonListFragment fragment_) {
      fragment = fragment_;
   }

   @Override
   public void onPostExecute(Object result) {
      // Skips all UI work once the hosting activity is destroyed, so a late result does not touch
      // a dead view.
      if (ImageLoader.isDestroyed(fragment.getActivity())) {
         return;
      }

      if (result != null) {
         // A non-null result is taken to be a TDataList; a null data object or null list ends the
         // method with no change.
         TDataList dataList = (TDataList)result;
         if (dataList.getData() != null) {
            TList list = dataList.getData();
            if (list.getList() != null) {
               // 设置鲜花数
               ContactPersonListFragment.applyFlowers(fragment, list.getList());
               // 刷新列表
               ContactPersonListFragment.peekAdapter(fragment).notifyDataSetChanged();
            }
         }
      }
   }
}
