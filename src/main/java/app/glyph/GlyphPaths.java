/*
 * Draws fixed outlines onto a Canvas2 path and provides small font, timing, string, jsoup
 * tree-walk and argument-check helpers, all static. Each draw method turns unit-space constants
 * into points as constant times scale plus the origin, with drawGlyphTwo also multiplying its y
 * offsets by a direction. Each opens its contours through PathSteps.moveTo or canvas.moveTo and
 * appends lineTo and cubicTo segments whose order is the shape. Each contour ends where it began,
 * and none of these methods closes, fills or strokes the path. createScaledFont copies a FontModel
 * at a scaled size and has the canvas, as a GraphicsFactory, create it, while traverseTree calls a
 * jsoup NodeVisitor on entering and leaving each node without recursion.
 */
package app.glyph;

import android.graphics.Typeface;

import app.path.PathSteps;

import cyvenia.holland.render.GraphicsFactory;
import tab.engine.api.graphics.Canvas2;
import tab.engine.api.graphics.FontModel;
import tab.engine.api.graphics.GraphicFont;

import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

import java.util.Locale;

public class GlyphPaths {
  /**
   * One typeface per style plus monospace, symbol and fallback faces; as public static fields
   * there is a single copy per class loader, null until assigned, and any code can replace them
   * for every later reader.
   */
  public static Typeface regularTypeface;
  public static Typeface boldTypeface;
  public static Typeface italicTypeface;
  public static Typeface boldItalicTypeface;
  public static Typeface monospaceTypeface;
  public static Typeface symbolTypeface;
  public static Typeface fallbackTypeface;
  /**
   * Shared boolean flags that start false; being static, a value set here applies to every user of
   * the class rather than to one instance.
   */
  public static boolean reloadRequested;
  public static boolean adRedrawRequested;
  public static boolean smallCapsEnabled;
  public static boolean redrawRequested;

  // Creates a font like config with its size multiplied by scale (at least 1).
  public static GraphicFont createScaledFont(Canvas2 canvas, FontModel config, float scale) {
    // Starts from a blank model so that a null config still yields a font request: null family,
    // size 0, neither bold nor italic.
    FontModel font = new FontModel(null, 0, false, false);
    if (config != null) {
      // The product is rounded to the nearest int and floored at 1, so a tiny, zero or negative
      // scale never asks for a size below 1. Size 12 at scale 1.5 gives 18.0 and so 18; size 10 at
      // 1.25 gives 12.5, which Math.round takes up to 13; size 3 at 0.2 gives 0.6 and so 1. A
      // product of exactly 1.0, or NaN, also fails the test and yields 1.
      float scaledSize = config.getSize() * scale;
      font.setSize(scaledSize > 1.0f ? Math.round(scaledSize) : 1);
      // Family and the bold and italic flags copy across unchanged; only the size depends on
      // scale.
      font.setFamily(config.getFamily());
      font.setBold(config.isBold());
      font.setItalic(config.isItalic());
    }

    // The Canvas2 must also be a GraphicsFactory; if it is not, the cast throws ClassCastException
    // before any font is created.
    return ((GraphicsFactory) canvas).createFont(font);
  }

  /**
   * Milliseconds to ticks at a tempo in microseconds per quarter note and ppq ticks per quarter.
   * Uses floating-point math throughout: ms is widened to double before the multiply, so a large
   * ms cannot overflow a long. A tempo of zero does not throw; it gives Infinity, or NaN if the
   * numerator is also zero. Example: ms 2, ppq 4, tempo 4000 gives 2 * 1000 * 4 / 4000 = 2.0.
   */
  public static double msToTicks(long ms, int tempo, int ppq) {
    return ms * 1000.0 * ppq / tempo;
  }

  public static String normalize(String name) {
    return name != null ? name.toLowerCase(Locale.ENGLISH) : "";
  }

  // Traces a glyph outline at (sx, sy), scaled by scale.
  public static void drawGlyphOne(Canvas2 canvas, float sx, float sy, float scale) {
    // Each coordinate is a unit-space constant times scale plus the origin; with scale 100 and
    // origin (10, 20), x4 is 0.036081146 * 100 + 10 = 13.6081146. The outline spans about 0 to
    // 0.63 units across and -1.23 to 0.51 units vertically around the origin.
    float x4 = 0.036081146f * scale + sx;
    // Opens the first of two contours. The y it returns is held as startY, used as a control y of
    // the next curve and as the end y of the closing curve, so the contour ends exactly where it
    // began.
    float startY = PathSteps.moveTo(scale, -1.227901f, sy, canvas, x4);
    float x5 = 0.13584116f * scale + sx;
    // As with cubicTo in the usual path APIs, the first four arguments are two control points and
    // the last two the end point; each curve starts wherever the previous segment ended, so the
    // order of the calls is the shape.
    canvas.cubicTo(0.066563375f * scale + sx, -1.2334433f * scale + sy, 0.11644338f * scale + sx, startY, x5,
            -1.2140454f * scale + sy);
    float x6 = 0.14138338f * scale + sx;
    // y7 is kept for the lineTo near the end of this contour, which climbs back to exactly this
    // height.
    float y7 = -1.2112744f * scale + sy;
    canvas.cubicTo(x6, y7, x6, -1.1807921f * scale + sy, 0.13307005f * scale + sx, -0.72910094f * scale + sy);
    float x8 = 0.12752782f * scale + sx;
    float x9 = 0.12475671f * scale + sx;
    float y10 = -0.24969868f * scale + sy;
    // The second control point coincides with the end point, so the curve arrives at (x9, y10)
    // heading along the line from its first control point.
    canvas.cubicTo(x8, -0.46584538f * scale + sy, x9, y10, x9, y10);
    float x11 = 0.1469256f * scale + sx;
    canvas.cubicTo(x9, -0.2469276f * scale + sy, x5, -0.2524698f * scale + sy, x11, -0.2607831f * scale + sy);
    // x12 and x15 here, like x5, x6 and x11, are used again by the second contour, so the inner
    // loop sits on exactly the same x positions as parts of the outer one.
    float x12 = 0.20511894f * scale + sx;
    canvas.cubicTo(x12, -0.2995787f * scale + sy, 0.27716786f * scale + sx, -0.32174757f * scale + sy,
            0.34921673f * scale + sx, -0.3272898f * scale + sy);
    canvas.cubicTo(0.42403674f * scale + sx, -0.330061f * scale + sy, 0.4850012f * scale + sx,
            -0.30789205f * scale + sy, 0.53765225f * scale + sx, -0.2552409f * scale + sy);
    float x13 = 0.5903034f * scale + sx;
    canvas.cubicTo(x13, -0.20536087f * scale + sy, 0.6180146f * scale + sx, -0.13885425f * scale + sy,
            0.6235568f * scale + sx, -0.06680534f * scale + sy);
    canvas.cubicTo(0.6263279f * scale + sx, -0.014154296f * scale + sy, 0.61524343f * scale + sx,
            0.03295471f * scale + sy, x13, 0.082834624f * scale + sy);
    float x14 = 0.32981896f * scale + sx;
    canvas.cubicTo(0.55150783f * scale + sx, 0.15765466f * scale + sy, 0.49608564f * scale + sx,
            0.21030582f * scale + sy, x14, 0.32392135f * scale + sy);
    float x15 = 0.16355227f * scale + sx;
    canvas.cubicTo(0.2245167f * scale + sx, 0.39597037f * scale + sy, 0.19680561f * scale + sx,
            0.41813925f * scale + sy, x15, 0.45693472f * scale + sy);
    float y16 = 0.47356132f * scale + sy;
    // y16 comes back as the second control y two curves later, keeping both curves aligned at that
    // height.
    canvas.cubicTo(x11, y16, x8, 0.49295917f * scale + sy, 0.12198559f * scale + sx, 0.4957303f * scale + sy);
    canvas.cubicTo(0.0970456f * scale + sx, 0.5123569f * scale + sy, 0.06933448f * scale + sx,
            0.50958586f * scale + sy, 0.04716559f * scale + sx, 0.49018803f * scale + sy);
    canvas.cubicTo(0.04162337f * scale + sx, 0.48187473f * scale + sy, x4, y16, 0.033310037f * scale + sx,
            0.46524814f * scale + sy);
    float x17 = 0.016683366f * scale + sx;
    canvas.cubicTo(0.030538924f * scale + sx, 0.45970586f * scale + sy, 0.024996702f * scale + sx,
            0.16319682f * scale + sy, x17, -0.30512092f * scale + sy);
    // x18 lies only 5.669861e-05 units right of sx; this curve ends on it and the next lineTo
    // keeps the same x, giving a straight vertical edge up to y7.
    float x18 = 5.669861e-05f * scale + sx;
    canvas.cubicTo(0.0083700325f * scale + sx, -0.7235587f * scale + sy, 0.00282781f * scale + sx,
            -1.0976588f * scale + sy, x18, -1.1392255f * scale + sy);
    canvas.lineTo(x18, y7);
    // PathSteps.lineToThen gets the canvas and is evaluated as an argument, so anything it appends
    // goes in before this cubic; its result, from a call whose last argument is sy, serves as the
    // first control y. The curve then ends on x4 and startY, closing the first contour.
    canvas.cubicTo(x17,
            PathSteps.lineToThen(scale, -1.2168165f, sy, canvas, 0.011141145f * scale + sx, scale, -1.2195877f, sy),
            0.027767813f * scale + sx, -1.22513f * scale + sy, x4, startY);
    // Opens the second contour at x14, the same x where the first contour's long curve ended; this
    // contour closes on x14 and the returned startY2.
    float startY2 = PathSteps.moveTo(scale, -0.21090315f, sy, canvas, x14);
    canvas.cubicTo(0.31042117f * scale + sx, -0.22198771f * scale + sy, 0.27993897f * scale + sx,
            -0.22475873f * scale + sy, 0.25499895f * scale + sx, -0.21644543f * scale + sy);
    canvas.cubicTo(x12, -0.20258985f * scale + sy, x15, -0.15825199f * scale + sy, x11, -0.10005865f * scale + sy);
    canvas.cubicTo(x6, -0.07234762f * scale + sy, x5, 0.16596796f * scale + sy, x6, 0.25741473f * scale + sy);
    float x19 = 0.14415449f * scale + sx;
    canvas.cubicTo(x19, 0.29621032f * scale + sy, x19, 0.33223465f * scale + sy, x11, 0.34054795f * scale + sy);
    // Java runs the inner lineToThen, then the outer one, then this cubicTo, because a call's
    // arguments are evaluated before the call itself; the outer result, from a call ending in sx,
    // becomes the first control x.
    canvas.cubicTo(PathSteps.lineToThen(scale, 0.31560805f, sy, canvas,
            PathSteps.lineToThen(scale, 0.3516325f, sy, canvas, 0.14969671f * scale + sx, scale, 0.19126338f, sx),
            scale, 0.24945672f, sx),
            0.26572803f * scale + sy, 0.30765006f * scale + sx, 0.20753469f * scale + sy, 0.33536118f * scale + sx,
            0.1687391f * scale + sy);
    canvas.cubicTo(0.36307228f * scale + sx, 0.12994362f * scale + sy, 0.39078343f * scale + sx,
            0.077292465f * scale + sy, 0.40186784f * scale + sx, 0.03849699f * scale + sy);
    canvas.cubicTo(0.41849452f * scale + sx, -0.025238734f * scale + sy, 0.41018116f * scale + sx,
            -0.09728751f * scale + sy, 0.38524118f * scale + sx, -0.15270983f * scale + sy);
    // Ends on x14 and startY2, closing the inner contour.
    canvas.cubicTo(0.37138563f * scale + sx, -0.18042086f * scale + sy, 0.35475895f * scale + sx,
            -0.1998186f * scale + sy, x14, startY2);
  }

  // Traces a glyph outline at (x, y); vertical offsets are multiplied by direction.
  public static void drawGlyphTwo(Canvas2 canvas, float x, float y, int direction, float scale) {
    // x offsets are only scaled and shifted by x, while each y passes through factor, so direction
    // -1 reflects the outline about the horizontal line through y; with direction 0 the inline y
    // values all collapse onto y.
    float x4 = 0.64375f * scale + x;
    // direction is widened to float once so each y product is float arithmetic; for direction 1,
    // scale 20 and y 100, the inline y12 further down is 2.271875 * 20 * 1 + 100 = 145.4375.
    float factor = direction;
    // Opens the only contour; here the scaled offset 0.00625 * scale goes in first and factor
    // second. The returned startY is a control y of the next curve and the end y that closes the
    // outline.
    float startY = PathSteps.moveTo(0.00625f * scale, factor, y, canvas, x4);
    // Always zero, so span6 * factor adds nothing to the y and x14 equals x.
    float span6 = scale * 0.0f;
    canvas.cubicTo(0.659375f * scale + x, span6 * factor + y, 0.69375f * scale + x, startY,
            0.70625f * scale + x, PathSteps.scaled(scale, 0.0125f, factor, y));
    float stepY = PathSteps.scaled(scale, 0.025f, factor, y);
    float stepY1 = PathSteps.scaled(scale, 0.03125f, factor, y);
    // span7 is a y distance here and later, through x11, an x distance, so both axes share
    // 0.065625 * scale.
    float span7 = scale * 0.065625f;
    canvas.cubicTo(0.725f * scale + x, stepY, 0.73125f * scale + x, stepY1, 0.75f * scale + x,
            span7 * factor + y);
    float stepY2 = PathSteps.scaled(scale, 0.1875f, factor, y);
    float stepY3 = PathSteps.scaled(scale, 0.3375f, factor, y);
    // span8 likewise serves as an x offset in this curve and as a y offset in the next, 0.890625 *
    // scale in both.
    float span8 = scale * 0.890625f;
    canvas.cubicTo(0.815625f * scale + x, stepY2, 0.86875f * scale + x, stepY3, x + span8,
            PathSteps.scaled(scale, 0.4625f, factor, y));
    float stepY4 = PathSteps.scaled(scale, 0.70937496f, factor, y);
    // x9 is reused much later as a control x, tying the return path to this point's column.
    float x9 = 0.778125f * scale + x;
    canvas.cubicTo(0.934375f * scale + x, stepY4, 0.903125f * scale + x, span8 * factor + y,
            x9, PathSteps.scaled(scale, 1.096875f, factor, y));
    // x10 also comes back as a control x further on.
    float x10 = 0.721875f * scale + x;
    float stepY5 = PathSteps.scaled(scale, 1.19375f, factor, y);
    float stepY6 = PathSteps.scaled(scale, 1.28125f, factor, y);
    canvas.cubicTo(x10, stepY5, 0.653125f * scale + x, stepY6, 0.5f * scale + x,
            PathSteps.scaled(scale, 1.453125f, factor, y));
    canvas.cubicTo(0.340625f * scale + x, PathSteps.scaled(scale, 1.6375f, factor, y),
            0.290625f * scale + x, PathSteps.scaled(scale, 1.703125f, factor, y),
            0.228125f * scale + x, PathSteps.scaled(scale, 1.790625f, factor, y));
    canvas.cubicTo(0.165625f * scale + x, PathSteps.scaled(scale, 1.8875f, factor, y),
            0.121875f * scale + x, PathSteps.scaled(scale, 1.978125f, factor, y),
            0.09375f * scale + x, PathSteps.scaled(scale, 2.06875f, factor, y));
    float stepY7 = PathSteps.scaled(scale, 2.125f, factor, y);
    // x11 is the second control x and the end x of the next curve, so that stretch arrives along
    // one column and then continues as a lineTo on the same x.
    float x11 = x + span7;
    canvas.cubicTo(0.078125f * scale + x, stepY7, x11, PathSteps.scaled(scale, 2.209375f, factor, y),
            x11, PathSteps.scaled(scale, 2.25625f, factor, y));
    // This y is computed inline rather than through PathSteps.scaled, but it follows the same rule
    // of factor times scale times direction plus y.
    float y12 = 2.271875f * scale * factor + y;
    // A run of straight edges: on to y12 along x11, across y12 through x13 to x14, which equals x,
    // along x through 1.88125 to y15, then back across y15 and on to 0.15 * scale. x13 and the
    // 1.88125 point lie between their neighbours, so each only splits a straight edge in two.
    canvas.lineTo(x11, y12);
    float x13 = 0.034375f * scale + x;
    canvas.lineTo(x13, y12);
    float x14 = x + span6;
    canvas.lineTo(x14, y12);
    canvas.lineTo(x14, 1.88125f * scale * factor + y);
    float y15 = 1.490625f * scale * factor + y;
    canvas.lineTo(x14, y15);
    canvas.lineTo(x13, y15);
    canvas.lineTo(0.06875f * scale + x, y15);
    canvas.lineTo(0.15f * scale + x, 1.434375f * scale * factor + y);
    // span16 is an x offset in the next curve and a y offset two curves later, 0.38125 * scale in
    // both.
    float span16 = scale * 0.38125f;
    // stepY6 is the same y computed for the outward curve earlier, so this return curve shares
    // that control height exactly.
    canvas.cubicTo(x + span16, stepY6, 0.521875f * scale + x,
            PathSteps.scaled(scale, 1.15625f, factor, y), 0.621875f * scale + x,
            PathSteps.scaled(scale, 1.021875f, factor, y));
    float x17 = 0.74375f * scale + x;
    // x17 is both the first control x and the end x here, and x9 comes from the outward side of
    // the outline.
    canvas.cubicTo(x17, PathSteps.scaled(scale, 0.85625f, factor, y), x9,
            PathSteps.scaled(scale, 0.71874994f, factor, y), x17,
            PathSteps.scaled(scale, 0.5124999f, factor, y));
    canvas.cubicTo(x10, span16 * factor + y, 0.66875f * scale + x,
            PathSteps.scaled(scale, 0.246875f, factor, y), 0.6f * scale + x,
            PathSteps.scaled(scale, 0.128125f, factor, y));
    float stepY8 = PathSteps.scaled(scale, 0.10625f, factor, y);
    // x18 is the second control x and end x of the next curve and the first control x of the one
    // after, holding that part near one column before the final curve heads back to x4 and startY.
    float x18 = 0.58125f * scale + x;
    canvas.cubicTo(0.584375f * scale + x, stepY8, x18, PathSteps.scaled(scale, 0.096875f, factor, y),
            x18, PathSteps.scaled(scale, 0.0875f, factor, y));
    canvas.cubicTo(x18, PathSteps.scaled(scale, 0.05f, factor, y), 0.60625f * scale + x,
            PathSteps.scaled(scale, 0.01875f, factor, y), x4, startY);
  }

