/*
 * Callbacks used by note list rows to report checking, clicks, type changes, edited text, drag
 * starts, removal, focus and selection, all by adapter position. getItemCount lets row code ask
 * the host for the current list size.
 */
package app.ui.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnevio.garvotor.entity.VoiceNoteItem;

public interface NoteItemListener {
    /**
     * 选中状态改变
     */
    void onCheckedChanged(int position, boolean isChecked);

    /**
     * item点击
     */
    void onItemClick(View view, int position);

    /**
     * item类型改变
     */
    void onItemTypeChanged(VoiceNoteItem.Type type, int position, int strHHID);

    /**
     * item的文本内容改变
     */
    void onItemContentChanged(VoiceNoteItem item, int position);

    /**
     * 开始拖拽
     */
    void onStartDrag(RecyclerView.ViewHolder holder);

    /**
     * 获取item的总个数
     */
    int getItemCount();

    /**
     * 项被删除
     */
    void onItemRemoved(int position);

    /**
     * 获取焦点
     */
    void onFocusChanged(int position, boolean hasFocus);

    /**
     * 设置数据选中
     */
    void onItemSelected(int position);
}
