/*
 * Empty type for the activity's listener; callers cast it to TrackSelectorListener.
 */
package cyvenia.dialogs;

public interface TrackSelectorCallback {
}
