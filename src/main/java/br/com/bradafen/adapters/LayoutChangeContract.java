/*
 * Declares an empty interface; implementing it adds no methods or behavior.
 */
package br.com.bradafen.adapters;

public interface LayoutChangeContract {}
