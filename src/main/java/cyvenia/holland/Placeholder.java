/*
 * Declares an empty package-private class with no members.
 */
package cyvenia.holland;

class Placeholder {
}
