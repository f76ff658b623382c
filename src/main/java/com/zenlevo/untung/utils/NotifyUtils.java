package com.zenlevo.untung.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotifyUtils {
    public static String CHANNEL = "butuh_duit_channel";
    public static String CHANNEL_DESCRIPTION = "butuhduitChannelDescription";
    private int NOTIFICATION_ID;
    private Context mContext;
    private NotificationManager nm;
    private NotificationCompat.Builder cBuilder;
    private Notification.Builder nBuilder;
    private Notification notification;

    public NotifyUtils(Context context, int id) {
        NOTIFICATION_ID = id;
        this.mContext = context;
        nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        cBuilder = new NotificationCompat.Builder(mContext);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel notificationChannel=new NotificationChannel(CHANNEL, CHANNEL,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(CHANNEL_DESCRIPTION);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.WHITE);
            nm.createNotificationChannel(notificationChannel);
            cBuilder = new NotificationCompat.Builder(mContext,CHANNEL);
        }
    }

    private void setCompatBuilder(PendingIntent pendingIntent, int icon,
                                  String ticker, String title, String content,
                                  boolean isSound, boolean isVibrate, boolean isLight) {
        cBuilder.setContentIntent(pendingIntent);
        cBuilder.setSmallIcon(icon);
        cBuilder.setTicker(ticker);
        cBuilder.setContentTitle(title);
        cBuilder.setContentText(content);
        cBuilder.setWhen(System.currentTimeMillis());
        cBuilder.setAutoCancel(true);
        cBuilder.setPriority(Notification.PRIORITY_MAX);
        int defaults = 0;
        if (isSound) {
            defaults = defaults | Notification.DEFAULT_SOUND;
        }
        if (isVibrate) {
            defaults = defaults | Notification.DEFAULT_VIBRATE;
        }
        if (isLight) {
            defaults = defaults | Notification.DEFAULT_LIGHTS;
        }
        cBuilder.setDefaults(defaults);
    }

    public void notify_normal_singline(PendingIntent pendingIntent, int icon,
                                       String ticker, String title, String content,
                                       boolean isSound, boolean isVibrate,
                                       boolean isLight) {
        setCompatBuilder(pendingIntent, icon, ticker, title, content, isSound,
                isVibrate, isLight);
        send();
    }

    private void send() {
        notification = cBuilder.build();
        nm.notify(NOTIFICATION_ID, notification);
    }

    public void clear() {
        nm.cancelAll();
    }

}
