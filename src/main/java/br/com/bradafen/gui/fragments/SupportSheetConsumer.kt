/*
 * An RxJava consumer whose accept builds a main-looper Handler and casts the value to Int,
 * throwing for non-Int values.
 */
package br.com.bradafen.gui.fragments

import android.os.Handler
import android.os.Looper

import io.reactivex.rxjava3.functions.Consumer

internal class SupportSheetConsumer<T : Any> : Consumer<T> {
    override fun accept(t: T) {
        val handler = Handler(Looper.getMainLooper())

        val code = t as Int
    }
}
