/*
 * Supplies the flower record for an account. It scans the fragment's flowerList in order and
 * returns the first entry whose uid equals the account's uid, or null when none matches.
 */
package app.group.callbacks;

import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.model.Account;

public class FlowerFinderCallback implements DynamicAdapter.FlowerProvider {
    public final PersonDynamicFragment feed;

    public FlowerFinderCallback(PersonDynamicFragment feed) {
        this.feed = feed;
    }

    @Override
    public UserFlower findFlowerByAccount(Account account) {
        // A null account has no flower.
        if (account == null) return null;
        // A linear scan, so each lookup costs time in proportion to the list size.
        for (int i = 0; i < feed.flowerList.size(); i++) {
            if (StringUtils3.isEqual(account.getUid(), feed.flowerList.get(i).getUid())) {
                return feed.flowerList.get(i);
            }
        }
        return null;
    }
}
