/*
 * Watches the group introduction text and toggles the activity's hint view: the hint is hidden
 * while the trimmed text is empty and shown once it has content. Only afterTextChanged does any
 * work.
 */
package app.group.listener2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.util.StringUtils2;

import com.elnoren.mobile.group.ui.GroupModifyIntroduceActivey;

public class IntroduceTextWatcher implements TextWatcher {
    public final GroupModifyIntroduceActivey activity;

    public IntroduceTextWatcher(GroupModifyIntroduceActivey activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of trimming, text made only of spaces, such as "  ", counts as empty and hides
        // the hint.
        String content = s.toString().trim();
        if (StringUtils2.isEmpty(content)) {
            GroupModifyIntroduceActivey.getHintView(activity).setVisibility(View.GONE);
        } else if (GroupModifyIntroduceActivey.getHintView(activity).getVisibility() == View.GONE) {
            GroupModifyIntroduceActivey.getHintView(activity).setVisibility(View.VISIBLE);
        }
    }
}
