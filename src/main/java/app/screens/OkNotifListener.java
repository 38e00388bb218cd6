/*
 * Listener for the notification dialog's OK button; it opens SchoolFragment's time picker, and the
 * chosen time then schedules the alarm.
 */
package app.screens;

import android.content.DialogInterface;

class OkNotifListener implements DialogInterface.OnClickListener {

    final SchoolFragment schoolFragment;

    OkNotifListener(SchoolFragment schoolFragment) {
        this.schoolFragment = schoolFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Launch timePicker
        schoolFragment.showTimePicker();
    }

}
