/*
 * Listener for the notification dialog's neutral button; it does nothing, so clicking it only
 * closes the dialog.
 */
package app.screens;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

    final SchoolFragment schoolFragment;

    CancelListener(SchoolFragment schoolFragment) {
        this.schoolFragment = schoolFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Do nothing
    }

}
