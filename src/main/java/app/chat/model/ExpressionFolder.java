/*
 * Groups ExpressionInfo entries under a folder name and id, in a list that starts empty and grows
 * through addExpression. findExpression walks the list in order and returns the first entry whose
 * resource name equals the one given, or null when none matches.
 */
package app.chat.model;

import android.text.TextUtils;

import com.elnoren.mobile.chat.bean.ExpressionInfo;

import java.util.ArrayList;
import java.util.List;

public class ExpressionFolder {
    public String folderName;
    /**
     * setExpressions replaces this list by reference; if it is given null, addExpression and
     * findExpression will throw.
     */
    public List<ExpressionInfo> expressions = new ArrayList<>();
    public String folderId;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setExpressions(List<ExpressionInfo> expressions) {
        this.expressions = expressions;
    }

    public List<ExpressionInfo> getExpressions() {
        return expressions;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void addExpression(ExpressionInfo info) {
        expressions.add(info);
    }

    public ExpressionInfo findExpression(String resName) {
        for (ExpressionInfo expression : expressions) {
            // TextUtils.equals treats two nulls as equal, so a null resName matches the first
            // entry that has no resource name.
            if (TextUtils.equals(expression.getResName(), resName)) {
                return expression;
            }
        }
        return null;
    }
}
