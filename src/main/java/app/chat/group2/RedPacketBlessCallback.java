/*
 * Result handler for the red-packet blessing request. While the host activity is alive, a result
 * of 1 stores the returned blessing on the fragment and refreshes its hint. Any other result
 * changes nothing.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.elnoren.mobile.chat.bean.RedPacketBless;
import com.fanzhou.to.TData;

public class RedPacketBlessCallback extends BaseAsyncTask {
    public final CreateRedPacketFragment owner;

    public RedPacketBlessCallback(CreateRedPacketFragment createredpacketfragment) {
        owner = createredpacketfragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object obj) {
        // Checked first so that a late result never touches a closed screen.
        if (ImageLoader.isActivityFinished(owner.getActivity())) {
            return;
        }
        TData tdata = (TData) obj;
        if (tdata.getResult() == 1) {
            CreateRedPacketFragment.setRedPacketBless(owner, (RedPacketBless) tdata.getData());
            CreateRedPacketFragment.refreshBlessHint(owner);
        }
    }
}