  // Traces a glyph outline at (x, y), scaled by scale.
  public static void drawGlyphThree(Canvas2 canvas, int x, int y, float scale) {
    // The int origin is converted to float once and offsets are added in float, so points are not
    // snapped to whole pixels; ints within 2^24 convert exactly.
    float x0 = x;
    // With scale 40 and origin (0, 0), x3 is 0.026545623 * 40 = 1.06182492 and y5 is 0.5410925 *
    // 40 = 21.6437; the outline spans roughly 0 to 2.07 units across and 0.54 to 3.54 down.
    float x3 = 0.026545623f * scale + x0;
    float y0 = y;
    // Opens the first of two contours, a narrow stem whose x offsets stay within about -0.0004 to
    // 0.425 units; the returned startY is where this contour closes and also where the second one
    // starts.
    float startY = PathSteps.moveTo(scale, 0.5470838f, y0, canvas, x3);
    float y5 = 0.5410925f * scale + y0;
    // All three points of this curve share y5, so it stays on one horizontal line; the lineTo
    // after it carries the same edge on to x6.
    canvas.cubicTo(0.03553187f * scale + x0, y5, 0.053504374f * scale + x0, y5, 0.21525937f * scale + x0, y5);
    float x6 = 0.39498562f * scale + x0;
    canvas.lineTo(x6, y5);
    float x7 = 0.40397188f * scale + x0;
    // lineY, the y this helper returns, is reused by the closing curve of this contour and by the
    // second contour, keeping those corners at the same height.
    float lineY = PathSteps.lineTo(scale, 0.55007875f, y0, canvas, x7);
    float x8 = 0.40996313f * scale + x0;
    float y9 = 0.55607f * scale + y0;
    float x10 = 0.41595438f * scale + x0;
    float y11 = 0.56206f * scale + y0;
    float x12 = 0.41894937f * scale + x0;
    float y13 = 0.5680513f * scale + y0;
    // The rounded top corner. Its y values pair with the bottom corner's: y9 with y21, y11 with
    // y20, y13 with y19 and lineY with y22 each sum to 4.07763 in offset, so the stem's two ends
    // mirror about 2.038815, the offset used for y15.
    canvas.cubicTo(x8, y9, x10, y11, x12, y13);
    float x14 = 0.42494062f * scale + x0;
    float y15 = 2.038815f * scale + y0;
    // x16 is an alias of x14, so the next two curves keep their x values on or beside the stem's
    // right side, running as near-vertical edges through y15 at mid height.
    float x16 = x14;
    canvas.cubicTo(x14, 0.5800325f * scale + y0, x16, 0.69086504f * scale + y0, x14, y15);
    float y17 = 3.386765f * scale + y0;
    float y18 = 3.4975975f * scale + y0;
    float y19 = 3.5095787f * scale + y0;
    canvas.cubicTo(x14, y17, x16, y18, x12, y19);
    float y20 = 3.51557f * scale + y0;
    float y21 = 3.52156f * scale + y0;
    float y22 = 3.5275512f * scale + y0;
    canvas.cubicTo(x10, y20, x8, y21, x7, y22);
    // lineY1 is the bottom edge height; later curves of the second contour end on it or use it as
    // a control y, so both contours share one baseline.
    float lineY1 = PathSteps.lineTo(scale, 3.5335424f, y0, canvas, x6);
    canvas.lineTo(0.21226312f * scale + x0, lineY1);
    canvas.lineTo(0.029541872f * scale + x0, lineY1);
    float x23 = 0.020554373f * scale + x0;
    canvas.lineTo(x23, y22);
    float x24 = 0.014564373f * scale + x0;
    float x25 = 0.008573122f * scale + x0;
    canvas.cubicTo(x24, y21, x25, y20, 0.0055781226f * scale + x0, y19);
    float x26 = -0.0004131275f * scale + x0;
    float y27 = 2.03582f * scale + y0;
    // Every x here is x26, so the curve is a straight vertical edge along the stem's left side
    // through y27 at about mid height.
    canvas.cubicTo(x26, y18, x26, y17, x26, y27);
    float y28 = 0.5710463f * scale + y0;
    canvas.lineTo(0.0025818725f * scale + x0, y28);
    canvas.lineTo(x25, y11);
    // Closes the first contour on x3 and startY, the point the opening PathSteps.moveTo call began
    // from.
    canvas.cubicTo(x24, y9, x23, lineY, x3, startY);
    float x29 = 0.6016719f * scale + x0;
    // The second contour starts at the same startY as the first, 0.6016719 - 0.026545623 =
    // 0.575126 units to the right, so the tops of both shapes align.
    canvas.moveTo(x29, startY);
    canvas.cubicTo(0.6106581f * scale + x0, y5, 0.6196444f * scale + x0, y5, 0.6525944f * scale + x0, y5);
    float x30 = 0.6915344f * scale + x0;
    float x31 = 0.6945306f * scale + x0;
    float x32 = 0.7035169f * scale + x0;
    canvas.cubicTo(x30, y5, x31, 0.5440875f * scale + y0, x32, lineY);
    float x33 = 0.72748065f * scale + x0;
    float x34 = 0.7244844f * scale + x0;
    // x33 and x34 set the second stem's right side; x34 is reused by the lineTo calls near the
    // end, which return to this column.
    canvas.cubicTo(x33, y13, x34, 0.49915627f * scale + y0, x34, 1.2779713f * scale + y0);
    float nextX;
    // x35 and nextX hold the same returned value; nextX feeds the next helper call while x35 is
    // kept so a curve near the end of the contour finishes on exactly this x.
    float x35 = nextX = PathSteps.lineToThen(scale, 1.9759114f, y0, canvas, x34, scale, 0.74245685f, x0);
    float nextX1 = PathSteps.lineToThen(scale, 1.9609337f, y0, canvas, nextX, scale, 0.8173431f, x0);
    float x36 = 0.8862381f * scale + x0;
    float x37 = 0.92517936f * scale + x0;
    float y38 = 1.6793613f * scale + y0;
    // x36 and x37 are reused by a later curve on the way back, keeping it on the same columns.
    canvas.cubicTo(nextX1, 1.8890426f * scale + y0, x36, 1.7782114f * scale + y0, x37, y38);
    float x39 = 0.9641206f * scale + x0;
    float x40 = 0.9701106f * scale + x0;
    canvas.cubicTo(0.9491431f * scale + x0, 1.6074712f * scale + y0, x39, 1.5265937f * scale + y0, x40,
            1.4397264f * scale + y0);
    float x41 = 0.97310686f * scale + x0;
    float y42 = 1.3947937f * scale + y0;
    float x43 = 0.97909814f * scale + x0;
    canvas.cubicTo(x40, 1.400785f * scale + y0, x41, y42, x43, 1.3858075f * scale + y0);
    float x44 = 0.9850881f * scale + x0;
    float x45 = 1.0060569f * scale + x0;
    float y46 = 1.36484f * scale + y0;
    float x47 = 1.0210332f * scale + x0;
    canvas.cubicTo(x44, 1.3768213f * scale + y0, x45, y46, x47, y46);
    float x48 = 1.0360106f * scale + x0;
    float x49 = 1.0539831f * scale + x0;
    float x50 = 1.0629693f * scale + x0;
    canvas.cubicTo(x48, y46, x49, 1.3738263f * scale + y0, x50, 1.3828125f * scale + y0);
    float x51 = 1.0689607f * scale + x0;
    float x52 = 1.0719569f * scale + x0;
    float y53 = 1.39779f * scale + y0;
    float x54 = 1.0749519f * scale + x0;
    canvas.cubicTo(x51, y42, x52, y53, x54, 1.4547038f * scale + y0);
    float x55 = 1.0839381f * scale + x0;
    float x56 = 1.1258744f * scale + x0;
    float x57 = 1.1947694f * scale + x0;
    canvas.cubicTo(x55, 1.5775163f * scale + y0, x56, y38, x57, 1.7512524f * scale + y0);
    float x58 = 1.2636644f * scale + x0;
    float x59 = 1.3445419f * scale + x0;
    float x60 = 1.4433919f * scale + x0;
    float y61 = 1.8321288f * scale + y0;
    canvas.cubicTo(x58, 1.8171525f * scale + y0, x59, 1.8441112f * scale + y0, x60, y61);
    float y62 = 1.8231425f * scale + y0;
    canvas.cubicTo(1.5122869f * scale + x0, y62, 1.5632094f * scale + x0, 1.802175f * scale + y0,
            1.6021507f * scale + x0, 1.7632337f * scale + y0);
    float x63 = 1.6860231f * scale + x0;
    canvas.cubicTo(1.6440868f * scale + x0, 1.7212975f * scale + y0, 1.6680493f * scale + x0,
            1.6733713f * scale + y0, x63, 1.598485f * scale + y0);
    float x64 = 1.7039956f * scale + x0;
    float x65 = 1.7099856f * scale + x0;
    float x66 = 1.7129818f * scale + x0;
    canvas.cubicTo(x64, 1.532585f * scale + y0, x65, 1.466685f * scale + y0, x66, 1.3318901f * scale + y0);
    float x67 = 1.3894731f * scale + x0;
    canvas.cubicTo(1.7189732f * scale + x0, 0.86759627f * scale + y0, 1.6321044f * scale + x0,
            0.67888254f * scale + y0, x67, 0.6459325f * scale + y0);
    float x68 = 1.2936194f * scale + x0;
    float x69 = 1.2307143f * scale + x0;
    float x70 = 1.2037556f * scale + x0;
    canvas.cubicTo(x68, 0.63395125f * scale + y0, x69, 0.6519238f * scale + y0, x70, 0.696855f * scale + y0);
    float x71 = 1.1977656f * scale + x0;
    // x72 is an alias of x71, so the next curve has every x on one column, a straight vertical
    // run.
    float x72 = x71;
    canvas.cubicTo(x71, 0.7088375f * scale + y0, x72, 0.7118325f * scale + y0, x71, 0.7357963f * scale + y0);
    float x73 = 1.2067518f * scale + x0;
    canvas.cubicTo(x71, 0.76275504f * scale + y0, x72, 0.76575124f * scale + y0, x73, 0.7837238f * scale + y0);
    float x74 = 1.2157382f * scale + x0;
    float x75 = 1.2217281f * scale + x0;
    float x76 = 1.2576743f * scale + x0;
    canvas.cubicTo(x74, 0.8016963f * scale + y0, x75, 0.81068254f * scale + y0, x76, 0.84662753f * scale + y0);
    float x77 = 1.2996106f * scale + x0;
    float x78 = 1.3085968f * scale + x0;
    canvas.cubicTo(x68, 0.8795775f * scale + y0, x77, 0.89156f * scale + y0, x78, 0.9065363f * scale + y0);
    float x79 = 1.3295643f * scale + x0;
    float x80 = 1.3205781f * scale + x0;
    float x81 = 1.2876282f * scale + x0;
    float y82 = 1.0772775f * scale + y0;
    canvas.cubicTo(x79, 0.95146877f * scale + y0, x80, 1.0173688f * scale + y0, x81, y82);
    float x83 = 1.2756469f * scale + x0;
    float y84 = 1.098245f * scale + y0;
    float x85 = 1.2337106f * scale + x0;
    float y86 = 1.1401813f * scale + y0;
    float x87 = 1.2127419f * scale + x0;
    float y88 = 1.1521637f * scale + y0;
    // The next three curves form a dip whose y values run y82, y84, y86, y88, y90, y90, y88, y86,
    // y84, y82, so it is symmetric in y about the turn at y90 while the x values step across from
    // x83 to x95.
    canvas.cubicTo(x83, y84, x85, y86, x87, y88);
    float x89 = 1.1378556f * scale + x0;
    float y90 = 1.197095f * scale + y0;
    float x91 = 1.0509881f * scale + x0;
    float x92 = 0.9761019f * scale + x0;
    canvas.cubicTo(x89, y90, x91, y90, x92, y88);
    float x93 = 0.9551344f * scale + x0;
    float x94 = 0.9131981f * scale + x0;
    float x95 = 0.9012156f * scale + x0;
    canvas.cubicTo(x93, y86, x94, y84, x95, y82);
    float x96 = 0.8712619f * scale + x0;
    // x96 is the first control x and the end x, keeping this curve near one column.
    canvas.cubicTo(x96, 1.026355f * scale + y0, 0.8622756f * scale + x0, 0.9724363f * scale + y0, x96,
            0.90354127f * scale + y0);
    canvas.cubicTo(x36, 0.81667376f * scale + y0, x37, 0.74178755f * scale + y0, 0.9880844f * scale + x0,
            0.6758875f * scale + y0);
    float x97 = 1.1348606f * scale + x0;
    // Ends on x69 and lineY, so this point shares its height with the rounded corners of both
    // stems.
    canvas.cubicTo(x49, 0.6129825f * scale + y0, x97, y28, x69, lineY);
    float y98 = 0.53809625f * scale + y0;
    canvas.cubicTo(x81, y98, 1.3984594f * scale + x0, y98, 1.4943144f * scale + x0, 0.55307376f * scale + y0);
    float x99 = 2.0364895f * scale + x0;
    float x100 = 2.0634482f * scale + x0;
    // y90, the dip's extreme y, comes back as the end y of this curve on the far right.
    canvas.cubicTo(1.8477769f * scale + x0, 0.6039963f * scale + y0, x99, 0.81966877f * scale + y0, x100, y90);
    float x101 = 2.0724356f * scale + x0;
    canvas.cubicTo(x101, 1.3139175f * scale + y0, x100, y53, x99, 1.4846575f * scale + y0);
    float x102 = 1.9526169f * scale + x0;
    float x103 = 1.7279594f * scale + x0;
    float x104 = 1.4583694f * scale + x0;
    canvas.cubicTo(x102, 1.7302837f * scale + y0, x103, 1.9070151f * scale + y0, x104, 1.933975f * scale + y0);
    float x105 = 1.3715006f * scale + x0;
    float x106 = 1.3475369f * scale + x0;
    float x107 = 1.2666606f * scale + x0;
    float y108 = 1.8830512f * scale + y0;
    canvas.cubicTo(x105, 1.9429612f * scale + y0, x106, 1.93697f * scale + y0, x107, y108);
    float x109 = 1.2187331f * scale + x0;
    float x110 = 1.1708056f * scale + x0;
    canvas.cubicTo(x109, 1.8501024f * scale + y0, x57, 1.83812f * scale + y0, x110, y61);
    float x111 = 1.0989156f * scale + x0;
    canvas.cubicTo(x97, y62, x111, y61, x52, 1.8560925f * scale + y0);
    float x112 = 1.0390068f * scale + x0;
    float x113 = 1.0240294f * scale + x0;
    canvas.cubicTo(x112, y108, x113, 1.939965f * scale + y0, x113, y15);
    float y114 = 2.194579f * scale + y0;
    canvas.cubicTo(x113, 2.137665f * scale + y0, x112, y114, x52, 2.2215376f * scale + y0);
    float y115 = 2.2455013f * scale + y0;
    canvas.cubicTo(x111, y115, x97, 2.2544875f * scale + y0, x110, y115);
    canvas.cubicTo(x57, 2.23951f * scale + y0, x109, 2.2275276f * scale + y0, x107, y114);
    canvas.cubicTo(x106, 2.14066f * scale + y0, x105, 2.1346688f * scale + y0, x104, 2.143655f * scale + y0);
    float y116 = 2.170615f * scale + y0;
    canvas.cubicTo(x103, y116, x102, 2.3473463f * scale + y0, x99, 2.5929725f * scale + y0);
    float y117 = 2.6798398f * scale + y0;
    canvas.cubicTo(x100, y117, x101, 2.7637124f * scale + y0, x100, 2.8775399f * scale + y0);
    canvas.cubicTo(2.0334945f * scale + x0, 3.2909112f * scale + y0, 1.8178219f * scale + x0,
            3.5035875f * scale + y0, 1.4044507f * scale + x0, lineY1);
    canvas.cubicTo(1.3056006f * scale + x0, 3.5395336f * scale + y0, 1.2367057f * scale + x0, lineY1,
            1.1678107f * scale + x0, y19);
    canvas.cubicTo(1.0330156f * scale + x0, 3.4646475f * scale + y0, 0.92218435f * scale + x0,
            3.3568113f * scale + y0, 0.88324314f * scale + x0, 3.2280061f * scale + y0);
    float y118 = 3.0003524f * scale + y0;
    canvas.cubicTo(0.8592794f * scale + x0, 3.1381438f * scale + y0, 0.8652706f * scale + x0,
            3.0662525f * scale + y0, x95, y118);
    float y119 = 2.979385f * scale + y0;
    float y120 = 2.9374487f * scale + y0;
    float y121 = 2.9254663f * scale + y0;
    // These three curves revisit the dip's columns in reverse, x94 back to x81, with their own y
    // values y118 to y122 in the same symmetric order, so the lower arc lines up column for column
    // with the upper one.
    canvas.cubicTo(x94, y119, x93, y120, x92, y121);
    float y122 = 2.880535f * scale + y0;
    canvas.cubicTo(x91, y122, x89, y122, x87, y121);
    canvas.cubicTo(x85, y120, x83, y119, x81, y118);
    // The following curves reuse the upper section's x locals in reverse order, x80 back through
    // x67, so both halves of this part share exact columns.
    canvas.cubicTo(x80, 3.0602612f * scale + y0, x79, 3.126161f * scale + y0, x78, 3.1710937f * scale + y0);
    canvas.cubicTo(x77, 3.18607f * scale + y0, x68, 3.1980524f * scale + y0, x76, 3.2310026f * scale + y0);
    canvas.cubicTo(x75, 3.2669475f * scale + y0, x74, 3.2759337f * scale + y0, x73, 3.2939062f * scale + y0);
    float x123 = x71;
    canvas.cubicTo(x71, 3.3118787f * scale + y0, x123, 3.314875f * scale + y0, x71, 3.3388388f * scale + y0);
    canvas.cubicTo(x71, 3.3657975f * scale + y0, x123, 3.3687925f * scale + y0, x70, 3.380775f * scale + y0);
    canvas.cubicTo(x69, 3.4257061f * scale + y0, x68, 3.4436786f * scale + y0, x67, 3.4316974f * scale + y0);
    canvas.cubicTo(1.5362506f * scale + x0, 3.4107287f * scale + y0, 1.6261132f * scale + x0,
            3.3328474f * scale + y0, 1.6710457f * scale + x0, 3.1770837f * scale + y0);
    canvas.cubicTo(1.7009994f * scale + x0, 3.0752387f * scale + y0, 1.7159768f * scale + x0, y120, x66,
            2.74574f * scale + y0);
    // From here the path walks the earlier x locals back, x65 down to x35, matching the upper half
    // column for column before the lineTo calls return to the stem at x34.
    canvas.cubicTo(x65, 2.610945f * scale + y0, x64, 2.545045f * scale + y0, x63, 2.47615f * scale + y0);
    float y124 = 2.2604775f * scale + y0;
    canvas.cubicTo(1.6500769f * scale + x0, 2.3323689f * scale + y0, 1.5751907f * scale + x0, y124, x60, y115);
    canvas.cubicTo(x59, 2.2335188f * scale + y0, x58, y124, x57, 2.3263776f * scale + y0);
    canvas.cubicTo(x56, 2.3982687f * scale + y0, x55, 2.5001137f * scale + y0, x54, 2.6229262f * scale + y0);
    float y125 = 2.6828363f * scale + y0;
    canvas.cubicTo(x52, y117, x51, y125, x50, 2.6948175f * scale + y0);
    float y126 = 2.71279f * scale + y0;
    canvas.cubicTo(x49, 2.7038038f * scale + y0, x48, y126, x47, y126);
    canvas.cubicTo(x45, y126, x44, 2.7008088f * scale + y0, x43, 2.6918225f * scale + y0);
    canvas.cubicTo(x41, y125, x40, 2.676845f * scale + y0, x40, 2.6379037f * scale + y0);
    canvas.cubicTo(x39, 2.5180862f * scale + y0, 0.9401569f * scale + x0, 2.4282224f * scale + y0,
            0.8922294f * scale + x0, 2.3233826f * scale + y0);
    canvas.cubicTo(0.8562844f * scale + x0, 2.2514913f * scale + y0, 0.79637563f * scale + x0, y116, x35,
            2.1166964f * scale + y0);
    // Two straight edges along x34, the second stem's right side; the stem then rounds its bottom
    // corner on x33, x32 and y22 as the first stem does.
    canvas.lineTo(x34, 2.1017187f * scale + y0);
    canvas.lineTo(x34, 2.7996588f * scale + y0);
    canvas.cubicTo(x34, 3.5784738f * scale + y0, x33, y19, x32, y22);
    // y127 only aliases lineY1; with both controls and the end on that y, the next curve is a flat
    // piece of the bottom edge.
    float y127 = lineY1;
    canvas.cubicTo(x31, lineY1, x30, y127, 0.6495981f * scale + x0, lineY1);
    float x128;
    // x129 and x128 hold the same value; one ends the next curve and the other is a control x of
    // the final curve.
    float x129 = x128 = 0.59568065f * scale + x0;
    canvas.cubicTo(0.6076619f * scale + x0, lineY1, 0.6046669f * scale + x0, y127, x128, y22);
    float x130 = 0.5896894f * scale + x0;
    float x131 = 0.58369815f * scale + x0;
    canvas.cubicTo(x130, y21, x131, y20, 0.58070314f * scale + x0, y19);
    float x132 = 0.57471186f * scale + x0;
    // All x values are x132, a straight vertical edge on the second stem's left side.
    canvas.cubicTo(x132, y18, x132, y17, x132, y27);
    canvas.lineTo(0.5777081f * scale + x0, y28);
    canvas.lineTo(x131, y11);
    // Closes the second contour on x29 and startY, where its canvas.moveTo placed it.
    canvas.cubicTo(x130, y9, x129, lineY, x29, startY);
  }

