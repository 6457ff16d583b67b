/*
 * Guards a template B item view against rapid repeat clicks. On a click it disables the view,
 * posts a DelayedEnableRunnable to that view to switch it back on after 2000 ms, and calls the
 * item listener at once with the item and holder. The caseIndex fixed at construction only picks
 * which index the runnable receives. Every branch disables, waits and notifies in the same way.
 */
package br.com.bradafen.adapters.genericadapters.templates.list

import android.view.View
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter.OnItemClickListener
import br.com.bradafen.model.ws.Item

// Disables the clicked view for two seconds before notifying the listener, to block repeated clicks.
class DelayedClickListenerB : View.OnClickListener {
                private val actionListener: OnItemClickListener
                private val item: Item
                val holder: TemplateBListAdapter.ItemViewHolder
                /**
                 * Selects the onClick branch. 0 and 1 have their own branches, and any other value
                 * goes to the else branch.
                 */
                val caseIndex: Int

                constructor(actionListener: OnItemClickListener, item: Item, holder: TemplateBListAdapter.ItemViewHolder) {
                    this.actionListener = actionListener
                    this.item = item
                    this.holder = holder
                    caseIndex = 0
                }

                /**
                 * Takes the holder first and an explicit caseIndex. For example, caseIndex 5 is
                 * neither 0 nor 1, so onClick uses the else branch and posts runnable index 12.
                 */
                constructor(
                    holder: TemplateBListAdapter.ItemViewHolder,
                    actionListener: OnItemClickListener,
                    item: Item,
                    caseIndex: Int,
                ) {
                    this.caseIndex = caseIndex
                    this.holder = holder
                    this.actionListener = actionListener
                    this.item = item
                }

                override fun onClick(v: View) {
                    when (caseIndex) {
                        0 -> {
                            TemplateBListAdapter.ItemViewHolder.DEFAULT_POSITION
                            v.isEnabled = false
                            v.postDelayed(
                                DelayedEnableRunnable(13, v),
                                2000L
                            )
                            // The listener runs right away during this click, and only the
                            // re-enable waits. A disabled view delivers no clicks, so taps within
                            // the two seconds are dropped.
                            actionListener.onItemClick(item, holder)
                        }

                        1 -> {
                            TemplateBListAdapter.ItemViewHolder.DEFAULT_POSITION
                            v.isEnabled = false
                            v.postDelayed(
                                DelayedEnableRunnable(11, v),
                                2000L
                            )
                            actionListener.onItemClick(item, holder)
                        }

                        else -> {
                            TemplateBListAdapter.ItemViewHolder.DEFAULT_POSITION
                            v.isEnabled = false
                            v.postDelayed(
                                DelayedEnableRunnable(12, v),
                                2000L
                            )
                            actionListener.onItemClick(item, holder)
                        }
                    }
                }
            }
