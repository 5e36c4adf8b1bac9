/*
 * An adapter subclass that adds nothing: it passes the context to ContactListAdapter, so all of
 * its behaviour is inherited.
 */
package app.contacts.ui;

import android.content.Context;

/**
 * The contacts adapter of the phone-contacts picker: the person and department rows of
 * ContactListAdapter, with the picker's select mode, selection and action listener.
 */
public class ExtendedPersonItemView extends ContactListAdapter {

    public ExtendedPersonItemView(Context context) {
        super(context);
    }
}