  // Depth-first walk: head on entering a node, tail on leaving it.
  public static void traverseTree(NodeVisitor visitor, Node root) {
    // Walks iteratively rather than by recursion, so a deep tree does not grow the Java call
    // stack; depth counts levels below root and is what the visitor receives.
    Node node = root;
    int depth = 0;

    // A null root skips the loop and nothing is called. For root R with children A, whose child is
    // B, and C, the calls are head R 0, head A 1, head B 2, tail B 2, tail A 1, head C 1, tail C
    // 1, tail R 0.
    while (node != null) {
      visitor.head(node, depth);
      // Goes to the first child; its later siblings are reached through nextSibling once its
      // subtree is closed.
      if (node.childNodeSize() > 0) {
        node = node.childNode(0);
        depth++;
      } else {
        // Climbs while the node is the last child, calling tail on each finished node; the depth >
        // 0 test stops the climb at root even when root has a parent or siblings in a larger
        // document.
        while (node.nextSibling() == null && depth > 0) {
          visitor.tail(node, depth);
          node = node.parentNode();
          depth--;
        }
        // Closes the node the climb stopped on, which either has a next sibling or is root; a
        // childless root gets its single tail call here.
        visitor.tail(node, depth);
        // Being back at root means its whole subtree has been visited; without this stop the walk
        // would move on to root's next sibling.
        if (node == root) {
          break;
        }
        node = node.nextSibling();
      }
    }
  }

  /**
   * Throws IllegalArgumentException with a fixed message for null; any other value, including an
   * empty string, passes.
   */
  public static void checkNotNull(Object object) {
    if (object == null)
      throw new IllegalArgumentException("Object must not be null");
  }

  /**
   * Same null test, with the caller's message for the exception.
   */
  public static void checkNotNullWithMessage(Object object, String msg) {
    if (object == null)
      throw new IllegalArgumentException(msg);
  }

  /**
   * Rejects only null and zero length; a string of spaces has length above zero and passes.
   */
  public static void checkNotEmptyWithMessage(String string, String msg) {
    if (string == null || string.length() == 0)
      throw new IllegalArgumentException(msg);
  }

  /**
   * Throws when val is true, so callers pass the condition that must not hold.
   */
  public static void checkFalse(boolean val) {
    if (val)
      throw new IllegalArgumentException("Must be false");
  }

  /**
   * Same as checkFalse but with the caller's message.
   */
  public static void checkFalseWithMessage(boolean val, String msg) {
    if (val)
      throw new IllegalArgumentException(msg);
  }

  /**
   * normalize turns null into "", which trims to ""; otherwise lowercasing comes first and trim
   * then strips leading and trailing characters up to U+0020, so " DIV " becomes "div".
   */
  public static String normalizeAndTrim(String tagName) {
    return normalize(tagName).trim();
  }

  // Traces a rounded outline at (x, y), scaled by scale.
  public static void drawGlyphFour(Canvas2 canvas, float x, float y, float scale) {
    // Starts on the left edge at 0.66 of the height; the four curves pass through (x + 0.33s, y +
    // s), (x + 1.33s, y + 0.33s) and (x + s, y) before returning, where s is scale, giving a
    // rounded shape 1.33 units wide and 1 tall.
    float startY = PathSteps.moveTo(scale, 0.66f, y, canvas, x);
    // The spans are computed once and shared between axes: span4 is a y offset in the first curve
    // and an x offset in the second, and span8 likewise. With scale 30 at the origin, span4 =
    // 24.9, span5 = 4.98, y7 = 30, span8 = 9.9 and x9 = 39.9.
    float span4 = scale * 0.83f;
    float span5 = scale * 0.166f;
    float span6 = scale * 1.0f;
    float y7 = y + span6;
    float span8 = scale * 0.33f;
    // Controls at x and x + span5 round the lower left; with scale 30 at the origin this curve
    // ends at (9.9, 30).
    canvas.cubicTo(x, y + span4, x + span5, y7, x + span8, y7);
    float x9 = 1.33f * scale + x;
    float y10 = y + span8;
    // Reaches the right side x9 at y10; the start y returned by PathSteps.moveTo doubles as the
    // second control y here.
    canvas.cubicTo(x + span4, y7, x9, startY, x9, y10);
    // Ends at (x + scale, y) on the top edge, (30, 0) in the example.
    canvas.cubicTo(x9, y + span5, 1.16f * scale + x, y,
            x + span6, y);
    // Returns to x and startY, closing the outline; the first control sits at 0.5 * scale across
    // on the top edge.
    canvas.cubicTo(0.5f * scale + x, y, x, y10, x, startY);
  }

