/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package br.com.bradafen.forms;

public class DesenhosFormView {}
