package unnamed;

/**
 * Posted by LevelLoader on the splash's thread when the server sends new levels: the update text
 * tells the player they are being received.
 */
public final class LevelUpdateNotifier implements Runnable {
   private LevelLoader loader;

   public LevelUpdateNotifier(LevelLoader loader) {
      this.loader = loader;
   }

   public final void run() {
      // It changes a view, so it must run on the thread it is posted to.
      this.loader.statusText.setText("در حال دریافت مراحل جدید...");
   }
}
