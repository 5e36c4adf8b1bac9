/*
 * Click handler that opens TorviLinListActivity for a ViewReward's target. It passes the uid,
 * puid, category, target sid and the count given at construction as extras.
 */
package app.torvilin.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.torvilin.TorviLinListActivity;
import com.elnoren.mobile.torvilin.ViewReward;

public class RewardListClickListener implements View.OnClickListener {

    public final ViewReward reward;
    public final int torviLinCount;

    public RewardListClickListener(ViewReward reward, int torviLinCount) {
        this.reward = reward;
        this.torviLinCount = torviLinCount;
    }

    @Override
    public void onClick(View v) {
        // Without a target there is no sid to pass, so the click is ignored.
        if (ViewReward.getTarget(reward) == null) {
            return;
        }
        Intent intent = new Intent(reward.getContext(), TorviLinListActivity.class);
        Bundle bundle = new Bundle();
        // These extra keys must match what TorviLinListActivity reads.
        bundle.putString("byUid", ViewReward.getUid(reward));
        bundle.putString("byPuid", ViewReward.getPuid(reward));
        bundle.putInt("category", ViewReward.getCategory(reward));
        bundle.putString("sid", ViewReward.getTarget(reward).getSid());
        // torviLinCount was fixed when this listener was built, so it holds the count at that time
        // and not any later one.
        bundle.putInt("torviLinCount", torviLinCount);
        intent.putExtras(bundle);
        reward.getContext().startActivity(intent);
    }

}
