/*
 * Gives access to a lazily created shared instance, reports whether the Hyphenate IM client has
 * logged in before, and registers a CallReceiver for the SDK's incoming-call broadcast action.
 * Each call to registerCallReceiver registers a new receiver on the given context.
 */
package app.chat.group;

import android.content.Context;
import android.content.IntentFilter;

import com.elnoren.mobile.chat.receiver.CallReceiver;
import com.hyphenate.chat.EMClient;

public class CallManager2 {

    public boolean loggedInFlag;
    public boolean receiverFlag;
    public static CallManager2 instance;

    public CallManager2() {
        instance = this;
    }

    public static CallManager2 getInstance(){
        if(instance == null){
            // The constructor stores itself in instance, which is why the new object is not
            // assigned here.
            new CallManager2();
        }
        return instance;
    }

    /**
     * 判断是否已登陆im
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * 注册通话监听
     */
    public void registerCallReceiver(Context context) {
        IntentFilter filter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        CallReceiver callReceiver = new CallReceiver();
        context.registerReceiver(callReceiver, filter);
    }

}
