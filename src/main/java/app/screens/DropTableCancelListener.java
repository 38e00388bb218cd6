/*
 * Negative-button handler for the reset confirmation built in TricksFragment; its empty onClick
 * lets the dialog close without changing anything.
 */
package app.screens;

import android.content.DialogInterface;

class DropTableCancelListener implements DialogInterface.OnClickListener {
    final TricksFragment tricksFragment;

    DropTableCancelListener(TricksFragment tricksFragment) {
        this.tricksFragment = tricksFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
