/*
 * Holds the shared state renderers use for a track layout: the SchedulerHost song, the current
 * BaseLayout view, the scale, note visibility and the resource factory. setView disposes any
 * previous view before storing the new one, then pushes the stored scale onto it. configure copies
 * fixed sizes plus StyleDefaults fonts and colours into a LayoutData, choosing the compact font by
 * scale. findNearestNote hit-tests a sequence's items by horizontal range and vertical distance.
 */
package app.playback;

import app.common.Defaults;
import app.layout.flow.BaseLayout;
import app.layout.flow.Item;
import app.layout.flow.LayoutData;
import app.scheduler.SchedulerHost;
import app.core.music.song.model.Ticket;
import app.scheduler.model.Sequence;
import tab.engine.api.graphics.ResourceFactory;

public class TrackContext {

    private int index = 1;
    private boolean hidden = false;

    private BaseLayout view;
    /**
     * Neither id is reassigned in this class, so isAccent and isTripletType match only notes whose
     * type id is -1.
     */
    private int tripletTypeId = -1;
    private int accentTypeId = -1;
    private float scale = 1;
    private boolean showNotes = true;
    private ResourceFactory resourceFactory;
    private SchedulerHost song;

    /**
     * Returns the nearest non-skipped node with row sizes whose horizontal range covers x, scanning
     * tracks scanStart to scanEnd inclusive; null if none qualifies.
     */
    public Item findNearestNote(Sequence sequence, int x, int y, int scanStart, int scanEnd) {
        Item best = null;
        int bestDist = 0;
        // The range is inclusive; a scanStart above scanEnd checks nothing and returns null.
        for (int j = scanStart; j <= scanEnd; j++) {
            // Every scanned track must be an Item, or the cast throws ClassCastException.
            Item item = (Item) sequence.getTrack(j);
            if (item.isSkipped()) {
                continue;
            }
            if (item.getSizer() == null) {
                continue;
            }
            boolean inX = false;
            // Example: startX 100, width 40 and extra 5 accept x from 100 to 145.
            if (x >= item.getStartX()) {
                int startX = item.getStartX();
                int endX = startX + item.getWidth(view);
                // The hit area reaches past the measured end by the node's extra width.
                if (x <= endX + item.getExtra()) {
                    inX = true;
                }
            }
            if (!inX) {
                continue;
            }
            // Example: item y 200, height 50 and a click at 235 give distances 35 and |235 - 240|
            // = 5, so 5 is used.
            int h = item.getSizer().getHeight();
            // distance to the nearer of the node's top and bottom edge
            int yDist = Math.min(Math.abs(y - item.getY()), Math.abs(y - (item.getY() + h - 10)));
            // Strict less-than keeps the earlier track on ties.
            if (best == null || yDist < bestDist) {
                best = item;
                bestDist = yDist;
            }
        }
        return best;
    }

    public int index() {
        // Returns -1 when bit value 2 of the view flags is set; the view must be non-null.
        if ((view.getFlags() & 2) == 0) {
            return index;
        }
        return -1;
    }

    public void applyScale() {
        if (view != null) {
            view.setScale(scale);
        }
    }

    public void scrollToTop() {
        view.scrollTo(0, view.getTopOffset());
    }

    /**
     * Passing null disposes the old view and leaves none; applyScale then skips.
     */
    public void setView(BaseLayout view) {
        if (this.view != null) {
            this.view.dispose();
        }
        this.view = view;
        applyScale();
    }

    public TrackContext(ResourceFactory resourceFactory, SchedulerHost song, Callback listener) {
        this.resourceFactory = resourceFactory;
        this.song = song;
    }

    public void hideNotes() {
        showNotes = false;
    }

    /**
     * Only stores the value; applyScale or setView must follow for the view to change, and
     * configure reads it to pick the compact font.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void configure(LayoutData content) {

        content.setShowNotes(showNotes);
        content.setLineHeight(11);
        content.setGapHeight(8);
        content.setStrokeWidth(2);
        content.setLeftMargin(20);
        content.setRightMargin(30);
        content.setBottomMargin(20);
        content.setBorderWidth(2);
        content.setSpacing(10);
        content.setLineWidth(8);
        content.setLabelSize(5);
        content.setIndentSize(6);
        content.setGapSize(4);
        content.setMinWidth(20);
        content.setMaxWidth(15);
        content.setOffsetSize(15);
        content.setLeadingSize(Defaults.DEFAULT_GAP);
        content.setDepthSize(8);
        content.setDefaultFont(StyleDefaults.defaultFont);

        content.setLeftAlignedFont(StyleDefaults.leftAlignedFont);
        content.setTitleFont(StyleDefaults.titleFont);
        content.setItalicFont(StyleDefaults.italicFont);
        content.setTabFont(StyleDefaults.tabFont);
        content.setNoteFont(StyleDefaults.noteFont);

        // Scale 1.5 selects tinyFont, scale 1.0 selects hintFont.
        content.setCompactFont((scale >= 1.25d) ? StyleDefaults.tinyFont : StyleDefaults.hintFont);

        content.setSmallFont(StyleDefaults.smallFont);
        content.setNumberFont(StyleDefaults.numberFont);
        content.setLightGrayPaint(StyleDefaults.lightGrayColor);
        content.setGrayPaint(StyleDefaults.grayColor);
        content.setMediumGrayPaint(StyleDefaults.mediumGrayColor);
        content.setDarkGrayPaint(StyleDefaults.darkGrayColor);

        content.setLinePaint(StyleDefaults.lineColor);

        content.setBlackPaint(StyleDefaults.blackColor);
        content.setSelectionPaint(StyleDefaults.selectionColor);

        content.setLeadingSize(Defaults.DEFAULT_GAP);
    }

    public boolean isAccent(Ticket note) {
        return note.getTypeId() == accentTypeId;
    }

    public ResourceFactory getResourceFactory() {
        return resourceFactory;
    }

    /**
     * Reports the same hidden flag as isHidden.
     */
    public boolean isMuted() {
        return hidden;
    }

    public boolean isTripletType(Ticket note) {
        return note.getTypeId() == tripletTypeId;
    }

    public SchedulerHost getSong() {
        return song;
    }

    public BaseLayout getView() {
        return view;
    }

    public float getScale() {
        return scale;
    }

    public boolean isHidden() {
        return hidden;
    }
}
