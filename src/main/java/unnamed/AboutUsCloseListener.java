package unnamed;

import android.view.View;

import valvalix.haparout.A_AboutUs;

public final class AboutUsCloseListener implements View.OnClickListener {
    private A_AboutUs activity;

    public AboutUsCloseListener(A_AboutUs ctx) {
        this.activity = ctx;
    }

    @Override
    public final void onClick(View v) {
        // -1 is Activity.RESULT_OK, so the caller sees the screen closed normally.
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
