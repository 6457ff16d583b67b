/*
 * Declares `RecyclerItemClick`, an interface with no members, so it only serves as a type.
 */
package br.com.bradafen.adapters;

public interface RecyclerItemClick {
}
