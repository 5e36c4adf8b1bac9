/*
 * Handles the result of loading recently used notebooks for SelectGroupNotePopup. On result code 1
 * with a non-empty list, it records each notebook in a ForwardHistoryManager and a
 * ConversationForwarder, appends the reloaded forward history to the shared notes list and
 * refreshes the adapter. An empty or null list hides the count view. Any other code shows the
 * returned message, or a fixed fallback text, as a toast.
 */
package app.note.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.util.ToastUtils2;
import app.note.editor.ForwardHistoryLoader;
import app.note.forward.ForwardHistoryManager;
import app.group.listener2.ConversationForwarder;
import app.common.task.TaskCallback;

import com.elnoren.mobile.note.NoteBook;
import com.fanzhou.to.TDataList;

import java.util.List;

/**
 * 动作: onPostExecute 加载默认最近使用的笔记本之后调用
 * 行为: 成功时保存返回的笔记本并刷新转发历史列表，失败时提示错误
 * 关联: host(SelectGroupNotePopup)
 *      noteCountView（有数据时显示，无数据时隐藏）
 * */
public class RecentNoteLoadCallback implements TaskCallback{
    public final SelectGroupNotePopup host;
    public final TextView noteCountView;
    public final Context context;
    public final List notes;
    public final SelectGroupNotePopup.ForwardHistoryAdapter adapter;

    public RecentNoteLoadCallback(SelectGroupNotePopup host,TextView noteCountView,
                                  Context context,
                                  List notes,
                                  SelectGroupNotePopup.ForwardHistoryAdapter adapter){
        this.host=host;
        this.noteCountView=noteCountView;
        this.context=context;
        this.notes=notes;
        this.adapter=adapter;
    }
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    @Override
    public void onPostExecute(Object result) {
        // A null result leaves every view unchanged and shows no toast.
        if (result == null) {
            return;
        }
        // The task must deliver a TDataList; any other type throws ClassCastException here.
        TDataList dataList = (TDataList) result;


        if (dataList.getResult() == 1) {
            // Success with null data also leaves the views as they are.
            if (dataList.getData() != null) {
                List<NoteBook> nbList = dataList.getData().getList();
                if (nbList != null && !nbList.isEmpty()) {
                    noteCountView.setVisibility(View.VISIBLE);

                    final ForwardHistoryManager mgr = new ForwardHistoryManager();
                    final ConversationForwarder forward = new ConversationForwarder();

                    // Both stores get every notebook, in list order.
                    for (NoteBook nb : nbList) {
                        mgr.addNoteBook(context, nb);
                        forward.addNoteBook(context, nb);
                    }

                    // notes is not cleared first, so entries already in it stay and the loaded
                    // history is added after them.
                    notes.addAll(ForwardHistoryLoader.loadForwardHistory(context));

                    adapter.notifyDataSetChanged();
                } else {
                    noteCountView.setVisibility(View.GONE);
                }
            }
        } else {
            String msg = dataList.getErrorMsg();
            // An empty or null server message is replaced by the fixed Chinese text so the toast
            // is never blank.
            if (TextUtils.isEmpty(msg)) {
                msg = "获取默认最近使用失败！";
            }
            ToastUtils2.show(context, msg);
        }
    }

    /**
     * Nothing is shown before the load starts, and progress updates are ignored.
     */
    @Override
    public void onPreExecute() {

    }

    @Override
    public void onUpdateProgress(Object current) {

    }
}
