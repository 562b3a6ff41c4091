package unnamed;

import android.content.Intent;
import android.view.View;

import valvalix.haparout.A_PlayGround;

/**
 * <p>
 * Next Level Dialog Handler.
 * Starts the next level if there is one, otherwise advances the stored page counter,
 * then closes the current game.
 * </p>
 */
public final class NextLevelClickListener implements View.OnClickListener {
    /**
     * Instance of Game
     */
    private A_PlayGround ground;

    /**
     * Constructor
     *
     * @param currentGround Game Instance
     */
    public NextLevelClickListener(A_PlayGround currentGround) {
        ground = currentGround;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        // nextLevelIndex is used as the index of the next level; when it reaches the list size there
        // is no next level.
        if (ground.levelList.size() > ground.nextLevelIndex) {
            GroupItem nextLevel = ground.levelList.get(ground.nextLevelIndex);

            Intent mainIntent = new Intent(ground, A_PlayGround.class);
            mainIntent.putExtra("ID", nextLevel.id);
            mainIntent.putExtra("GroupID", ground.groupId);
            ground.startActivity(mainIntent);
        } else {
            // With no next level, the stored page counter advances so the menu pager restores to
            // the following page.
            AppStorage.currentPage++;
        }
        // Runs on both paths, so the finished level never stays on the back stack.
        ground.finish();
    }
}
