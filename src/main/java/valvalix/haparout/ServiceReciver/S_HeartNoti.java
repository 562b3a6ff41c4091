/*
 * Service that runs a countdown from its start intent. Each start reads the remaining minutes,
 * prepares a pending intent that opens MyActivity and starts a HeartCountDownTimer ticking every
 * second. showNotification must come after onStartCommand because it uses the id and pending
 * intent set there. The system does not restart the service after killing it.
 */
package valvalix.haparout.ServiceReciver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import valvalix.haparout.MyActivity;
import valvalix.haparout.R;

import unnamed.HeartCountDownTimer;

public class S_HeartNoti extends Service {
	
	private NotificationManager notificationManager;
	private Notification notification;
	private PendingIntent contentIntent;
	private int notificationId;
	private Long remainingMillis;
	
	public static void showNotification(S_HeartNoti sService, String text){
		sService.notification = new Notification(R.drawable.ic_notfi,"هپروت",System.currentTimeMillis()	);
		sService.notification.contentView = new RemoteViews(sService.getPackageName(), R.layout.s_heart_notify);
		sService.notification.contentIntent = sService.contentIntent;
		sService.notification.contentView.setTextViewText(R.id.status_text,text);
		sService.notification.flags |= Notification.FLAG_AUTO_CANCEL;
		sService.notificationManager = (NotificationManager) sService.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id means each call replaces the earlier notification instead of adding another
		// one.
		sService.notificationManager.notify(sService.notificationId, sService.notification);
		
	}

	@Override
	public IBinder onBind(Intent intent) {return null;}
	@Override
    public int onStartCommand(Intent startIntent, int flags, int startid){
		
	    // Converts minutes to milliseconds and defaults to 100 minutes when the extra is absent;
	    // for example, 30 gives 1,800,000 ms.
	    remainingMillis = startIntent.getIntExtra("RemainingTime",100)*60000L;
		notificationId = 1568962;
		
		Intent intent = new Intent(getApplicationContext(),MyActivity.class);
		contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
		
		new HeartCountDownTimer(this,remainingMillis,1000L).start();
		
		return START_NOT_STICKY;
    }
}
