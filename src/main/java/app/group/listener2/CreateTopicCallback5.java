/*
 * Choice panel listener for CreateTopicActivity. A positive or negative choice applies the
 * matching change and then refreshes the choice state, while cancel leaves everything as it is.
 */
package app.group.listener2;

import app.group.ui.actions.ChoicePanel;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class CreateTopicCallback5 implements ChoicePanel.OnChoiceListener {

    public final CreateTopicActivity activity;

    public CreateTopicCallback5(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        CreateTopicActivity.applyPositiveChoice(activity);
        // The refresh runs after the apply call in both branches, so the state shown reflects the
        // choice just made.
        CreateTopicActivity.refreshChoiceState(activity);
    }

    @Override
    public void onNegative() {
        CreateTopicActivity.applyNegativeChoice(activity);
        CreateTopicActivity.refreshChoiceState(activity);
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
