/*
 * A Runnable that opens the main menu and finishes the current activity, so pressing Back does not
 * return to it.
 */
package unnamed;

import android.content.Intent;

import valvalix.haparout.A_MainMenu;
import valvalix.haparout.MyActivity;

public final class MainMenuNavigator implements Runnable {
   private MyActivity activity;

   public MainMenuNavigator(MyActivity activity) {
      this.activity = activity;
   }

   public final void run() {
      this.activity.startActivity(new Intent(this.activity, A_MainMenu.class));
      this.activity.finish();
   }
}
