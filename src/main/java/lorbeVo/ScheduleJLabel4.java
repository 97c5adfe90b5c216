/*
 * Variant of ScheduleJLabel3 that picks its row from the user's position in a list rather than
 * from the day of month, and whose selection only swaps the border without turning on drag zones.
 */
package lorbeVo;

import commonData.UserInfo;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import scheduleData.ScheduleData;

//縦位置をユーザの並び順から決める版
public class ScheduleJLabel4 extends ScheduleJLabel3 {
	static final long serialVersionUID = 0L;
	
	int userOffsetNo;

	//<param>userOffsetNo　UserListの何番目か
	public ScheduleJLabel4( 
		ScheduleJLabel3Listener sjl3Listener,
		ScheduleData sd, 
		UserInfo userInfo,
		double xBase, double yBase, int dayHeader1, int dayHeader2, int startHH, int endHH,
		int userOffsetNo,
		UserInfo currentUserInfo ){
		
		super(  
			sjl3Listener,
			sd,
			userInfo,
			xBase, yBase, dayHeader1, dayHeader2, startHH, endHH, currentUserInfo );

		this.userOffsetNo = userOffsetNo;

		// The super constructor ran calcYPoint while userOffsetNo was still 0, so the bounds are
		// worked out again once the offset is set.
		Rectangle rectangle = this.calcRectangle( sd, xBase, yBase, dayHeader1, dayHeader2, startHH );
		setBounds( rectangle );
	}
	

	//ユーザとの差分考慮
	@Override
	protected int calcYPoint(double yBase) {
		int yPoint;
			// Example: offset 2 with yBase 20 gives y 40.
			yPoint = (int)( userOffsetNo * yBase );
		return yPoint;
	}	
	
	@Override
	public void selectOn(){
		// No motion listener is added here, so mouseMoved never runs and no drag recognizer is
		// created for this variant.
		selectFlag = true;
		Border border = new LineBorder(Color.RED, 2);
		this.setBorder( border );
		this.repaint();
	}
	
	@Override
	public void selectOff(){
		selectFlag = false;
		Border border = new LineBorder( createBorderColor( this.scheduleData.getColorInfo(), this.userInfo.getEditMode(), this.userInfo.isGaoonUser(), this.userInfo.isNotesRoom() ) );
		this.setBorder( border );
		this.repaint();
	}
}
