/*
 * Switches a view back on after a delayed click listener has disabled it. Instances are handed to
 * View.postDelayed, so run executes later on the view's UI thread. Every branch of run sets
 * target.isEnabled to true, so the result is the same for any caseIndex. The index only decides
 * which branch runs. DelayedClickListenerB passes 11 to 13 and DelayedClickListenerD passes 14 to
 * 16.
 */
package br.com.bradafen.adapters.genericadapters.templates.list

import android.view.View
import br.com.bradafen.adapters.genericadapters.templates.list.TemplateAFListAdapter
import br.com.bradafen.adapters.genericadapters.templates.list.TemplateAListAdapter
import br.com.bradafen.adapters.genericadapters.templates.list.TemplateBListAdapter
import br.com.bradafen.adapters.genericadapters.templates.list.TemplateCListAdapter
import br.com.bradafen.adapters.genericadapters.templates.list.TemplateDListAdapter
import br.com.bradafen.adapters.genericadapters.templates.list.TemplateEListAdapter

/**
 * A posted instance holds target until run executes, so the view stays reachable for the whole
 * delay.
 */
class DelayedEnableRunnable(val caseIndex: Int, val target: View) : Runnable {
                override fun run() {
                    // Branches match exact values. Indices 0 through 15 each have a case, and
                    // anything else, including negative numbers and 16, goes to else.
                    when (caseIndex) {
                        0 -> {
                            TemplateAFListAdapter.ItemViewHolder.viewType
                            target.isEnabled = true
                        }

                        1 -> {
                            TemplateAFListAdapter.ItemViewHolder.viewType
                            target.isEnabled = true
                        }

                        2 -> {
                            TemplateAFListAdapter.ItemViewHolder.viewType
                            target.isEnabled = true
                        }

                        3 -> {
                            TemplateCListAdapter.ItemViewHolder.LAYOUT_TYPE
                            target.isEnabled = true
                        }

                        4 -> {
                            TemplateCListAdapter.ItemViewHolder.LAYOUT_TYPE
                            target.isEnabled = true
                        }

                        5 -> {
                            TemplateCListAdapter.ItemViewHolder.LAYOUT_TYPE
                            target.isEnabled = true
                        }

                        6 -> {
                            TemplateEListAdapter.ItemViewHolder.LAYOUT_TYPE
                            target.isEnabled = true
                        }

                        7 -> {
                            TemplateEListAdapter.ItemViewHolder.LAYOUT_TYPE
                            target.isEnabled = true
                        }

                        8 -> {
                            TemplateAListAdapter.ItemViewHolder.viewType
                            target.isEnabled = true
                        }

                        9 -> {
                            TemplateAListAdapter.ItemViewHolder.viewType
                            target.isEnabled = true
                        }

                        10 -> {
                            TemplateAListAdapter.ItemViewHolder.viewType
                            target.isEnabled = true
                        }

                        // Indices 11 to 13 come from DelayedClickListenerB. Its caseIndex 1 posts
                        // 11, its else branch posts 12 and its caseIndex 0 posts 13.
                        11 -> {
                            TemplateBListAdapter.ItemViewHolder.DEFAULT_POSITION
                            target.isEnabled = true
                        }

                        12 -> {
                            TemplateBListAdapter.ItemViewHolder.DEFAULT_POSITION
                            target.isEnabled = true
                        }

                        13 -> {
                            TemplateBListAdapter.ItemViewHolder.DEFAULT_POSITION
                            target.isEnabled = true
                        }

                        // Index 14 comes from DelayedClickListenerD's else branch, which
                        // TemplateDListAdapter reaches with caseIndex 2 on row clicks. Index 15
                        // comes from caseIndex 1 on the favorite star.
                        14 -> {
                            TemplateDListAdapter.ItemViewHolder.defaultIndex
                            target.isEnabled = true
                        }

                        15 -> {
                            TemplateDListAdapter.ItemViewHolder.defaultIndex
                            target.isEnabled = true
                        }

                        else -> {
                            // Reached by DelayedClickListenerD's three-argument constructor, which
                            // posts index 16.
                            TemplateDListAdapter.ItemViewHolder.defaultIndex
                            target.isEnabled = true
                        }
                    }
                }
            }
