/*
 * Other threads set request flags and call notifyAll on the shared MyGLSurfaceView.threadManager
 * monitor, and this thread's loop reads those flags under the same monitor. The loop turns resume,
 * pause, resize, render, release and exit requests into EGL context and surface changes, then
 * leaves the lock to draw. onResume, onPause, onWindowResize and requestExitAndWait wait on that
 * monitor until the loop answers through pausedAck, frameFinished or finished. Context ownership
 * is settled by GLThreadManager through tryAcquireOwner and releaseOwner. Outside the lock the
 * order is: surface creation, onSurfaceCreated, onSurfaceChanged, onDrawFrame, then swap.
 */
package cyvenia.holland;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;

/**
 * A generic GL Thread. Takes care of initializing EGL and GL. Delegates to
 * a Renderer instance to do the actual drawing. Can be configured to
 * render continuously or on request.
 *
 * All potentially blocking synchronization is done through the
 * shared GLThreadManager object.
 */
class GLThread extends Thread {
    /**
     * Width and height start at zero, so readyToDraw stays false until onWindowResize supplies a
     * positive size. renderRequested is preset so that the first ready pass draws.
     */
    GLThread(MyGLSurfaceView glView, GLSurfaceView.Renderer renderer) {
        super();
        width = 0;
        height = 0;
        renderRequested = true;
        renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
        this.glView = glView;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        setName("GLThread " + getId());
        try {
            // An interrupt ends the loop the same way an exit request does.
            guardedRun();
        } catch (InterruptedException e) {
            // fall thru and exit normally
        } finally {
            // Runs even when guardedRun throws, so finished is set and every waiter looping on
            // !finished wakes up.
            MyGLSurfaceView.threadManager.releaseThread(this);
        }
    }

