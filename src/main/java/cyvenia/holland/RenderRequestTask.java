/*
 * UI-thread task that asks the activity to refresh after a tap has moved the caret.
 */
package cyvenia.holland;

class RenderRequestTask implements Runnable {
    RenderRequestTask(TickSelectListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.refresh();
    }

    final TickSelectListener owner;
}
