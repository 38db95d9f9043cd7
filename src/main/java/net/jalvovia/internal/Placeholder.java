/*
 * Package-private class that declares no fields or methods.
 */
package net.jalvovia.internal;

class Placeholder {
}
