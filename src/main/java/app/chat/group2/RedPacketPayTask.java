/*
 * Handles the server's reply to creating a red packet. On success it stores the returned payment
 * order on the fragment, wraps the order's params and signature into a JSON order string and opens
 * the pay screen for a result; on failure it shows the error in a toast. The loading view is
 * hidden in both cases, unless the activity is already destroyed, in which case nothing happens.
 */
package app.chat.group2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import app.search.FragmentLauncher;
import app.pay.fragment.PayFragment;

import com.elnoren.mobile.chat.RedPacketForPay;
import com.fanzhou.to.TMsg;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class RedPacketPayTask extends BaseAsyncTask {

	private final CreateRedPacketFragment owner;

	public RedPacketPayTask(CreateRedPacketFragment owner) {
		this.owner = owner;
    }

	@Override
	public void onPostExecute(Object result) {
		if (ImageLoader.isDestroyed(owner.getActivity())) {
			return;
		}

		CreateRedPacketFragment.getViewHolder(owner).loadingView.setVisibility(View.GONE);
		TMsg<RedPacketForPay> tDataSendPacket = (TMsg<RedPacketForPay>) result;
		if (tDataSendPacket.getResult() == 1) {
			RedPacketForPay redPacketForPay = tDataSendPacket.getMsg();
            CreateRedPacketFragment.setRedPacketForPay(owner, redPacketForPay);
			// The pay screen gets the order as a JSON object holding only params and params_sign,
			// along with the total fee, the title, category 3, the prize switch as 1 or 0,
			// getContent's value as toUid, and the packet id.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("params", redPacketForPay.getParams());
				jsonObject.put("params_sign", redPacketForPay.getParams_sign());
				String realOrderInfo = NBSJSONObjectInstrumentation.toString(jsonObject);
				Intent intent = new Intent(CreateRedPacketFragment.getHostActivity(owner), PayFragment.class);
				Bundle data = new Bundle();
				data.putInt("money", CreateRedPacketFragment.getTotalFee(owner));
				data.putString("orderInfo", realOrderInfo);
				data.putString("orderTitle", "发红包");
				data.putInt("category", 3);
				data.putInt("prize_sign", CreateRedPacketFragment.getViewHolder(owner).prizeSwitch.isChecked() ? 1 : 0);
				data.putString("toUid", CreateRedPacketFragment.getContent(owner));
				data.putString("id", redPacketForPay.getId());
				intent.putExtras(data);
				FragmentLauncher.startFragmentForResult(owner, intent, CreateRedPacketFragment.requestCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            // The uuid is cleared after every successful reply, even when building the JSON failed
            // and the pay screen never opened.
            CreateRedPacketFragment.setUuid(owner, null);
		} else {
			String errorMsg = tDataSendPacket.getErrorMsg();
			if (TextUtils.isEmpty(errorMsg)) {
				errorMsg = "创建红包失败";
			}
			ToastUtils2.show(CreateRedPacketFragment.getHostActivity(owner), errorMsg);
		}
	}

}
