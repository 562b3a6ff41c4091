/*
 * Callbacks for changes in page scroll state, for scroll position with its offset, and for page
 * selection.
 */
package unnamed;

public interface PageChangeListener {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);
}
