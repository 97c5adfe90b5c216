/*
 * An empty JPanel with a null layout, so any child needs explicit bounds.
 */
package mScheduler;

import javax.swing.JPanel;

public class LeftPanel extends JPanel {

	public  LeftPanel() {
		this.setLayout(null);
	}
}
