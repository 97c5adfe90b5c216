/*
 * Callbacks a detail-schedule dialog makes to its owner: the update, delete, clipboard and get
 * button actions, plus notices when the dialog moves, resizes or closes.
 */
package branoVan;

import commonData.UserInfo;

import java.awt.Dimension;
import java.awt.Point;

import scheduleData.ScheduleData;

public interface DetailScheduleListener {
	public void detailNotifyAddScheduleClicked(ScheduleData sd, UserInfo userInfo) ;
	public void detailNotifyDelScheduleClicked() ;
	public void detailNotifyToClipboardClicked(ScheduleData sd) ;
	public void detailNotifyGetScheduleClicked(ScheduleData sd, UserInfo userInfo) ;

	public void detailNotifyComponentMoved(final Point point) ;
	public void detailNotifyComponentResyzed(final Dimension dimension) ;
	public void detailNotifyComponentClosed() ;
}
