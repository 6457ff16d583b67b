/*
 * Declares a scope extending Density, whose implementers also supply one suspending member.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.unit.Density

interface PressGestureScope : Density {
    suspend fun Q()
}
