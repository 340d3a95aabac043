/*
 * Shows a non-cancelable dialog asking whether to generate 3D views for a number of untransformed
 * images. The caller stores the count and both actions through setCallbacks before showing it, and
 * each button then runs the matching stored action.
 */
package com.pellerio.run.novedad.utilsteamselected

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class TransformConfirmationDialog : DialogFragment() {

    companion object {
        const val TAG = "TransformConfirmationDialog"
    }

    private var pendingCount: Int = 0
    private var onConfirmListener: (() -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The count and callbacks are not saved, so a dialog recreated after rotation or process
        // restore closes instead of asking with a zero count and buttons that do nothing.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("3D Transformation")
            .setMessage(buildMessage())
            .setPositiveButton("Continue") { _, _ ->
                onConfirmListener?.invoke()
            }
            .setNegativeButton("Cancel") { _, _ ->
                onCancelListener?.invoke()
            }
            .setCancelable(false)
            .create()
    }

    /**
     * Only a count of exactly 1 gets singular wording; 0 gives "0 untransformed images were
     * found."
     */
    private fun buildMessage(): String {
        return if (pendingCount == 1) {
            "1 untransformed image was found.\n\nDo you want to generate the 3D view now?"
        } else {
            "$pendingCount untransformed images were found.\n\nDo you want to generate the 3D views now?"
        }
    }

    /**
     * Call this before the dialog is created, because the message is built from pendingCount only
     * once; calling it later still swaps the button actions, which read these fields when clicked.
     */
    fun setCallbacks(pendingCount: Int, onConfirm: () -> Unit, onCancel: () -> Unit) {
        this.pendingCount = pendingCount
        this.onConfirmListener = onConfirm
        this.onCancelListener = onCancel
    }
}
