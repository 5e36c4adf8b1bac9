/*
 * Adapter that shows each NoticeInfo of the list it was given in a NoticeBaseItem row, reusing
 * recycled rows. The list is held by reference, so changes made to it appear after
 * notifyDataSetChanged.
 */
package app.notice.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.widget.NoticeBaseItem;

import java.util.List;

public class NoticeListAdapter2 extends BaseAdapter {
   public List<NoticeInfo> oriListData;
   public Context context;

   public NoticeListAdapter2(List<NoticeInfo> oriListData, Context context) {
      this.oriListData = oriListData;
      this.context = context;
   }

   public View bindView(int position, View convertView) {
      NoticeBaseItem view;
      // A recycled view is cast to NoticeBaseItem, which holds because this adapter creates no
      // other row type.
      if(convertView == null) {
         view = new NoticeBaseItem(this.context);
      } else {
         view = (NoticeBaseItem)convertView;
      }

      NoticeInfo noticeInfo = (NoticeInfo)this.getItem(position);
      // A null entry leaves a recycled row showing its previous notice.
      if(noticeInfo != null) {
         view.setData(noticeInfo);
      }

      return view;
   }

   @Override
   public int getCount() {
      // A null list counts as empty, so no rows are requested.
      return this.oriListData == null?0:this.oriListData.size();
   }

   @Override
   public Object getItem(int position) {
      return this.oriListData == null?null: this.oriListData.get(position);
   }

   @Override
   public long getItemId(int position) {
      // Every row has id 0, so ids cannot tell rows apart.
      return 0L;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      return this.bindView(position, convertView);
   }
}
