/*
 * Builds a one-row grid of buttons, one per name in list order, each reporting its clicks to the
 * given listener; when editAble is false, every button is disabled.
 */
package branoVan;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;

import uiCommon.UiJButton;
import uiCommon.UiJButtonListener;

public class DetailSchedulePanel1 extends JPanel {
	static final long serialVersionUID = 0L;

	public DetailSchedulePanel1(final ArrayList<String> buttonNameList,
			final UiJButtonListener dsbl,
			final boolean editAble) {
		initDetailSchedulePanel1(buttonNameList, dsbl, editAble) ;
	}

	private void initDetailSchedulePanel1(
			final ArrayList<String> buttonNameList, final UiJButtonListener dsbl,
			final boolean editAble) {
        // Because the row count is fixed at one, GridLayout ignores the 3 and makes one column per
        // button.
        setLayout(new GridLayout(1,3)) ;

        final Iterator<String> i = buttonNameList.iterator() ;
        while(i.hasNext()) {
        	final UiJButton dsjb = new UiJButton(i.next(), dsbl) ;
        	if(!editAble) {
        		dsjb.setEnabled(false) ;
        	}
			add(dsjb) ;
        }
	}
}
