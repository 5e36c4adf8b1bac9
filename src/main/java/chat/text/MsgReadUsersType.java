/*
 * Gson type token for MsgReadUsers, used by MessageQueue to parse the stored reader list JSON.
 */
package chat.text;

import com.elnoren.mobile.chat.bean.MsgReadUsers;

import com.google.gson.reflect.TypeToken;

public class MsgReadUsersType extends TypeToken<MsgReadUsers> {
    public final MessageQueue owner;

    public MsgReadUsersType(MessageQueue owner) {
        this.owner = owner;
    }
}
