/*
 * A label preset to the shared default font from DetailStatic.
 */
package branoVan;

import javax.swing.JLabel;

public class DetailScheduleJLabel extends JLabel  {
	static final long serialVersionUID = 0L;

	public DetailScheduleJLabel() {
        setFont(DetailStatic.defFont) ;
	}
}
