/*
 * Coordinates a loaded tablature song with its on-screen pages as a single shared instance.
 * loadSong reads the file on a SongLoaderThread whose result is applied on the UI thread.
 * layoutPages then measures page after page into pageSet, and gotoPage or updateView show a page
 * through pageController and the curl view, placing caret and highlight. Position and mode are
 * shared through static Settings fields such as currentPage, currentMeasure, selectedTrack and
 * displayFlags. attachActivity must run first.
 */
package cyvenia.holland;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import fi.harism.curl.CurlView;

import app.bitmap.BitmapProvider;
import app.glyph.PathCallback;
import app.glyph.Settings;
import app.midi.MidiPlayer;
import app.midi.Track;
import app.playback.HeaderRenderer;
import app.playback.NoteLayout;
import app.playback.SongController;
import app.playback.TuningRenderer;
import tab.engine.api.graphics.Canvas2;
import cyvenia.dialogs.ProgressHelper;
import cyvenia.holland.render.EmptyImpl;
import cyvenia.holland.render.GraphicsFactory;
import cyvenia.holland.render.TextMeasureCanvas;
import cyvenia.player.CyveNiaPlayerActivity;
import cyvenia.player.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TabController {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built controller.
     */
    private static volatile TabController instance = null;

    public CyveNiaPlayerActivity activity;

    public CurlView curlView;

    public PageBitmapCache tuningBitmaps;

    TextView pageCounter;

    SeekBar measureSeeker;

    ProgressBar waitIndicator;

    TextView trackLabel;

    /**
     * navLocked, prevLocked and nextLocked each block page turns; prevPage and nextPage check them
     * before moving.
     */
    public boolean navLocked;

    public boolean prevLocked;

    public boolean nextLocked;

    private boolean updating = false;

    boolean loading = false;

    boolean loadFailed = false;

    float tabScale = 1.0f;

    /**
     * When set, the next loadSong passes markOnFailure to its loader and clears the flag.
     */
    public boolean reloadPending = false;

    public PageCache pageSet = null;

    String songPath = null;

    ProgressDialog loadingDialog = null;

    /**
     * Incremented each time gotoPage queues a PageRenderTask.
     */
    public volatile int pendingTasks = 0;

    /**
     * A single worker, so queued page renders run one after another in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    SongController tabModel = new SongController(new LoadErrorListener(this));

    Canvas2 measureCanvas = new TextMeasureCanvas(new Canvas());

    GraphicsFactory graphicsFactory;

    private RenderCallback listener = new LoadCallback(this);

    /**
     * Built during field initialisation, so tabModel, measureCanvas and listener must be declared
     * above it.
     */
    public PageController pageController = new PageController(tabModel,
            measureCanvas, listener);

    /**
     * requiredWidth and requiredHeight come from the preview render in LoadResultRunnable;
     * requiredWidth feeds updateBitmapSize.
     */
    int requiredWidth;

    int requiredHeight;

    int screenSize;

    private TabController() {
        super();
    }

    /**
     * Reads the volatile field once, locks only when it is null and checks again inside the lock,
     * so concurrent first calls create one controller.
     */
    public static TabController getInstance() {
        TabController controller = instance;
        if (controller == null) {
            synchronized (TabController.class) {
                controller = instance;
                if (controller == null) {
                    controller = new TabController();
                    instance = controller;
                }
            }
        }
        return controller;
    }

    /**
     * Maps a touch point on the current page to a tick; in all-tracks mode it returns -1 when no
     * visible track is hit.
     */
    public long findPositionAt(int x, int y) {
        // Page measures are one-based; one is subtracted before they go to tickAt.
        int startMeasure = pageSet.getStartMeasure(Settings.currentPage) - 1;
        int endMeasure = pageSet.getEndMeasure(Settings.currentPage) - 1;
        if (Settings.selectedTrack == -1) {
            // all tracks shown: the first visible track with a hit wins
            for (Track track : MidiPlayer.getInstance().tracks) {
                if (track.hidden)
                    continue;
                long itemAt = tabModel.tickAt(track.number, startMeasure, endMeasure, x, y);
                // Only a positive tick counts as a hit, so a zero result moves on to the next
                // track.
                if (itemAt > 0) {
                    return itemAt;
                }
            }
            return -1;
        } else {
            return tabModel.tickAt(Settings.selectedTrack, startMeasure, endMeasure, x, y);
        }
    }

    public NoteLayout getCurrentTrackData() {
        return tabModel.noteLayout;
    }

    public void setScale(float scale) {
        tabModel.setScale(scale);
    }

    /**
     * A negative findPage result means the measure has no page yet; TrackLoaderThread lays pages
     * out up to it and then selects it.
     */
    public void openMeasure(int measure) {
        int pageNumber = pageSet.findPage(measure);
        if (pageNumber < 0) {
            // page not laid out yet: lay it out in the background
            ProgressHelper helper = new ProgressHelper(activity);
            helper.showLoading();
            new TrackLoaderThread(this, measure, helper).start();
        } else {
            selectMeasure(pageNumber, measure);
        }
    }

    /**
     * Opens the page without animation and moves the layout to the measure's start tick. It then
     * syncs the player position before drawing caret and highlight.
     */
    final void selectMeasure(int pageNumber, int measure) {
        gotoPage(pageNumber, pageSet.getStartMeasure(pageNumber), false);
        NoteLayout layout = tabModel.noteLayout;
        int selectedTrack = Settings.selectedTrack;
        layout.layoutTick(selectedTrack,
                layout.measureStart(selectedTrack, measure));
        updateTrackPosition();

        int scrollY = 0;
        // In view mode 0 the page's stored offset is added to the caret scroll; other modes scroll
        // from 0.
        if (Settings.viewMode == 0) {
            scrollY = pageSet.getPage(pageNumber).offset;
        }

        highlightCaret();
        highlightTrack();
        curlView.resetCurl();
        scrollToCaret(scrollY);
        updateProgress();
        curlView.redraw();
    }

    /**
     * Index -1 selects all tracks: display flag bit 2 is switched on and the model is set to track
     * 0. A real index switches the bit off instead. The view is then laid out again up to the
     * current bar.
     */
    public void setTrack(int index) {
        String beginMessage = "setTrack BEGIN " + index;
        int bar = tabModel.noteLayout.currentBar;
        // A bar of 0 or -1 is raised to 1, so updateView gets a positive last measure instead of
        // falling back to the last read one.
        if (bar <= 0)
            bar = 1;
        pageSet.setTrack(index);
        if (index == -1) {
            if ((Settings.displayFlags & 2) == 0) {
                Settings.updateDisplayFlags(Settings.stavesMode, true);
                tabModel.setDisplayFlags(Settings.displayFlags);
            }
            tabModel.setTrackIndex(0);
        } else {
            if ((Settings.displayFlags & 2) != 0) {
                Settings.updateDisplayFlags(Settings.stavesMode, false);
                tabModel.setDisplayFlags(Settings.displayFlags);
            }
            tabModel.setTrackIndex(index);
        }
        updateView(bar, false, -1, -1);
        String endMessage = "setTrack END " + index;
    }

    public void openPage(int pageNumber, boolean animate) {
        gotoPage(pageNumber, pageSet.getStartMeasure(pageNumber), animate);
    }

    /**
     * reloadPending is read and cleared here so it applies to exactly this load; the progress task
     * is posted before the loader thread starts.
     */
    public void loadSong(final String path, final PathCallback callback) {
        activity.onLoadingStarted();
        activity.runOnUiThread(new ShowProgressTask(this));

        boolean markOnFailure = reloadPending;
        reloadPending = false;

        SongLoaderThread loaderThread = new SongLoaderThread(this, path, markOnFailure, callback);
        loaderThread.start();
    }

    public void prevPage(boolean animate) {
        if (!navLocked && !prevLocked) {
            int currentPage = Settings.currentPage;
            if (currentPage == 1)
                return;
            int measureIndex = pageSet.getPrevPageStart(currentPage);
            gotoPage(Settings.currentPage - 1, measureIndex, animate);
        }
    }

    public void nextPage(boolean animate, boolean showAlert) {
        if (!navLocked && !nextLocked) {
            int measureNumber = pageSet.getNextPageStart(Settings.currentPage);
            // -1 means there is no next page; the last-page notice is posted only when showAlert
            // is set.
            if (measureNumber == -1) {
                if (showAlert)
                    activity.runOnUiThread(new LastPageRunnable(this));
            } else {
                gotoPage(Settings.currentPage + 1, measureNumber, animate);
            }
        }
    }

    /**
     * Settings is updated first because showPage is given those fields. Previous and next textures
     * are set only when they exist.
     */
    public void gotoPage(int pageNumber, int measureIndex, boolean animate) {
        Settings.currentPage = pageNumber;
        Settings.currentMeasure = measureIndex;
        long start = SystemClock.uptimeMillis();
        pageController.showPage(Settings.currentPage, Settings.currentMeasure);
        String timing = "gotoPage took " + (SystemClock.uptimeMillis() - start);
        PageInfo current = pageController.getCurrentPage();
        curlView.setCurrentPage(current.textureName, current.textureSlot);
        PageInfo prev = pageController.getPreviousPage();
        if (prev != null)
            curlView.setPreviousPage(prev.textureName, prev.textureSlot);
        PageInfo next = pageController.getNextPage();
        if (next != null)
            curlView.setNextPage(next.textureName, next.textureSlot);
        curlView.isFirstPage = pageNumber == 1;
        curlView.isLastPage = pageSet.getNextPageStart(pageNumber) == -1;
        curlView.updatePages(true);
        curlView.hideCaret();
        // Only animated turns queue a page render and update the progress display; selectMeasure
        // does both itself.
        if (animate) {
            if (tabModel.noteLayout != null) {
                pendingTasks++;
                PageRenderTask task = new PageRenderTask(this);
                executor.execute(task);
            } else {
                curlView.redraw();
            }
            updateProgress();
        }
        // Controls are updated unless the page starts on the final measure of a multi-measure
        // song; with 40 measures, measureIndex 40 skips it.
        if (getMeasureCount() == 1 || measureIndex != getMeasureCount())
            activity.updateControls();
    }

    public void scrollToCaret(int y) {
        NoteLayout layout = tabModel.noteLayout;
        if (layout == null)
            return;
        int selectedTrack = Settings.selectedTrack;
        if (selectedTrack >= 0) {
            // Adds the page offset to the track's noteHeights entry and clamps at 0; nothing
            // scrolls in all-tracks mode.
            y = Math.max(0, layout.noteHeights[selectedTrack] + y);
            curlView.scrollTo(0, y);
            String message = "Move caret to " + y;
        }
    }

    public void updateTrackPosition() {
        NoteLayout layout = tabModel.noteLayout;
        if (layout != null) {
            // The layout tick is mapped to a MIDI tick and then to milliseconds, and stored as the
            // player's pendingSeek. A tick of 0 or below, or a negative mapping, leaves the seek
            // unchanged.
            long currTick = layout.currentTick;
            if (currTick > 0) {
                MidiPlayer pl = MidiPlayer.getInstance();
                long midiTick = pl.tickMap.firstTickToReal(currTick);
                if (midiTick >= 0)
                    pl.pendingSeek = (int) pl.tempoMap.msFromTick(midiTick);
            }
        }
    }

    public int getMeasureCount() {
        return tabModel.getMeasureCount();
    }

    /**
     * Extends the layout from the last laid-out page, laid out again, up to lastMeasure.
     */
    public void relayout(int lastMeasure) {

        int width = curlView.getWidth();
        int height = curlView.getHeight();
        PageInfo lastPage = pageSet.getLastPage();
        // Passing true makes layoutPages set Settings.currentPage to the page holding the current
        // bar once it ends.
        layoutPages(width, height, lastMeasure, lastPage.start, lastPage.index, true);
    }

    /**
     * Synchronized because it runs from the UI path and from TrackLoaderThread, and both fill the
     * shared pageSet.
     */
    public synchronized void layoutPages(int width, int height, int lastMeasure, int startMeasure, int pageNumber,
            boolean reopenPage) {
        int currentBar = -1;
        if (reopenPage) {
            if (tabModel.noteLayout != null) {
                currentBar = tabModel.noteLayout.currentBar;
            } else {
                currentBar = Settings.currentMeasure;
            }
        }

        // Starting from measure 1 discards every cached page first.
        if (startMeasure == 1)
            pageSet.clear();

        // A negative lastMeasure means lay out everything read so far.
        if (lastMeasure < 0)
            lastMeasure = tabModel.getLastReadMeasure();

        int y;
        int sectionHeight;
        int measureIndex = startMeasure;
        int page = pageNumber;
        // Each pass fills one page. Example: height 1000, header position 120 and tunings 110
        // leave 770 for page 1. If its section is 700 high and ends at measure 8, page 1 is stored
        // as measures 1-8 with height 930, and page 2 starts at measure 9 with the full 1000.
        while (measureIndex <= lastMeasure) {
            int availableHeight;
            if (page == 1) {
                // the first page also carries the header and the tuning bitmaps
                tabModel.getHeaderRenderer().drawHeader(measureCanvas, 0, 0, 0);
                y = tabModel.getHeaderRenderer().getPosition()
                        + this.tuningBitmaps.drawTunings(null, width, 0, 0, Settings.selectedTrack);
                availableHeight = height - y;
            } else {
                availableHeight = height;
                y = 0;
            }
            sectionHeight = tabModel.renderSection(measureCanvas, true, measureIndex,
                    3, width, availableHeight);
            y += sectionHeight;
            int endMeasure = tabModel.getCurrentMeasure();
            pageSet.onPageLoaded(page, measureIndex, endMeasure, y);
            measureIndex = endMeasure + 1;
            page++;
        }
        // At bar 1 or below the Settings position is left as it is.
        if (reopenPage && currentBar > 1) {
            Settings.currentPage = pageSet.findPage(currentBar);
            Settings.currentMeasure = pageSet.getStartMeasure(Settings.currentPage);
        }
    }

    /**
     * Lays the pages out again and shows the current page. A negative width or height means the
     * curl view's current size. With reloadFile the layout restarts at measure 1 on page 1,
     * clearing pageSet; otherwise it resumes from the last cached page.
     */
    public void updateView(int lastMeasure, boolean reloadFile, int width, int height) {
        Settings.pageMode = Settings.viewMode == 1 ? 1 : 0;
        pageController.setEnabled(true);
        if (width < 0)
            width = curlView.getWidth();
        if (height < 0)
            height = curlView.getHeight();
        String sizeMessage = "updateView setSize begin " + width + "x" + height;
        pageController.setSize(width, height);

        int rememberMeasure = 1;
        int rememberPage = 1;
        if (!reloadFile) {
            PageInfo mark = pageSet.getLastPage();
            if (mark != null)
                rememberMeasure = mark.start;
            // A negative start is treated as measure 1.
            if (rememberMeasure < 0)
                rememberMeasure = 1;
            mark = pageSet.getLastPage();
            if (mark != null)
                rememberPage = mark.index;
        }

        layoutPages(width, height, lastMeasure, rememberMeasure, rememberPage, true);
        pageController.showPage(Settings.currentPage, Settings.currentMeasure);
        PageInfo current = pageController.getCurrentPage();
        new StringBuilder("currentPage HEIGHT ").append(current.height).toString();
        curlView.setCurrentPage(current.textureName, current.textureSlot);
        curlView.isFirstPage = Settings.currentPage == 1;
        curlView.isLastPage = pageSet.getNextPageStart(Settings.currentPage) == -1;
        curlView.updatePages(true);
        NoteLayout layout = tabModel.noteLayout;
        if (layout != null) {
            // Caret and highlight are placed only when a note layout exists, at its current tick
            // for the selected track.
            layout.layoutTick(Settings.selectedTrack, layout.currentTick);

            int scrollY = 0;
            if (Settings.viewMode == 0) {
                scrollY = pageSet.getPage(Settings.currentPage).offset;
            }
            highlightCaret();
            highlightTrack();

            scrollToCaret(scrollY);
        }
        updateProgress();
        curlView.redraw();

    }

    /**
     * Binds the views, listeners, tuning cache and graphics factory that the rest of the
     * controller dereferences, so it has to come before loading or drawing.
     */
    public void attachActivity(CyveNiaPlayerActivity activity) {
        this.activity = activity;
        this.waitIndicator = activity.findViewById(R.id.wait);
        ImageView playButton = activity.findViewById(R.id.bnPlay);
        this.trackLabel = activity.findViewById(R.id.trackList);

        curlView = activity.findViewById(R.id.tablatureView);
        curlView.setPageListener(new TickSelectListener(this, activity));
        curlView.setSizeChangedObserver(new ScreenSizeListener(this, activity));

        tuningBitmaps = new PageBitmapCache(new BitmapProvider(true, Bitmap.Config.RGB_565));

        graphicsFactory = new GraphicsFactory();

        // initLayout receives the graphics factory, so it has to be built first; applyZoom then
        // sets spacing on the initialised model.
        tabModel.initLayout(Settings.layoutType, graphicsFactory, new EmptyImpl(),
                Settings.displayFlags, Settings.zoomLevel);

        applyZoom();

        pageCounter = ((TextView) activity.findViewById(R.id.pageCounter));
        measureSeeker = ((SeekBar) this.activity.findViewById(R.id.measureSeeker));
        measureSeeker.setOnSeekBarChangeListener(new SeekListener(this));

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Uses the longer screen side, e.g. 1920 for a 1080x1920 display.
        screenSize = Math.max(metrics.widthPixels, metrics.heightPixels);
        tabScale = 1.0f;

        int[] background = tabModel.getBackgroundRgb();
        curlView.setBackgroundColor(Color.argb(255, background[0], background[1], background[2]));
    }

    public void updateTrackLabel() {
        if (Settings.selectedTrack == -1) {
            // selectedTrack -1 shows the all-tracks label; otherwise it indexes the player's track
            // list.
            trackLabel.setText(R.string.all_tracks);
        } else {
            trackLabel.setText(MidiPlayer.getInstance().tracks.get(Settings.selectedTrack).name);
        }
    }

    public HeaderRenderer getHeaderRenderer() {
        return tabModel.getHeaderRenderer();
    }

    public TuningRenderer getTuningRenderer() {
        return tabModel.getTuningRenderer();
    }

    public void setDisplayFlags(int flags) {
        tabModel.setDisplayFlags(flags);
    }

    /**
     * Height allows for the preview width plus the screen; both sides are capped by the curl
     * view's maxTextureSize when it is positive.
     */
    public void updateBitmapSize() {
        // Example: screenSize 1920, requiredWidth 800 and maxTextureSize 2048 give w 1920 and h
        // 2720. h is capped to 2048, and computeBitmapSize then picks the page size stored on
        // CurlView.
        int w = screenSize;
        int h = requiredWidth + screenSize;
        if (this.curlView.maxTextureSize > 0) {
            if (screenSize > this.curlView.maxTextureSize)
                w = this.curlView.maxTextureSize;
            if (h > this.curlView.maxTextureSize)
                h = this.curlView.maxTextureSize;
        }
        int[] size = pageController.computeBitmapSize(w, h);

        CurlView.pageWidth = size[0];
        CurlView.pageHeight = size[1];
    }

    public boolean isAtEnd() {
        return tabModel.isAtEnd();
    }

    public boolean isBusy() {
        return loading || updating;
    }

    public void readAhead() {
        tabModel.readMeasures(15);
    }

    /**
     * Lays the pages out again from the current measure and page up to the last read measure
     * without reopening, so Settings.currentPage is left unchanged.
     */
    public void refresh() {
        layoutPages(curlView.getWidth(), curlView.getHeight(), tabModel.getLastReadMeasure(), Settings.currentMeasure, Settings.currentPage, false);
    }

    /**
     * Closes the model, disables the page controller, discards queued page renders and returns
     * tuning bitmaps to the pool. It then clears the instance, so the next getInstance builds a
     * new controller.
     */
    public void release() {
        if (tabModel != null) {
            tabModel.close();
        }
        if (pageController != null) {
            pageController.setEnabled(false);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        if (tuningBitmaps != null) {
            tuningBitmaps.recycleBitmaps();
        }
        instance = null;
        graphicsFactory = null;
    }

    /**
     * View mode 0 uses spacing factor 0; other modes use 0.4 with the additional-line setting and
     * 1.0 without it.
     */
    public void applyZoom() {
        float scaleFactor;
        if (Settings.viewMode == 0) {
            scaleFactor = 0;
        } else if (Settings.addAdditionalLine) {
            scaleFactor = 0.4f;
        } else {
            scaleFactor = 1.0f;
        }
        tabModel.setSpacingFactor(scaleFactor);
    }

    public void highlightCaret() {
        int selectedTrack = Settings.selectedTrack;
        // Does nothing in all-tracks mode; otherwise it reads the selected track's note positions,
        // so tabModel.noteLayout must not be null.
        if (selectedTrack >= 0) {
            curlView.setCaret(tabModel.noteLayout.noteBaseY[selectedTrack],
                    tabModel.noteLayout.stemStartY[selectedTrack],
                    tabModel.noteLayout.noteXs[selectedTrack],
                    tabModel.noteLayout.stemEndY[selectedTrack]);
        }
    }

    /**
     * Callable from any thread, since the update itself is posted to the UI thread.
     */
    public void updateProgress() {
        activity.runOnUiThread(new ProgressUpdater(this));
    }

    public void refreshModel() {
        tabModel.reset();
    }

    /**
     * Like highlightCaret, this does nothing in all-tracks mode (-1).
     */
    public void highlightTrack() {
        if (Settings.selectedTrack < 0)
            return;
        curlView.setHighlight(tabModel.noteLayout.textYs[Settings.selectedTrack],
                tabModel.noteLayout.stemStartY[Settings.selectedTrack],
                (int) tabModel.noteLayout.textScales[Settings.selectedTrack],
                tabModel.noteLayout.stemEndY[Settings.selectedTrack]);
    }
}
