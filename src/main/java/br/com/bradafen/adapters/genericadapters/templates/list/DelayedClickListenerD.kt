/*
 * Guards a template D item view against rapid repeat clicks. It disables the view on click, posts
 * a DelayedEnableRunnable to re-enable it after 2000 ms, and then calls the listener at once with
 * the item and the template D holder. TemplateDListAdapter creates one of these for the actions
 * header, the favorite star and the whole row. Each of the three gets its own caseIndex, which
 * only chooses the index handed to the runnable.
 */
package br.com.bradafen.adapters.genericadapters.templates.list

import android.view.View
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter.OnItemClickListener
import br.com.bradafen.model.ws.Item

// Disables the clicked view for two seconds before notifying the listener, to block repeated clicks.
class DelayedClickListenerD : View.OnClickListener {
                private val actionListener: OnItemClickListener
                private val item: Item

                private val holder: TemplateDListAdapter.ItemViewHolder
                private val caseIndex: Int

                /**
                 * Used for the actions header. caseIndex is fixed at 0, so a click posts runnable
                 * index 16. DelayedEnableRunnable has no case for 16 and handles it in its else
                 * branch.
                 */
                public constructor(
                    actionListener: OnItemClickListener,
                    item: Item,
                    holder: TemplateDListAdapter.ItemViewHolder,
                ) {
                    this.actionListener = actionListener
                    this.item = item
                    this.holder = holder
                    caseIndex = 0
                }

                /**
                 * TemplateDListAdapter passes 1 for the favorite star, which posts index 15. It
                 * passes 2 for the row click, which falls to the else branch here and posts index
                 * 14.
                 */
                public constructor(
                    holder: TemplateDListAdapter.ItemViewHolder,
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
                            TemplateDListAdapter.ItemViewHolder.defaultIndex
                            v.isEnabled = false
                            v.postDelayed(
                                DelayedEnableRunnable(16, v),
                                2000L
                            )
                            // The listener receives this holder, not the clicked view, and it is
                            // called even though the view was just disabled.
                            actionListener.onItemClick(item, holder)
                        }

                        1 -> {
                            TemplateDListAdapter.ItemViewHolder.defaultIndex
                            v.isEnabled = false
                            v.postDelayed(
                                DelayedEnableRunnable(15, v),
                                2000L
                            )
                            actionListener.onItemClick(item, holder)
                        }

                        else -> {
                            TemplateDListAdapter.ItemViewHolder.defaultIndex
                            v.isEnabled = false
                            v.postDelayed(
                                DelayedEnableRunnable(14, v),
                                2000L
                            )
                            actionListener.onItemClick(item, holder)
                        }
                    }
                }
            }
