/*
 * Opens the person-groups screen for CLIENT_OPEN_ABOUTUSER_GROUPS. The payload's puid, realname
 * and sex are copied into a new Account, which is passed as a parcelable to PersonGroupFragment
 * inside FragmentContainerActivity. The title string is chosen from whether the puid is the
 * current account's and, if not, from sex. Unlike the collection handler, a puid of 0 is not
 * rejected; the screen still opens with "0".
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.common.util.StringUtils3;
import app.group.callbacks.PersonGroupFragment;
import app.readsubject.TargetNames;

import com.elnoren.mobile.R;
import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

/**
 * 打开关于用户的群组
 *
 */
@TargetNames(name = "CLIENT_OPEN_ABOUTUSER_GROUPS")
public class OpenAboutUserGroupsExecutor extends BaseHandler {

	public OpenAboutUserGroupsExecutor(Activity activity, WebClient webClient) {
		super(activity, webClient);
	}

	@Override
	public void execute(String protocalData) {
		if (StringUtils3.isEmpty(protocalData)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(protocalData);
			int puid = jsonObject.optInt("puid");
			String realName = jsonObject.optString("realname");
			int sex = jsonObject.optInt("sex");
			String title = "";
			Account account = AccountManager.getInstance().getCurrentAccount();
			// The same puid string comparison decides between the user's own groups and another
			// user's; on a match, sex is not used for the title.
			if (StringUtils3.isEqual(account.getPuid(), puid + "")) {
				title = activity.getString(R.string.something_xuexitong_myAddedGroup);
			} else {
				// A sex of 0 and a sex of 1 select two different string resources, and any other
				// value, such as 2 or -1, falls back to a third. A missing sex reads as 0, so it
				// picks the first.
				if (sex == 0) {
					title = activity.getString(R.string.something_xuexitong_herAddedGroup);
				} else if (sex == 1) {
					title = activity.getString(R.string.something_xuexitong_hisAddedGroup);
				} else {
					title = activity.getString(R.string.something_xuexitong_taAddedGroup);
				}
			}
			Account person = new Account();
			person.setPuid(puid + "");
			person.setName(realName);
			person.setSex(sex);
			// The added-group count passed from here is always 0.
			openPersonGroups(activity, 0, title, person);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The extras go flat onto the intent through putExtras, and the fragment class name goes under
	 * "fragment".
	 */
	private void openPersonGroups(Activity activity, int addedGroupCount, String title, Account account) {
		Intent intent = new Intent(activity, FragmentContainerActivity.class);
		intent.putExtra("fragment", PersonGroupFragment.class.getName());
		Bundle args = new Bundle();
		args.putParcelable("userInfo", account);
		args.putInt("addedGroupCount", addedGroupCount);
		args.putString("title", title);
		intent.putExtras(args);
		activity.startActivity(intent);
	}
}
