/*
 * Routes clicks from several screens through one listener class, using kind as the switch key. The
 * cast in each case fails with ClassCastException when target is not the type that kind expects.
 */
package br.com.bradafen.forms;

import android.view.View;

import br.com.bradafen.gui.fragments.BottomSheetFragment;
import br.com.bradafen.gui.views.AnexoAttendanceHistoryView;
import br.com.bradafen.gui.views.ViewPageHeaderA;

/**
 * One click listener for several views; kind selects the action and target must be the type cast
 * for that kind. 6 records/plays an audio item, 9 clears the request filter, 10 removes an
 * attachment from the message, 11 opens the header's action popup under the tapped view.
 */
public final class AttachmentClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Any value other than 6, 9 and 10 falls to the default case, not only 11.
     */
    public final int kind;

    public AttachmentClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 6:
                ((ItemAudioFormViewV2) this.target).action();
                return;
            case 9:
                // Emptying the field lets the text watcher restore the unfiltered list.
                ((BottomSheetFragment) this.target).binding.input.setText("");
                return;
            case 10: {
                AnexoAttendanceHistoryView anexoView = (AnexoAttendanceHistoryView) this.target;
                // The tag is the attachment's index, the same index it has in messageAttachments.
                int index = (Integer) anexoView.getTag();
                anexoView.getViewActivity().binding.attachmentsContainer.removeView(anexoView);
                anexoView.getViewActivity().messageAttachments.remove(index);
                // Keeps tags equal to list positions after the removal; e.g. with tags 0, 1, 2 and
                // tag 1 removed, the view tagged 2 becomes 1, matching its new index.
                for (int i = 0; i < anexoView.getViewActivity().binding.attachmentsContainer.getChildCount(); i++) {
                    View child = anexoView.getViewActivity().binding.attachmentsContainer.getChildAt(i);
                    if (child instanceof AnexoAttendanceHistoryView && child.getTag() instanceof Integer
                            && (Integer) child.getTag() > index) {
                        child.setTag((Integer) child.getTag() - 1);
                    }
                }
                return;
            }
            default:
                ((ViewPageHeaderA) this.target).popupWindow.showAsDropDown(view);
                return;
        }
    }
}
