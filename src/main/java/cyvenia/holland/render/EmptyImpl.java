/*
 * An empty implementation of the playback Callback interface, with no state or behavior of its
 * own.
 */
package cyvenia.holland.render;

import app.playback.Callback;

public class EmptyImpl implements Callback
{
	public EmptyImpl()
	{
	}
}
