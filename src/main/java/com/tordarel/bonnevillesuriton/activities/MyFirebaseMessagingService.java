/*
 * Receives push messages and turns them into system notifications that open a chosen screen. A
 * message with a data payload schedules MyJobService through the job dispatcher. A message with a
 * notification part sets the ALERT flag in the "NOTIFALERT" preferences and posts a notification.
 * The data entry "click_action" selects the activity the notification opens, and for some actions
 * the data entries id and type are copied into that activity's extras. Each notification gets a
 * random id, used both as its PendingIntent request code and as its notification id.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.tordarel.bonnevillesuriton.R;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG="MyFirebaseMsgService";
    /**
     * Set by sendNotification for each message before the PendingIntent is built, so it holds the
     * last Intent created.
     */
    public Intent intent;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //Texte de la notification
        Log.d(TAG,"From : " + remoteMessage.getFrom());

        // The two payload checks run independently, so a message carrying both data and a
        // notification does both.
        if (remoteMessage.getData().size() > 0){
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            scheduleJob();
        }

        if (remoteMessage.getNotification() != null) {

            // Leaves the ALERT flag set to true; nothing here resets it, and apply writes it
            // asynchronously.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("NOTIFALERT", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("ALERT",true).apply();

            sendNotification(remoteMessage);
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    private void scheduleJob(){
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));

        // The job runs MyJobService under the tag "my-job-tag"; no constraints or trigger are set
        // on the builder.
        Job job = dispatcher.newJobBuilder().setService(MyJobService.class).setTag("my-job-tag").build();
        dispatcher.schedule(job);
    }

    private void handleNow(){
        Log.d(TAG,"hort lived task is done.");
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        // A missing entry and the literal string "null" are treated alike and open MainActivity,
        // as does any unknown action through the switch default.
        if (data.get("click_action") == null || data.get("click_action").equals("null")) {
            intent=new Intent(this, MainActivity.class);
        } else {
            switch(data.get("click_action")) {
                // Opens AfficheActivity with the id and type from the data, a fixed position of 1
                // and the title "Actualités"; id or type become null extras if absent from the
                // data.
                case "OPEN_AFFICHE":
                    intent=new Intent(this, AfficheActivity.class);
                    intent.putExtra("EXTRA_ID",data.get("id"));
                    intent.putExtra("EXTRA_TYPE",data.get("type"));
                    intent.putExtra("EXTRA_POS",1);
                    intent.putExtra("EXTRA_TITLE","Actualités");
                    break;
                case "OPEN_DTL_AGENDA":
                    intent=new Intent(this, DetailAgendaActivity.class);
                    intent.putExtra("id",data.get("id"));
                    break;
                case "OPEN_AGENDA":
                    intent=new Intent(this, AgendaActivity.class);
                    break;
                case "OPEN_ELU":
                    intent=new Intent(this, EluActivity.class);
                    break;
                case "OPEN_COMMISSIONS":
                    intent=new Intent(this, CommissionsActivity.class);
                    break;
                case "OPEN_CR":
                    intent=new Intent(this, CRActivity.class);
                    break;
                case "OPEN_ACTU":
                    intent=new Intent(this, ActualitesActivity.class);
                    break;
                case "OPEN_ANNUAIRE":
                    intent=new Intent(this, AnnuaireActivity.class);
                    break;
                case "OPEN_ALBUM":
                    intent=new Intent(this, AlbumActivity.class);
                    break;
                case "OPEN_MAIN":
                    intent=new Intent(this, MainActivity.class);
                    break;
                default:
                    intent=new Intent(this, MainActivity.class);
                    break;
            }
        }

        // If the target activity is already in the task, the activities above it are cleared so it
        // comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        // Identifiant aléatoire entre 1000 et 9998
        int notificationId = new Random().nextInt(8999) + 1000;

        // Extras do not count when matching PendingIntents, so each notification's id is its
        // request code: notifications aimed at the same activity keep their own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // On Android 8 and later, the notification is not shown unless a channel with this id
        // exists, so it is created here (creating an existing channel changes nothing).
        String channelId=getString(R.string.default_notification_channel_id);
        // The default notification sound is set on the builder; on Android 8 and later the
        // channel's settings decide the sound instead.
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.icone)
                        .setContentTitle(remoteMessage.getNotification().getTitle())//titre
                        .setContentText(remoteMessage.getNotification().getBody())//corps
                        .setAutoCancel(true)//fait disparaitre la notification
                        .setSound(defaultSoundUri)//son de notification
                        .setContentIntent(pendingIntent);//contenu

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel only exists from API 26, so older versions skip this and show the
        // notification without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        notificationBuilder.build().flags |= Notification.FLAG_AUTO_CANCEL;

        // Two notifications that draw the same random id replace each other, since notify reuses
        // an existing id.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
