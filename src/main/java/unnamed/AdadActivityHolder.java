package unnamed;

import ir.adad.AdadActivity;

/**
 * Its constructor takes an AdadActivity but stores nothing, and the class has no other members.
 */
public final class AdadActivityHolder {
   public AdadActivityHolder(AdadActivity adadActivity) {
   }
}
