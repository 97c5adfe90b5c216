/*
 * Callbacks a ScheduleJLabel3 sends to its owner: left, right and middle-double clicks, the start
 * of a drag with its ghost image, and removal of the source after a successful drop.
 */
package lorbeVo;

import commonData.GhostGrassPane;

import java.awt.Point;

public interface ScheduleJLabel3Listener {
	public void requestRemove( ScheduleJLabel3 sjl3,boolean copyOrMove );
	public void notifyRightSelected( ScheduleJLabel3 sjl3, int x, int y );
	public void notifyLeftSelected( ScheduleJLabel3 sjl3);
	public void notifyMiddleDoubleClicked(ScheduleJLabel3 sjl3);
	public void notifyDndStart( String updateMode, GhostGrassPane glassPane, Point tabPt );
}
