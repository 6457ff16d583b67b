/*
 * Declares an empty class with no fields or methods.
 */
package br.com.bradafen.utils;

public class LocationService {

}
