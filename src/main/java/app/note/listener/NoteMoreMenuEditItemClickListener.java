/*
 * Handles a tap in a note popup menu that offers only folder creation. The listener is fetched
 * from NotePopupMenu on every tap. Without a listener nothing is called and the popup stays open.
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
 * 行为: 选择编辑时调用操作，并关闭菜单
 * 关联：host=NotePopupMenu
 *      popup=PopupWindow
 * */
@NBSInstrumented
public class NoteMoreMenuEditItemClickListener implements AdapterView.OnItemClickListener {
    public final PopupWindow popup;
    public final NotePopupMenu host;
    public NoteMoreMenuEditItemClickListener(NotePopupMenu host, PopupWindow popup) {
        this.host=host;
        this.popup = popup;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Any row closes the popup, but only the create-folder id triggers an action.
        if(NotePopupMenu.getListener(host)!=null){
            if(R.string.pcenter_notes_my_createfolder==id) {
                NotePopupMenu.getListener(host).onCreateFolder();
            }
            // The popup is closed after the callback returns, so onCreateFolder runs while the
            // popup is still showing.
            popup.dismiss();
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
