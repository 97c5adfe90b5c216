/*
 * A string combo box in the shared default font that reports each selection change, with the title
 * given at construction, to its listener.
 */
package branoVan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class DetailScheduleJComboBox extends JComboBox<String> implements ActionListener {
	static final long serialVersionUID = 0L;

	/**
	 * The constructor registers no action listener, so nothing is reported until
	 * addActionListenerReq is called; removeActionListenerReq stops the reports again.
	 */
	public DetailScheduleJComboBox(final String title, final DetailScheduleJComboBoxListener dscbl) {
		setFont(DetailStatic.defFont) ;
		this.title = title ;
		this.dscbl = dscbl ;
	}

	public String getSelectedValue() {
		return (String) getSelectedItem() ;
	}

	public void addActionListenerReq() {
		addActionListener(this) ;
	}
	public void removeActionListenerReq() {
		removeActionListener(this) ;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.dscbl.notifyComboBoxChanged(this.title, (String) getSelectedItem());
	}

	public void addTest() {
	}

	private String  title ;
	private DetailScheduleJComboBoxListener dscbl ;
}
