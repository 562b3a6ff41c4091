package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import valvalix.haparout.A_Help;
import valvalix.haparout.R;

/**
 * <p>
 * Although everything is running in the same layout, but for changing current step
 * we need to update the appropriate TextView and also change chooseStep ImageView visual
 * </p>
 */
public final class HelpStepClickListener implements View.OnClickListener {
    /**
     * Main Help Activity
     */
    private A_Help help;

    /**
     * Four TextViews to change
     */
    private TextView stepOne, stepTwo, stepThree, stepFour;

    /**
     * The Checkmark View shown on the last step
     */
    private ImageView checkImage;

    /**
     * Constructor
     *
     * @param h   Help Activity - Needed for Validating Interactions
     * @param one First TextView
     * @param two Second TextView
     * @param thr Third TextView
     * @param fin Fourth TextView
     * @param iv  Checkmark ImageView
     */
    public HelpStepClickListener(A_Help h, TextView one, TextView two, TextView thr, TextView fin,
                                 ImageView iv) {
        help = h;
        stepOne = one;
        stepTwo = two;
        stepThree = thr;
        stepFour = fin;
        checkImage = iv;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // Pages run 1 to 4; each click hides the current step text, shows the next and stores the
        // new page. Any other value does nothing.
        switch (help.currentPage) {
            case 1:
                stepOne.setVisibility(View.GONE);
                stepTwo.setVisibility(View.VISIBLE);
                help.currentPage = 2;
                break;
            case 2:
                stepTwo.setVisibility(View.GONE);
                stepThree.setVisibility(View.VISIBLE);
                help.currentPage = 3;
                break;
            case 3:
                stepThree.setVisibility(View.GONE);
                stepFour.setVisibility(View.VISIBLE);
                // Only the last step changes the image to the checkmark, signalling the next click
                // finishes the help.
                checkImage.setImageResource(R.drawable.selector_checkmark);
                help.currentPage = 4;
                break;
            case 4:
                // A click on page 4 closes the help activity instead of advancing.
                help.finish();
                break;
        }
    }
}
