package cyvenia.holland;

import javax.microedition.khronos.opengles.GL10;

/**
 * Tracks which GLThread owns the EGL context and caches driver flags.
 */
class GLThreadManager {
    private int maxTextureSize;
    private boolean limitedRenderer;
    private boolean queried;
    private boolean supportsNpot;
    private boolean probed;
    private GLThread owner;

    GLThreadManager() {
    }

    /**
     * Runs once; later calls return immediately.
     */
    public synchronized void checkGLDriver(GL10 gl) {
        if (!queried) {
            probeTextureLimit();

            String renderer = gl.glGetString(GL10.GL_RENDERER);
            if (maxTextureSize < 131072) {
                limitedRenderer =
                        !renderer.startsWith("Q3Dimension MSM7500 ");
                notifyAll();
            }

            // True when not limited, or when the renderer name starts with "Adreno".
            supportsNpot = !limitedRenderer || (renderer.startsWith("Adreno"));
            queried = true;
        }
    }

    public synchronized boolean getSupportsNpot() {
        return supportsNpot;
    }

    public synchronized boolean hasTextureSupport() {
        probeTextureLimit();
        return !limitedRenderer;
    }

    private void probeTextureLimit() {
        if (!probed) {
            if (maxTextureSize >= 131072)
                limitedRenderer = true;
            probed = true;
        }
    }

    public synchronized void releaseThread(GLThread thread) {
        thread.finished = true;
        if (owner == thread)
            owner = null;
        notifyAll();
    }

    /**
     * The caller must hold this monitor, because notifyAll needs it.
     */
    public void releaseOwner(GLThread thread) {
        if (owner == thread)
            owner = null;
        notifyAll();
    }

    /**
     * The caller must hold this monitor. When limitedRenderer is set, this returns true without
     * taking ownership from the current owner.
     */
    public boolean tryAcquireOwner(GLThread thread) {
        if ((owner == thread) || (owner == null)) {
            owner = thread;
            notifyAll();
            return true;
        } else {
            probeTextureLimit();
            if (limitedRenderer)
                return true;
            if (owner != null)
                owner.requestReleaseSurface();
            return false;
        }
    }

}
