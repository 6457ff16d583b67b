/*
 * Dispatches clicks on the Sintese screen by action code. Code 0 empties the search field, and
 * code 2 or any other code closes the screen. Code 1 opens the system document picker restricted
 * to the activity's allowed extensions, then hides the soft keyboard. Extensions are mapped to
 * MIME types, and broad categories are used when none match.
 */
package br.com.bradafen.gui

import android.Manifest.permission
import android.content.Context
import android.content.Intent
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.view.View
import android.view.inputmethod.InputMethodManager
import br.com.bradafen.framework.utils.Utils

class SinteseActionListener(
    val activity: SinteseActivity,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {

            0 -> {
                activity.binding.searchField.text.clear()
            }

            1 -> {
                // From Android 10 (API 29) the picker opens without a storage permission check.
                // Earlier versions need Utils.checkPermissions to return true, otherwise no picker
                // is launched.
                if (VERSION.SDK_INT >= VERSION_CODES.Q || Utils.checkPermissions(
                        activity, arrayOf(
                            permission.WRITE_EXTERNAL_STORAGE,
                            permission.READ_EXTERNAL_STORAGE,
                        )
                    )
                ) {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "*/*"
                        // allowedExtensions is a comma-separated list that may be null; null skips
                        // the mapping and goes straight to the broad fallback.
                        val chosenExtensions = activity.allowedExtensions
                        val mimeTypes = mutableListOf<String>()
                        if (chosenExtensions != null) {
                            try {
                                // Example: "pdf, txt,," loses its spaces to become "pdf,txt,,",
                                // splits into [pdf, txt, "", ""], and dropLastWhile removes the
                                // trailing empties, leaving [pdf, txt], which maps to
                                // application/pdf and text/plain.
                                val mimes =
                                    chosenExtensions.replace(" ", "").split(Regex(","))
                                        .dropLastWhile { it.isEmpty() }
                                for (mime in mimes) {
                                    // Matching is exact and case-sensitive, so "PDF" or ".pdf"
                                    // adds nothing. Unknown entries are skipped silently, and
                                    // repeated entries add the same type twice.
                                    when (mime) {
                                        "aac" -> mimeTypes.add("audio/aac")
                                        "ogg" -> mimeTypes.add("audio/ogg")
                                        "wav" -> mimeTypes.add("audio/wav")
                                        "mp3" -> mimeTypes.add("audio/mp3")
                                        "mid" -> mimeTypes.add("audio/mid")
                                        "png" -> mimeTypes.add("image/png")
                                        "jpg" -> mimeTypes.add(
                                            "image/*",
                                        )

                                        "jpeg" -> mimeTypes.add(
                                            "image/jpeg",
                                        )

                                        "gif" -> mimeTypes.add("image/gif")
                                        "doc" -> mimeTypes.add("application/msword")
                                        "xls" -> mimeTypes.add(
                                            "application/vnd.ms-excel",
                                        )

                                        "xlsx" -> mimeTypes.add(
                                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                                        )

                                        "ppt" -> mimeTypes.add("application/mspowerpoint")
                                        "pdf" -> mimeTypes.add("application/pdf")
                                        "txt" -> mimeTypes.add("text/plain")
                                        "mp4" -> mimeTypes.add("video/mp4")
                                        "mpeg" -> mimeTypes.add("video/mpeg")
                                        "zip" -> mimeTypes.add("application/zip")
                                    }
                                }
                            } catch (e: Exception) {
                                // A failure is only logged; types added before it are kept and the
                                // picker still opens.
                                e.printStackTrace()
                            }
                        }

                        // Fall back to broad categories when no extension was recognised
                        val chosenMimeTypes: Array<String> =
                            if (mimeTypes.size > 0) mimeTypes.toTypedArray() else
                                arrayOf(
                                    "image/*",
                                    "audio/*",
                                    "application/*",
                                    "text/*",
                                    "video/*",
                                )
                        putExtra(Intent.EXTRA_MIME_TYPES, chosenMimeTypes)
                    }
                    activity.documentLauncher.launch(intent)
                }

                // The keyboard is hidden whether or not the picker was launched, and only when
                // some view holds focus.
                val currentFocus = activity.currentFocus
                if (currentFocus != null) {
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as (InputMethodManager)).apply {
                        hideSoftInputFromWindow(
                            currentFocus.windowToken,
                            0,
                        )
                    }
                }
            }

            // Code 2 and any other value both finish the activity.
            2 -> {
                activity.finish()
            }

            else -> {
                activity.finish()
            }
        }
    }
}
