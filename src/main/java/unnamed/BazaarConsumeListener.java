/*
 * Consume callback object that keeps a reference to the payment activity it was built for.
 */
package unnamed;

import valvalix.haparout.A_BazaarPayment;

public final class BazaarConsumeListener implements IabConsumeListener {
    private A_BazaarPayment payment;

    public BazaarConsumeListener(A_BazaarPayment p) {
        this.payment = p;
    }
}
