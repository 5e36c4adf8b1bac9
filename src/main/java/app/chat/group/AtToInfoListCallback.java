/*
 * A Gson type token that captures the generic type ArrayList of AtToInfo and keeps a reference to
 * the ChatManager that created it.
 */
package app.chat.group;

import com.elnoren.mobile.group.AtToInfo;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public class AtToInfoListCallback extends TypeToken<ArrayList<AtToInfo>> {
    public final ChatManager host;

    public AtToInfoListCallback(ChatManager host) {
        this.host = host;
    }
}
