/*
 * Fills a list of selectable classes, one row per Clazz, showing a checkbox, the name and the
 * student count. A row's checked state is computed at bind time by matching ids against the
 * checked list given through setCheckedClazzes. A click on a row's left area reaches the
 * OnClazzClickListener through ClazzClickListener, which reads the listener via the static
 * accessor.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取班级界面数据的适配器
 */
public class ClazzSelectAdapter extends BaseAdapter {

    private List<Clazz> clazzes;

    private Context context;

    /**
     * May stay null, in which case no row is shown as checked.
     */
    private ArrayList<Clazz> checkedClazzes;

    private OnClazzClickListener itemClickListener;

    public ClazzSelectAdapter(List<Clazz> clazzes, Context context) {
        this.clazzes = clazzes;
        this.context = context;
    }

    /**
     * Static accessor that gives ClazzClickListener the current listener, which may be null.
     */
    static OnClazzClickListener getItemClickListener(ClazzSelectAdapter adapter) {
        return adapter.itemClickListener;
    }

    @Override
    public int getCount() {
        return clazzes.size();
    }

    @Override
    public Object getItem(int i) {
        return clazzes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.sel_clazz_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Clazz clazz = clazzes.get(i);
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        // A null entry leaves the recycled row's previous checked state, texts and click listener
        // in place.
        if (clazz != null) {
            viewHolder.checkBox.setChecked(isClazzChecked(clazz));
            viewHolder.nameView.setText(clazz.name);
            viewHolder.countView.setText(clazz.studentcount + "");
            // A listener is created on each bind, so a recycled row always reports the Clazz it
            // currently shows.
            viewHolder.leftArea.setOnClickListener(new ClazzClickListener(this, clazz));
        }
        return view;
    }

    public void setCheckedClazzes(ArrayList<Clazz> checkedClazz) {
        this.checkedClazzes = checkedClazz;
    }

    public void setItemClickListener(OnClazzClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Matches by id with equals, not by object identity, in a linear scan. For example, a
     * separately loaded Clazz with the same id still shows as checked.
     */
    private boolean isClazzChecked(Clazz clazz) {
        if (checkedClazzes == null) return false;
        for (Clazz checkedClazz : checkedClazzes) {
            if (checkedClazz.id.equals(clazz.id)) return true;
        }
        return false;
    }

    static class ViewHolder {
        CheckBox checkBox;
        TextView nameView;
        View leftArea;
        TextView countView;

        ViewHolder(View itemView) {
            checkBox = itemView.findViewById(R.id.cb_selected);
            nameView = itemView.findViewById(R.id.tvName);
            leftArea = itemView.findViewById(R.id.v_left_area);
            countView = itemView.findViewById(R.id.tv_num_count);
        }
    }

    public interface OnClazzClickListener {
        void onClazzClick(Clazz clazz);
    }
}
