/*
 * A text field preset to the shared default font from DetailStatic.
 */
package branoVan;

import javax.swing.JTextField;

public class DetailScheduleJTextField extends JTextField  {

	static final long serialVersionUID = 0L;

	public DetailScheduleJTextField() {
        setFont(DetailStatic.defFont) ;
	}
}
