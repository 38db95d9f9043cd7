/*
 * Empty class declaring no fields or methods.
 */
package cyvenia.loader;

class ViewHolderToken
{
}
