/*
 * Click handler that closes the PopupWindow of a CategoryPopup. It reads the window through
 * CategoryPopup.getPopupWindow when the click happens, not when the handler is created.
 */
package app.dalnetia;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击事件委托类 - 用于处理弹出面板的取消操作
 * 封装了对弹出面板的关闭功能
 */
@NBSInstrumented
public class DismissClickListener2 implements View.OnClickListener {

    public final CategoryPopup panel; // 外部弹出面板的引用

    /**
     * 构造方法 - 初始化弹出面板引用
     *
     * @param popup 需要关闭的弹出面板实例
     */
    public DismissClickListener2(CategoryPopup popup) {
        // 保存对外部弹出面板的引用
        this.panel = popup;
    }

    /**
     * 点击事件处理方法
     * 在被点击时关闭外部弹出面板
     *
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view) {
        // show attaches this handler before it assigns popupWindow, but a click can only arrive
        // after the window is shown, so the read finds the new window.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // 调用外部类的方法关闭弹出窗口
        CategoryPopup.getPopupWindow(panel).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
