/*
 * Starts TorviLinListActivity from the reward view's context for its current reward target,
 * passing byUid, byPuid, category, the target's sid and a count captured when the listener was
 * created.
 */
package app.torvilin.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.torvilin.TorviLinListActivity;
import com.elnoren.mobile.torvilin.ViewReward;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TorviLinListClickListener implements View.OnClickListener {
    public final ViewReward reward;
    public final int torviLinCount;

    public TorviLinListClickListener(ViewReward reward, int torviLinCount) {
        this.reward = reward;
        this.torviLinCount = torviLinCount;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ViewReward.getRewardTarget(this.reward) == null) {
            // The instrumentation exit must also run on this early return; otherwise the enter
            // above would stay unmatched.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Intent intent = new Intent(this.reward.getContext(), TorviLinListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("byUid", ViewReward.getByUid(this.reward));
        bundle.putString("byPuid", ViewReward.getByPuid(this.reward));
        bundle.putInt("category", ViewReward.getCategory(this.reward));
        bundle.putString("sid", ViewReward.getRewardTarget(this.reward).getSid());
        // This value is the one given to the constructor, not a count read from the view at click
        // time.
        bundle.putInt("torviLinCount", this.torviLinCount);
        intent.putExtras(bundle);
        this.reward.getContext().startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
