package app.chat.group;

import com.elnoren.mobile.group.AtToInfo;

import java.util.ArrayList;

import b.o.a.c.a_2;

/**
 * Binds this callback to a ChatManager host.
 */
public class AtToInfoListCallback extends a_2<ArrayList<AtToInfo>> {
    public final ChatManager host;

    public AtToInfoListCallback(ChatManager host) {
        this.host = host;
    }
}
