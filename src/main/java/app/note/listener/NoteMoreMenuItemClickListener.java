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
 * 关联：host=NoteMoreMenuController
 *      popup=PopupWindow
 * */
@NBSInstrumented
public class NoteMoreMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final PopupWindow popup;
    public final NoteMoreMenuController host;
    public NoteMoreMenuItemClickListener(NoteMoreMenuController host, PopupWindow popup) {
        this.host=host;
        this.popup = popup;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Without a listener the popup stays open; with one it closes even if the id matches no
        // entry.
        if(NoteMoreMenuController.getListener(host)!=null){
            // Matches on the row id, not the position, so the adapter must return menu resource
            // ids from getItemId.
            if(id == R.id.menuEdit) {
                NoteMoreMenuController.getListener(host).onEdit();
            }else if(id == R.id.menuTransmit) {
                NoteMoreMenuController.getListener(host).onForward();
            }else if(id == R.id.menuSetTop) {
                NoteMoreMenuController.getListener(host).onSetTop();
            }else if(id == R.id.menuPrivacy) {
                NoteMoreMenuController.getListener(host).onPrivacy();
            }
            popup.dismiss();
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
