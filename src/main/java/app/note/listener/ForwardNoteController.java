package app.note.listener;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.note.editor.ForwardHistoryLoader;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.note.NoteBook;
import com.fanzhou.to.TDataList;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发笔记：对话框里列出最近转发过的笔记本，没有记录时向服务器取默认最近使用的笔记本
 */
public class ForwardNoteController {

    public interface ForwardListener {
        void onHistorySelected(ForwardHistory history);

        void onDismiss();

        void onRefresh();
    }

    public final Context context;
    public ForwardListener listener;
    public ForwardDialog dialog;
    public final List<ForwardHistory> histories = new ArrayList<>();

    public ForwardNoteController(Context context) {
        this.context = context;
    }

    public void setListener(ForwardListener listener) {
        this.listener = listener;
    }

    public static ForwardListener getListener(ForwardNoteController controller) {
        return controller.listener;
    }

    /**
     * Builds and shows the dialog with the saved forward history; with no history yet the
     * default recent notebooks are fetched and saved first.
     */
    public ForwardDialog show() {
        View view = LayoutInflater.from(context).inflate(R.layout.forward_note_dialog, null);
        TextView recentText = (TextView) view.findViewById(R.id.tv_forward_recent);
        ListView listView = (ListView) view.findViewById(R.id.lv_forward_history);
        ForwardHistoryAdapter adapter = new ForwardHistoryAdapter(context, histories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ForwardHistoryItemClickListener(this, listView));
        dialog = new ForwardDialog(context, view);
        view.findViewById(R.id.tv_forward_cancel).setOnClickListener(new ForwardDialogCancelListener(this, dialog));
        view.findViewById(R.id.tv_forward_refresh).setOnClickListener(new NoteBodyRefreshClickListener(this));
        view.findViewById(R.id.tv_forward_close).setOnClickListener(new NoteBodyDismissClickListener(this));

        histories.clear();
        List<ForwardHistory> saved = ForwardHistoryLoader.loadForwardHistory(context);
        if (saved != null && !saved.isEmpty()) {
            recentText.setVisibility(View.VISIBLE);
            histories.addAll(saved);
            adapter.notifyDataSetChanged();
        } else {
            loadRecentNoteBooks(new NoteBodyDelegatingAsyncCallback(this,
                    new RecentNoteLoadCallback(this, recentText, context, histories, adapter), context));
        }
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void loadRecentNoteBooks(final TaskCallback callback) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected void onPreExecute() {
                callback.onPreExecute();
            }

            @Override
            protected Object doInBackground(Void... params) {
                TDataList<NoteBook> result;
                try {
                    String json = NetworkUtils2.get(ApiUrls.getDefaultNotebooksUrl(context));
                    result = StringUtils3.isBlank(json) ? null : GsonHelper.getGson().<TDataList<NoteBook>>fromJson(json,
                            TypeToken.getParameterized(TDataList.class, NoteBook.class).getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                if (result == null) {
                    result = new TDataList<>();
                    result.setResult(0);
                }
                return result;
            }

            @Override
            protected void onPostExecute(Object result) {
                callback.onPostExecute(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * One row per forward target: the notebook's or the group's name.
     */
    public static class ForwardHistoryAdapter extends BaseAdapter {
        public final Context context;
        public final List<ForwardHistory> items;

        public ForwardHistoryAdapter(Context context, List<ForwardHistory> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ForwardHistory getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            ForwardHistory history = getItem(position);
            String name = null;
            if (history.getNoteBook() != null) {
                name = history.getNoteBook().getName();
            } else if (history.getGroup() != null) {
                name = history.getGroup().getName();
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(name);
            return convertView;
        }
    }
}