  // Traces a glyph outline made of two closed shapes at (x, y), scaled by scale.
  public static void drawGlyphFive(Canvas2 canvas, int x, int y, float scale) {
    // The int origin becomes float once, so the offsets are not rounded to pixels.
    float x0 = x;
    // With scale 50 and origin (0, 0), x3 is 0.71937084 * 50 = 35.968542; the outline spans about
    // 0 to 2.17 units across and 0.16 to 2.67 down.
    float x3 = 0.71937084f * scale + x0;
    float y0 = y;
    // Opens the first and largest contour; it sweeps right to about 1.73 units, down to a tip near
    // x 0 at about 2.6, and back up to close on x3 and startY.
    float startY = PathSteps.moveTo(scale, 0.16147426f, y0, canvas, x3);
    canvas.cubicTo(0.75454587f * scale + x0, 0.15827677f * scale + y0, 0.8920496f * scale + x0, startY,
            0.94321334f * scale + x0, 0.16467176f * scale + y0);
    canvas.cubicTo(1.3429334f * scale + x0, 0.20944051f * scale + y0, 1.6147422f * scale + x0,
            0.4077018f * scale + y0, 1.7042797f * scale + x0, 0.72108173f * scale + y0);
    float x5 = 1.7330583f * scale + x0;
    canvas.cubicTo(1.7266634f * scale + x0, 0.8074205f * scale + y0, 1.7362571f * scale + x0,
            0.87137556f * scale + y0, x5, 0.9800993f * scale + y0);
    canvas.cubicTo(x5, 1.1176031f * scale + y0, 1.7170696f * scale + x0, 1.2327217f * scale + y0,
            1.6723021f * scale + x0, 1.3542367f * scale + y0);
    canvas.cubicTo(1.5092158f * scale + x0, 1.8370967f * scale + y0, 1.0327508f * scale + x0,
            2.236817f * scale + y0, 0.16296211f * scale + x0, 2.6205468f * scale + y0);
    // x6 is a control x here and, three curves later, an end x, so both sides of the tip meet at
    // the same column.
    float x6 = 0.095808364f * scale + x0;
    float y7 = 2.655722f * scale + y0;
    canvas.cubicTo(0.12778586f * scale + x0, 2.6365356f * scale + y0, x6, 2.6525242f * scale + y0,
            0.092610866f * scale + x0, y7);
    // x8 and x9 come back further on as an end x and a control x, tying the lower left of the
    // shape to this tip.
    float x8 = 0.073424615f * scale + x0;
    float x9 = 0.054238364f * scale + x0;
    canvas.cubicTo(x8, 2.668513f * scale + y0, x9, 2.6717105f * scale + y0, 0.035052113f * scale + x0,
            2.6621182f * scale + y0);
    float x10 = 0.012667115f * scale + x0;
    float x11 = 0.006272115f * scale + x0;
    canvas.cubicTo(0.019063365f * scale + x0, y7, x10, 2.6493268f * scale + y0, x11, 2.633338f * scale + y0);
    canvas.cubicTo(-0.0033216353f * scale + x0, 2.6173494f * scale + y0, -0.00012413526f * scale + x0,
            2.6013606f * scale + y0, x11, 2.5885694f * scale + y0);
    canvas.cubicTo(x10, 2.575778f * scale + y0, 0.025458366f * scale + x0, 2.5661855f * scale + y0, x6,
            2.5246143f * scale + y0);
    // x12 returns a few curves on as a control x and an end x, where the path turns back on
    // itself.
    float x12 = 0.3804096f * scale + x0;
    canvas.cubicTo(x12, 2.355133f * scale + y0, 0.58826333f * scale + x0, 2.2048392f * scale + y0,
            0.7641396f * scale + x0, 2.0513468f * scale + y0);
    canvas.cubicTo(0.8185009f * scale + x0, 2.000183f * scale + y0, 0.9208296f * scale + x0,
            1.8978542f * scale + y0, 0.96559834f * scale + x0, 1.8466904f * scale + y0);
    float x13 = 1.2629896f * scale + x0;
    float x14 = 1.2981646f * scale + x0;
    canvas.cubicTo(1.1606609f * scale + x0, 1.6196505f * scale + y0, x13, 1.3990055f * scale + y0, x14,
            1.1431843f * scale + y0);
    float x15 = 1.3045596f * scale + x0;
    // y16 is the end y of the next curve and again the end y of a curve on the left side, so the
    // two sides meet at the same height.
    float y16 = 0.87777054f * scale + y0;
    canvas.cubicTo(x15, 1.0824268f * scale + y0, x15, 0.93852806f * scale + y0, x14, y16);
    canvas.cubicTo(1.2853733f * scale + x0, 0.7850368f * scale + y0, x13, 0.69869673f * scale + y0,
            1.2342097f * scale + x0, 0.6219505f * scale + y0);
    canvas.cubicTo(1.2118247f * scale + x0, 0.5707868f * scale + y0, 1.2054296f * scale + x0,
            0.554798f * scale + y0, 1.1798471f * scale + x0, 0.51322675f * scale + y0);
    float y17 = 0.35653678f * scale + y0;
    float y18 = 0.27019802f * scale + y0;
    canvas.cubicTo(1.0871121f * scale + x0, y17, 0.94641083f * scale + x0, y18, 0.7897221f * scale + x0, y18);
    canvas.cubicTo(0.63622963f * scale + x0, y18, 0.5083196f * scale + x0, y17, 0.42517713f * scale + x0,
            0.51962304f * scale + y0);
    float y19 = 0.6283468f * scale + y0;
    float y20 = 0.63154423f * scale + y0;
    // Second control and end share x12, so the curve arrives along that column, and the next curve
    // leaves from it with its first control on x12 too.
    canvas.cubicTo(0.4123871f * scale + x0, 0.5452043f * scale + y0, x12, y19, x12, y20);
    canvas.cubicTo(x12, 0.6347418f * scale + y0, 0.39319962f * scale + x0, y20, 0.40599087f * scale + x0, y20);
    canvas.cubicTo(0.4795396f * scale + x0, y19, 0.55948335f * scale + x0, 0.65712553f * scale + y0,
            0.62024087f * scale + x0, 0.705093f * scale + y0);
    canvas.cubicTo(0.7353596f * scale + x0, 0.80422306f * scale + y0, 0.7673371f * scale + x0,
            0.9641105f * scale + y0, 0.6969871f * scale + x0, 1.1080092f * scale + y0);
    canvas.cubicTo(0.64902085f * scale + x0, 1.2135355f * scale + y0, 0.54669213f * scale + x0,
            1.280688f * scale + y0, 0.43477085f * scale + x0, 1.2902818f * scale + y0);
    canvas.cubicTo(0.27808085f * scale + x0, 1.2998742f * scale + y0, 0.12458836f * scale + x0,
            1.1975467f * scale + y0, x8, 1.0504493f * scale + y0);
    canvas.cubicTo(0.057435866f * scale + x0, 1.002483f * scale + y0, x9, 0.95451677f * scale + y0,
            0.060633365f * scale + x0, y16);
    canvas.cubicTo(0.08941337f * scale + x0, 0.55799556f * scale + y0, 0.29406962f * scale + x0,
            0.28618675f * scale + y0, 0.5754721f * scale + x0, 0.19345176f * scale + y0);
    canvas.cubicTo(0.62343836f * scale + x0, 0.17746301f * scale + y0, 0.6714046f * scale + x0,
            0.16786925f * scale + y0, x3, startY);
    // Two further contours follow, each opened by its own PathSteps.moveTo at x21 and closed on
    // its own returned start y. The later one reuses x22, x23, x24 and x29 to x32 and sits
    // 1.2583042 - 0.462063 = 0.7962412 units lower, so the two small loops line up in one column.
    float x21 = 1.9632971f * scale + x0;
    float startY2 = PathSteps.moveTo(scale, 0.462063f, y0, canvas, x21);
    float x22 = 2.0144608f * scale + x0;
    float x23 = 2.0752184f * scale + x0;
    float x24 = 2.1167896f * scale + x0;
    canvas.cubicTo(x22, 0.44607428f * scale + y0, x23, startY2, x24, 0.5004368f * scale + y0);
    float x25 = 2.1615584f * scale + x0;
    float y26 = 0.6155555f * scale + y0;
    canvas.cubicTo(2.1455696f * scale + x0, 0.53241426f * scale + y0, x25, 0.57398427f * scale + y0, x25, y26);
    float y27 = 0.7018943f * scale + y0;
    float y28 = 0.7722455f * scale + y0;
    float x29 = 2.0048683f * scale + x0;
    canvas.cubicTo(x25, y27, 2.091207f * scale + x0, y28, x29, y28);
    float x30 = 1.9153309f * scale + x0;
    float x31 = 1.8449808f * scale + x0;
    canvas.cubicTo(x30, y28, x31, y27, x31, y26);
    float x32 = 1.8929471f * scale + x0;
    canvas.cubicTo(x31, 0.54200673f * scale + y0, x32, 0.48124927f * scale + y0, x21, startY2);
    // Third contour, on the same x locals as the one above; startY3 is the second control y of the
    // next curve and the closing end y.
    float startY3 = PathSteps.moveTo(scale, 1.2583042f, y0, canvas, x21);
    canvas.cubicTo(x22, 1.2423155f * scale + y0, x23, startY3, x24, 1.2966768f * scale + y0);
    float x33 = 2.155162f * scale + x0;
    float y34 = 1.338248f * scale + y0;
    // x33 is the first control x and the end x, holding the right side to one column.
    canvas.cubicTo(x33, y34, 2.171151f * scale + x0, 1.3958068f * scale + y0, x33, 1.4469718f * scale + y0);
    float y35 = 1.5684855f * scale + y0;
    canvas.cubicTo(2.1391733f * scale + x0, 1.5205193f * scale + y0, 2.0784159f * scale + x0, y35, x29, y35);
    canvas.cubicTo(x30, y35, x31, 1.4981354f * scale + y0, x31, 1.4117955f * scale + y0);
    canvas.cubicTo(x31, y34, x32, 1.2774905f * scale + y0, x21, startY3);
  }

  // Traces a glyph outline at (x, y), scaled by scale.
  public static void drawGlyphSix(Canvas2 canvas, float x, float y, float scale) {
    // With scale 100 and origin (0, 0), x4 is 3.8880464; the outline spans about 0 to 0.50 units
    // across and -1.0 to 1.11 down around the origin.
    float x4 = 0.038880464f * scale + x;
    // Opens the first of two contours, closed at the end on x4 and this returned startY.
    float startY = PathSteps.moveTo(scale, -0.9978458f, y, canvas, x4);
    float x5 = 0.061049357f * scale + x;
    float x6 = 0.13032715f * scale + x;
    float y7 = -0.98399025f * scale + y;
    canvas.cubicTo(x5, -1.003388f * scale + y, 0.11092936f * scale + x, startY, x6, y7);
    float x8 = 0.13309824f * scale + x;
    canvas.cubicTo(x8, -0.9812192f * scale + y, x8, -0.9396525f * scale + y, x6, -0.7429036f * scale + y);
    float x9 = 0.12755603f * scale + x;
    float y10 = -0.50181687f * scale + y;
    // Second control and end coincide at (x9, y10), so the curve arrives heading along the line
    // from its first control.
    canvas.cubicTo(x9, -0.6098902f * scale + y, x9, y10, x9, y10);
    float y11 = -0.5101303f * scale + y;
    canvas.cubicTo(x9, -0.4990458f * scale + y, 0.1968338f * scale + x, y11, 0.28273827f * scale + x,
            -0.52398574f * scale + y);
    float x12 = 0.37141383f * scale + x;
    float y13 = -0.54892576f * scale + y;
    canvas.cubicTo(x12, -0.54061246f * scale + y, 0.4406916f * scale + x, y13, 0.44346273f * scale + x, y13);
    float x14 = 0.4573183f * scale + x;
    canvas.cubicTo(x14, -0.5461546f * scale + y, 0.4684027f * scale + x, -0.5350702f * scale + y,
            0.47671604f * scale + x, -0.52121466f * scale + y);
    // A lineTo, then a helper call on the canvas; the helper's result, from a call whose last
    // argument is x, becomes nextX.
    canvas.lineTo(0.48225826f * scale + x, y11);
    float nextX = PathSteps.lineToThen(scale, 0.29072094f, y, canvas, 0.49057162f * scale + x, scale, 0.49888495f, x);
    float y15 = 1.0915723f * scale + y;
    // nextX is the first control x and the end x, so this long stretch stays close to one column
    // down to y15.
    canvas.cubicTo(nextX, 0.9336188f * scale + y, 0.50165606f * scale + x, y15, nextX, y15);
    float y16 = 1.0943432f * scale + y;
    float y17 = 1.0971143f * scale + y;
    float y18 = 1.0998855f * scale + y;
    canvas.cubicTo(0.49611384f * scale + x, y16, 0.48780048f * scale + x, y17, 0.47948715f * scale + x, y18);
    float y19 = 1.1081989f * scale + y;
    // Both controls share y19 while the curve starts and ends on y18, giving a flat turn at the
    // bottom.
    canvas.cubicTo(x14, y19, 0.4129805f * scale + x, y19, 0.3908116f * scale + x, y18);
    float x20 = 0.3824983f * scale + x;
    float x21 = 0.37418494f * scale + x;
    canvas.cubicTo(x20, y17, x21, y16, x12, y15);
    float x22 = 0.36864272f * scale + x;
    // x22 for both controls pulls the curve toward that column on its way to x12.
    canvas.cubicTo(x22, 1.0888011f * scale + y, x22, 1.0472345f * scale + y, x12, 0.85048544f * scale + y);
    float y23 = 0.6093987f * scale + y;
    canvas.cubicTo(x21, 0.7174721f * scale + y, x21, y23, x21, y23);
    canvas.cubicTo(x21, 0.6066277f * scale + y, 0.30490717f * scale + x, 0.61771214f * scale + y,
            0.21900271f * scale + x, 0.6315676f * scale + y);
    float y24 = 0.65650773f * scale + y;
    canvas.cubicTo(x6, 0.6481943f * scale + y, x5, y24, 0.058278244f * scale + x, y24);
    float x25 = 0.033338238f * scale + x;
    canvas.cubicTo(0.044422686f * scale + x, 0.6537366f * scale + y, x25, 0.64265203f * scale + y,
            0.025024906f * scale + x, 0.6287966f * scale + y);
    // Two helper calls nest here: the inner one runs first, then the outer one, because arguments
    // are evaluated before a call; both get the canvas, so their segments go in before the cubic
    // below, which takes nextX1 as its first control x.
    float nextX1 = PathSteps.lineToThen(scale, -0.08060795f, y, canvas,
            PathSteps.lineToThen(scale, 0.614941f, y, canvas, 0.019482683f * scale + x, scale, 0.011169349f, x),
            scale, 0.005627127f, x);
    float x26 = 8.490361e-05f * scale + x;
    canvas.cubicTo(nextX1, -0.46302134f * scale + y, 0.002856015f * scale + x, -0.8232658f * scale + y, x26,
            -0.8814592f * scale + y);
    // Same x as the previous end point, x26, so this is a straight vertical edge up to y7, the
    // height of the contour's second point.
    canvas.lineTo(x26, y7);
    // The helper call in the first argument runs before the cubic is added; the curve then closes
    // the first contour on x4 and startY.
    canvas.cubicTo(
            PathSteps.lineToThen(scale, -0.9895325f, y, canvas, 0.01394046f * scale + x, scale, 0.022253795f, x),
            -0.9923036f * scale + y, x25, -0.9950747f * scale + y, x4, startY);
    float x27 = 0.38526937f * scale + x;
    // Second contour, starting and ending at x27 and startY2.
    float startY2 = PathSteps.moveTo(scale, -0.22193468f, y, canvas, x27);
    float y28 = -0.2607302f * scale + y;
    canvas.cubicTo(x27, -0.25241685f * scale + y, x27, y28, x20, y28);
    float x29 = 0.12478492f * scale + x;
    float y30 = -0.2163924f * scale + y;
    canvas.cubicTo(x12, y28, x29, -0.21916354f * scale + y, x29, y30);
    float x31 = 0.11647158f * scale + x;
    float y32 = 0.36831212f * scale + y;
    canvas.cubicTo(0.12201381f * scale + x, y30, x31, 0.36554098f * scale + y, x31, y32);
    float x33 = 0.37695605f * scale + x;
    float y34 = 0.32397425f * scale + y;
    // Ends on (x33, y34); the next curve's first control equals this point and its second sits on
    // x27, so the closing curve rises along x27 to startY2.
    canvas.cubicTo(0.1192427f * scale + x, y32, x21, 0.3267454f * scale + y, x33, y34);
    canvas.cubicTo(x33, y34, x27, -0.09446347f * scale + y, x27, startY2);
  }

  // Traces a diamond at (x, y), scaled by scale.
  public static void drawDiamond(Canvas2 canvas, float x, float y, float scale) {
    // The left vertex is (x, startY); the bottom vertex is (x + 0.665s, y + s), the right (x +
    // 1.33s, startY) and the top (x + 0.665s, y), where s is scale. With scale 10 at the origin
    // those x values are 0, 6.65 and 13.3, and the bottom and top y are 10 and 0.
    float startY = PathSteps.moveTo(scale, 0.5f, y, canvas, x);
    float x4 = 0.665f * scale + x;
    // x4 is shared by the bottom and top vertices, placing them on one vertical line midway
    // between the left and right ones, since 0.665 is half of 1.33.
    canvas.lineTo(x4, 1.0f * scale + y);
    canvas.lineTo(scale * 1.33f + x, startY);
    canvas.lineTo(x4, y);
    // Returns to the starting vertex; no close call is made here.
    canvas.lineTo(x, startY);
  }

  public static void checkTrue(boolean val) {
    if (!val)
      throw new IllegalArgumentException("Must be true");
  }

  public static void checkTrueWithMessage(boolean val, String msg) {
    if (!val)
      throw new IllegalArgumentException(msg);
  }

