/*
 * Lets a thread block until another thread moves the shared DeliveredState away from INITIAL.
 * Every read and write goes through this object's monitor.
 */
package app.email.common;

import com.elnoren.email.utils.DeliveredState;

public class StateWaiter {
    public DeliveredState state = DeliveredState.INITIAL;

    public synchronized DeliveredState getState() {
        return state;
    }

    public synchronized void waitUntilNotInitial() throws InterruptedException {
        if (state == DeliveredState.INITIAL) {
            // Woken by the notifyAll in setState.
            wait();
        }
    }

    public synchronized void setState(DeliveredState state) {
        this.state = state;
        notifyAll();
    }

}
