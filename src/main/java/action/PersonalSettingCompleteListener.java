/*
 * Completion handler for the personal-setting loaders. It picks a parser by loader id and gives it
 * the activity's context and the raw result.
 */
package action;

import com.elnoren.mobile.main.Model.PersonalPrivacy;
import com.elnoren.mobile.main.branch.PersonalSettingActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class PersonalSettingCompleteListener implements DataLoader.OnCompleteListener   {
    public final PersonalSettingActivity settingActivity;

    public PersonalSettingCompleteListener(PersonalSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCompleteInBackground(int loaderId, Result result) {
        // A loader id that matches neither case falls through the switch, and the result is not
        // parsed.
        switch (loaderId) {
            // Results from this loader are parsed as a list of PersonalPrivacy items.
            case 65297:{
                DataParser.parseList4(PersonalSettingActivity.getActivityContext(settingActivity),
                        result, PersonalPrivacy.class);
                break;
            }
            // Results from this loader only have their status parsed.
            case 65298:{
                DataParser.parseResultStatus(
                        PersonalSettingActivity.getActivityContext(settingActivity), result);
                break;
            }
        }


    }
}
