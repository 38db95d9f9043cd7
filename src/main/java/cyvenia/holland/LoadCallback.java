package cyvenia.holland;

class LoadCallback
    implements RenderCallback
{
  public void onLoadFinished(boolean loadFailed)
  {
    if(loadFailed)
    {
      // All navigation is locked before the UI tasks are posted.
      owner.navLocked = true;
      owner.nextLocked = true;
      owner.prevLocked = true;
      owner.activity.runOnUiThread(new DisableButtonsTask(owner));
      owner.activity.runOnUiThread(new ShowPageTask(this));
    } else
    {
      TextureSlot textureslot = owner.pageController.getFrontSlot();
      if(textureslot != null)
        owner.curlView.setPreviousPage(textureslot.glTextureId, textureslot.slotIndex);
      TextureSlot textureslot1 = owner.pageController.getBackSlot();
      if(textureslot1 != null)
        owner.curlView.setNextPage(textureslot1.glTextureId, textureslot1.slotIndex);
      // The view is refreshed only when at least one slot exists. EnableButtonsTask unlocks
      // prev/next only while playback is stopped.
      if(textureslot != null || textureslot1 != null)
        owner.curlView.updatePages(false);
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