    private void guardedRun() throws InterruptedException {
        // The helper and the surface and context flags are reset on each run. The locals below
        // carry decisions made under the lock into the unlocked drawing section.
        eglHelper = new EglHelper(glView);
        eglContextCreated = false;
        hasSurface = false;

        // w and h snapshot width and height under the lock, so onSurfaceChanged gets a consistent
        // pair.
        int w = 0;
        int h = 0;
        Runnable event = null;

        boolean needToDestroySurface = false;
        // Set after a frame drawn for a resize and reported on the next locked pass through
        // frameFinished.
        boolean renderFinished = false;
        // After a release request this skips one reacquire attempt, leaving the context free for
        // another thread.
        boolean needToReleaseEglContext = false;
        GL10 gl = null;
        boolean createEglContext = false;
        boolean createEglSurface = false;
        boolean sizeChanged = false;
        boolean wantRenderNotification = false;

        try {
            while (true) {
                // The inner loop leaves only by break, when there is an event or a frame to
                // handle, or by return on exit.
                synchronized (MyGLSurfaceView.threadManager) {
                    while (true) {
                        if (exitRequested) {
                            // Returning still passes through the finally block, which tears down
                            // the surface and context.
                            return;
                        }
                        if (!eventQueue.isEmpty()) {
                            // Only one event is taken per pass, ahead of state handling, and it
                            // runs after the lock is released.
                            event = (Runnable) eventQueue.remove(0);
                            break;
                        }

                        // Update the pause state.
                        if (paused != pauseRequested) {
                            // Wakes threads waiting to see the pause state change.
                            paused = pauseRequested;
                            MyGLSurfaceView.threadManager.notifyAll();
                        }

                        // Do we need to give up the EGL context?
                        if (releaseRequested) {
                            // Drops the surface and context. The flag set next stops the context
                            // from being reacquired straight away on this pass.
                            destroySurface();
                            finishEglContext();
                            needToReleaseEglContext = true;
                            releaseRequested = false;
                        }

                        // Set when the previous swap failed. Both surface and context are dropped,
                        // so the next ready pass rebuilds them.
                        if (needToDestroySurface) {
                            destroySurface();
                            finishEglContext();
                            needToDestroySurface = false;
                        }

                        // While paused, the surface is always dropped. The context also goes
                        // unless preserveEglContextOnPause is set and the manager does not demand
                        // release. EGL is finished when the manager reports that only one context
                        // is allowed.
                        if (hasSurface && paused) {
                            destroySurface();
                            if (!glView.preserveEglContextOnPause || MyGLSurfaceView.threadManager.shouldReleaseEglContextWhenPausing()) {
                                finishEglContext();
                            }
                            if (MyGLSurfaceView.threadManager.shouldTerminateEglWhenPausing()) {
                                eglHelper.finish();
                            }
                        }

                        // Acknowledges a pause once by setting pausedAck, which ends the wait loop
                        // in onPause.
                        if (!resumed && !pausedAck) {
                            if (hasSurface) {
                                destroySurface();
                            }
                            pausedAck = true;
                            MyGLSurfaceView.threadManager.notifyAll();
                        }

                        // Clears the acknowledgement so that the wait loop in onResume ends.
                        if (resumed && pausedAck) {
                            pausedAck = false;
                            MyGLSurfaceView.threadManager.notifyAll();
                        }

                        // Reports the resize frame drawn on the previous pass back to
                        // onWindowResize.
                        if (renderFinished) {
                            renderFinished = false;
                            wantRenderNotification = false;
                            frameFinished = true;
                            MyGLSurfaceView.threadManager.notifyAll();
                        }

                        if (readyToDraw()) {

                            // If we don't have an EGL context, try to acquire one.
                            if (! eglContextCreated) {
                                if (needToReleaseEglContext) {
                                    needToReleaseEglContext = false;
                                } else {
                                    // This can return true without taking ownership when multiple
                                    // contexts are allowed. On false, the current owner has been
                                    // asked to release and this thread waits.
                                    if (MyGLSurfaceView.threadManager.tryAcquireOwner(this)) {
                                        try {
                                            eglHelper.createContext();
                                        } catch (RuntimeException e) {
                                            // if EGLContext creation failed, then
                                            // we need to release the lock.
                                            MyGLSurfaceView.threadManager.releaseOwner(this);
                                            // Ownership is handed back before rethrowing, so a
                                            // failed creation does not leave other threads unable
                                            // to acquire it.
                                            throw e;
                                        }
                                        eglContextCreated = true;
                                        createEglContext = true;

                                        MyGLSurfaceView.threadManager.notifyAll();
                                    }
                                }
                            }

                            // A new context always gets a new surface, and its first frame passes
                            // through onSurfaceChanged.
                            if (eglContextCreated && !hasSurface) {
                                hasSurface = true;
                                createEglSurface = true;
                                sizeChanged = true;
                            }

                            if (hasSurface) {
                                // sizeChanged is set by onWindowResize. Consuming it snapshots the
                                // new size and asks for a finish notification.
                                if (glView.sizeChanged) {
                                    // Consumes the resize flag that onWindowResize sets.
                                    w = width;
                                    h = height;
                                    sizeChanged = true;
                                    wantRenderNotification = true;
                                    glView.sizeChanged = false;
                                } else {
                                    // With no pending resize the render request is consumed, so in
                                    // RENDERMODE_WHEN_DIRTY the loop waits after this frame. After
                                    // a resize the request stays set and one more frame follows.
                                    renderRequested = false;
                                }

                                MyGLSurfaceView.threadManager.notifyAll();
                                // Leaves the wait loop to draw outside the lock.
                                break;
                            }
                        }

                        // By design, this is the only place in a GLThread thread where we wait().
                        MyGLSurfaceView.threadManager.wait();
                    }
                } // end of synchronized

                if (event != null) {
                    event.run();
                    event = null;
                    continue;
                }

                if (createEglSurface) {
                    // A null GL means no surface was made. The break ends the outer loop and the
                    // finally block cleans up.
                    gl = (GL10) eglHelper.createSurface(glView.getHolder());
                    if (gl == null) {
                        // Couldn't create a surface. Quit quietly.
                        break;
                    }
                    // The first surface triggers the manager's one-time driver check, which fixes
                    // its context policy.
                    MyGLSurfaceView.threadManager.checkGLDriver(gl);
                    createEglSurface = false;
                }

                if (createEglContext) {
                    // Called once per newly created context, after its surface exists.
                    renderer.onSurfaceCreated(gl, eglHelper.config);
                    createEglContext = false;
                }

                if (sizeChanged) {
                    // Unbinds and then rebinds the context to the current surface before the
                    // renderer is told the new size.
                    eglHelper.egl.eglMakeCurrent(eglHelper.display, EGL10.EGL_NO_SURFACE, 
                            EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                    eglHelper.egl.eglMakeCurrent(eglHelper.display, eglHelper.surface, eglHelper.surface, eglHelper.context);
                    renderer.onSurfaceChanged(gl, w, h);
                    sizeChanged = false;
                }

                renderer.onDrawFrame(gl);
                // A failed swap marks the surface and context for destruction on the next locked
                // pass.
                if (!eglHelper.swap()) {
                    needToDestroySurface = true;
                }
                // Only frames drawn for a resize are reported back.
                if (wantRenderNotification) {
                    renderFinished = true;
                }
            }
        } finally {
            /*
             * clean-up everything...
             */
            synchronized (MyGLSurfaceView.threadManager) {
                // Cleanup takes the lock because ownership and the flags are shared with other
                // threads.
                destroySurface();
                finishEglContext();
            }
        }
    }

    /**
     * Example: resumed, not paused, 480x800, RENDERMODE_WHEN_DIRTY with renderRequested false
     * gives false, so the loop waits.
     */
    private boolean readyToDraw() {
        return (!paused) && resumed
                && (width > 0) && (height > 0)
                && (renderRequested || (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY));
    }

    public void setRenderMode(int renderMode) {
        // Accepts only values from RENDERMODE_WHEN_DIRTY to RENDERMODE_CONTINUOUSLY inclusive. The
        // notify lets a waiting loop re-evaluate readyToDraw.
        if ((GLSurfaceView.RENDERMODE_WHEN_DIRTY > renderMode) || (renderMode > GLSurfaceView.RENDERMODE_CONTINUOUSLY)) {
            throw new IllegalArgumentException("renderMode");
        }
        synchronized(MyGLSurfaceView.threadManager) {
            this.renderMode = renderMode;
            MyGLSurfaceView.threadManager.notifyAll();
        }
    }    

    public int getRenderMode() {
        synchronized(MyGLSurfaceView.threadManager) {
            return renderMode;
        }
    }

    public void requestRender() {
        synchronized(MyGLSurfaceView.threadManager) {
            // Asks for one frame. In continuous mode readyToDraw already passes without it.
            renderRequested = true;
            MyGLSurfaceView.threadManager.notifyAll();
        }
    }

    public void onResume() {
        synchronized(MyGLSurfaceView.threadManager) {
            // Blocks until the loop clears pausedAck or the thread has finished. An interrupt is
            // re-flagged and the wait continues.
            resumed = true;
            renderRequested = true;
            MyGLSurfaceView.threadManager.notifyAll();
            while (pausedAck && (! finished)) {
                try {
                    MyGLSurfaceView.threadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void onPause() {
        synchronized (MyGLSurfaceView.threadManager) {
            // Blocks until the loop sets pausedAck or the thread has finished. An interrupt is
            // re-flagged and the wait continues.
            resumed = false;
            MyGLSurfaceView.threadManager.notifyAll();
            while ((! pausedAck) && (!finished)) {
                try {
                    MyGLSurfaceView.threadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void onWindowResize(int w, int h) {
        synchronized (MyGLSurfaceView.threadManager) {
            // Blocks until the resized frame is reported through frameFinished. It stops early
            // when the thread is finished or paused, when glView.renderThread is null, or when
            // that thread lacks a context or surface or is not ready to draw, since no frame would
            // then arrive.
            width = w;
            height = h;
            glView.sizeChanged = true;
            renderRequested = true;
            // Cleared before waiting, so only a frame drawn after this resize can end the wait.
            frameFinished = false;
            MyGLSurfaceView.threadManager.notifyAll();

            // Wait until the thread has processed it.
            while ((!finished) && (!paused)) {
                if (frameFinished) {
                    break;
                } else if (glView.renderThread == null) {
                    break;
                } else if (
                        (!glView.renderThread.eglContextCreated) || 
                        (!glView.renderThread.hasSurface) ||
                        (!glView.renderThread.readyToDraw())) {
                    break;
                }

                try {
                    MyGLSurfaceView.threadManager.wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private void finishEglContext() {
        // Acts only when a context exists, so repeat calls do nothing. Releasing ownership lets
        // threads blocked in tryAcquireOwner proceed.
        if (eglContextCreated) {
            eglHelper.finish();
            eglContextCreated = false;
            MyGLSurfaceView.threadManager.releaseOwner(this);
        }
    }

    /**
     * Asks the thread to give up its EGL surface and context.
     */
    public void requestReleaseSurface() {
        // Called from GLThreadManager.tryAcquireOwner, which already holds the manager monitor
        // that notifyAll requires.
        releaseRequested = true;
        MyGLSurfaceView.threadManager.notifyAll();
    }

    /**
     * Asks the thread to exit and waits until it has finished.
     */
    public void requestExitAndWait() {
        synchronized(MyGLSurfaceView.threadManager) {
            // Waits for finished, which releaseThread sets from the finally block in run.
            exitRequested = true;
            MyGLSurfaceView.threadManager.notifyAll();
            while (! finished) {
                try {
                    MyGLSurfaceView.threadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private void destroySurface() {
        // hasSurface is cleared first, so repeat calls do nothing. The surface is unbound,
        // destroyed through the view's factory, and its handle nulled.
        if (hasSurface) {
            hasSurface = false;

            if ((eglHelper.surface != null) && (eglHelper.surface != EGL10.EGL_NO_SURFACE)) {
                eglHelper.egl.eglMakeCurrent(eglHelper.display,EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                eglHelper.glView.eglWindowSurfaceFactory.destroySurface(eglHelper.egl, eglHelper.display, eglHelper.surface);
                eglHelper.surface = null;
            }
        }
    }

    final MyGLSurfaceView glView;
    private EglHelper eglHelper;
    /**
     * Runnables taken by the loop under the manager monitor.
     */
    private ArrayList eventQueue = new ArrayList();

    /**
     * These flags are read and written under MyGLSurfaceView.threadManager.
     */
    private boolean eglContextCreated;
    private boolean hasSurface;
    private boolean frameFinished;
    private boolean exitRequested;
    private boolean paused;
    private boolean pauseRequested;
    /**
     * The loop's answer to resumed going false. It stays true until resumed is seen again.
     */
    private boolean pausedAck;
    private boolean resumed;
    private boolean releaseRequested;
    private int width;
    private int height;
    private boolean renderRequested;
    private int renderMode;
    private GLSurfaceView.Renderer renderer;

    /**
     * Set by GLThreadManager.releaseThread. Every wait loop in this class ends on it.
     */
    boolean finished;
}
