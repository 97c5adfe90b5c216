/*
 * Small label showing the start time as HH:MM in 7-point plain Arial at the panel's top-left
 * corner; setOverlap turns the text red or back to black.
 */
package lorbeVo;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

public class ScheduleTimeInfo extends JLabel{
	static final long serialVersionUID = 0L;

	public ScheduleTimeInfo( String sHH, String sMM ){
		this.setFont( new Font( "Arial", 0, 7 ) );
		this.setForeground( new Color(0, 0, 0) );
		this.setText( sHH + ":" + sMM );
		this.setBounds( 1, -1, 30, 10 );
	}

	public void setOverlap( boolean overlapMode ){
		if( overlapMode ){
			this.setForeground( new Color(255, 0, 0) );
		}else{
			this.setForeground( new Color(0, 0, 0) );
		}
	}
}
