/*
 * Click handler that asks the ViewReward's presenter to refresh; it does nothing while
 * ViewReward.getPresenter returns null.
 */
package app.torvilin.view;

import android.view.View;

import com.elnoren.mobile.torvilin.ViewReward;

public class RewardClickListener implements View.OnClickListener {

    public final ViewReward reward;

    public RewardClickListener(ViewReward reward) {
        this.reward = reward;
    }

    @Override
    public void onClick(View v) {
        if (ViewReward.getPresenter(reward) != null) {
            ViewReward.getPresenter(reward).refresh();
        }
    }

}
