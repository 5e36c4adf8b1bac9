/*
 * Background Runnable that loads reward entries for a ViewReward's target and hands them to the
 * view. The URL is built from the account uid, the view's category, the target's sid and the fixed
 * trailing arguments 1 and 3. The text is fetched and parsed by DataParser into a ListData of
 * TorviLin. On status 1 a RewardListUpdater is posted to the view's handler for the main-thread
 * update.
 */
package app.torvilin.view;

import android.content.Context;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.api.urls.ApiUrls;

import com.elnoren.mobile.torvilin.TorviLin;
import com.elnoren.mobile.torvilin.ViewReward;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;

public class RewardListLoader implements Runnable {
    public final ViewReward reward;
    public final Context context;

    public RewardListLoader(ViewReward reward, Context context) {
        this.reward = reward;
        this.context = context;
    }

    @Override
    public void run() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        int category = ViewReward.getCategory(this.reward);
        String sid = ViewReward.getRewardTarget(this.reward).getSid();
        String specialListUrl = ApiUrls.getHisSpecialListUrl(account.getUid(), category, sid, 1, 3);
        try {
            String raw = NetworkUtils2.fetchString(specialListUrl);
            // An empty response creates no Result and posts nothing; only the loading flag is
            // cleared.
            if (!StringUtils3.isEmpty(raw)) {
                Result result = new Result<ListData<TorviLin>>();
                result.setRawData(raw);
                DataParser.parseList(this.context, result, TorviLin.class);
                if (result.getStatus() == 1) {
                    ListData<TorviLin> resultList = (ListData<TorviLin>) result.getData();
                    // Nothing is posted if the view has lost its handler or its context, so a
                    // detached view gets no update.
                    if (!(ViewReward.getHandler(this.reward) == null || this.reward.getContext() == null)) {
                        ViewReward.getHandler(this.reward).post(new RewardListUpdater(this, resultList));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success, an empty body, a failed parse or an exception alike, so loading
            // never stays set after a run.
            ViewReward.setLoading(this.reward, false);
        }
    }
}
