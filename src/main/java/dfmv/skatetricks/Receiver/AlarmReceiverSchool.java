package dfmv.skatetricks.Receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

import dfmv.skatetricks.R;

//school reminder, armed by SchoolFragment's time picker (request code 84) and cancelled by its delete button
public class AlarmReceiverSchool extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int idAlarm = intent.getIntExtra("NotificationIdSchool", 84);
        AlarmReceiver.showNotification(context, idAlarm, R.string.notifSchoolText);

        //re-arm for the next day while the school reminder is on
        SharedPreferences prefs = context.getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("notifDailySchool", false)) return;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, prefs.getInt("schoolHourN", 8));
        calendar.set(Calendar.MINUTE, prefs.getInt("schoolMinN", 0));
        calendar.set(Calendar.SECOND, 0);

        Intent alarmIntent = new Intent(context, AlarmReceiverSchool.class);
        alarmIntent.putExtra("NotificationIdSchool", idAlarm);
        // same request code and flags as SchoolFragment, so the delete button's cancel matches
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, idAlarm, alarmIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 3600000 * 24, pendingIntent);
    }
}
