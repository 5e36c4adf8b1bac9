/*
 * Item click handler for the class member list: it reads the tapped ContactPersonInfo from the
 * adapter view and asks AttachmentManager to show that person's info by puid.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.AdapterView;

import app.study.mobile.attachment.AttachmentManager;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonItemClickListener2 implements AdapterView.OnItemClickListener {

    public final ClassMembersFragment fragment;

    public PersonItemClickListener2(ClassMembersFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The cast requires every clickable row to hold a ContactPersonInfo.
        ContactPersonInfo member = (ContactPersonInfo) parent.getItemAtPosition(position);
        // Passes the fragment's activity and the member's puid; the middle argument is null.
        AttachmentManager.getInstance().showPersonInfo(fragment.getActivity(), null, member.getPuid());
        NBSActionInstrumentation.onItemClickExit();
    }
}
