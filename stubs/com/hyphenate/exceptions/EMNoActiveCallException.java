// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMNoActiveCallException (SDK not served by any registry).
package com.hyphenate.exceptions;

import com.hyphenate.EMError;

/** Thrown when a call operation finds no call in progress. */
public class EMNoActiveCallException extends HyphenateException {

    public EMNoActiveCallException() {
        super(EMError.CALL_NOT_ACTIVE, "no active call");
    }

    public EMNoActiveCallException(String message) {
        super(EMError.CALL_NOT_ACTIVE, message);
    }
}
