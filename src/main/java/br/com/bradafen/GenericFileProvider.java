/*
 * Extends androidx FileProvider without overriding anything, so FileProvider behavior applies
 * unchanged.
 */
package br.com.bradafen;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