  // Same outline as drawGlyphThree, shifted up by one unit of scale.
  public static void drawGlyphSeven(Canvas2 canvas, int x, int y, float scale) {
    float x0 = x;
    float x3 = 0.026545623f * scale + x0;
    float y0 = y;
    // The x offsets match drawGlyphThree's and the y offsets are 1 less: 0.5470838 becomes
    // -0.45291623, so at scale 40 the same point sits 40 units higher.
    float startY = PathSteps.moveTo(scale, -0.45291623f, y0, canvas, x3);
    float y5 = -0.45890749f * scale + y0;
    // All three points share y5, a straight horizontal edge carried on by the lineTo to x6.
    canvas.cubicTo(0.03553187f * scale + x0, y5, 0.053504374f * scale + x0, y5, 0.21525937f * scale + x0, y5);
    float x6 = 0.39498562f * scale + x0;
    canvas.lineTo(x6, y5);
    float x7 = 0.40397188f * scale + x0;
    float lineY = PathSteps.lineTo(scale, -0.44992122f, y0, canvas, x7);
    float x8 = 0.40996313f * scale + x0;
    float y9 = -0.44392997f * scale + y0;
    float x10 = 0.41595438f * scale + x0;
    float y11 = -0.43793997f * scale + y0;
    float x12 = 0.41894937f * scale + x0;
    float y13 = -0.43194872f * scale + y0;
    // The top and bottom corners pair up again: y9 with y21, y11 with y20, y13 with y19 and lineY
    // with y22 each sum to 2.07763 in offset, 2 less than in drawGlyphThree because both members
    // of each pair moved by 1.
    canvas.cubicTo(x8, y9, x10, y11, x12, y13);
    float x14 = 0.42494062f * scale + x0;
    float y15 = 1.038815f * scale + y0;
    // x16 aliases x14, keeping these curves on the stem's right side.
    float x16 = x14;
    canvas.cubicTo(x14, -0.41996747f * scale + y0, x16, -0.30913496f * scale + y0, x14, y15);
    float y17 = 2.386765f * scale + y0;
    float y18 = 2.4975975f * scale + y0;
    float y19 = 2.5095787f * scale + y0;
    canvas.cubicTo(x14, y17, x16, y18, x12, y19);
    float y20 = 2.51557f * scale + y0;
    float y21 = 2.52156f * scale + y0;
    float y22 = 2.5275512f * scale + y0;
    canvas.cubicTo(x10, y20, x8, y21, x7, y22);
    // lineY1 is the shared bottom height used by both contours.
    float lineY1 = PathSteps.lineTo(scale, 2.5335424f, y0, canvas, x6);
    canvas.lineTo(0.21226312f * scale + x0, lineY1);
    canvas.lineTo(0.029541872f * scale + x0, lineY1);
    float x23 = 0.020554373f * scale + x0;
    canvas.lineTo(x23, y22);
    float x24 = 0.014564373f * scale + x0;
    float x25 = 0.008573122f * scale + x0;
    canvas.cubicTo(x24, y21, x25, y20, 0.0055781226f * scale + x0, y19);
    float x26 = -0.0004131275f * scale + x0;
    float y27 = 1.03582f * scale + y0;
    // A straight vertical edge: every x is x26.
    canvas.cubicTo(x26, y18, x26, y17, x26, y27);
    float y28 = -0.42895374f * scale + y0;
    canvas.lineTo(0.0025818725f * scale + x0, y28);
    canvas.lineTo(x25, y11);
    canvas.cubicTo(x24, y9, x23, lineY, x3, startY);
    float x29 = 0.6016719f * scale + x0;
    // The second contour opens directly with canvas.moveTo at startY, so both contours begin at
    // one height.
    canvas.moveTo(x29, startY);
    canvas.cubicTo(0.6106581f * scale + x0, y5, 0.6196444f * scale + x0, y5, 0.6525944f * scale + x0, y5);
    float x30 = 0.6915344f * scale + x0;
    float x31 = 0.6945306f * scale + x0;
    float x32 = 0.7035169f * scale + x0;
    canvas.cubicTo(x30, y5, x31, -0.45591247f * scale + y0, x32, lineY);
    float x33 = 0.72748065f * scale + x0;
    float x34 = 0.7244844f * scale + x0;
    canvas.cubicTo(x33, y13, x34, -0.5008437f * scale + y0, x34, 0.27797127f * scale + y0);
    float nextX;
    // x35 keeps this helper result for the curve near the end that must finish on the same x.
    float x35 = nextX = PathSteps.lineToThen(scale, 0.9759113f, y0, canvas, x34, scale, 0.74245685f, x0);
    float nextX1 = PathSteps.lineToThen(scale, 0.96093374f, y0, canvas, nextX, scale, 0.8173431f, x0);
    float x36 = 0.8862381f * scale + x0;
    float x37 = 0.92517936f * scale + x0;
    float y38 = 0.6793613f * scale + y0;
    canvas.cubicTo(nextX1, 0.88904256f * scale + y0, x36, 0.7782113f * scale + y0, x37, y38);
    float x39 = 0.9641206f * scale + x0;
    float x40 = 0.9701106f * scale + x0;
    canvas.cubicTo(0.9491431f * scale + x0, 0.6074713f * scale + y0, x39, 0.52659374f * scale + y0, x40,
            0.4397263f * scale + y0);
    float x41 = 0.97310686f * scale + x0;
    float y42 = 0.39479375f * scale + y0;
    float x43 = 0.97909814f * scale + x0;
    canvas.cubicTo(x40, 0.40078503f * scale + y0, x41, y42, x43, 0.3858075f * scale + y0);
    float x44 = 0.9850881f * scale + x0;
    float x45 = 1.0060569f * scale + x0;
    float y46 = 0.36484003f * scale + y0;
    float x47 = 1.0210332f * scale + x0;
    canvas.cubicTo(x44, 0.37682128f * scale + y0, x45, y46, x47, y46);
    float x48 = 1.0360106f * scale + x0;
    float x49 = 1.0539831f * scale + x0;
    float x50 = 1.0629693f * scale + x0;
    canvas.cubicTo(x48, y46, x49, 0.37382627f * scale + y0, x50, 0.3828125f * scale + y0);
    float x51 = 1.0689607f * scale + x0;
    float x52 = 1.0719569f * scale + x0;
    float y53 = 0.39779f * scale + y0;
    float x54 = 1.0749519f * scale + x0;
    canvas.cubicTo(x51, y42, x52, y53, x54, 0.45470375f * scale + y0);
    float x55 = 1.0839381f * scale + x0;
    float x56 = 1.1258744f * scale + x0;
    float x57 = 1.1947694f * scale + x0;
    canvas.cubicTo(x55, 0.57751626f * scale + y0, x56, y38, x57, 0.7512525f * scale + y0);
    float x58 = 1.2636644f * scale + x0;
    float x59 = 1.3445419f * scale + x0;
    float x60 = 1.4433919f * scale + x0;
    float y61 = 0.8321288f * scale + y0;
    canvas.cubicTo(x58, 0.81715256f * scale + y0, x59, 0.84411126f * scale + y0, x60, y61);
    float y62 = 0.82314247f * scale + y0;
    canvas.cubicTo(1.5122869f * scale + x0, y62, 1.5632094f * scale + x0, 0.802175f * scale + y0,
            1.6021507f * scale + x0, 0.7632337f * scale + y0);
    float x63 = 1.6860231f * scale + x0;
    canvas.cubicTo(1.6440868f * scale + x0, 0.72129756f * scale + y0, 1.6680493f * scale + x0,
            0.67337126f * scale + y0, x63, 0.59848505f * scale + y0);
    float x64 = 1.7039956f * scale + x0;
    float x65 = 1.7099856f * scale + x0;
    float x66 = 1.7129818f * scale + x0;
    canvas.cubicTo(x64, 0.532585f * scale + y0, x65, 0.466685f * scale + y0, x66, 0.33189005f * scale + y0);
    float x67 = 1.3894731f * scale + x0;
    canvas.cubicTo(1.7189732f * scale + x0, -0.13240373f * scale + y0, 1.6321044f * scale + x0,
            -0.32111746f * scale + y0, x67, -0.35406747f * scale + y0);
    float x68 = 1.2936194f * scale + x0;
    float x69 = 1.2307143f * scale + x0;
    float x70 = 1.2037556f * scale + x0;
    canvas.cubicTo(x68, -0.36604872f * scale + y0, x69, -0.34807622f * scale + y0, x70, -0.303145f * scale + y0);
    float x71 = 1.1977656f * scale + x0;
    float x72 = x71;
    canvas.cubicTo(x71, -0.2911625f * scale + y0, x72, -0.28816748f * scale + y0, x71, -0.26420373f * scale + y0);
    float x73 = 1.2067518f * scale + x0;
    canvas.cubicTo(x71, -0.23724498f * scale + y0, x72, -0.23424873f * scale + y0, x73, -0.21627623f * scale + y0);
    float x74 = 1.2157382f * scale + x0;
    float x75 = 1.2217281f * scale + x0;
    float x76 = 1.2576743f * scale + x0;
    canvas.cubicTo(x74, -0.19830373f * scale + y0, x75, -0.18931746f * scale + y0, x76, -0.15337247f * scale + y0);
    float x77 = 1.2996106f * scale + x0;
    float x78 = 1.3085968f * scale + x0;
    canvas.cubicTo(x68, -0.12042248f * scale + y0, x77, -0.10843998f * scale + y0, x78, -0.09346372f * scale + y0);
    float x79 = 1.3295643f * scale + x0;
    float x80 = 1.3205781f * scale + x0;
    float x81 = 1.2876282f * scale + x0;
    float y82 = 0.07727754f * scale + y0;
    canvas.cubicTo(x79, -0.048531234f * scale + y0, x80, 0.017368764f * scale + y0, x81, y82);
    float x83 = 1.2756469f * scale + x0;
    float y84 = 0.098245025f * scale + y0;
    float x85 = 1.2337106f * scale + x0;
    float y86 = 0.14018124f * scale + y0;
    float x87 = 1.2127419f * scale + x0;
    float y88 = 0.15216374f * scale + y0;
    // Symmetric dip: the y values y88, y86 and y84 appear on both sides of y90, as in
    // drawGlyphThree.
    canvas.cubicTo(x83, y84, x85, y86, x87, y88);
    float x89 = 1.1378556f * scale + x0;
    float y90 = 0.19709504f * scale + y0;
    float x91 = 1.0509881f * scale + x0;
    float x92 = 0.9761019f * scale + x0;
    canvas.cubicTo(x89, y90, x91, y90, x92, y88);
    float x93 = 0.9551344f * scale + x0;
    float x94 = 0.9131981f * scale + x0;
    float x95 = 0.9012156f * scale + x0;
    canvas.cubicTo(x93, y86, x94, y84, x95, y82);
    float x96 = 0.8712619f * scale + x0;
    canvas.cubicTo(x96, 0.026355028f * scale + y0, 0.8622756f * scale + x0, -0.027563721f * scale + y0, x96,
            -0.09645873f * scale + y0);
    canvas.cubicTo(x36, -0.18332621f * scale + y0, x37, -0.25821248f * scale + y0, 0.9880844f * scale + x0,
            -0.32411247f * scale + y0);
    float x97 = 1.1348606f * scale + x0;
    canvas.cubicTo(x49, -0.3870175f * scale + y0, x97, y28, x69, lineY);
    float y98 = -0.46190372f * scale + y0;
    canvas.cubicTo(x81, y98, 1.3984594f * scale + x0, y98, 1.4943144f * scale + x0, -0.44692624f * scale + y0);
    float x99 = 2.0364895f * scale + x0;
    float x100 = 2.0634482f * scale + x0;
    canvas.cubicTo(1.8477769f * scale + x0, -0.39600372f * scale + y0, x99, -0.18033123f * scale + y0, x100, y90);
    float x101 = 2.0724356f * scale + x0;
    canvas.cubicTo(x101, 0.31391752f * scale + y0, x100, y53, x99, 0.48465753f * scale + y0);
    float x102 = 1.9526169f * scale + x0;
    float x103 = 1.7279594f * scale + x0;
    float x104 = 1.4583694f * scale + x0;
    canvas.cubicTo(x102, 0.7302838f * scale + y0, x103, 0.907015f * scale + y0, x104, 0.93397504f * scale + y0);
    float x105 = 1.3715006f * scale + x0;
    float x106 = 1.3475369f * scale + x0;
    float x107 = 1.2666606f * scale + x0;
    float y108 = 0.8830512f * scale + y0;
    canvas.cubicTo(x105, 0.9429613f * scale + y0, x106, 0.93697006f * scale + y0, x107, y108);
    float x109 = 1.2187331f * scale + x0;
    float x110 = 1.1708056f * scale + x0;
    canvas.cubicTo(x109, 0.8501025f * scale + y0, x57, 0.83812004f * scale + y0, x110, y61);
    float x111 = 1.0989156f * scale + x0;
    canvas.cubicTo(x97, y62, x111, y61, x52, 0.8560925f * scale + y0);
    float x112 = 1.0390068f * scale + x0;
    float x113 = 1.0240294f * scale + x0;
    canvas.cubicTo(x112, y108, x113, 0.93996507f * scale + y0, x113, y15);
    float y114 = 1.1945789f * scale + y0;
    canvas.cubicTo(x113, 1.137665f * scale + y0, x112, y114, x52, 1.2215376f * scale + y0);
    float y115 = 1.2455013f * scale + y0;
    canvas.cubicTo(x111, y115, x97, 1.2544875f * scale + y0, x110, y115);
    canvas.cubicTo(x57, 1.23951f * scale + y0, x109, 1.2275276f * scale + y0, x107, y114);
    canvas.cubicTo(x106, 1.14066f * scale + y0, x105, 1.1346688f * scale + y0, x104, 1.1436551f * scale + y0);
    float y116 = 1.170615f * scale + y0;
    canvas.cubicTo(x103, y116, x102, 1.3473463f * scale + y0, x99, 1.5929725f * scale + y0);
    float y117 = 1.6798398f * scale + y0;
    canvas.cubicTo(x100, y117, x101, 1.7637124f * scale + y0, x100, 1.8775399f * scale + y0);
    canvas.cubicTo(2.0334945f * scale + x0, 2.2909112f * scale + y0, 1.8178219f * scale + x0,
            2.5035875f * scale + y0, 1.4044507f * scale + x0, lineY1);
    canvas.cubicTo(1.3056006f * scale + x0, 2.5395336f * scale + y0, 1.2367057f * scale + x0, lineY1,
            1.1678107f * scale + x0, y19);
    canvas.cubicTo(1.0330156f * scale + x0, 2.4646475f * scale + y0, 0.92218435f * scale + x0,
            2.3568113f * scale + y0, 0.88324314f * scale + x0, 2.2280061f * scale + y0);
    float y118 = 2.0003524f * scale + y0;
    canvas.cubicTo(0.8592794f * scale + x0, 2.1381438f * scale + y0, 0.8652706f * scale + x0,
            2.0662525f * scale + y0, x95, y118);
    float y119 = 1.9793849f * scale + y0;
    float y120 = 1.9374487f * scale + y0;
    float y121 = 1.9254663f * scale + y0;
    // The lower arc walks the same columns in reverse, x94 to x81, aligned with the upper dip.
    canvas.cubicTo(x94, y119, x93, y120, x92, y121);
    float y122 = 1.8805349f * scale + y0;
    canvas.cubicTo(x91, y122, x89, y122, x87, y121);
    canvas.cubicTo(x85, y120, x83, y119, x81, y118);
    // These curves reuse the upper section's x locals in reverse, x80 back toward x67.
    canvas.cubicTo(x80, 2.0602612f * scale + y0, x79, 2.126161f * scale + y0, x78, 2.1710937f * scale + y0);
    canvas.cubicTo(x77, 2.18607f * scale + y0, x68, 2.1980524f * scale + y0, x76, 2.2310026f * scale + y0);
    canvas.cubicTo(x75, 2.2669475f * scale + y0, x74, 2.2759337f * scale + y0, x73, 2.2939062f * scale + y0);
    float x123 = x71;
    canvas.cubicTo(x71, 2.3118787f * scale + y0, x123, 2.314875f * scale + y0, x71, 2.3388388f * scale + y0);
    canvas.cubicTo(x71, 2.3657975f * scale + y0, x123, 2.3687925f * scale + y0, x70, 2.380775f * scale + y0);
    canvas.cubicTo(x69, 2.4257061f * scale + y0, x68, 2.4436786f * scale + y0, x67, 2.4316974f * scale + y0);
    canvas.cubicTo(1.5362506f * scale + x0, 2.4107287f * scale + y0, 1.6261132f * scale + x0,
            2.3328474f * scale + y0, 1.6710457f * scale + x0, 2.1770837f * scale + y0);
    canvas.cubicTo(1.7009994f * scale + x0, 2.0752387f * scale + y0, 1.7159768f * scale + x0, y120, x66,
            1.7457399f * scale + y0);
    canvas.cubicTo(x65, 1.610945f * scale + y0, x64, 1.5450449f * scale + y0, x63, 1.47615f * scale + y0);
    float y124 = 1.2604775f * scale + y0;
    canvas.cubicTo(1.6500769f * scale + x0, 1.3323689f * scale + y0, 1.5751907f * scale + x0, y124, x60, y115);
    canvas.cubicTo(x59, 1.2335188f * scale + y0, x58, y124, x57, 1.3263776f * scale + y0);
    canvas.cubicTo(x56, 1.3982687f * scale + y0, x55, 1.5001137f * scale + y0, x54, 1.6229262f * scale + y0);
    float y125 = 1.6828363f * scale + y0;
    canvas.cubicTo(x52, y117, x51, y125, x50, 1.6948175f * scale + y0);
    float y126 = 1.71279f * scale + y0;
    canvas.cubicTo(x49, 1.7038038f * scale + y0, x48, y126, x47, y126);
    canvas.cubicTo(x45, y126, x44, 1.7008088f * scale + y0, x43, 1.6918225f * scale + y0);
    canvas.cubicTo(x41, y125, x40, 1.6768451f * scale + y0, x40, 1.6379037f * scale + y0);
    canvas.cubicTo(x39, 1.5180862f * scale + y0, 0.9401569f * scale + x0, 1.4282224f * scale + y0,
            0.8922294f * scale + x0, 1.3233826f * scale + y0);
    canvas.cubicTo(0.8562844f * scale + x0, 1.2514913f * scale + y0, 0.79637563f * scale + x0, y116, x35,
            1.1166964f * scale + y0);
    // Straight edges back along x34, the second stem's right side.
    canvas.lineTo(x34, 1.1017187f * scale + y0);
    canvas.lineTo(x34, 1.7996588f * scale + y0);
    canvas.cubicTo(x34, 2.5784738f * scale + y0, x33, y19, x32, y22);
    // y127 is just lineY1; the next curve lies flat on the bottom edge.
    float y127 = lineY1;
    canvas.cubicTo(x31, lineY1, x30, y127, 0.6495981f * scale + x0, lineY1);
    float x128;
    float x129 = x128 = 0.59568065f * scale + x0;
    canvas.cubicTo(0.6076619f * scale + x0, lineY1, 0.6046669f * scale + x0, y127, x128, y22);
    float x130 = 0.5896894f * scale + x0;
    float x131 = 0.58369815f * scale + x0;
    canvas.cubicTo(x130, y21, x131, y20, 0.58070314f * scale + x0, y19);
    float x132 = 0.57471186f * scale + x0;
    canvas.cubicTo(x132, y18, x132, y17, x132, y27);
    canvas.lineTo(0.5777081f * scale + x0, y28);
    canvas.lineTo(x131, y11);
    // Closes the second contour on x29 and startY.
    canvas.cubicTo(x130, y9, x129, lineY, x29, startY);
  }

