package cyvenia.holland;

import app.glyph.GlyphPaths;

import cyvenia.player.CyveNiaPlayerActivity;

class ScreenSizeListener
    implements fi.harism.curl.l
{

  ScreenSizeListener(TabController playercontroller, CyveNiaPlayerActivity guitartabplayeractivity)
  {
      activity = guitartabplayeractivity;
  }

  /**
   * Forwards the size only while a bold or underline flag is set. Clearing both forwards repeated
   * changes only once.
   */
  public void a(int i, int j)
  {
      String status = (new StringBuilder()).append("Screen size changed ").append(i).append("x").append(j).toString();
      if(GlyphPaths.redrawRequested || GlyphPaths.adRedrawRequested)
      {
          GlyphPaths.redrawRequested = false;
          GlyphPaths.adRedrawRequested = false;
          activity.onScreenSizeChanged(i, j);
      }
  }

  final CyveNiaPlayerActivity activity;
}
