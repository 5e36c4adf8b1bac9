/*
 * Watches the search box of CreateChatGroupActivity and keeps its clear button in step with the
 * trimmed text; only afterTextChanged does any work.
 */
package app.chat.group2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elnoren.mobile.chat.ui.CreateChatGroupActivity;

import app.common.util.StringUtils2;

public class SearchTextWatcher2 implements TextWatcher {
    private final CreateChatGroupActivity activity;

    public SearchTextWatcher2(CreateChatGroupActivity activity) {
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
        String keyword = s.toString().trim();
        // Whitespace-only input counts as blank and hides the button. A non-blank keyword shows
        // the button only when it is GONE, so an INVISIBLE button is left as it is.
        if (StringUtils2.isBlank(keyword)) {
            CreateChatGroupActivity.getClearButton(activity).setVisibility(View.GONE);
        } else if (CreateChatGroupActivity.getClearButton(activity).getVisibility() == View.GONE) {
            CreateChatGroupActivity.getClearButton(activity).setVisibility(View.VISIBLE);
        }
    }
}
