/*
 * CxChatClient queues this task after a failed connection state. It waits one second, then logs
 * CXIM in again with the current account's uid.
 */
package app.chat.group;

import android.util.Log;

import com.elnoren.study.account.AccountManager;
import com.ndk.cxim.CXIMClient;

import java.util.concurrent.TimeUnit;

public class ReconnectTask implements Runnable {
    public final CxChatClient client;

    public ReconnectTask(CxChatClient fClient){
        this.client=fClient;
    }

    @Override
    public void run() {

        try {
            TimeUnit.SECONDS.sleep(1);
        }catch (InterruptedException e){
            // An interrupt, such as one from shutdownNow in logout, restores the flag and logs the
            // stack trace, but the login below still runs.
            Thread.currentThread().interrupt();
            Log.e(CxChatClient.getLogTag(),android.util.Log.getStackTraceString(e));
        }
        CXIMClient.getInstance().login(AccountManager.getInstance().getCurrentAccount().getUid());
    }
}
