/*
 * Builds a fixed set of chat expressions once per process and answers lookups by expression name.
 * The constructor fills the list through initExpressions. There, each addExpressionByName call
 * resolves a companion image resource and passes both ids to addExpression, which records them in
 * an ExpressionInfo. findExpression splits a name at its first underscore to pick the folder, then
 * hands the rest of the search to that folder.
 */
package app.chat.group;

import android.content.Context;
import android.text.TextUtils;

import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.fanzhou.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.model.ExpressionFolder;
import app.datalist.ContextHolder;
import app.common.ResourceUtil;

public class ExpressionManager extends ContextHolder {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    public static ExpressionManager instance;

    public List<ExpressionFolder> expressions = new ArrayList<>();

    public ExpressionManager(Context context) {
        super(context);
        initExpressions();
    }

    public static ExpressionManager getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so whatever Context the first caller passes, the
            // singleton keeps one that lives as long as the process.
            instance = new ExpressionManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Creates a single folder with 24 entries in a fixed order. The folder name set here is what
     * findExpression compares against the part of an expression name before its first underscore.
     */
    private void initExpressions() {
        ExpressionFolder folder = new ExpressionFolder();
        folder.setFolderName("elnoren");
        folder.setFolderId("示例表情");
        addExpressionByName(folder, R.drawable.expression_elnoren_1, "微笑");
        addExpressionByName(folder, R.drawable.expression_elnoren_2, "生气");
        addExpressionByName(folder, R.drawable.expression_elnoren_3, "得意~");
        addExpressionByName(folder, R.drawable.expression_elnoren_4, "惊讶");
        addExpressionByName(folder, R.drawable.expression_elnoren_5, "大哭");
        addExpressionByName(folder, R.drawable.expression_elnoren_6, "色");
        addExpressionByName(folder, R.drawable.expression_elnoren_7, "衰");
        addExpressionByName(folder, R.drawable.expression_elnoren_8, "困死了");
        addExpressionByName(folder, R.drawable.expression_elnoren_9, "不是吧？");
        addExpressionByName(folder, R.drawable.expression_elnoren_10, "史大大");
        addExpressionByName(folder, R.drawable.expression_elnoren_11, "奸笑");
        addExpressionByName(folder, R.drawable.expression_elnoren_12, "晕了");
        addExpressionByName(folder, R.drawable.expression_elnoren_13, "求关注");
        addExpressionByName(folder, R.drawable.expression_elnoren_14, "尬聊");
        addExpressionByName(folder, R.drawable.expression_elnoren_15, "爱学习");
        addExpressionByName(folder, R.drawable.expression_elnoren_16, "奋斗");
        addExpressionByName(folder, R.drawable.expression_elnoren_17, "对不起");
        addExpressionByName(folder, R.drawable.expression_elnoren_18, "我爱示例课堂");
        addExpressionByName(folder, R.drawable.expression_elnoren_19, "谢谢啦");
        addExpressionByName(folder, R.drawable.expression_elnoren_20, "饿死了");
        addExpressionByName(folder, R.drawable.expression_elnoren_21, "生日快乐");
        addExpressionByName(folder, R.drawable.expression_elnoren_22, "么么哒");
        addExpressionByName(folder, R.drawable.expression_elnoren_23, "有点慌");
        addExpressionByName(folder, R.drawable.expression_elnoren_24, "吃西瓜");

        // The folder is added to the list only after all its entries are in it.
        expressions.add(folder);
    }

    public List<ExpressionFolder> getExpressions() {
        return expressions;
    }

    /**
     * tag is the main drawable id and itemId is the companion image id. resname is stored as the
     * description, not as the resource name.
     */
    private void addExpression(ExpressionFolder folder, int tag, int itemId, String resname) {
        ExpressionInfo expressionInfo = new ExpressionInfo();
        String resName = context.getResources().getResourceEntryName(tag);
        expressionInfo.setResId(tag);
        // Stored name drops everything up to the first underscore, e.g. "expression_elnoren_1"
        // becomes "elnoren_1".
        expressionInfo.setResName(resName.substring(resName.indexOf("_") + 1));
        expressionInfo.setItemResId(itemId);
        expressionInfo.setDescription(resname);
        folder.addExpression(expressionInfo);
    }

    // The item image is the resource named like the expression plus "_png"
    private void addExpressionByName(ExpressionFolder folder, int resId, String name) {
        String resName = context.getResources().getResourceEntryName(resId);
        // Example: the resource entry expression_elnoren_1 makes this look up a drawable named
        // expression_elnoren_1_png.
        addExpression(folder, resId, ResourceUtil.getResourceId(context, "drawable", resName + "_png"), name);
    }

    public ExpressionInfo findExpression(String expStr) {
        // Throws if expStr has no underscore, since indexOf returns -1 and substring(0, -1) is
        // invalid; e.g. "elnoren_3" gives "elnoren".
        String folderName = expStr.substring(0, expStr.indexOf("_"));
        // Only the first folder whose name matches is searched. If no folder name matches, the
        // method returns null.
        for (ExpressionFolder expression : expressions) {
            if (TextUtils.equals(expression.getFolderName(), folderName)) {
                return expression.findExpression(expStr);
            }
        }
        return null;
    }
}