  /**
   * Same test as checkNotEmptyWithMessage with a fixed message; null and "" throw, while " "
   * passes.
   */
  public static void checkNotEmpty(String string) {
    if (string == null || string.length() == 0)
      throw new IllegalArgumentException("String must not be empty");
  }

  // Traces a glyph outline made of two closed shapes at (x, y), scaled by scale.
  public static void drawGlyphEight(Canvas2 canvas, float x, float y, float scale) {
    // With scale 100 and origin (0, 0), x4 is 43.30491; the outline spans about 0 to 0.62 units
    // across and -0.81 to 0.90 down.
    float x4 = 0.4330491f * scale + x;
    // Opens the outer contour; it closes on x4 and this returned startY, and a second, smaller
    // contour follows.
    float startY = PathSteps.moveTo(scale, -0.79610115f, y, canvas, x4);
    float x5 = 0.48292914f * scale + x;
    float y6 = -0.7779629f * scale + y;
    canvas.cubicTo(0.44892004f * scale + x, -0.80517024f * scale + y, 0.47386006f * scale + x,
            -0.7983684f * scale + y, x5, y6);
    float x7 = 0.48746368f * scale + x;
    float y8 = -0.76889384f * scale + y;
    // x9 aliases x7, so the next curve keeps both controls and its end on one column, a straight
    // vertical edge.
    float x9 = x7;
    canvas.cubicTo(x7, y8, x9, -0.76209205f * scale + y, x7, -0.60338295f * scale + y);
    float y10 = -0.43560475f * scale + y;
    float x11 = 0.48973095f * scale + x;
    canvas.cubicTo(x7, -0.51042473f * scale + y, x9, y10, x11, y10);
    float x12 = 0.51013637f * scale + x;
    float x13 = 0.5350764f * scale + x;
    float y14 = -0.45374292f * scale + y;
    canvas.cubicTo(x11, y10, x12, -0.44467384f * scale + y, x13, y14);
    // x15 through x28 mark out a notch on the right; the same x locals come back later with y
    // values about 0.5963 larger, for example y14 at -0.45374292 against y31 at 0.14254989, so the
    // two notches are copies of each other.
    float x15 = 0.5872237f * scale + x;
    float x16 = 0.5940255f * scale + x;
    float x17 = 0.6076291f * scale + x;
    canvas.cubicTo(x15, -0.47414836f * scale + y, x16, -0.47641566f * scale + y, x17, -0.46507928f * scale + y);
    float x18 = 0.62350005f * scale + x;
    // x19 aliases x18; with three equal x values the next curve is a straight vertical edge.
    float x19 = x18;
    canvas.cubicTo(x18, y14, x19, -0.45147565f * scale + y, x18, -0.36078474f * scale + y);
    float x20 = 0.6189655f * scale + x;
    canvas.cubicTo(x18, -0.2836975f * scale + y, x19, -0.27689564f * scale + y, x20, -0.2700938f * scale + y);
    float x21 = 0.6166982f * scale + x;
    float x22 = 0.61216366f * scale + x;
    float x23 = 0.6098964f * scale + x;
    canvas.cubicTo(x21, -0.26555926f * scale + y, x22, -0.2610247f * scale + y, x23, -0.25875747f * scale + y);
    float x24 = 0.6053619f * scale + x;
    float y25 = -0.25649017f * scale + y;
    float x26 = 0.5781546f * scale + x;
    float y27 = -0.24288653f * scale + y;
    float x28 = 0.54641277f * scale + x;
    canvas.cubicTo(x24, y25, x26, y27, x28, -0.2315502f * scale + y);
    // Two straight edges: to x11 and then on to x7 at y29, the column the stem returns to.
    canvas.lineTo(x11, -0.20661019f * scale + y);
    float y29 = -0.022961069f * scale + y;
    canvas.lineTo(x7, y29);
    float y30 = 0.16068806f * scale + y;
    canvas.cubicTo(x7, 0.07679899f * scale + y, x7, y30, x11, y30);
    // Start of the second notch, repeating the first one's columns shifted along y.
    float y31 = 0.14254989f * scale + y;
    canvas.cubicTo(x11, y30, x12, 0.15161897f * scale + y, x13, y31);
    float y32 = 0.119877115f * scale + y;
    canvas.cubicTo(x15, 0.12214436f * scale + y, x16, y32, x17, 0.13121344f * scale + y);
    float x33 = x18;
    canvas.cubicTo(x18, y31, x33, 0.14481713f * scale + y, x18, 0.23550804f * scale + y);
    canvas.cubicTo(x18, 0.31259543f * scale + y, x33, 0.31939715f * scale + y, x20, 0.326199f * scale + y);
    canvas.cubicTo(x21, 0.3307336f * scale + y, x22, 0.33526808f * scale + y, x23, 0.33753532f * scale + y);
    float y34 = 0.33980268f * scale + y;
    float y35 = 0.35340625f * scale + y;
    canvas.cubicTo(x24, y34, x26, y35, x28, 0.36474258f * scale + y);
    canvas.lineTo(x11, 0.3896826f * scale + y);
    canvas.lineTo(x7, 0.5801335f * scale + y);
    float y36 = 0.77285165f * scale + y;
    float y37 = 0.7796536f * scale + y;
    // Ends on x5 and y37, and the next curve ends on x39 at the same y37, so both sides of this
    // cap finish at one height.
    canvas.cubicTo(x7, 0.75244635f * scale + y, 0.4851964f * scale + x, y36, x5, y37);
    float y38 = 0.806861f * scale + y;
    float x39 = 0.4126437f * scale + x;
    canvas.cubicTo(0.4670582f * scale + x, y38, 0.42851457f * scale + x, y38, x39, y37);
    float x40 = 0.40810916f * scale + x;
    canvas.cubicTo(0.41037643f * scale + x, y36, x40, 0.7547135f * scale + y, x40, 0.5960044f * scale + y);
    float nextX;
    // x41 and nextX hold the same helper result; nextX feeds the next helper call and x41 is kept
    // for the second contour, which reaches exactly this x.
    float x41 = nextX = PathSteps.lineToThen(scale, 0.42142445f, y, canvas, x40, scale, 0.31061637f, x);
    float nextX1 = PathSteps.lineToThen(scale, 0.45996803f, y, canvas, nextX, scale, 0.21539094f, x);
    // nextX1 is the x of several straight and curved edges in this contour and the second one, so
    // that side is one exact column.
    canvas.lineTo(nextX1, 0.49851173f * scale + y);
    canvas.lineTo(nextX1, 0.6821607f * scale + y);
    float y42 = 0.8771464f * scale + y;
    float y43 = 0.8726117f * scale + y;
    float y44 = 0.88394815f * scale + y;
    canvas.cubicTo(nextX1, y42, nextX1, y43, 0.20405458f * scale + x, y44);
    float y45 = 0.89075f * scale + y;
    float y46 = 0.8975517f * scale + y;
    canvas.cubicTo(0.19952002f * scale + x, y45, 0.18364911f * scale + x, y46, 0.1768473f * scale + x, y46);
    canvas.cubicTo(0.1677782f * scale + x, y46, 0.15190728f * scale + x, y45, 0.14737274f * scale + x, y44);
    float x47 = 0.13603638f * scale + x;
    canvas.cubicTo(x47, y43, x47, y42, x47, 0.70029896f * scale + y);
    float y48 = 0.53252083f * scale + y;
    float x49 = 0.1337691f * scale + x;
    canvas.cubicTo(x47, 0.6073409f * scale + y, x47, y48, x49, y48);
    float x50 = 0.113363646f * scale + x;
    float x51 = 0.08842365f * scale + x;
    float y52 = 0.550659f * scale + y;
    // x49 to x64 mark a notch on the left; it repeats later in the path with y values about 0.5963
    // less, for example y52 at 0.550659 against y66 at -0.045633722, matching how the right side
    // repeats.
    canvas.cubicTo(x49, y48, x50, 0.5415899f * scale + y, x51, y52);
    float x53 = 0.036276367f * scale + x;
    float x54 = 0.029474549f * scale + x;
    float x55 = 0.01587091f * scale + x;
    canvas.cubicTo(x53, 0.5710644f * scale + y, x54, 0.5733318f * scale + y, x55, 0.5619953f * scale + y);
    // x56 is 0.0f * scale + x, equal to x for any finite scale, the leftmost column.
    float x56 = 0.0f * scale + x;
    float x57 = x56;
    canvas.cubicTo(x56, y52, x57, 0.54839164f * scale + y, x56, 0.4577008f * scale + y);
    float x58 = 0.004534546f * scale + x;
    canvas.cubicTo(x56, 0.3806135f * scale + y, x57, 0.37381178f * scale + y, x58, 0.36700982f * scale + y);
    float x59 = 0.0068018185f * scale + x;
    float x60 = 0.011336365f * scale + x;
    float x61 = 0.013603637f * scale + x;
    canvas.cubicTo(x59, 0.36247534f * scale + y, x60, 0.35794073f * scale + y, x61, 0.3556735f * scale + y);
    float x62 = 0.018138183f * scale + x;
    float x63 = 0.04534546f * scale + x;
    float x64 = 0.07708728f * scale + x;
    canvas.cubicTo(x62, y35, x63, y34, x64, 0.32846624f * scale + y);
    canvas.lineTo(x47, 0.30352622f * scale + y);
    canvas.lineTo(x47, y32);
    float y65 = -0.06377195f * scale + y;
    canvas.cubicTo(x47, 0.020117175f * scale + y, x47, y65, x49, y65);
    float y66 = -0.045633722f * scale + y;
    canvas.cubicTo(x49, y65, x50, -0.054702807f * scale + y, x51, y66);
    canvas.cubicTo(x53, -0.02522831f * scale + y, x54, y29, x55, -0.034297395f * scale + y);
    float x67 = x56;
    canvas.cubicTo(x56, y66, x67, -0.047901023f * scale + y, x56, -0.13859199f * scale + y);
    canvas.cubicTo(x56, -0.21567927f * scale + y, x67, -0.22248112f * scale + y, x58, -0.2292829f * scale + y);
    canvas.cubicTo(x59, -0.23381744f * scale + y, x60, -0.23835205f * scale + y, x61, -0.24061923f * scale + y);
    canvas.cubicTo(x62, y27, x63, y25, x64, -0.26782656f * scale + y);
    canvas.lineTo(x47, -0.29276657f * scale + y);
    canvas.lineTo(x47, -0.48321748f * scale + y);
    float y68 = -0.6759357f * scale + y;
    float y69 = -0.68273747f * scale + y;
    canvas.cubicTo(x47, -0.6555302f * scale + y, 0.13830365f * scale + x, y68, 0.14057092f * scale + x, y69);
    float y70 = -0.7099448f * scale + y;
    canvas.cubicTo(0.15644182f * scale + x, y70, 0.19498548f * scale + x, y70, 0.2108564f * scale + x, y69);
    canvas.cubicTo(0.21312366f * scale + x, y68, nextX1, -0.6577975f * scale + y, nextX1, -0.49908838f * scale + y);
    // The helper, given the canvas, runs before this lineTo; its result, from a call whose last
    // argument is x, is the x this lineTo reaches.
    canvas.lineTo(
            PathSteps.lineToThen(scale, -0.32450837f, y, canvas, 0.21765819f * scale + x, scale, 0.31288365f, x),
            -0.363052f * scale + y);
    canvas.lineTo(x40, -0.40159562f * scale + y);
    canvas.lineTo(x40, -0.5852448f * scale + y);
    canvas.cubicTo(x40, -0.7575575f * scale + y, x40, y8, x39, y6);
    canvas.cubicTo(0.41717824f * scale + x, -0.78703207f * scale + y, 0.4217128f * scale + x,
            -0.7915666f * scale + y, x4, startY);
    // Second contour at x40; apart from one curve it is built of straight edges, and it ends with
    // a lineTo back to x40 and startY2.
    float startY2 = PathSteps.moveTo(scale, 0.00878073f, y, canvas, x40);
    canvas.lineTo(x40, -0.17486833f * scale + y);
    canvas.lineTo(x41, -0.13632469f * scale + y);
    canvas.lineTo(nextX1, -0.09778105f * scale + y);
    canvas.lineTo(nextX1, 0.08813532f * scale + y);
    canvas.lineTo(nextX1, 0.27178437f * scale + y);
    // The helper appends to the canvas before the cubic is added and supplies its first control x.
    canvas.cubicTo(
            PathSteps.lineToThen(scale, 0.26951712f, y, canvas, 0.22219275f * scale + x, scale, 0.22672729f, x),
            0.26724988f * scale + y, 0.26980546f * scale + x, 0.24911173f * scale + y, 0.3196855f * scale + x,
            0.23097356f * scale + y);
    canvas.lineTo(x40, 0.19469716f * scale + y);
    canvas.lineTo(x40, startY2);
  }

