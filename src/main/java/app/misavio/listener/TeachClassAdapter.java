/*
 * Adapts a list of TeachClass entries for a ListView, showing each name with delete and edit
 * buttons. getView reuses row views through a tagged ViewHolder and binds new click listeners that
 * carry the row's entry and this adapter. The static getListener exposes the TeachClassListener
 * set through setListener.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.misavio.common.model.TeachClass;
import com.elnoren.mobile.R;

import java.util.List;

public class TeachClassAdapter extends BaseAdapter {

    public List<TeachClass> classes;
    public Context context;
    public TeachClassListener listener;

    public TeachClassAdapter(Context context, List<TeachClass> chapters) {

        this.context = context;
        this.classes = chapters;
    }

    public static TeachClassListener getListener(TeachClassAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(TeachClassListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return classes == null ? 0 : classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Views are looked up once per inflated row and cached in the tag; the title id comes from
        // a different resource package.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lesson_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(com.baidu.ocr.ui.R.id.title);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.tvDelete);
            holder.editButton = (TextView) convertView.findViewById(R.id.tvEditName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        TeachClass clazz = classes.get(position);
        holder.title.setText(clazz.name);

        if (holder.deleteButton != null) {
            // Listeners are rebuilt on every call so a recycled row acts on its current entry; a
            // layout without the button is skipped.
            holder.deleteButton.setOnClickListener(new TeachClassClickListener(this, clazz));
        }


        if (holder.editButton != null) {
            holder.editButton.setOnClickListener(new TeachClassClickListener2(this, clazz));
        }

        return convertView;
    }

    public interface TeachClassListener {

        void onItemDelete(TeachClass teachClass);

        void onItemEdit(TeachClass teachClass);
    }

    public class ViewHolder {
        public TextView title;
        public TextView deleteButton;
        public TextView editButton;
    }
}
