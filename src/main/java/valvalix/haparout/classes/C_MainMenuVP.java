/*
 * ViewPager subclass that only forwards both constructors, so it can be inflated from XML with
 * attributes.
 */
package valvalix.haparout.classes;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class C_MainMenuVP extends ViewPager {
	
	public C_MainMenuVP(Context context) {
		super(context);
	}
	
	public C_MainMenuVP(Context context,AttributeSet attrs) {
		super(context, attrs);
	}

}
