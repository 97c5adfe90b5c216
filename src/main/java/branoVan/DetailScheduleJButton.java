/*
 * A button that shows its name as its label in a fixed plain 12-point font and, when clicked,
 * reports that name to the listener given at construction.
 */
package branoVan;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class DetailScheduleJButton extends JButton implements ActionListener {

	static final long serialVersionUID = 0L;

	public DetailScheduleJButton(final String buttonName,
			final DetailScheduleJButtonListener dsbl) {
		this.buttonName = buttonName ;
		this.dsbl = dsbl ;

		setFont(new Font("ＭＳゴシック", Font.PLAIN, 12)) ;
		setText(buttonName) ;
		// The button listens to itself, so each click is forwarded by name through
		// actionPerformed.
		addActionListener(this) ;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.dsbl.detailScheduleJButtonClicked(this.buttonName);
	}

	private DetailScheduleJButtonListener	dsbl;
	private String  buttonName;
}
