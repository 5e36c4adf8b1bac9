/*
 * Opens the fragment container with ContactSelectFragment2, unless the intent already names
 * another fragment class in its "fragment" extra.
 */
package app.contacts.ui;

import android.os.Bundle;

import com.elnoren.core.FragmentContainerActivity;

/**
 * The address book: departments and people (ContactSelectFragment2), with the intent's extras
 * ("from", "refresh") as the fragment's arguments.
 */
public class ContactsListActivity extends FragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default is put into the intent before super.onCreate, so it is there for everything
        // the base class does while it is created; an extra set by the caller is kept.
        if (getIntent().getStringExtra("fragment") == null) {
            getIntent().putExtra("fragment", ContactSelectFragment2.class.getName());
        }
        super.onCreate(savedInstanceState);
    }
}
