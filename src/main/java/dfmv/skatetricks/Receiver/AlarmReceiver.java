/*
 * Posts one tappable reminder notification per broadcast. showNotification is shared with
 * AlarmReceiverSchool, which passes its own id and text.
 */
package dfmv.skatetricks.Receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import dfmv.skatetricks.AppWork.GuideActivity;
import dfmv.skatetricks.R;

//daily reminder, armed by WelcomeActivity, ProfileFragment and PersonalizeFragment
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the NotificationId extra falls back to 42.
        showNotification(context, intent.getIntExtra("NotificationId", 42), R.string.notifText);
    }

    //posts the reminder on channel1 (created in App); a tap opens GuideActivity
    static void showNotification(Context context, int notificationId, int textId) {
        Intent openApp = new Intent(context, GuideActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id doubles as the request code, so reminders with different ids, such
        // as 42 and 84, get separate pending intents.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, openApp, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel1")
                .setSmallIcon(R.drawable.ic_skateboard)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(textId))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Posting again with the same id replaces the shown notification instead of adding a
        // second one.
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }
}
