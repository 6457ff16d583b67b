/*
 * Declares an empty public class with no fields or methods.
 */
package br.com.bradafen;

public class Constants {
}
