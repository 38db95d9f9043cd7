package app.path;

import tab.engine.api.graphics.Canvas2;

/**
 * Path steps shared by the glyph outlines in GlyphPaths: a y is k * scale + base.
 */
public class PathSteps {

  // Moves to (x, k * scale + base) and returns that y.
  public static float moveTo(float scale, float k, float base, Canvas2 canvas, float x) {
    // For example, scale 2, k 3 and base 10 give y 16.
    float y = k * scale + base;
    canvas.moveTo(x, y);
    return y;
  }

  // Draws a line to (x, k * scale + base) and returns that y.
  public static float lineTo(float scale, float k, float base, Canvas2 canvas, float x) {
    float y = k * scale + base;
    canvas.lineTo(x, y);
    return y;
  }

  // Draws a line to (x, k * scale + base) and returns k2 * scale2 + base2, the next coordinate.
  public static float lineToThen(float scale, float k, float base, Canvas2 canvas, float x, float scale2, float k2,
          float base2) {
    // The next coordinate is returned so glyph code can chain calls without keeping this y.
    canvas.lineTo(x, k * scale + base);
    return k2 * scale2 + base2;
  }

  // k * scale * factor + base.
  public static float scaled(float scale, float k, float factor, float base) {
    // For example, k 3, scale 2, factor 0.5 and base 10 give 13.
    return k * scale * factor + base;
  }
}
