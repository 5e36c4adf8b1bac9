/*
 * Action listener that routes TorviLinAdapter row actions to static helpers on the
 * TorviLinListActivity it holds. openPaper and showRewardersPrivate both open the item and differ
 * only in the flag, false or true. canManage compares ids, and findUserFlower reads the activity's
 * FlowerHelper.
 */
package app.torvilin.view;

import app.common.util.StringUtils3;

import com.elnoren.mobile.torvilin.TorviLin;
import com.elnoren.mobile.torvilin.TorviLinListActivity;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;

public class TorviLinActionHandler implements TorviLinAdapter.TorviLinActionListener {

    public final TorviLinListActivity activity;

    public TorviLinActionHandler(TorviLinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openPaper(TorviLin paper) {
        TorviLinListActivity.openPaper(activity, paper, false);
    }

    @Override
    public boolean canManage(TorviLin paper) {
        // Managing is allowed if the item's uid equals the signed-in account's uid or the
        // activity's current uid, or if its puid equals the activity's current puid. An empty uid
        // or puid skips its checks.
        boolean canManage = false;
        if (!StringUtils3.isEmpty(paper.getUid())
                && StringUtils3.isEqual(paper.getUid(), AccountManager.getInstance().getCurrentAccount().getUid())) {
            canManage = true;
        }
        if (!canManage) {
            if (!StringUtils3.isEmpty(paper.getUid())
                    && StringUtils3.isEqual(paper.getUid(), TorviLinListActivity.getCurrentUid(activity))) {
                canManage = true;
            }
        }
        if (!canManage) {
            if (!StringUtils3.isEmpty(paper.getPuid())
                    && StringUtils3.isEqual(paper.getPuid(), TorviLinListActivity.getCurrentPuid(activity))) {
                canManage = true;
            }
        }
        return canManage;
    }

    @Override
    public UserFlower findUserFlower(TorviLin paper) {
        // Returns null while the activity has no FlowerHelper, and the adapter then hides the star
        // view for that row.
        return TorviLinListActivity.getFlowerHelper(activity) == null ? null :
                TorviLinListActivity.getFlowerHelper(activity).getUserFlower(paper.getUid());
    }

    @Override
    public void showRewarders(TorviLin paper) {
        TorviLinListActivity.showRewarders(activity, paper);
    }

    @Override
    public void showRewardersPrivate(TorviLin paper) {
        TorviLinListActivity.openPaper(activity, paper, true);
    }

}
