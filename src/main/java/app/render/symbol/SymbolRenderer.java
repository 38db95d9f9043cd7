/*
 * Draws symbols on a Canvas2 from GlyphPaths glyphs and stroked lines, all scaled by unit and
 * placed from the integer origin ox, oy. Each method works in separate passes: begin(2) around the
 * glyph calls, and begin() with setFill(false) around the outline strokes, so glyphs and lines end
 * up as distinct paths. Stroke endpoints are mostly rounded to whole pixels before the origin is
 * added, while glyph positions stay fractional. The wide and compact variants return a width, and
 * the other methods return nothing.
 */
package app.render.symbol;

import app.glyph.GlyphPaths;

import tab.engine.api.graphics.Canvas2;

/**
 * Draws symbols built from two eight glyphs joined by straight strokes and,
 * in some variants, a curved stroke underneath.
 */
public class SymbolRenderer {

    // -------------------------------------------------------------------
    // Wide variant
    // -------------------------------------------------------------------

    /**
     * Draws the wide symbol (two eight glyphs, a bracket with a tick and a
     * curved stroke) and returns its advance width.
     */
    public static int drawWideSymbol(Canvas2 c, int ox, int oy, float unit) {
        // Everything here sits one unit lower than in the compact variant: with unit 6, lineOffset
        // is 6 and the glyph baseline is oy + 21 rather than oy + 15.
        float lineOffset = 1.0f * unit;
        float gap = 1.5f * unit;
        float triLen = 1.33f * unit;
        c.begin(2);
        float x = ox;
        float y = oy;
        float glyphOffsetY = 2.5f * unit + lineOffset;
        float glyphY = y + glyphOffsetY;

        //
        // Draw an eight glyph
        //
        GlyphPaths.drawGlyphEight(c, x, glyphY, unit);
        c.end();

        //
        // Draw bracket
        //
        c.begin();
        c.setFill(false);
        // The left leg rises from 0.33 unit below the glyph baseline to the top line; with unit 6,
        // triLen 7.98 rounds to 8, so the leg is at ox + 8 and runs from oy + 23 up to oy + 6.
        float innerTriL = Math.round(triLen) + ox;
        float bottomY = 0.33f * unit + glyphOffsetY;
        c.moveTo(innerTriL, Math.round(bottomY) + oy);
        float outerTriL = Math.round(triLen) + ox;
        float tipY = y + lineOffset;
        c.lineTo(outerTriL, tipY);
        // The right leg's offset stays unrounded until it is drawn: 7.98 + 9 = 16.98, which is
        // drawn at ox + 17.
        float outerTriR = triLen + gap;
        c.lineTo(Math.round(outerTriR) + ox, tipY);
        c.lineTo(Math.round(outerTriR) + ox, Math.round(bottomY) + oy);
        // The tick reaches 0.55 unit left from the right leg, half a unit below the top line; with
        // unit 6 it runs from ox + 14 to ox + 17 at oy + 9.
        float tickX = Math.round(outerTriR - 0.55f * unit) + ox;
        float segY2 = 0.5f * unit + lineOffset;
        c.moveTo(tickX, Math.round(segY2) + oy);
        c.lineTo(Math.round(outerTriR) + ox, Math.round(segY2) + oy);
        c.end();

        //
        // Draw an eight glyph
        //
        c.begin(2);
        // The second glyph is shifted right by the unrounded gap.
        GlyphPaths.drawGlyphEight(c, x + gap, glyphY, unit);
        c.end();

        c.begin();

        // The curve starts 1.2 units below oy at the left, pulls up toward oy through both control
        // points and ends the full width to the right.
        float waveY = 1.2f * unit + y;
        c.moveTo(x, waveY);
        float halfGap = gap / 2.0f;
        float doubleTri = triLen * 2.0f;
        // The width is two triLen plus gap; unit 6 gives 15.96 + 9 = 24.96, which is returned as
        // 25.
        float width = doubleTri + gap;
        float tipX = x + width;
        c.cubicTo(x + halfGap, y, halfGap + doubleTri + x, y, tipX, waveY);
        c.moveTo(tipX, waveY);

        c.end();

        return Math.round(width);
    }

    /**
     * Draws one eight glyph, switches to the given style and draws a vertical
     * stroke beside it.
     */
    public static void drawSymbolWithStyle(Canvas2 c, int ox, int oy, float unit, int style) {
        // The glyph is shifted by the amount triLen lost or gained in rounding; unit 6 gives ox +
        // 0.02.
        float triLen = 1.33f * unit;
        int triLenPx = Math.round(triLen);
        int totalHt = Math.round(3.5f * unit);

        c.begin(2);
        float y = oy;
        float height = totalHt;
        // The glyph baseline is the rounded total height less one unit: unit 6 gives 21 - 6, so oy
        // + 15.
        GlyphPaths.drawGlyphEight(c, triLenPx - triLen + ox,
            height - 1.0f * unit + y, unit);
        c.end();

        c.setStyle(style);

        c.begin();
        c.setFill(false);
        // The stem stands at the rounded triLen and runs down from oy to 0.66 unit above the
        // rounded total height; unit 6 gives oy + 17.04, which is left unrounded.
        float stemX = ox + triLenPx;
        c.moveTo(stemX, y);
        c.lineTo(stemX, height - unit * 0.66f + y);
        c.end();
    }

