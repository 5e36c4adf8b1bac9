/*
 * Operation that opens a topic list through GroupNavigator from the host activity, using two fixed
 * identifier strings and null for the last argument.
 */
package action;

import app.account.Operation;
import app.group.listener.GroupNavigator;

public class RegisterThirdPartyAction implements Operation {

    public final PersonCenterFragment fragment;

    public RegisterThirdPartyAction(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        GroupNavigator.openTopicListById(PersonCenterFragment.getHostActivity(fragment),
                "199315",
                "c79edf488c594860b417eeaedd1ed628",
                null);
    }
}
