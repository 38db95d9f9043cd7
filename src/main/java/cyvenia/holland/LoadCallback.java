/*
 * Handles the end of page loading. On failure it locks all navigation, disables the controls and
 * shows the wait indicator. On success it hands any neighbouring page textures to the curl view,
 * unlocks navigation and re-enables the controls. Every UI change is posted through runOnUiThread.
 */
package cyvenia.holland;

class LoadCallback
    implements RenderCallback
{
  public void onLoadFinished(boolean loadFailed)
  {
    if(loadFailed)
    {
      owner.navLocked = true;
      owner.nextLocked = true;
      owner.prevLocked = true;
      owner.activity.runOnUiThread(new DisableButtonsTask(owner));
      owner.activity.runOnUiThread(new ShowPageTask(this));
    } else
    {
      TextureSlot previousSlot = owner.pageController.getPreviousSlot();
      if(previousSlot != null)
        owner.curlView.setPreviousPage(previousSlot.glTextureId, previousSlot.slotIndex);
      TextureSlot nextSlot = owner.pageController.getNextSlot();
      if(nextSlot != null)
        owner.curlView.setNextPage(nextSlot.glTextureId, nextSlot.slotIndex);
      // Pages are updated only when at least one neighbour texture was set.
      if(previousSlot != null || nextSlot != null)
        owner.curlView.updatePages(false);
      // Only navLocked is cleared here; EnableButtonsTask clears the next and previous locks, and
      // only while MIDI is not playing.
      owner.navLocked = false;
      owner.activity.runOnUiThread(new EnableButtonsTask(owner));
      owner.activity.runOnUiThread(new HidePageTask(this));
    }
  }

  LoadCallback(TabController owner)
  {
    this.owner = owner;
  }

  final TabController owner;
}
