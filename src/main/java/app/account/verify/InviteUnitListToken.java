/*
 * Gson TypeToken subclass capturing ArrayList<InviteUnit>, so InviteCodeTask can deserialize its
 * saved unit list; the owner is only stored.
 */
package app.account.verify;

import com.elnoren.mobile.resource.InviteUnit;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public class InviteUnitListToken extends TypeToken<ArrayList<InviteUnit>> {
    public final InviteCodeTask owner;

    public InviteUnitListToken(InviteCodeTask owner) {
        super();
        this.owner = owner;
    }
}
