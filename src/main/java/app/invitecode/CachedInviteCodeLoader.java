/*
 * Reads the cached invite code list from shared preferences and hands it to whoever runs this
 * supplier. InviteCodeManager.loadData runs it through TaskRunner.runOrDefault. The JSON is stored
 * under the manager's per-account storage key in the DATA_KEY entry and parsed with Gson. A
 * missing or blank entry yields the default object passed in. A parsed object always leaves with a
 * non-null list.
 */
package app.invitecode;

import android.content.Context;

import com.elnoren.mobile.study.home.InviteCodeData;

import app.json.adapter.GsonHolder;
import core.util.CheckUtils;
import core.util.SharedPrefs;
import core.util.ThrowingSupplier;

import java.util.ArrayList;

public class CachedInviteCodeLoader implements ThrowingSupplier<InviteCodeData> {
    public final InviteCodeManager manager;
    public final Context context;
    public final InviteCodeData defaultData;

    public CachedInviteCodeLoader(InviteCodeManager manager, Context context, InviteCodeData defaultData) {
        this.manager = manager;
        this.context = context;
        this.defaultData = defaultData;
    }

    @Override
    public InviteCodeData run() throws Throwable {
        String value = SharedPrefs.get(context, InviteCodeManager.getStorageKey(manager), InviteCodeManager.DATA_KEY, (String) null);
        if (CheckUtils.isNotBlank(value)) {
            InviteCodeData data = GsonHolder.fromJson(value, InviteCodeData.class);
            // Stored JSON may lack a list, so it is replaced with an empty one; InviteCodeHelper
            // and InviteCodeManager iterate getList() without null checks.
            if (data.getList() == null) {
                data.setList(new ArrayList<>());
            }
            return data;
        }
        // This is the same instance the caller supplied, not a copy, so loadData gets back its own
        // fresh default.
        return this.defaultData;
    }
}
