// Stand-in for androidx.compose.ui:ui-unit's Density (Jetpack Compose is not part of this build):
// the interface PressGestureScope extends. No Density member is called in the tree, so it holds none.
package androidx.compose.ui.unit

/**
 * Empty, while Compose's Density declares density and fontScale.
 */
interface Density
