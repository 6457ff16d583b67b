/*
 * Declares an empty class with no fields or methods.
 */
package br.com.bradafen.fcm;

public class MyFirebaseInstanceIdService {
}
