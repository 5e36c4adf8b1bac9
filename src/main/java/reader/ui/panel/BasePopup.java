package reader.ui.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Template for popups: the constructor calls the abstract hooks in a fixed order, so subclass
 * fields are not yet initialised by their own constructors when these hooks run.
 */
public abstract class BasePopup extends PopupWindow {

    public Context context;

    public BasePopup(Context context) {
        super(context);
        this.context = context;

        // 初始化
        initWindow();
        // 初始化内容视图
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // The content view must be set before findViews so subclasses can look up views inside it.
        setContentView(contentView);
        // 查找内容视图中的 View
        findViews(contentView);
        // 初始化 View 事件
        initListeners();
    }

    /**
     * 获取布局文件 ID
     *
     * @return 布局文件 resId
     */
    public abstract int getLayoutId();

    /**
     * 设置 PopupWindow 的默认属性
     */
    public abstract void initWindow();

    /**
     * 查找内容视图中的 View
     *
     * @param contentView 内容视图
     */
    public abstract void findViews(View contentView);

    /**
     * 初始化 View 事件
     */
    public abstract void initListeners();
}
