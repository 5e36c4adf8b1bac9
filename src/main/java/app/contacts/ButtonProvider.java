/*
 * Lets an implementing object hand a Button to whoever needs one.
 */
package app.contacts;

import android.widget.Button;

public interface ButtonProvider {

    Button getButton();

}
