/*
 * A flag that makes await block once signal has set it, until release clears it and wakes every
 * waiter; an interrupt is printed and ends the wait.
 */
package app.playback;

public class WaitFlag {

    boolean signaled = false;

    public WaitFlag() {
    }

    public synchronized void signal() {
        signaled = true;
    }

    public synchronized void release() {
        signaled = false;
        notifyAll();
    }

    public synchronized void await() {
        if (signaled) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
