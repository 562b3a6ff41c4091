/*
 * Click handler that closes the about screen, reporting RESULT_OK to the activity that started it
 * before finishing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import valvalix.haparout.A_AboutUs;

public final class AboutUsCloseListener implements View.OnClickListener {
    private A_AboutUs activity;

    public AboutUsCloseListener(A_AboutUs ctx) {
        this.activity = ctx;
    }

    @Override
    public final void onClick(View v) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
