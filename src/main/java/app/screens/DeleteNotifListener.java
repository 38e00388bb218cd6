/*
 * Handles the delete button of the notification dialog. When the stored flag says an alarm is on,
 * it clears the flag, cancels the alarm that SchoolFragment.scheduleDailyAlarm set, and shows a
 * confirmation toast.
 */
package app.screens;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.R;
import dfmv.skatetricks.Receiver.AlarmReceiverSchool;

class DeleteNotifListener implements DialogInterface.OnClickListener {

    final SchoolFragment schoolFragment;

    DeleteNotifListener(SchoolFragment schoolFragment) {
        this.schoolFragment = schoolFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no alarm enabled, the click does nothing, not even a toast.
        boolean notifSet = schoolFragment.prefs.getBoolean("notifDailySchool", false);

        if(notifSet){
            //save notif setting
            schoolFragment.prefs.edit().putBoolean("notifDailySchool", false).commit();

            //Cancel current notif
            AlarmManager alarmManager = (AlarmManager) schoolFragment.getActivity().getSystemService(Context.ALARM_SERVICE);
            // The receiver class and request code 84 match those used when the alarm was set, so
            // cancel hits that alarm; intent extras are not part of the match.
            Intent alarmIntent = new Intent(schoolFragment.getActivity(), AlarmReceiverSchool.class);
            PendingIntent pendingIntent = null;
            // From API 31 a PendingIntent must be created with an explicit mutability flag, hence
            // the version split.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {

                pendingIntent = PendingIntent.getBroadcast(schoolFragment.getActivity(), 84, alarmIntent, PendingIntent.FLAG_MUTABLE);
            }else {
                pendingIntent = PendingIntent.getBroadcast(schoolFragment.getActivity(), 84, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
            }
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
            App.showShortStyledToast(schoolFragment.getResources().getString(R.string.notifOff));
        }

    }

}
