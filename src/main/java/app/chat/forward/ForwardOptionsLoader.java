/*
 * Subclassing TypeToken captures List<ForwardOption> so Gson can deserialize option lists with
 * their element type intact.
 */
package app.chat.forward;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.forward.ForwardOption;

import java.util.List;

public class ForwardOptionsLoader extends TypeToken<List<ForwardOption>> {

    public ForwardOptionsLoader(ForwardActivity activity) {
        this.activity = activity;
    }

    public final ForwardActivity activity;
}
