package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ir.adad.AdView;

public final class AddAdViewRunnable implements Runnable {
   private final Activity activity;
   private final String horizontal;
   private final String vertical;

   public AddAdViewRunnable(Activity activity, String horizontal, String vertical) {
      this.activity = activity;
      this.horizontal = horizontal;
      this.vertical = vertical;
   }

   public final void run() {
      AdView adView = new AdView(this.activity);
      FrameLayout layout = new FrameLayout(this.activity);
      int verticalGravity;
      int horizontalGravity = 17;
      String value = this.horizontal;
      if("right".equalsIgnoreCase(value)) {
         horizontalGravity = 5;
      } else if("left".equalsIgnoreCase(value)) {
         horizontalGravity = 3;
      }

      value = this.vertical;
      if("top".equalsIgnoreCase(value)) {
         verticalGravity = 48;
      } else {
         verticalGravity = 80;
      }

      layout.addView(adView, new FrameLayout.LayoutParams(-2, -2, horizontalGravity | verticalGravity));
      this.activity.addContentView(layout, new ViewGroup.LayoutParams(-1, -1));
   }
}
