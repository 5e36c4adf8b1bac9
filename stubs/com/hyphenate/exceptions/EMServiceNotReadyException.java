// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMServiceNotReadyException (SDK not served by any registry).
package com.hyphenate.exceptions;

import com.hyphenate.EMError;

/** Thrown when the SDK is used while it is not connected. */
public class EMServiceNotReadyException extends HyphenateException {

    public EMServiceNotReadyException() {
        super(EMError.SERVER_NOT_REACHABLE, "service not ready");
    }

    public EMServiceNotReadyException(String message) {
        super(EMError.SERVER_NOT_REACHABLE, message);
    }
}
