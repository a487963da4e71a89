/*
 * Sets a repeating wall-clock alarm whose broadcast comes back to this same receiver, carrying the
 * title and message as intent extras. On each broadcast the receiver posts them as a notification
 * that opens the game activity when tapped. It uses the fixed id that clearNotification cancels.
 */
package com.evnerex.slots.vegas.game.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnerex.slots.vegas.game.R;
import com.evnerex.slots.vegas.game.VegasSlotsActivity;

/**
 * Schedules the repeating reminder and, as the receiver of its alarm, shows it.
 */
public class NotificationsManager extends BroadcastReceiver {

	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "reminders";

	public static void clearNotification(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
	}

	public static void scheduleRepeatingNotification(Context context, String message, String title, int delaySeconds, int intervalSeconds) {
		Intent intent = new Intent(context, NotificationsManager.class);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		// The same target and request code 0 yield the same PendingIntent each time, and
		// FLAG_UPDATE_CURRENT replaces its extras. A new schedule therefore replaces the earlier
		// alarm instead of adding another.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The 1000L makes the multiplication long. In int arithmetic, anything above 2,147,483
		// seconds (about 24.8 days) would overflow. For example, 8 hours is 28,800 s, or
		// 28,800,000 ms.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000L,
				intervalSeconds * 1000L, pendingIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists does not add a second one, so this can run on
		// every broadcast.
		notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, VegasSlotsActivity.class), PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		// Reusing NOTIFICATION_ID replaces any reminder still showing instead of stacking a new
		// one.
		notificationManager.notify(NOTIFICATION_ID, notification);
	}
}
