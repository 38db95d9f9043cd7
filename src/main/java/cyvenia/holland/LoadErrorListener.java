/*
 * Turns load errors into a failed state on the controller and its page controller, then shows a
 * localized message in a dialog posted to the UI thread.
 */
package cyvenia.holland;

import app.playback.ErrorHandler;

import cyvenia.player.R;

class LoadErrorListener
    implements ErrorHandler
{
  public void onOutOfMemory()
  {
    showError(owner.activity.getString(R.string.out_of_memory_loading_warning));
  }

  public void onFailure()
  {
    showError(owner.activity.getString(R.string.futher_loading_error));
  }

  private void showError(String message)
  {
    owner.loadFailed = true;
    owner.pageController.setFailed(true);
    owner.activity.runOnUiThread(new ErrorDialogTask(this, message));
  }

  LoadErrorListener(TabController owner)
  {
    this.owner = owner;
  }

  final TabController owner;
}
