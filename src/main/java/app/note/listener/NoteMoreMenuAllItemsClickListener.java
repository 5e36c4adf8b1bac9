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
public class NoteMoreMenuAllItemsClickListener implements AdapterView.OnItemClickListener {
    public final PopupWindow popup;
    public final NoteMoreMenuController host;
    public NoteMoreMenuAllItemsClickListener(NoteMoreMenuController host, PopupWindow popup) {
        this.popup = popup;
        this.host=host;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Ids that match no entry still close the popup, as long as a listener is set.
        if(NoteMoreMenuController.getListener(host)!=null){
            // Compares against the row id, so the adapter's getItemId must return these resource
            // ids.
            if(R.id.menuEdit==id) {
                NoteMoreMenuController.getListener(host).onEdit();
            }else if(R.id.menuDelete==id) {
                NoteMoreMenuController.getListener(host).onDelete();
            }else if(R.id.menuNotice==id) {
                NoteMoreMenuController.getListener(host).onRemind();
            }else if(R.id.menuSetTop==id) {
                NoteMoreMenuController.getListener(host).onSetTop();
            }else if(R.id.menuFavorite==id){
                NoteMoreMenuController.getListener(host).onFavorite();
            }
            popup.dismiss();
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
