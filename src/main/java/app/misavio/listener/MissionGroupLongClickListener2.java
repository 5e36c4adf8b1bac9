package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.misavio.ui.MissionEditActivity;

public class MissionGroupLongClickListener2 implements AdapterView.OnItemLongClickListener {
    public final MissionEditActivity activity;

    public MissionGroupLongClickListener2(MissionEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof MissionGroup) {
            MissionEditActivity.onGroupLongClick(activity);
        }
        return false;
    }
}
