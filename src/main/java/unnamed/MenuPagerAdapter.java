/*
 * Feeds a ViewPager one CV_MainMenuGames page per game id. Each page is created and added to the
 * container when the pager requests it, and removed when the pager destroys it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import valvalix.haparout.CV_MainMenuGames;

import java.util.ArrayList;

public final class MenuPagerAdapter extends android.support.v4.view.PagerAdapter {
	private ArrayList gameIds;
	private Context context;
	
	public MenuPagerAdapter(Context context, ArrayList gameIds)
	{
		this.gameIds = gameIds;
		this.context = context;
	}
	
	@Override
	public final int getCount() {
		return gameIds.size();
	}
	
	@Override
    public final Object instantiateItem(ViewGroup container, int position) {

        // Each entry of the raw gameIds list is cast to Integer, so an entry of any other type
        // throws ClassCastException here.
        View view = new CV_MainMenuGames(context, (Integer)gameIds.get(position));
        container.addView(view);
        return view;
    }
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object view) {
	    container.removeView((View) view);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so comparing by identity
		// is enough.
		return view == object;
	}

}
