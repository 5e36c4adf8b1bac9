/*
 * Handles taps on child rows of the contact selection list, and what a tap does depends on the
 * fragment's mode. Department rows and views other than person items are consumed and ignored. In
 * choice mode a tap only flips the row's check state. Otherwise the fragment's source type picks
 * one of four outcomes: hand the person on and close the activity, report a pick, return a
 * single-item selection, or open the person's page by user id.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import app.study.mobile.attachment.AttachmentManager;
import app.attachment.model.ContextHolder;
import app.datalist.IntentExtras;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.widget.PersonItemView;

import org.greenrobot.eventbus.EventBus;

public class ContactChildClickListener implements ExpandableListView.OnChildClickListener {
    public final ContactSelectFragment fragment;

    public ContactChildClickListener(ContactSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        Object child = fragment.contactsAdapter.getChild(groupPosition, childPosition);
        // Returning true on these rows consumes the click, so the list takes no default action for
        // department entries or unexpected views.
        if ((child instanceof ContactsDepartmentInfo) || !(v instanceof PersonItemView)) {
            return true;
        }
        boolean choiceMode = ContactSelectFragment.isChoiceMode(fragment);
        PersonItemView personView = (PersonItemView) v;
        // In choice mode the row's own check state is toggled and nothing else happens, so the
        // source type below is never consulted.
        if (choiceMode) {
            personView.toggleChecked();
            return true;
        }
        ContactPersonInfo person = personView.getPersonInfo();
        int resultCode = fragment.sourceType;
        if (resultCode == IntentExtras.TYPE_SEND_PERSON) {
            // The fragment's own argument bundle is reused when present, so the person is added to
            // those arguments rather than to a copy; a fresh bundle is used only if none was set.
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putParcelable("personInfo", person);
            AttachmentManager.getInstance().open(fragment.activity, bundle);
            // The caller receives RESULT_OK with an empty intent here, because the person has
            // already been passed on through the bundle.
            fragment.activity.setResult(Activity.RESULT_OK, new Intent());
            fragment.activity.finish();
        } else if (resultCode == IntentExtras.TYPE_PICK_PERSON) {
            ContactSelectFragment.onPersonPicked(fragment, person);
        } else if (resultCode == IntentExtras.TYPE_SELECT_ONE) {
            // The shared selected list is cleared first, so the result always holds exactly this
            // one person under "selectedItems", even after earlier taps.
            ContactSelectFragment.getSelectedPersons(fragment).clear();
            ContactSelectFragment.getSelectedPersons(fragment).add(person);
            Intent resultIntent = new Intent();
            resultIntent.putParcelableArrayListExtra("selectedItems", ContactSelectFragment.getSelectedPersons(fragment));
            fragment.activity.setResult(Activity.RESULT_OK, resultIntent);
            fragment.activity.finish();
        } else {
            // A context holder event goes out before the page opens, so subscribers get the
            // fragment's context first.
            EventBus.getDefault().post(new ContextHolder(fragment.getContext()));
            AttachmentManager.getUrlInstance().open(
                    fragment.activity, person.getUid(), null);
        }
        // Every branch consumes the click.
        return true;
    }
}
