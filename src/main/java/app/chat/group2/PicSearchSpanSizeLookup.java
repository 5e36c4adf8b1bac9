/*
 * Gives date-label rows four grid spans and every other item one span. The item type is read from
 * the fragment's record list by position.
 */
package app.chat.group2;

import android.support.v7.widget.GridLayoutManager;

import com.elnoren.mobile.chat.bean.ChatRecordSearchByPicItemBean;

public class PicSearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ChatRecordSearchFragment fragment;

    public PicSearchSpanSizeLookup(ChatRecordSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position)
    {
        return ChatRecordSearchFragment.getRecords(fragment).get(position).getItemType() == ChatRecordSearchByPicItemBean.ItemType.TYPE_LABEL ? 4 : 1;
    }
}
