/*
 * Account update step run by AccountManager after invite-code data has loaded. It turns the loaded
 * JSON payload into a CodeInfo object and stores it on the account.
 */
package app.login.avatar;

import app.account.AccountPredicate;
import app.json.adapter.GsonHolder;

import com.elnoren.study.account.model.Account;
import com.elnoren.study.account.model.CodeInfo;
import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class CodeInfoAccountUpdater implements AccountPredicate {

    public final InviteCodeLoaderCallbacks loaderCallbacks;
    public final TData data;

    public CodeInfoAccountUpdater(InviteCodeLoaderCallbacks loaderCallbacks, TData data) {
        this.loaderCallbacks = loaderCallbacks;
        this.data = data;
    }

    @Override
    public boolean test(Account account) {
        // The payload is assumed to be a JSONObject; TData's data is cast without a check.
        JSONObject object = (JSONObject) data.getData();
        // Gson cannot read an org.json object directly, so the object is first turned into JSON
        // text and then parsed into CodeInfo.
        CodeInfo codeInfo = GsonHolder.fromJson(!(object instanceof JSONObject) ? object.toString()
                : NBSJSONObjectInstrumentation.toString(object), CodeInfo.class);
        account.setCodeInfo(codeInfo);
        // Returning true accepts the change for the account.
        return true;
    }
}
