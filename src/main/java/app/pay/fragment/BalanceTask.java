/*
 * Handles the result of a balance lookup for a PayFragment, but only while its activity is still
 * alive. It swaps the loading view for the main content and the OK button, shows the formatted
 * balance, and then picks a pay method. A balance at least equal to the order amount keeps the
 * wallet usable. Otherwise the wallet row is masked, and a remembered type of 3 is moved to
 * another type.
 */
package app.pay.fragment;

import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.fanzhou.to.TMsg;

public class BalanceTask extends BaseAsyncTask {
    public final PayFragment owner;

    public BalanceTask(PayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        if (ImageLoader.isDestroyed(owner.getActivity())) {
            return;
        }
        TMsg tMsg = (TMsg) result;
        PayFragment.getLoadingView(owner).setVisibility(View.GONE);
        PayFragment.getMainView(owner).setVisibility(View.VISIBLE);
        PayFragment.getOkButton(owner).setVisibility(View.VISIBLE);

        // These defaults leave the display at zero and the wallet disabled when the lookup fails
        // or the balance is not an integer.
        int currentMoney = 0;
        boolean hasEnoughMoney = false;
        if (tMsg.getResult() == 1) {
            String balance = (String) tMsg.getMsg();
            try {
                currentMoney = Integer.parseInt(balance);
                hasEnoughMoney = currentMoney >= PayFragment.getMoney(owner);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String balanceText = "当前余额：%s元";
        balanceText = String.format(balanceText, owner.formatMoney(currentMoney));
        PayFragment.getBalanceView(owner).setText(balanceText);
        if (hasEnoughMoney) {
            // A zero amount selects type 3, whatever type was remembered.
            if (PayFragment.getMoney(owner) == 0) {
                PayFragment.selectPayMethod(owner,3);
            } else {
                PayFragment.selectPayMethod(owner, PayFragment.getLastPayType(owner));
            }
        } else {
            // Balance too low: disable the wallet option and fall back to another pay type
            PayFragment.getWalletLayout(owner).setClickable(false);
            PayFragment.getWalletMask(owner).setVisibility(View.VISIBLE);
            if (PayFragment.getLastPayType(owner) == 3) {
                // The fallback goes in order. An empty allowed-types string, or one containing
                // "1", gives 1; one containing "2" gives 2; otherwise the boxes are reset and -1
                // is stored. For example, "2,3" yields 2.
                if (TextUtils.isEmpty(PayFragment.getPayType(owner))) {
                    PayFragment.setLastPayType(owner,1);
                } else if (PayFragment.getPayType(owner).contains("1")) {
                    PayFragment.setLastPayType(owner,1);
                } else if (PayFragment.getPayType(owner).contains("2")) {
                    PayFragment.setLastPayType(owner,2);
                } else {
                    PayFragment.resetCheckBoxes(owner);
                    PayFragment.setLastPayType(owner,-1);
                }
            }
            PayFragment.selectPayMethod(owner, PayFragment.getLastPayType(owner));
        }
    }
}
