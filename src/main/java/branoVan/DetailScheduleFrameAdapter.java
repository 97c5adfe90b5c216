/*
 * Listens for resize events on a component, prints the new width and height to standard output,
 * then passes the component's position and size to the dialog's notifyResize, which rebuilds its
 * layout.
 */
package branoVan;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class DetailScheduleFrameAdapter extends ComponentAdapter {

	private DetailScheduleJDialog	dsf ;

	public DetailScheduleFrameAdapter(final DetailScheduleJDialog dsf) {
		this.dsf = dsf ;
	}

	@Override
	public void componentResized(final ComponentEvent e) {
		System.out.println("====> componentResized") ;
		System.out.println("  width  " + e.getComponent().getWidth()) ;	// public int getWidth()
		System.out.println("  height " + e.getComponent().getHeight()) ;	// public int getHeight()
		this.dsf.notifyResize(e.getComponent().getX(), e.getComponent().getY(),
				e.getComponent().getWidth(), e.getComponent().getHeight()) ;
	}
}
