/*
 * Keeps the department name editor's clear button and confirm button in step with the trimmed
 * text, and cuts the text at the activity's maximum length.
 */
package app.contacts.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.ui.BuildNewDeptActivity;

import app.common.util.StringUtils2;
import app.common.util.ToastUtils2;

/**
 * 文字监听事件
 */
public class DeptNameWatcher implements TextWatcher {
    public final BuildNewDeptActivity owner;

    public DeptNameWatcher(BuildNewDeptActivity buildNewDeptActivity) {
        owner = buildNewDeptActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable itemName) {
        // Checks use the trimmed text, so text made only of whitespace counts as empty.
        String name = itemName.toString().trim();
        // When empty, the clear button is hidden and confirm is greyed out and made unclickable.
        if (StringUtils2.isEmpty(name)) {
            BuildNewDeptActivity.getClearView(owner).setVisibility(View.GONE);
            BuildNewDeptActivity.getConfirmButton(owner).setTextColor(0xffb3b3b3);
            BuildNewDeptActivity.getConfirmButton(owner).setClickable(false);


        } else {
            if (BuildNewDeptActivity.getClearView(owner).getVisibility() == View.GONE) {
                BuildNewDeptActivity.getClearView(owner).setVisibility(View.VISIBLE);
            }
            BuildNewDeptActivity.getConfirmButton(owner).setTextColor(0xff0099ff);
            BuildNewDeptActivity.getConfirmButton(owner).setClickable(true);
            // When an existing department is being edited, an unchanged name disables confirm
            // again, so the same name cannot be submitted.
            if (BuildNewDeptActivity.getDept(owner) != null) {
                if (BuildNewDeptActivity.getDept(owner).getName().equals(name)) {
                    BuildNewDeptActivity.getConfirmButton(owner).setTextColor(0xffb3b3b3);
                    BuildNewDeptActivity.getConfirmButton(owner).setClickable(false);
                } else {
                    BuildNewDeptActivity.getConfirmButton(owner).setTextColor(0xff0099ff);
                    BuildNewDeptActivity.getConfirmButton(owner).setClickable(true);
                }
            }


        }

        // Text longer than the limit triggers a toast and is cut at the limit; for example, with a
        // limit of 10 and 12 characters, positions 10 to 12 are deleted. Changing the Editable
        // inside afterTextChanged makes the platform call this method again on the shorter text.
        if (name.length() > BuildNewDeptActivity.getMaxLength(owner)) {
            ToastUtils2.showToast(owner, owner.getResources().getString(R.string.department_create));
            itemName.delete(BuildNewDeptActivity.getMaxLength(owner), name.length());
            name = itemName.toString().trim();
        }
    }

}
