package unnamed;

import android.content.Intent;
import android.view.View;

import valvalix.haparout.A_BuyElixir;
import valvalix.haparout.A_PlayGround;

/**
 * <p>
 * Handles User Touch on the Elixir Icon of the Game
 * </p>
 */
public final class ElixirClickListener implements View.OnClickListener {
    /**
     * Instance of Game
     */
    private A_PlayGround ground;

    /**
     * Constructor
     *
     * @param currentGround Game Instance
     */
    public ElixirClickListener(A_PlayGround currentGround) {
        // The elixir and heart shops share request code 111, so the result alone does not tell
        // which shop closed.
        ground = currentGround;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        // Request 111: the game refreshes both counters when the shop closes.
        ground.startActivityForResult(new Intent(ground, A_BuyElixir.class), 111);
    }
}
