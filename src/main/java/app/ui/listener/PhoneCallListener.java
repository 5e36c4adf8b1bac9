/*
 * Passes phone call state changes to a single CallStateCallback. Idle, off-hook and ringing states
 * all result in onCallIdle. Any other state value is ignored. The service state override only
 * calls up to the base class. The callback may be null, and then call state changes have no
 * effect.
 */
package app.ui.listener;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

/**
 * 监听有无接听等电话事件
 */
public class PhoneCallListener extends PhoneStateListener {
    public CallStateCallback callback;
    public Context context;


    public PhoneCallListener(Context context, CallStateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // The three cases behave the same, so the callback cannot tell which call state it was
        // called for.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:       //如果是空闲状态，即手机没和任何人通话，未来电时才会变化此状态
                if (callback != null) {
                    callback.onCallIdle();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:    //接起电话状态，到底是拨打电话还是接听它都只拿到OFFHOOK这个状态。
                if (callback != null) {
                    callback.onCallIdle();
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:    //如果新的电话打进时，前一个电话还未接通时就会变此状态
                if (callback != null) {
                    callback.onCallIdle();
                }
                break;
        }
    }

    public interface CallStateCallback {
        void onCallIdle();
    }
}
