package app.ui.widget;

/**
 * Item计算器
 *
 */
public interface ItemCounter {

    /**
     * 返回每个位置item所占的列数
     *
     * @param position item位置
     * @return 该位置的item所占用的列数
     */
    int getSpanSize(int position);

    /**
     * 返回item的数目
     *
     * @return item的数目
     */
    int getCount();
}