  // Traces a glyph outline at (x, y), scaled by scale.
  public static void drawGlyphNine(Canvas2 canvas, float x, float y, float scale) {
    // Offsets here reach about 7.99 units across and 16.9 down, several times larger than the
    // earlier glyph methods use, so one scale gives a much bigger shape; with scale 10 at the
    // origin, x4 is 35.214243.
    float x4 = 3.5214243f * scale + x;
    float startY = PathSteps.moveTo(scale, 0.070901394f, y, canvas, x4);
    // Zero for any finite scale, so y + span5 and x + span5 below equal y and x; an infinite scale
    // would make it NaN.
    float span5 = 0.0f * scale;
    // The first curve ends at offset 0.4726758, the same y as the first curve of drawGlyphTen and
    // drawGlyphEleven.
    float y6 = 0.14180231f * scale + y;
    canvas.cubicTo(4.041381f * scale + x, y + span5, 4.490409f * scale + x, y6, 4.8449125f * scale + x,
            0.4726758f * scale + y);
    float x7 = 5.152153f * scale + x;
    canvas.cubicTo(5.0576286f * scale + x, 0.7090137f * scale + y, x7, 0.89808273f * scale + y,
            5.2939644f * scale + x, 1.4652946f * scale + y);
    float x8 = 5.4593954f * scale + x;
    canvas.cubicTo(5.36487f * scale + x, 1.725266f * scale + y, 5.435775f * scale + x, 1.9852376f * scale + y, x8,
            2.032505f * scale + y);
    // span9 is an x offset in the next curve and a y offset near the end, 6.144781 * scale in
    // both.
    float span9 = scale * 6.144781f;
    canvas.cubicTo(5.5775614f * scale + x, 2.3397436f * scale + y, 5.9084463f * scale + x, 2.4815469f * scale + y,
            x + span9, 2.363377f * scale + y);
    float y10;
    // y10 and y11 hold one value: y10 ends the next curve and y11 is a control y later on.
    float y11 = y10 = 0.7326474f * scale + y;
    canvas.cubicTo(6.4520226f * scale + x, 2.2215748f * scale + y, 7.090123f * scale + x, 1.394392f * scale + y,
            7.421006f * scale + x, y10);
    float y12 = 0.6144779f * scale + y;
    float x13 = 7.6100817f * scale + x;
    float y14 = 0.54357696f * scale + y;
    canvas.cubicTo(7.4682703f * scale + x, y12, x13, y14, 7.704606f * scale + x, y14);
    canvas.cubicTo(7.7991533f * scale + x, y14, 7.917321f * scale + x, y12, 7.9645834f * scale + x,
            0.6853788f * scale + y);
    // Starts a long descent from about 0.73 units to 8.70, continuing on to the bottom near 16.9.
    canvas.cubicTo(7.988206f * scale + x, y11, x13, 2.150673f * scale + y, 5.861184f * scale + x,
            8.6972275f * scale + y);
    float x15 = 4.6794825f * scale + x;
    float y16 = 16.709076f * scale + y;
    canvas.cubicTo(x15, 13.069472f * scale + y, 3.710497f * scale + x, 16.685432f * scale + y,
            3.6868773f * scale + x, y16);
    float y17 = 16.73272f * scale + y;
    float y18 = 16.803608f * scale + y;
    canvas.cubicTo(3.6632347f * scale + x, y17, 3.592329f * scale + x, y18, 3.4978046f * scale + x,
            16.827246f * scale + y);
    float y19 = 16.89815f * scale + y;
    float x20 = 3.3323498f * scale + x;
    // y21 aliases y19, so both controls and the end of the next curve share one y, a flat bottom
    // edge.
    float y21 = y19;
    canvas.cubicTo(3.3559942f * scale + x, y19, x20, y21, 3.143302f * scale + x, y19);
    canvas.cubicTo(2.9542284f * scale + x, y19, 2.9069443f * scale + x, y21, 2.7651548f * scale + x,
            16.850887f * scale + y);
    float x22 = 2.69425f * scale + x;
    float x23 = 2.5997238f * scale + x;
    canvas.cubicTo(x22, y18, x23, 16.75634f * scale + y, x23, y17);
    float x24 = 3.7341404f * scale + x;
    canvas.cubicTo(2.5524387f * scale + x, y16, x22, 16.283669f * scale + y, x24, 12.856779f * scale + y);
    float x25 = 4.8921986f * scale + x;
    float y26 = 9.004459f * scale + y;
    canvas.cubicTo(4.372241f * scale + x, 10.753368f * scale + y, x25, 9.028101f * scale + y, x25, y26);
    canvas.cubicTo(4.868556f * scale + x, y26, x15, 9.051743f * scale + y, 4.46679f * scale + x,
            9.122626f * scale + y);
    float x27 = 3.6159725f * scale + x;
    float y28 = 9.500772f * scale + y;
    float x29 = 2.43427f * scale + x;
    canvas.cubicTo(x27, 9.406247f * scale + y, 3.0723963f * scale + x, y28, x29, y28);
    canvas.cubicTo(1.9143381f * scale + x, y28, 1.7725258f * scale + x, 9.477153f * scale + y,
            1.3943825f * scale + x, 9.28808f * scale + y);
    // span30 is a y offset here and the x offset of x36 later, 6.6883574 * scale in both.
    float span30 = 6.6883574f * scale;
    float y31;
    float y32 = y31 = y + span30;
    canvas.cubicTo(0.3545103f * scale + x, 8.791764f * scale + y, x + span5, 7.586442f * scale + y,
            0.59084797f * scale + x, y31);
    canvas.cubicTo(1.1580448f * scale + x, 5.8611765f * scale + y, 2.3397465f * scale + x, 5.7193727f * scale + y,
            3.0014915f * scale + x, 6.357486f * scale + y);
    float x33 = 3.2378254f * scale + x;
    float y34 = 6.830161f * scale + y;
    canvas.cubicTo(x33, 6.6174574f * scale + y, x20, y34, 3.4741611f * scale + x, 7.4446383f * scale + y);
    canvas.cubicTo(3.5450668f * scale + x, 7.799144f * scale + y, 3.6395912f * scale + x, 8.059116f * scale + y,
            x24, 8.153648f * scale + y);
    float y35 = 8.31909f * scale + y;
    canvas.cubicTo(3.805046f * scale + x, 8.224551f * scale + y, 3.9468327f * scale + x, 8.295452f * scale + y,
            4.088643f * scale + x, y35);
    canvas.cubicTo(4.1831684f * scale + x, y35, 4.2304544f * scale + x, y35, 4.3486233f * scale + x,
            8.248187f * scale + y);
    canvas.cubicTo(4.608577f * scale + x, 8.130019f * scale + y, x7, 7.515539f * scale + y, x8,
            6.995596f * scale + y);
    canvas.cubicTo(5.5539417f * scale + x, y34, 5.601205f * scale + x, y32, 5.766636f * scale + x, y + span9);
    float x36 = x + span30;
    float y37 = 3.0960245f * scale + y;
    // Second control and end share x36, and the next curve's first control is that same point, a
    // sharp turn at (x36, y37).
    canvas.cubicTo(6.2865934f * scale + x, 4.4904165f * scale + y, x36, 3.119658f * scale + y, x36, y37);
    canvas.cubicTo(x36, y37, 6.5229273f * scale + x, 3.1432915f * scale + y, 6.3574743f * scale + x,
            3.2141924f * scale + y);
    canvas.cubicTo(5.9557085f * scale + x, 3.3323627f * scale + y, 5.4121323f * scale + x, 3.474164f * scale + y,
            5.033985f * scale + x, 3.5450664f * scale + y);
    float y38 = 3.5923338f * scale + y;
    canvas.cubicTo(4.7740307f * scale + x, y38, 4.6322203f * scale + x, y38, 4.2777157f * scale + x, y38);
    canvas.cubicTo(3.757759f * scale + x, y38, x27, 3.5687003f * scale + y, x33, 3.3796296f * scale + y);
    canvas.cubicTo(2.197935f * scale + x, 2.8833203f * scale + y, 1.8434324f * scale + x, 1.6779971f * scale + y,
            x29, 0.77991486f * scale + y);
    // Closes the outline on x4 and startY, with x22 from the lower part of the shape reused as a
    // control x.
    canvas.cubicTo(x22, 0.4254074f * scale + y, 3.096015f * scale + x, y6, x4, startY);
  }

  // Traces a glyph outline at (x, y), scaled by scale.
  public static void drawGlyphTen(Canvas2 canvas, float x, float y, float scale) {
    // Offsets reach about 10.14 units across and 28.7 down; with scale 10 at the origin, x4 is
    // 59.08436.
    float x4 = 5.908436f * scale + x;
    float startY = PathSteps.moveTo(scale, 0.07090092f, y, canvas, x4);
    float x5 = 6.4283676f * scale + x;
    // Zero for any finite scale, so x + span6 further on is x.
    float span6 = 0.0f * scale;
    float x7 = 6.8774185f * scale + x;
    float y8 = 0.14180303f * scale + y;
    canvas.cubicTo(x5, y + span6, x7, y8, 7.231926f * scale + x, 0.4726758f * scale + y);
    float y9 = 0.70901346f * scale + y;
    canvas.cubicTo(7.4446335f * scale + x, y9, 7.5391655f * scale + x, 0.8980839f * scale + y,
            7.680977f * scale + x, 1.4652941f * scale + y);
    float x10 = 7.846405f * scale + x;
    canvas.cubicTo(7.7991447f * scale + x, 1.9616034f * scale + y, x10, 2.1034052f * scale + y,
            7.9409294f * scale + x, 2.221575f * scale + y);
    canvas.cubicTo(8.082741f * scale + x, 2.3870103f * scale + y, 8.366341f * scale + x, 2.4579127f * scale + y,
            8.531792f * scale + x, 2.3633769f * scale + y);
    float x11 = 8.72084f * scale + x;
    float x12 = 9.028084f * scale + x;
    canvas.cubicTo(x11, 2.2688425f * scale + y, x12, 1.8434336f * scale + y, 9.382591f * scale + x,
            1.1344209f * scale + y);
    float y13 = 0.5672102f * scale + y;
    canvas.cubicTo(9.642563f * scale + x, 0.61447763f * scale + y, 9.689827f * scale + x, y13,
            9.855282f * scale + x, y13);
    canvas.cubicTo(9.949806f * scale + x, y13, 10.067974f * scale + x, 0.6381123f * scale + y,
            10.115234f * scale + x, y9);
    float y14 = 3.592333f * scale + y;
    // x15 ends the next curve and a later one, so the long right side and the return share that
    // column.
    float x15 = 7.3264503f * scale + x;
    canvas.cubicTo(10.138878f * scale + x, 0.75628066f * scale + y, 9.571659f * scale + x, y14, x15,
            14.605665f * scale + y);
    float x16 = 5.790268f * scale + x;
    float x17 = 4.514042f * scale + x;
    // Second control and end both lie on x17, so the curve arrives along that column near the
    // bottom at about 28.5 units.
    canvas.cubicTo(x16, 22.215736f * scale + y, x17, 28.478699f * scale + y, x17, 28.502335f * scale + y);
    float y18 = 28.549604f * scale + y;
    canvas.cubicTo(4.4903984f * scale + x, y18, 4.4195137f * scale + x, 28.596869f * scale + y,
            4.3249702f * scale + x, 28.644129f * scale + y);
    float x19 = 4.1595383f * scale + x;
    float y20 = 28.715034f * scale + y;
    float x21 = 3.9468231f * scale + x;
    // y22 aliases y20; with every y equal, the next curve is a flat bottom edge.
    float y22 = y20;
    canvas.cubicTo(x19, y20, 4.135895f * scale + x, y22, x21, y20);
    float x23 = 3.7104874f * scale + x;
    canvas.cubicTo(3.7577515f * scale + x, y20, x23, y22, 3.568699f * scale + x, 28.667772f * scale + y);
    float x24 = 3.403244f * scale + x;
    canvas.cubicTo(3.497795f * scale + x, 28.62051f * scale + y, x24, 28.573223f * scale + y, x24, y18);
    float x25 = 4.230446f * scale + x;
    canvas.cubicTo(3.3559837f * scale + x, 28.525963f * scale + y, 3.450531f * scale + x, 28.100554f * scale + y,
            x25, 24.65002f * scale + y);
    float x26 = 4.7031136f * scale + x;
    float x27 = 5.0812607f * scale + x;
    float y28 = 20.77408f * scale + y;
    canvas.cubicTo(x26, 22.522978f * scale + y, x27, 20.797724f * scale + y, x27, y28);
    canvas.cubicTo(x27, y28, 4.892189f * scale + x, 20.821352f * scale + y, 4.679474f * scale + x,
            20.892248f * scale + y);
    float x29 = 3.7341309f * scale + x;
    float x30 = 3.28508f * scale + x;
    canvas.cubicTo(x19, 21.081322f * scale + y, x29, 21.175869f * scale + y, x30, 21.270393f * scale + y);
    float y31 = 21.317657f * scale + y;
    canvas.cubicTo(2.954216f * scale + x, y31, 2.836052f * scale + x, y31, 2.4579048f * scale + x, y31);
    float x32 = 1.3943901f * scale + x;
    canvas.cubicTo(1.9143257f * scale + x, y31, 1.7725143f * scale + x, 21.294037f * scale + y, x32,
            21.104965f * scale + y);
    float y33;
    // y33 and y34 hold one value, the end y of the next curve and of a later one.
    float y34 = y33 = 18.505249f * scale + y;
    canvas.cubicTo(0.35450363f * scale + x, 20.60865f * scale + y, x + span6, 19.40333f * scale + y,
            0.5908394f * scale + x, y33);
    canvas.cubicTo(1.1580353f * scale + x, 17.678051f * scale + y, 2.339737f * scale + x, 17.536264f * scale + y,
            3.00148f * scale + x, 18.174364f * scale + y);
    float y35 = 18.434345f * scale + y;
    float x36 = 3.3323517f * scale + x;
    canvas.cubicTo(3.2378159f * scale + x, y35, x36, 18.647038f * scale + y, 3.4741516f * scale + x,
            19.261518f * scale + y);
    canvas.cubicTo(3.5450554f * scale + x, 19.616022f * scale + y, 3.6395798f * scale + x, 19.876f * scale + y,
            x29, 19.970549f * scale + y);
    float x37 = 4.0886345f * scale + x;
    canvas.cubicTo(3.8050346f * scale + x, 20.04143f * scale + y, x21, 20.112335f * scale + y, x37,
            20.135979f * scale + y);
    float x38 = 4.395874f * scale + x;
    canvas.cubicTo(4.2540627f * scale + x, 20.1596f * scale + y, x38, 20.065073f * scale + y,
            4.6558533f * scale + x, 19.805096f * scale + y);
    float x39 = 5.010357f * scale + x;
    float x40 = 5.459385f * scale + x;
    canvas.cubicTo(x39, 19.450592f * scale + y, x40, 18.812492f * scale + y, 5.577553f * scale + x, y34);
    float x41 = 6.00296f * scale + x;
    canvas.cubicTo(5.6011925f * scale + x, y35, x16, 17.60717f * scale + y, x41, 16.661804f * scale + y);
    float x42 = 6.3811073f * scale + x;
    float x43 = 6.404751f * scale + x;
    canvas.cubicTo(6.2156754f * scale + x, 15.716461f * scale + y, x42, 14.93655f * scale + y, x43,
            14.912907f * scale + y);
    float y44 = 14.889288f * scale + y;
    float x45 = 6.0266037f * scale + x;
    canvas.cubicTo(x43, y44, 6.333843f * scale + x, y44, x45, 15.007456f * scale + y);
    canvas.cubicTo(5.1048813f * scale + x, 15.314692f * scale + y, 4.277706f * scale + x, 15.456482f * scale + y,
            3.6632233f * scale + x, 15.432863f * scale + y);
    canvas.cubicTo(x36, 15.409222f * scale + y, 3.0723839f * scale + x, 15.338314f * scale + y,
            2.7887688f * scale + x, 15.19651f * scale + y);
    canvas.cubicTo(1.7488976f * scale + x, 14.700214f * scale + y, x32, 13.494894f * scale + y,
            1.9852333f * scale + x, 12.59679f * scale + y);
    canvas.cubicTo(2.2688293f * scale + x, 12.17139f * scale + y, 2.7415009f * scale + x, 11.911427f * scale + y,
            x30, 11.864165f * scale + y);
    canvas.cubicTo(x23, 11.840521f * scale + y, x37, 11.982332f * scale + y, x38, 12.289569f * scale + y);
    canvas.cubicTo(4.6085663f * scale + x, 12.525908f * scale + y, x26, 12.714971f * scale + y,
            4.8449097f * scale + x, 13.282178f * scale + y);
    canvas.cubicTo(4.915806f * scale + x, 13.542156f * scale + y, 4.9867134f * scale + x, 13.802132f * scale + y,
            x39, 13.849398f * scale + y);
    float x46 = 5.128525f * scale + x;
    canvas.cubicTo(x46, 14.156637f * scale + y, x40, 14.298426f * scale + y, 5.7193604f * scale + x,
            14.180258f * scale + y);
    canvas.cubicTo(x41, 14.038469f * scale + y, 6.6647034f * scale + x, 13.187653f * scale + y, x7,
            12.691338f * scale + y);
    float x47 = 7.1137543f * scale + x;
    canvas.cubicTo(6.9010506f * scale + x, 12.620433f * scale + y, x47, 11.745991f * scale + y, x15,
            10.777008f * scale + y);
    // Nested helper calls: the inner one runs first and its result, from a call ending in x, is
    // the x for the outer one; the outer call ends in y, and its result nextY is used as a y, the
    // first control y of the next curve.
    float nextY = PathSteps.lineToThen(scale, 9.122639f, y, canvas,
            PathSteps.lineToThen(scale, 8.980829f, y, canvas, 7.728237f * scale + x, scale, 7.3028297f, x),
            scale, 9.406237f, y);
    // From here through the curve ending at 6.6883574, the path repeats drawGlyphNine's lower loop
    // moved right by about 2.8124 units: 2.43427 there is 5.246689 here, 0.3545103 is 3.1669083,
    // and the y offsets agree to within about 0.00002.
    float y48 = 9.500785f * scale + y;
    canvas.cubicTo(x5, nextY, 5.8847923f * scale + x, y48, 5.246689f * scale + x, y48);
    float x49 = 4.5849457f * scale + x;
    canvas.cubicTo(4.726738f * scale + x, y48, x49, 9.47714f * scale + y, 4.2067986f * scale + x,
            9.288069f * scale + y);
    canvas.cubicTo(3.1669083f * scale + x, 8.791758f * scale + y, 2.8124046f * scale + x, 7.586441f * scale + y,
            x24, 6.6883574f * scale + y);
    canvas.cubicTo(3.6868668f * scale + x, 6.26295f * scale + y, x19, 6.0029783f * scale + y, x26,
            5.9557104f * scale + y);
    canvas.cubicTo(x46, 5.9320765f * scale + y, 5.506672f * scale + x, 6.07388f * scale + y,
            5.8138924f * scale + x, 6.381119f * scale + y);
    canvas.cubicTo(x45, 6.6174564f * scale + y, 6.121128f * scale + x, 6.806527f * scale + y,
            6.2629395f * scale + x, 7.3737373f * scale + y);
    float y50 = 8.130014f * scale + y;
    canvas.cubicTo(x42, 7.8700476f * scale + y, x5, 8.0118475f * scale + y, 6.5229187f * scale + x, y50);
    canvas.cubicTo(6.688347f * scale + x, 8.295459f * scale + y, 6.948326f * scale + x, 8.366352f * scale + y, x47,
            8.271822f * scale + y);
    canvas.cubicTo(7.397354f * scale + x, y50, x10, 7.539174f * scale + y, 8.130005f * scale + x,
            6.948328f * scale + y);
    canvas.cubicTo(8.224552f * scale + x, 6.759259f * scale + y, 8.271812f * scale + x, 6.5701895f * scale + y,
            8.62632f * scale + x, 4.939458f * scale + y);
    // x12 is read first, then the helper runs and appends to the canvas, then the cubic is added;
    // here the helper's last argument is y and its result is the first control y.
    canvas.cubicTo(x12, PathSteps.lineToThen(scale, 3.1196573f, y, canvas, x12, scale, 3.0960238f, y),
            8.886295f * scale + x, 3.1432912f * scale + y, x11, 3.2141936f * scale + y);
    canvas.cubicTo(7.8227615f * scale + x, 3.4977987f * scale + y, 7.066494f * scale + x, 3.6396005f * scale + y,
            6.4992714f * scale + x, 3.6159666f * scale + y);
    canvas.cubicTo(6.168415f * scale + x, y14, x4, 3.5214326f * scale + y, 5.624836f * scale + x,
            3.379629f * scale + y);
    canvas.cubicTo(x49, 2.8833196f * scale + y, x25, 1.6779983f * scale + y, 4.8212814f * scale + x,
            0.7799144f * scale + y);
    // Closes on x4 and startY, with x27 from the middle of the shape reused as a control x.
    canvas.cubicTo(x27, 0.42540812f * scale + y, 5.4830284f * scale + x, y8, x4, startY);
  }

