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
        String str = s.toString();
        if (StringUtils3.isEmpty(str)) {
            // Empty input becomes "0", so the field is never left blank.
            owner.getScoreInput().setText("0");
            return;
        }

        boolean flag = false; //0开头但长度大于1
        if (str.startsWith("0") && str.length() > 1) {
            flag = true;
        }

        //只有正负号时不处理
        if (str.equalsIgnoreCase("-") || str.equalsIgnoreCase("+")) {
            return;
        }

        // Throws NumberFormatException on any other non-integer or on values beyond int range.
        int i = Integer.parseInt(str);
        owner.getMessageView().setVisibility(View.GONE);
        // With max 10, typing 15 becomes "10" and shows the limit message.
        if (i > owner.getMaxScore()) {
            owner.getScoreInput().setText("" + owner.getMaxScore());
            owner.getMessageView().setText(context
                            .getString(R.string.topiclist_markscore_tag1) + owner.getMaxScore()
                    + context.getString(R.string.topiclist_markscore_tag2));
            owner.getMessageView().setVisibility(View.VISIBLE);
        } else if (i < owner.getMinScore()) {
            owner.getScoreInput().setText("" + owner.getMinScore());
            owner.getMessageView().setText(context.getString(R.string.topiclist_markscore_tag3));
            owner.getMessageView().setVisibility(View.VISIBLE);
        }
        if (flag) {
            // "05" is rewritten as "5"; "0" alone is left unchanged.
            owner.getScoreInput().setText("" + i);
        }
        //光标移到最后
        Editable editable = owner.getScoreInput().getText();
        Selection.setSelection(editable, editable.length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
