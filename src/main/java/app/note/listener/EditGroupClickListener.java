/*
 * Opens the friend-group screen from the note-group popup's footer button, then closes that popup.
 * The click builds an Intent naming PersonGroupFragment and rewrites it to start
 * FragmentContainerActivity in the same package. It passes the fragment's class name as the
 * "fragment" extra.
 */
package app.note.listener;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import app.contacts.ui.PersonGroupFragment;

import com.elnoren.core.FragmentContainerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EditGroupClickListener implements View.OnClickListener {
    public final Context context;
    public final NoteGroupPopup groupPopup;
    public final PopupWindow popupWindow;

    public EditGroupClickListener(NoteGroupPopup groupPopup, Context context, PopupWindow popupWindow) {
        this.groupPopup = groupPopup;
        this.context = context;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 我的好友分组
        Intent intent = new Intent(context, PersonGroupFragment.class);
        ComponentName componentName = intent.getComponent();
        // With no component the fragment cannot be identified. The instrumentation exit runs
        // before the throw so that its enter call stays paired.
        if (componentName == null) {
            IllegalArgumentException e = new IllegalArgumentException("intent must has a" +
                    " ComponentName with class is instance of Fragment");
            NBSActionInstrumentation.onClickEventExit();
            throw e;
        }
        // The activity class replaces the fragment as the target, while the package is kept from
        // the original component.
        intent.setClassName(componentName.getPackageName(),
                FragmentContainerActivity.class.getName());
        intent.putExtra("fragment",
                componentName.getClassName());
        context.startActivity(intent);
        // Dismissal comes after startActivity, so the popup closes only once the launch call has
        // returned.
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
