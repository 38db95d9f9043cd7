/*
 * Immutable pair of a name and a boolean flag, read directly through its final fields.
 */
package net.jalvovia.internal;

class KeyFlagPair {
    final String name;
    final boolean enabled;

    public KeyFlagPair(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
