/*
 * Shared monitor and policy object for render threads. It records which GLThread owns the EGL
 * context and decides, from the GLES version and the renderer string, whether several contexts may
 * coexist. It calls notifyAll on every ownership change, and GLThread calls into it while holding
 * this monitor.
 */
package cyvenia.holland;

import javax.microedition.khronos.opengles.GL10;

class GLThreadManager {
    private int glesVersion;
    private boolean multipleContextsAllowed;
    private boolean driverCheckComplete;
    private boolean limitedContexts;
    private boolean versionCheckComplete;
    private GLThread owner;

    GLThreadManager() {
    }

    public synchronized void checkGLDriver(GL10 gl) {
        if (!driverCheckComplete) {
            checkGlesVersion();

            String renderer = gl.glGetString(GL10.GL_RENDERER);
            if (glesVersion < 131072) {
                multipleContextsAllowed =
                        !renderer.startsWith("Q3Dimension MSM7500 ");
                notifyAll();
            }

            // True when only one context is allowed, or when the renderer starts with "Adreno".
            limitedContexts = !multipleContextsAllowed || (renderer.startsWith("Adreno"));
            // The driver check runs once; later calls return at once.
            driverCheckComplete = true;
        }
    }

    public synchronized boolean shouldReleaseEglContextWhenPausing() {
        return limitedContexts;
    }

    public synchronized boolean shouldTerminateEglWhenPausing() {
        checkGlesVersion();
        return !multipleContextsAllowed;
    }

    private void checkGlesVersion() {
        // Runs once. It sets multipleContextsAllowed when glesVersion reaches the threshold, and
        // otherwise leaves the value from checkGLDriver.
        if (!versionCheckComplete) {
            if (glesVersion >= 131072)
                multipleContextsAllowed = true;
            versionCheckComplete = true;
        }
    }

    public synchronized void releaseThread(GLThread thread) {
        // finished ends the wait loops in GLThread, and ownership is dropped if this thread held
        // it.
        thread.finished = true;
        if (owner == thread)
            owner = null;
        notifyAll();
    }

    public void releaseOwner(GLThread thread) {
        // Not synchronized: callers must already hold this monitor, as notifyAll requires.
        if (owner == thread)
            owner = null;
        notifyAll();
    }

    /**
     * The caller must hold this monitor. When multipleContextsAllowed is set, this returns true
     * without taking ownership from the current owner.
     */
    public boolean tryAcquireOwner(GLThread thread) {
        // Re-entrant for the current owner.
        if ((owner == thread) || (owner == null)) {
            owner = thread;
            notifyAll();
            return true;
        } else {
            checkGlesVersion();
            if (multipleContextsAllowed)
                return true;
            if (owner != null)
                owner.requestReleaseSurface();
            return false;
        }
    }

}
