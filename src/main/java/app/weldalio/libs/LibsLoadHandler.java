/*
 * Handles messages for the photo pager on the UI thread. A message with what 0 carries a list of
 * pages in obj, and arg1 selects a first load or a refresh. A first load appends the pages or
 * shows a retry error, then sets the "1/N" counter and loads the current photo. A refresh replaces
 * all pages and jumps back to the selected position.
 */
package app.weldalio.libs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elnoren.mobile.R;

import java.util.List;

import app.common.util.NetworkUtils2;

public class LibsLoadHandler extends Handler {
    public final ChatMessageAdapter owner;

    public LibsLoadHandler(ChatMessageAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        if (msg.what == 0) {
            List list = (List) msg.obj;
            //首次载入
            if (msg.arg1 == 0) {
                // A null or empty first load shows a retry error. When no network is available, a
                // no-network line is added above the retry text.
                if (list == null || list.size() <= 0) {
                    if (NetworkUtils2.isNetworkAvailable(this.owner.getActivity().getApplicationContext())) {
                        ChatMessageAdapter.getSliderView(this.owner).showError(this.owner.getString(R.string.retry_load), 0);
                    } else {
                        ChatMessageAdapter.getSliderView(this.owner).showError(this.owner.getString(R.string.message_no_network) + "\n" + this.owner.getString(R.string.retry_load), 0);
                    }
                } else {
                    ChatMessageAdapter.getSliderView(this.owner).bindFragmentManager(this.owner.getChildFragmentManager());
                    //更新数据源，通知更新ui
                    ChatMessageAdapter.getPages().addAll(list);
                    ChatMessageAdapter.getPagerAdapter(this.owner).notifyDataSetChanged();

                    // The incoming list is cleared after its items are copied, so the sender's
                    // list is emptied.
                    list.clear();

                }
                // This check runs even after an empty load, so pages already held still show the
                // counter. With 4 pages the counter reads "1/4", and the next arrow becomes
                // visible.
                if (ChatMessageAdapter.getPages().size() > 0) {
                    //设置当前图片序号
                    ChatMessageAdapter.getIndexText(this.owner).setText("1/" + ChatMessageAdapter.getPages().size());
                    ChatMessageAdapter.getIndexText(this.owner).setVisibility(View.VISIBLE);
                    ChatMessageAdapter.getNextArrow(this.owner).setVisibility(View.VISIBLE);

                    ChatMessageAdapter.loadCurrentPhoto(this.owner);
                }

            } else if (list != null && list.size() > 0) {
                // Any arg1 other than 0 is a refresh. It replaces every page only when the new
                // list is non-empty, so an empty refresh keeps the old pages.
                ChatMessageAdapter.getPages().clear();
                ChatMessageAdapter.getPages().addAll(list);
                list.clear();
                ChatMessageAdapter.getPagerAdapter(this.owner).notifyDataSetChanged();
                //跳到新的页
                ChatMessageAdapter.getViewPager(this.owner).setCurrentItem(ChatMessageAdapter.getSelectedPosition(this.owner));

            }
        }
    }
}
