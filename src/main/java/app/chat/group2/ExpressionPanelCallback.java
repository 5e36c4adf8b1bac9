/*
 * Callback contract for an expression panel: hiding its popup, asking whether text may be
 * inserted, selecting an index, and reporting a chosen expression or smile item.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.elnoren.mobile.chat.util.SmileUtils;

public interface ExpressionPanelCallback {
    void hidePopup();

    boolean canInsertText(CharSequence charSequence);

    void selectIndex(int i);

    void onExpressionSelected(ExpressionInfo info);

    void onSmileSelected(SmileUtils.SmileItem smileItem);
}
