package app.dalnetia;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 选项项点击监听器 - 处理分类选项的点击事件
 * 负责响应用户在分类选择面板中点击选项的操作
 */
@NBSInstrumented
public class OptionItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Read on each click, so a selection listener set after show() still receives the choice.
     */
    public final CategoryPopup panel; // 所属的分类面板实例
    public final CategoryPopup.CategoryOptionAdapter adapter; // 分类选项适配器

    /**
     * 构造方法 - 初始化面板和适配器引用
     *
     * @param popup            分类面板实例
     * @param categoryAdapter  分类选项适配器
     */
    public OptionItemClickListener(CategoryPopup popup, CategoryPopup.CategoryOptionAdapter categoryAdapter) {
        this.panel = popup;
        this.adapter = categoryAdapter;
    }

    /**
     * 选项项点击事件处理方法
     * 当用户点击某个选项时，通知选择监听器进行后续处理
     *
     * @param parent   父视图（通常是ListView或GridView）
     * @param view     被点击的视图项
     * @param position 被点击项的位置
     * @param id       被点击项的ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and exit calls must stay paired around the handler body for the
        // instrumentation agent.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // 从适配器中获取被点击的选项数据
        String item = adapter.getItem(position);
        // 通知选择监听器
        if (CategoryPopup.getSelectionListener(panel) != null) {
            // The adapter is passed along with the text, so the receiver can read or change
            // currentSelection. With no listener set, the click does nothing and the popup stays
            // open.
            CategoryPopup.getSelectionListener(panel).onOptionSelected(item, adapter);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