  // Traces a glyph outline at (x, y), scaled by scale.
  public static void drawGlyphEleven(Canvas2 canvas, float x, float y, float scale) {
    // Offsets reach about 9.29 units across and 22.8 down; with scale 10 at the origin, x4 is
    // 49.39474.
    float x4 = 4.939474f * scale + x;
    float startY = PathSteps.moveTo(scale, 0.070901155f, y, canvas, x4);
    // Zero for any finite scale, so x + span5 further on is x.
    float span5 = 0.0f * scale;
    float y6 = 0.14180207f * scale + y;
    canvas.cubicTo(5.459408f * scale + x, y + span5, 5.9084606f * scale + x, y6, 6.2629623f * scale + x,
            0.4726758f * scale + y);
    float x7 = 6.4756565f * scale + x;
    canvas.cubicTo(x7, 0.70901346f * scale + y, 6.570204f * scale + x, 0.89808273f * scale + y,
            6.7119904f * scale + x, 1.4652941f * scale + y);
    float x8 = 6.782896f * scale + x;
    canvas.cubicTo(x8, 1.7252657f * scale + y, 6.8538036f * scale + x, 1.9852374f * scale + y,
            6.877445f * scale + x, 2.0325048f * scale + y);
    float y9 = 2.4106443f * scale + y;
    canvas.cubicTo(6.9719696f * scale + x, 2.245209f * scale + y, 7.1373997f * scale + x, 2.3870108f * scale + y,
            7.3501167f * scale + x, y9);
    canvas.cubicTo(7.444641f * scale + x, y9, 7.4919033f * scale + x, y9, 7.562809f * scale + x,
            2.3633773f * scale + y);
    canvas.cubicTo(7.8227882f * scale + x, 2.19794f * scale + y, 8.34272f * scale + x, 1.4889283f * scale + y,
            8.697241f * scale + x, 0.80354834f * scale + y);
    float y10 = 0.61447763f * scale + y;
    float y11 = 0.54357696f * scale + y;
    canvas.cubicTo(8.768129f * scale + x, y10, 8.862679f * scale + x, y11, 9.004465f * scale + x, y11);
    canvas.cubicTo(9.099014f * scale + x, y11, 9.217182f * scale + x, y10, 9.264444f * scale + x,
            0.6853788f * scale + y);
    float y12;
    // y12 and y13 hold one value: y12 ends the next curve and y13 is a control y further on.
    float y13 = y12 = 11.627814f * scale + y;
    canvas.cubicTo(9.288086f * scale + x, 0.7326474f * scale + y, 8.815416f * scale + x, 2.7887857f * scale + y,
            6.735634f * scale + x, y12);
    float x14 = 4.1359196f * scale + x;
    canvas.cubicTo(5.3175983f * scale + x, 17.6308f * scale + y, x14, 22.57025f * scale + y, x14,
            22.593893f * scale + y);
    float x15 = 4.112276f * scale + x;
    float y16 = 22.641155f * scale + y;
    canvas.cubicTo(x15, y16, 4.041378f * scale + x, 22.688417f * scale + y, 3.946846f * scale + x,
            22.73568f * scale + y);
    float y17 = 22.806585f * scale + y;
    // y18 aliases y17; the next curve's controls and end share that y, a flat edge at the bottom.
    float y18 = y17;
    canvas.cubicTo(3.781416f * scale + x, y17, 3.7577744f * scale + x, y18, 3.5687008f * scale + x, y17);
    float x19 = 3.332365f * scale + x;
    canvas.cubicTo(3.3796272f * scale + x, y17, x19, y18, 3.1905785f * scale + x, 22.759323f * scale + y);
    float x20 = 3.0251236f * scale + x;
    canvas.cubicTo(3.1196728f * scale + x, 22.71206f * scale + y, x20, 22.664799f * scale + y, x20, y16);
    canvas.cubicTo(2.9778614f * scale + x, 22.617512f * scale + y, 3.0960293f * scale + x, 22.192102f * scale + y,
            3.9941082f * scale + x, 18.765215f * scale + y);
    float x21 = 5.0103607f * scale + x;
    canvas.cubicTo(4.5376854f * scale + x, 16.661814f * scale + y, 4.986738f * scale + x, 14.936537f * scale + y,
            x21, 14.912916f * scale + y);
    float y22 = 14.889275f * scale + y;
    float x23 = 4.6322346f * scale + x;
    canvas.cubicTo(x21, y22, 4.9158325f * scale + x, y22, x23, 15.007441f * scale + y);
    canvas.cubicTo(3.7105122f * scale + x, 15.314682f * scale + y, 2.883337f * scale + x, 15.456493f * scale + y,
            2.2688541f * scale + x, 15.43285f * scale + y);
    canvas.cubicTo(1.9379692f * scale + x, 15.409229f * scale + y, 1.6780167f * scale + x,
            15.3383255f * scale + y, 1.3943939f * scale + x, 15.196516f * scale + y);
    // This loop repeats drawGlyphTen's upper loop 5.908449 units higher: 14.700201 here is
    // 20.60865 there and 12.5968 is 18.505249, with the same x offsets 0.35450363 and 0.
    canvas.cubicTo(0.35450363f * scale + x, 14.700201f * scale + y, x + span5, 13.49488f * scale + y,
            0.59086037f * scale + x, 12.5968f * scale + y);
    canvas.cubicTo(1.1580582f * scale + x, 11.769626f * scale + y, 2.3397598f * scale + x, y13,
            3.001505f * scale + x, 12.265927f * scale + y);
    canvas.cubicTo(3.2378407f * scale + x, 12.525894f * scale + y, x19, 12.738611f * scale + y,
            3.4741764f * scale + x, 13.353088f * scale + y);
    float x24 = 3.5450802f * scale + x;
    canvas.cubicTo(x24, 13.707598f * scale + y, 3.6396065f * scale + x, 13.967552f * scale + y,
            3.7341537f * scale + x, 14.062099f * scale + y);
    float x25 = 3.9704895f * scale + x;
    float y26 = 14.22753f * scale + y;
    canvas.cubicTo(3.8286781f * scale + x, 14.133005f * scale + y, x25, 14.203886f * scale + y, x15, y26);
    canvas.cubicTo(4.2068253f * scale + x, y26, 4.2540874f * scale + x, y26, 4.348612f * scale + x,
            14.156624f * scale + y);
    float x27 = 5.3648834f * scale + x;
    canvas.cubicTo(4.679497f * scale + x, 13.991194f * scale + y, x27, 13.140376f * scale + y,
            5.5775776f * scale + x, 12.667706f * scale + y);
    float x28 = 6.546562f * scale + x;
    canvas.cubicTo(5.601219f * scale + x, 12.573157f * scale + y, x28, 9.051743f * scale + y, x28,
            9.004459f * scale + y);
    canvas.cubicTo(x28, 8.980838f * scale + y, 6.404751f * scale + x, 9.0281f * scale + y, 6.2393208f * scale + x,
            9.099006f * scale + y);
    float x29 = 4.8685703f * scale + x;
    canvas.cubicTo(5.7430058f * scale + x, 9.240808f * scale + y, 5.2939777f * scale + x, 9.382604f * scale + y,
            x29, 9.453508f * scale + y);
    // From the next curve through the one ending at 6.6883574 the path repeats drawGlyphNine's
    // lower loop moved right by about 1.6307 units: 2.43427 there is 4.065014 here and 0.3545103
    // is 1.9852371, with matching y offsets.
    float y30 = 9.5007715f * scale + y;
    canvas.cubicTo(4.561329f * scale + x, y30, 4.443161f * scale + x, y30, 4.065014f * scale + x, y30);
    canvas.cubicTo(x24, y30, 3.4032707f * scale + x, 9.477151f * scale + y, x20, 9.288079f * scale + y);
    canvas.cubicTo(1.9852371f * scale + x, 8.791764f * scale + y, 1.6307297f * scale + x, 7.586441f * scale + y,
            2.2215939f * scale + x, 6.6883574f * scale + y);
    canvas.cubicTo(2.7887878f * scale + x, 5.8611755f * scale + y, x25, 5.7193727f * scale + y, x23,
            6.357485f * scale + y);
    canvas.cubicTo(x29, 6.6174564f * scale + y, 4.9630947f * scale + x, 6.830161f * scale + y,
            5.104904f * scale + x, 7.4446383f * scale + y);
    float x31 = 5.175812f * scale + x;
    canvas.cubicTo(x31, 7.799144f * scale + y, 5.270336f * scale + x, 8.059115f * scale + y, x27,
            8.153648f * scale + y);
    canvas.cubicTo(5.50667f * scale + x, 8.295452f * scale + y, 5.7666492f * scale + x, 8.366357f * scale + y,
            5.9320793f * scale + x, 8.271823f * scale + y);
    canvas.cubicTo(6.168415f * scale + x, 8.177285f * scale + y, x7, 7.8227797f * scale + y, x8,
            7.3501034f * scale + y);
    canvas.cubicTo(7.113781f * scale + x, 6.877428f * scale + y, 7.0901375f * scale + x, 6.948329f * scale + y,
            7.610079f * scale + x, 4.963092f * scale + y);
    float x32 = 8.082766f * scale + x;
    float y33 = 3.1196578f * scale + y;
    float y34 = 3.1432917f * scale + y;
    // Second control and end share x32, and the next curve's first control is that same point, a
    // sharp turn at (x32, y33).
    canvas.cubicTo(7.8700504f * scale + x, 3.970473f * scale + y, x32, y34, x32, y33);
    canvas.cubicTo(x32, y33, 7.9173126f * scale + x, y34, 7.72826f * scale + x, 3.2141926f * scale + y);
    canvas.cubicTo(7.279211f * scale + x, 3.355996f * scale + y, 6.830158f * scale + x, 3.4741638f * scale + y,
            6.452036f * scale + x, 3.545066f * scale + y);
    float y35 = 3.592334f * scale + y;
    canvas.cubicTo(6.1920567f * scale + x, y35, 6.050247f * scale + x, y35, 5.6957436f * scale + x, y35);
    canvas.cubicTo(x31, y35, 5.0339985f * scale + x, 3.5687f * scale + y, 4.6558533f * scale + x,
            3.3796294f * scale + y);
    canvas.cubicTo(3.6159801f * scale + x, 2.88332f * scale + y, 3.2614594f * scale + x, 1.6779974f * scale + y,
            3.8523216f * scale + x, 0.7799146f * scale + y);
    // Closes on x4 and startY, with x15 from the lower part of the shape reused as a control x.
    canvas.cubicTo(x15, 0.4254074f * scale + y, 4.5140667f * scale + x, y6, x4, startY);
  }
}
