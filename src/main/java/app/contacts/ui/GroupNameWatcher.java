/*
 * Keeps the group name of ModifyPersonGroupActivity in step with its input field. After each edit
 * it stores the trimmed text as the group name and shows the clear view only while that text is
 * non-empty. Input longer than 16 characters triggers a toast and is cut back.
 */
package app.contacts.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.util.StringUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.ui.ModifyPersonGroupActivity;

public class GroupNameWatcher implements TextWatcher {

	public final ModifyPersonGroupActivity activity;
	
	public GroupNameWatcher(ModifyPersonGroupActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		if(StringUtils2.isEmpty(text)) {
			ModifyPersonGroupActivity.getClearView(activity).setVisibility(View.GONE);
		} else {
			if (ModifyPersonGroupActivity.getClearView(activity).getVisibility() == View.GONE) {
				ModifyPersonGroupActivity.getClearView(activity).setVisibility(View.VISIBLE);
			}
		}

		ModifyPersonGroupActivity.setGroupName(activity, text);
		// Group names are limited to 16 characters
		if (text.length() > 16) {
			ToastUtils2.showMessageRes(activity, R.string.persongroup_create);
			// Deleting text re-enters afterTextChanged, which then stores the shortened name; the
			// indices come from the trimmed text but are applied to s.
			s.delete(16, text.length());
		}
	}

	@Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// do nothing	
	}

	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
		// do nothing
	}
}
