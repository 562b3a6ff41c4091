/*
 * A countdown timer for the heart notification service. When the time runs out, it posts a
 * notification with a fixed message through S_HeartNoti.showNotification, then stops the service.
 * onTick does nothing, so only the final event has any effect.
 */
package unnamed;

import android.os.CountDownTimer;

import valvalix.haparout.ServiceReciver.S_HeartNoti;

public final class HeartCountDownTimer extends CountDownTimer {
   private S_HeartNoti service;

   public HeartCountDownTimer(S_HeartNoti service, long millisInFuture, long countDownInterval) {
      // the given interval is not used, ticks are always one second apart
      super(millisInFuture, 1000L);
      this.service = service;
   }

   public final void onFinish() {
      S_HeartNoti.showNotification(this.service, "\u062a\u0639\u062f\u0627\u062f \u0642\u0644\u0628 \u0647\u0627\u06cc \u0634\u0645\u0627 \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u0634\u062f!");
      // The service is stopped only after the notification has been posted.
      this.service.stopSelf();
   }

   public final void onTick(long millisUntilFinished) {
   }
}
