/*
 * Holds a level group's title as read from the LevelGroups table.
 */
package unnamed;

public final class LevelGroup
{
	public String title;
}
