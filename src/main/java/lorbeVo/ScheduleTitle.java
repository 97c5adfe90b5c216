/*
 * Label showing an entry's title in 10-point text, placed 1 px across and 4 px down at 1000 px
 * wide, so the parent panel's bounds clip it.
 */
package lorbeVo;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

public class ScheduleTitle extends JLabel{
	static final long serialVersionUID = 0L;
	
	private String title;
	
	public ScheduleTitle( String title, int width, int height ){

		this.setFont(new Font("MSPゴシック", 0, 10) );

		this.setForeground( new Color(50, 50, 50) );
		this.setText( title );
		this.title = title;
		if( width - 2 < 20 ){
			width = 22;
		}
		this.setBounds( 1, 4, 1000, height );
	}
}
