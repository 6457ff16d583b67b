/*
 * Pairs an extra's name with its serializable value. Both are set only in the constructor and have
 * no setters, so a parameter never changes once built.
 */
package br.com.bradafen.framework;

import java.io.Serializable;

/**
 * A name and value put as an extra on the Intent that opens a screen (FrameworkApp.openScreen,
 * FrameworkApp.logout).
 */
public class IntentParam {

	private String name;
	private Serializable value;

	public IntentParam(String name, Serializable value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Serializable getValue() {
		return value;
	}
}
