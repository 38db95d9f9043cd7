package tab.engine.api.graphics;

/**
 * A drawing resource that can be given back; after dispose it must not be used again.
 */
public interface Disposable
{
	void dispose();

	/**
	 * True once dispose has been called on this resource.
	 */
	boolean isDisposed();
}
