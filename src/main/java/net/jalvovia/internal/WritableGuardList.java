/*
 * An ArrayList whose overridden mutating methods first call the abstract checkWritable. Each
 * change happens only if that call returns normally, so a subclass decides when the list may be
 * modified. Read operations are inherited unchanged.
 */
package net.jalvovia.internal;

import java.util.ArrayList;
import java.util.Collection;

public abstract class WritableGuardList extends ArrayList {
    /**
     * Only sets the initial capacity; the list starts empty.
     */
    public WritableGuardList(int capacity) {
        super(capacity);
    }

    /**
     * Runs before each overridden mutation. An exception thrown here prevents the change, so the
     * list is left as it was.
     */
    public abstract void checkWritable();

    public void add(int index, Object element) {
        checkWritable();
        super.add(index, element);
    }

    public boolean add(Object o) {
        checkWritable();
        return super.add(o);
    }

    public boolean addAll(int index, Collection c) {
        checkWritable();
        return super.addAll(index, c);
    }

    public boolean addAll(Collection c) {
        checkWritable();
        return super.addAll(c);
    }

    public void clear() {
        checkWritable();
        super.clear();
    }

    public Object remove(int index) {
        checkWritable();
        return super.remove(index);
    }

    /**
     * The check runs before the search, so a refused state fails even when the element is absent.
     */
    public boolean remove(Object o) {
        checkWritable();
        return super.remove(o);
    }

    public boolean removeAll(Collection c) {
        checkWritable();
        return super.removeAll(c);
    }

    /**
     * Guarding removeRange also covers clear on a subList view, because ArrayList routes that
     * through this method.
     */
    protected void removeRange(int fromIndex, int toIndex) {
        checkWritable();
        super.removeRange(fromIndex, toIndex);
    }

    /**
     * Checked up front, even if every element would be kept.
     */
    public boolean retainAll(Collection c) {
        checkWritable();
        return super.retainAll(c);
    }

    /**
     * Replacing an element counts as a write, even though the size does not change.
     */
    public Object set(int index, Object element) {
        checkWritable();
        return super.set(index, element);
    }
}
