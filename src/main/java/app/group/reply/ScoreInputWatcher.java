/*
 * Keeps a typed score within the dialog's limits. Empty text becomes 0, a lone sign waits for
 * digits, values past the maximum or minimum are replaced by that limit with a message, and
 * leading zeros are dropped. Only onTextChanged does work.
 */
package app.group.reply;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import app.common.util.StringUtils3;
import com.elnoren.mobile.R;

public class ScoreInputWatcher implements TextWatcher {

    public final ScoreDialog owner;
    public final Context context;

    public ScoreInputWatcher(ScoreDialog owner, Context context) {
        this.owner = owner;
        this.context = context;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        if (StringUtils3.isEmpty(text)) {
            ScoreDialog.getScoreInput(owner).setText("0");
            return;
        }

        // For example "05" sets the flag, parses to 5 and is later rewritten as "5".
        boolean flag = false; //0开头但长度大于1
        if (text.startsWith("0") && text.length() > 1) {
            flag = true;
        }

        //只有正负号时不处理
        if (text.equalsIgnoreCase("-") || text.equalsIgnoreCase("+")) {
            return;
        }

        int score = Integer.parseInt(text);
        ScoreDialog.getMessageView(owner).setVisibility(View.GONE);
        // With a maximum of 100, typing 150 replaces the text with 100 and shows the limit in the
        // message.
        if (score > ScoreDialog.getMaxScore(owner)) {
            ScoreDialog.getScoreInput(owner).setText("" + ScoreDialog.getMaxScore(owner));
            ScoreDialog.getMessageView(owner).setText(context
                            .getString(R.string.topiclist_markscore_tag1) + ScoreDialog.getMaxScore(owner)
                    + context.getString(R.string.topiclist_markscore_tag2));
            ScoreDialog.getMessageView(owner).setVisibility(View.VISIBLE);
        } else if (score < ScoreDialog.getMinScore(owner)) {
            ScoreDialog.getScoreInput(owner).setText("" + ScoreDialog.getMinScore(owner));
            ScoreDialog.getMessageView(owner).setText(context.getString(R.string.topiclist_markscore_tag3));
            ScoreDialog.getMessageView(owner).setVisibility(View.VISIBLE);
        }
        if (flag) {
            ScoreDialog.getScoreInput(owner).setText("" + score);
        }
        //光标移到最后
        Editable editable = ScoreDialog.getScoreInput(owner).getText();
        Selection.setSelection(editable, editable.length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
