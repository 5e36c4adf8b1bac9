/*
 * Expression panel callback that ignores each smile, expression, index and hide-popup event and
 * answers false when asked whether text can be inserted.
 */
package app.chat.attach;

import app.chat.group2.ExpressionPanelCallback;

import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.elnoren.mobile.chat.util.SmileUtils;

public class NoOpExpressionListener implements ExpressionPanelCallback {
    @Override
    public void onSmileSelected(SmileUtils.SmileItem smile) {

    }

    @Override
    public void selectIndex(int index) {

    }

    @Override
    public void onExpressionSelected(ExpressionInfo expressionInfo) {

    }

    @Override
    public boolean canInsertText(CharSequence charSequence) {
        // false refuses every insertion of text.
        return false;
    }

    @Override
    public void hidePopup() {

    }
}
