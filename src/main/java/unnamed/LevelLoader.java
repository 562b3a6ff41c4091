/*
 * A Runnable that syncs the local level table with a web service, refreshes the remote settings,
 * then opens the main menu and finishes the activity. It sends the ids of every stored level plus
 * 999999. Returned levels marked locked are deleted, and the rest are inserted into group 10 with
 * every word encoded. An empty result loads the stored settings and leaves early. Otherwise it
 * fetches fresh settings, saves them, and saves the first stored level if it is locked.
 */
package unnamed;

import android.content.Intent;
import android.widget.TextView;

import valvalix.haparout.A_MainMenu;
import valvalix.haparout.MyActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

public final class LevelLoader implements Runnable {
   private MyActivity activity;
   final TextView statusText;

   public LevelLoader(MyActivity activity, TextView textView) {
      this.activity = activity;
      this.statusText = textView;
   }

   public final void run() {
      ArrayList levelIds = new ArrayList();
      Iterator it = AppStorage.levelRepository.getLevelItems().iterator();

      while(it.hasNext()) {
         GroupItem levelItem = (GroupItem)it.next();
         levelIds.add(Integer.valueOf(levelItem.id));
      }

      // 999999 is added after the real ids, so the request list is never empty, even when no
      // levels are stored.
      levelIds.add(Integer.valueOf(999999));
      HaparoutWebService webService = new HaparoutWebService();

      try {
         ArrayList newLevels = webService.replicateLevels(levelIds);
         if(newLevels.size() > 0) {
            // The notifier goes through the activity's handler, so it runs on that handler's
            // thread while this job carries on.
            this.activity.handler.post(new LevelUpdateNotifier(this));
         }

         // With no new levels, settings come from the local store instead of the service, and the
         // method returns before setting the progress flag and before the first-level check below.
         if(newLevels.size() == 0) {
            AppStorage.settingsStore = DataManager.loadValues();
            this.activity.startActivity(new Intent(this.activity, A_MainMenu.class));
            this.activity.finish();
            return;
         }

         it = newLevels.iterator();

         while(it.hasNext()) {
            GroupItem item = (GroupItem)it.next();
            ArrayList columns;
            // A locked item is deleted by id; for example, id 42 gives the condition ID='42'.
            if(item.isLocked) {
               LevelRepository wordDatabase = AppStorage.levelRepository;
               int levelId = item.id;
               wordDatabase.database.deleteRows("LevelItems", "ID=\'" + levelId + "\'");
            } else {
               // Every inserted level is forced into group 10, whatever group the service sent.
               item.groupId = 10;
               LevelRepository repository = AppStorage.levelRepository;
               // The column names and the values list must stay in the same order and length: 19
               // columns, matched by id, group, 15 encoded words, the lock flag and the score.
               columns = new ArrayList();
               columns.add("ID");
               columns.add("GroupID");
               columns.add("MainWord");
               columns.add("Word1");
               columns.add("WordHelp1");
               columns.add("Word2");
               columns.add("WordHelp2");
               columns.add("Word3");
               columns.add("WordHelp3");
               columns.add("Word4");
               columns.add("WordHelp4");
               columns.add("Word5");
               columns.add("WordHelp5");
               columns.add("WrongWord1");
               columns.add("WrongWord2");
               columns.add("WrongWord3");
               columns.add("WrongWord4");
               columns.add("IsLocked");
               columns.add("Score");
               ArrayList values = new ArrayList();
               values.add(Integer.valueOf(item.id));
               values.add(Integer.valueOf(item.groupId));

               try {
                  values.add(DataManager.encode(item.mainWord));
                  values.add(DataManager.encode(item.word1));
                  values.add(DataManager.encode(item.wordHelp1));
                  values.add(DataManager.encode(item.word2));
                  values.add(DataManager.encode(item.wordHelp2));
                  values.add(DataManager.encode(item.word3));
                  values.add(DataManager.encode(item.wordHelp3));
                  values.add(DataManager.encode(item.word4));
                  values.add(DataManager.encode(item.wordHelp4));
                  values.add(DataManager.encode(item.word5));
                  values.add(DataManager.encode(item.wordHelp5));
                  values.add(DataManager.encode(item.wrongWord1));
                  values.add(DataManager.encode(item.wrongWord2));
                  values.add(DataManager.encode(item.wrongWord3));
                  values.add(DataManager.encode(item.wrongWord4));
                  // Each new level is stored with IsLocked set to 1 and with an encoded score of
                  // "0.0".
                  values.add(Integer.valueOf(1));
                  values.add(DataManager.encode("0.0"));
               } catch (UnsupportedEncodingException e) {
                  e.printStackTrace();
               }

               repository.database.insertRow("LevelItems", columns, values);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Setting this flag lets ProgressUpdater start lowering the bar while the settings are
      // fetched.
      this.activity.progressRunning = true;

      try {
         AppStorage.settingsStore = webService.getHaparoutValues();
      } catch (Exception e) {
         e.printStackTrace();
      }

      // If the fetch throws, settingsStore keeps whatever it held before, and that value is saved
      // here if it is not null.
      if(AppStorage.settingsStore != null) {
         DataManager.saveValues(AppStorage.settingsStore);
      }

      // The list is read again after the sync, so it reflects the inserts and deletes made above.
      ArrayList levelItems = AppStorage.levelRepository.getLevelItems();
      if(levelItems.size() > 0 && ((GroupItem)levelItems.get(0)).isLocked) {
         AppStorage.levelRepository.saveLevelItem((GroupItem)levelItems.get(0));
      }

      this.activity.startActivity(new Intent(this.activity, A_MainMenu.class));
      this.activity.finish();
   }
}
