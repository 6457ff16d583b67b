/*
 * Declares an empty interface that has no methods or constants.
 */
package br.com.bradafen.gui;

public interface DesenhoInterface
{}
