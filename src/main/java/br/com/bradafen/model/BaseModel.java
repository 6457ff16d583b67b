/*
 * Empty abstract type declaring no members, so subclasses inherit nothing from it.
 */
package br.com.bradafen.model;

public abstract class BaseModel {
}
