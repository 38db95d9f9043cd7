/*
 * Forwards curl view size changes to the activity only when GlyphPaths has a pending redraw or ad
 * redraw request. Both flags are cleared before forwarding, so each request is handled once.
 */
package cyvenia.holland;

import app.glyph.GlyphPaths;

import cyvenia.player.CyveNiaPlayerActivity;

class ScreenSizeListener
    implements fi.harism.curl.SizeChangedObserver
{

  ScreenSizeListener(TabController controller, CyveNiaPlayerActivity activity)
  {
      this.activity = activity;
  }

  public void onSizeChanged(int width, int height)
  {
      String status = (new StringBuilder()).append("Screen size changed ").append(width).append("x").append(height).toString();
      if(GlyphPaths.redrawRequested || GlyphPaths.adRedrawRequested)
      {
          GlyphPaths.redrawRequested = false;
          GlyphPaths.adRedrawRequested = false;
          activity.onScreenSizeChanged(width, height);
      }
  }

  final CyveNiaPlayerActivity activity;
}