    /**
     * Uses the wide variant's layout, but draws the two legs as separate strokes with no top bar
     * or tick, adds a two glyph beside the right leg and returns no width.
     */
    public static void drawAlternateSymbol(Canvas2 c, int ox, int oy, float unit) {
        float lineOffset = 1.0f * unit;
        float gap = 1.5f * unit;
        float triLen = 1.33f * unit;
        c.begin(2);
        float x = ox;
        float y = oy;
        float glyphOffsetY = 2.5f * unit + lineOffset;
        float glyphY = y + glyphOffsetY;
        GlyphPaths.drawGlyphEight(c, x, glyphY, unit);
        c.end();

        c.begin();
        c.setFill(false);
        float triangleBaseL = Math.round(triLen) + ox;
        float bottomY = 0.33f * unit + glyphOffsetY;
        c.moveTo(triangleBaseL, Math.round(bottomY) + oy);
        float triangleBaseR = Math.round(triLen) + ox;
        float triangleH = y + lineOffset;
        c.lineTo(triangleBaseR, triangleH);
        c.end();

        c.begin(2);
        GlyphPaths.drawGlyphEight(c, x + gap, glyphY, unit);
        c.end();

        c.begin();
        c.setFill(false);
        float triangleRight = triLen + gap;
        c.moveTo(Math.round(triangleRight) + ox, Math.round(bottomY) + oy);
        c.lineTo(Math.round(triangleRight) + ox, triangleH);
        c.end();

        c.begin(2);
        // The two glyph sits at the right leg's x, 0.2 unit above the eight glyphs' baseline (2.3
        // units rather than 2.5, plus the line offset).
        GlyphPaths.drawGlyphTwo(c, Math.round(triangleRight) + ox, 2.3f * unit + lineOffset + y, -1, unit);
        c.end();

        c.begin();
        // This is the same arch as in the wide variant.
        float baseY = 1.2f * unit + y;
        c.moveTo(x, baseY);
        float halfGap = gap / 2.0f;
        float doubleTri = triLen * 2.0f;
        float tipX = x + (doubleTri + gap);
        c.cubicTo(x + halfGap, y, halfGap + doubleTri + x, y, tipX, baseY);
        c.moveTo(tipX, baseY);
        c.end();
    }

    /**
     * Draws the compact symbol (two eight glyphs and a bracket with a tick)
     * and returns the bracket's right edge relative to ox.
     */
    public static int drawCompactSymbol(Canvas2 c, int ox, int oy, float unit) {
        // There is no line offset here, so the glyph baseline is 2.5 units below oy; unit 6 gives
        // oy + 15.
        float gap = 1.5f * unit;
        float glyphOffsetY = 2.5f * unit;
        float triLen = 1.33f * unit;
        c.begin(2);
        float x = ox;
        float y = oy;
        float glyphY = y + glyphOffsetY;
        GlyphPaths.drawGlyphEight(c, x, glyphY, unit);
        c.end();

        c.begin();
        c.setFill(false);
        float triangleBaseL = Math.round(triLen) + ox;
        float bottomY = 0.33f * unit + glyphOffsetY;
        c.moveTo(triangleBaseL, Math.round(bottomY) + oy);
        // Unlike the wide variant, the bracket top is at y itself, because glyphOffsetY has no
        // line offset added.
        c.lineTo(Math.round(triLen) + ox, y);
        float triangleRight = triLen + gap;
        c.lineTo(Math.round(triangleRight) + ox, y);
        c.lineTo(Math.round(triangleRight) + ox, Math.round(bottomY) + oy);
        // Unlike the wide variant, the tick starts at the left leg and spans the whole top, half a
        // unit below oy: unit 6 gives ox + 8 to ox + 17 at oy + 3.
        float tickX = Math.round(triLen) + ox;
        float tipH = 0.5f * unit;
        c.moveTo(tickX, Math.round(tipH) + oy);
        c.lineTo(Math.round(triangleRight) + ox, Math.round(tipH) + oy);
        c.end();

        c.begin(2);
        GlyphPaths.drawGlyphEight(c, x + gap, glyphY, unit);
        c.end();

        // Only round(triLen + gap) is returned, which is 17 for unit 6.
        return Math.round(triangleRight);
    }

    /**
     * Draws two eight glyphs joined by a bracket, without the tick and the
     * curved stroke.
     */
    public static void drawBasicSymbol(Canvas2 c, int ox, int oy, float unit) {
        // The bracket matches the compact variant's, with legs from 0.33 unit below the glyph
        // baseline up to oy; unit 6 puts the legs at ox + 8 and ox + 17, running from oy + 17 to
        // oy.
        float gap = 1.5f * unit;
        float glyphOffsetY = 2.5f * unit;
        float triLen = 1.33f * unit;
        c.begin(2);
        float x = ox;
        float y = oy;
        float glyphY = y + glyphOffsetY;
        GlyphPaths.drawGlyphEight(c, x, glyphY, unit);
        c.end();

        c.begin();
        c.setFill(false);
        float innerTriL = Math.round(triLen) + ox;
        float tipY = 0.33f * unit + glyphOffsetY;
        c.moveTo(innerTriL, Math.round(tipY) + oy);
        c.lineTo(Math.round(triLen) + ox, y);
        float triRight = triLen + gap;
        c.lineTo(Math.round(triRight) + ox, y);
        c.lineTo(Math.round(triRight) + ox, Math.round(tipY) + oy);
        c.end();

        c.begin(2);
        // The second glyph is offset by the unrounded gap, as in the other variants.
        GlyphPaths.drawGlyphEight(c, x + gap, glyphY, unit);
        c.end();
    }
}
