/*
 * Sends a tap in the note popup menu to onCreateFolder or onReorder, chosen by the row id, and
 * then closes the popup. Any other id only closes it. The listener is fetched from NotePopupMenu
 * on every tap; when it is null, nothing is called and the popup stays open.
 */
package app.note.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动作:onItemClick(View){} 选择菜单条目时调用
 * 行为: 调用操作并关闭菜单
 * 关联：host=NotePopupMenu
 *      popup=PopupWindow
 * */
@NBSInstrumented
public class NoteMoreMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final PopupWindow popup;
    public final NotePopupMenu host;
    public NoteMoreMenuItemClickListener(NotePopupMenu host, PopupWindow popup) {
        this.host=host;
        this.popup = popup;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if(NotePopupMenu.getListener(host)!=null){
            // Matches on the row id, not the position: the adapter returns the row's string
            // resource id from getItemId.
            if(id == R.string.pcenter_notes_my_createfolder) {
                NotePopupMenu.getListener(host).onCreateFolder();
            }else if(id == R.string.pcenter_notes_my_reorder) {
                NotePopupMenu.getListener(host).onReorder();
            }
            // The popup is closed after the callback returns.
            popup.dismiss();
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
