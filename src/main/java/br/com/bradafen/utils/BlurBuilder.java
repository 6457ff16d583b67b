/*
 * Empty class whose annotation suppresses Android lint's NewApi check.
 */
package br.com.bradafen.utils;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public class BlurBuilder
{
}
