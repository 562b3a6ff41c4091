/*
 * A Runnable that creates an ad view, wraps it in a full-window FrameLayout, and lays that layer
 * over the activity's existing content, placing the ad by two gravity strings. It builds and
 * attaches views, which Android requires to happen on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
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
      // Only "right" or "left", ignoring case, change the default; any other value, including
      // null, centers the ad horizontally, since equalsIgnoreCase(null) returns false.
      int horizontalGravity = Gravity.CENTER;
      String value = this.horizontal;
      if("right".equalsIgnoreCase(value)) {
         horizontalGravity = Gravity.RIGHT;
      } else if("left".equalsIgnoreCase(value)) {
         horizontalGravity = Gravity.LEFT;
      }

      value = this.vertical;
      // Only "top", ignoring case, pins the ad to the top; every other value, such as "center" or
      // null, puts it at the bottom.
      if("top".equalsIgnoreCase(value)) {
         verticalGravity = Gravity.TOP;
      } else {
         verticalGravity = Gravity.BOTTOM;
      }

      // The two gravities are OR-ed together, so "left" and "top" give LEFT|TOP. The ad is sized
      // to its content inside the frame.
      layout.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, horizontalGravity | verticalGravity));
      // addContentView stacks the frame above the current content, and MATCH_PARENT makes it cover
      // the window so the gravity can place the ad anywhere in it.
      this.activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
   }
}
