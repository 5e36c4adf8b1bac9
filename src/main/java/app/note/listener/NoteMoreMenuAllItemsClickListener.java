/*
 * Sends a tap in the note popup menu to one of five listener callbacks, chosen by the row id, and
 * then closes the popup. If NotePopupMenu has no listener for host, nothing is called and the
 * popup stays open.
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
public class NoteMoreMenuAllItemsClickListener implements AdapterView.OnItemClickListener {
    public final PopupWindow popup;
    public final NotePopupMenu host;
    public NoteMoreMenuAllItemsClickListener(NotePopupMenu host, PopupWindow popup) {
        this.popup = popup;
        this.host=host;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if(NotePopupMenu.getListener(host)!=null){
            // Compares against the row id: the adapter's getItemId returns the row's string
            // resource id.
            if(R.string.pcenter_notes_share_range==id) {
                NotePopupMenu.getListener(host).onShareRange();
            }else if(R.string.pcenter_notes_my_createfolder==id) {
                NotePopupMenu.getListener(host).onCreateFolder();
            }else if(R.string.pcenter_notes_my_reorder==id) {
                NotePopupMenu.getListener(host).onReorder();
            }else if(R.string.create_folder_subject==id) {
                // The create_folder_subject row id is mapped to onClose.
                NotePopupMenu.getListener(host).onClose();
            }else if(R.string.menu_group_list_transfer==id){
                NotePopupMenu.getListener(host).onTransfer();
            }
            // The popup is closed after any row, even one whose id matches none of the five, as
            // long as a listener is set.
            popup.dismiss();
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
