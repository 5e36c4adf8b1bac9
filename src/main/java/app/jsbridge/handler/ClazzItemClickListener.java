/*
 * Handles a pick in the class popup list. The entry at the clicked position becomes the owner's
 * selected class, its name is shown in the class name view, the popup closes, and the class's web
 * URL opens in the owner's WebClient with the viewer's title.
 */
package app.jsbridge.handler;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.misavio.ClazzInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzItemClickListener implements AdapterView.OnItemClickListener {
    public final ClassMenuClient owner;

    public ClazzItemClickListener(ClassMenuClient classMenuClient) {
        this.owner = classMenuClient;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // position indexes getClazzList directly, so the adapter must list classes in the same
        // order; the selection is stored first because the next lines read it back.
        ClassMenuClient.setSelectedClazz(owner, ClassMenuClient.getClazzList(owner).get(position));
        String clazzName = ClassMenuClient.getSelectedClazz(owner).getClazzName();
        ClassMenuClient.getClassNameView(owner).setText(clazzName);
        ClassMenuClient.getPopup(owner).dismiss();
        owner.webClient.openUrl(ClassMenuClient.getSelectedClazz(owner).getClazzWebUrl(),owner.viewerParams.getTitle(),null);
        NBSActionInstrumentation.onItemClickExit();
    }
}
