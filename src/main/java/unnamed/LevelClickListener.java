/*
 * A click handler for a level entry. If the user profile has more than zero hearts, it opens the
 * play screen with "ID" and "GroupID" extras; otherwise it opens the dialog activity with a fixed
 * "Help" message.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import valvalix.haparout.A_Dialog;
import valvalix.haparout.A_PlayGround;
import valvalix.haparout.CV_Level;

public final class LevelClickListener implements View.OnClickListener {
    private Context context;
    private int groupId;
    private GroupItem level;

    /**
     * Only the context, the item and the group id are kept; the CV_Level argument is not stored.
     */
    public LevelClickListener(CV_Level group, Context context, GroupItem item, int groupId) {
        this.context = context;
        this.level = item;
        this.groupId = groupId;
    }

    public final void onClick(View view) {
        // Hearts are checked at click time, not at construction, so a change made after the
        // listener was created still counts.
        if (AppStorage.userProfile.hearts > 0) {
            Intent intent = new Intent(this.context, A_PlayGround.class);
            intent.putExtra("ID", this.level.id);
            intent.putExtra("GroupID", this.groupId);
            this.context.startActivity(intent);
            return;
        }
        Intent intent = new Intent(this.context, A_Dialog.class);
        intent.putExtra("Help", "\u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u0628\u0627\u0632\u06cc \u0628\u0627\u06cc\u062f \u0642\u0644\u0628 \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc! \u0645\u06cc\u062a\u0648\u0646\u06cc \u0627\u0632 \u062f\u06a9\u0645\u0647 \u0633\u0645\u062a \u0686\u067e \u0642\u0644\u0628 \u0628\u062e\u0631\u06cc!");
        this.context.startActivity(intent);
    }
}
