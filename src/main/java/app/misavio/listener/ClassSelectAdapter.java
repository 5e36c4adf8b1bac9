/*
 * Binds each class to a row showing its name and a check box. A row is checked when some entry of
 * the selected list has the same non-null id. Every tap goes to a per-row click listener built
 * with this adapter, the row's position and its class. The adapter holds the caller's lists
 * themselves, so changes the caller makes show after a notify.
 */
package app.misavio.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;

import java.util.List;

/**
 * The classes to pick from, each checked while it is among the selected ones (matched by id).
 */
public class ClassSelectAdapter extends RecyclerView.Adapter<ClassSelectAdapter.ViewHolder> {

    public interface ClazzSelectCallback {
        void onClazzClick(int position, Clazz clazz);
    }

    public final Context context;
    public final List<Clazz> clazzes;
    public final List<Clazz> selected;
    public ClazzSelectCallback listener;
    public boolean singleChoice;

    public ClassSelectAdapter(Context context, List<Clazz> clazzes, List<Clazz> selected) {
        this.context = context;
        this.clazzes = clazzes;
        this.selected = selected;
    }

    public static ClazzSelectCallback getListener(ClassSelectAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(ClazzSelectCallback listener) {
        this.listener = listener;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    @Override
    public int getItemCount() {
        return clazzes.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_class, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Clazz clazz = clazzes.get(position);
        holder.nameView.setText(clazz.name);
        boolean checked = false;
        for (Clazz item : selected) {
            // Matching is by id, not by object, so a different instance of the same class still
            // counts as selected; selected entries whose id is null never match. For example,
            // selected ids {"3"} check only the class with id "3".
            if (item.id != null && item.id.equals(clazz.id)) {
                checked = true;
                break;
            }
        }
        holder.checkBox.setChecked(checked);
        // A new listener is made on each bind, so it carries this row's current position and
        // class.
        holder.itemView.setOnClickListener(new ClazzClickListener4(this, position, clazz));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_select_class);
            nameView = itemView.findViewById(R.id.tv_select_class_name);
            // A check box that is not clickable leaves the tap to the row, so its state follows
            // only the selected list.
            checkBox.setClickable(false);
        }
    }
}
