/*
 * Draws one schedule entry as a block on a time grid, sized and placed from its start and end
 * times, and acts as both drag source and drag payload for moving, copying or resizing it. The
 * constructor computes the bounds, adds a time label and a title label, and sets a border colour;
 * paintComponent fills a short vertical gradient. Clicks go to a ScheduleJLabel3Listener. Once
 * selectOn adds motion tracking in edit mode, mouseMoved picks an update mode from where the
 * pointer is and creates or drops the drag gesture recognizer. A drag sends a snapshot image to
 * the listener and drags a clone, and a successful drop asks the listener to remove this source.
 */
package lorbeVo;

import commonData.CommonStatic;
import commonData.GhostGrassPane;
import commonData.UserInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import scheduleData.ScheduleData;

/**
 * The panel itself is the Transferable: getTransferData hands back this object for any flavor, so
 * a drop target receives whichever panel was passed to startDrag.
 */
public class ScheduleJLabel3 extends JPanel implements MouseListener, MouseMotionListener, DragGestureListener, Transferable, Cloneable{
	static final long serialVersionUID = 0L;

	public ScheduleJLabel3(){}

	/**
	 * xBase is pixels per minute along the time axis and yBase the row height in pixels, and
	 * dayHeader1 plus dayHeader2 is the left offset before minute zero; startHH is the hour drawn
	 * at that offset, while endHH is only kept here for getClone.
	 */
	public ScheduleJLabel3(
			ScheduleJLabel3Listener sjl3Listener,
			ScheduleData sd, 
			UserInfo userInfo,
			double xBase, double yBase, int dayHeader1, int dayHeader2, int startHH, int endHH,
			UserInfo currentUserInfo ){

		this.setLayout(null);
		scheduleData = sd;
		this.userInfo = userInfo;
		this.xBase = xBase;
		this.yBase = yBase;
		this.dayHeader1 = dayHeader1;
		this.dayHeader2 = dayHeader2;
		this.startHH = startHH;
		this.endHH = endHH;
		this.sjl3Listener = sjl3Listener;
		this.currentUserInfo = currentUserInfo;

		//1:設定
		rectangle = calcRectangle( sd, xBase, yBase, dayHeader1, dayHeader2, startHH );
		// calcRectangle reads the scheduleData field through calcYPoint, so the assignments above
		// must come first; bounds must also be set before the title is built, because
		// ScheduleTitle is sized from getWidth and getHeight.
		setBounds( rectangle );

		//2:時刻表示
		timeInfo = new ScheduleTimeInfo( scheduleData.getS_date().getHH(), scheduleData.getS_date().getMM() );
		this.add(timeInfo);

		//3:タイトル表示
		if (sd.isClosed() && !userInfo.isSame(currentUserInfo)) {
			this.add( new ScheduleTitle( "（非公開）", this.getWidth(), this.getHeight()) );		
		}else {
			this.add( new ScheduleTitle(sd.getTitle(), this.getWidth(), this.getHeight()) );		
		}

		this.setOpaque(false);
		Border border = new LineBorder(createBorderColor( sd.getColorInfo(), userInfo.getEditMode(), this.userInfo.isGaoonUser(), this.userInfo.isNotesRoom() ) );
		this.setBorder( border );
		this.addMouseListener(this);
		//選択時以外はMouseMotionListenerを登録しない
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);  // 背景を再描画

		Graphics2D g2 = (Graphics2D)g;

		float[] dist = {0.0f, 0.2f, 0.6f, 1.0f}; // 中間点
		Color startEndColor = createBackGroundColor(scheduleData.getColorInfo(), userInfo.getEditMode());
		Color backGroundColor = createBackGroundColor2(scheduleData.isUnFixed());
		Color[] colors = {startEndColor, backGroundColor, startEndColor, startEndColor};

		// The gradient spans only the first 20 px: from the entry colour at y 0 to the background
		// at y 4 (0.2 of 20), back to the entry colour at y 12 (0.6 of 20), and NO_CYCLE keeps
		// that colour for the rest of the height.
		LinearGradientPaint grad = new LinearGradientPaint( 0.0f, 0.0f, 0.0f, 20.0f, dist, colors, MultipleGradientPaint.CycleMethod.NO_CYCLE);
		g2.setPaint(grad);
		g2.fillRect(0, 0, this.getWidth (), this.getHeight());

	}

	@Override
	public void dragGestureRecognized(DragGestureEvent e) {
		// Drag & Drop
		copyOrMove = isCopyOrDrag( e );
		Cursor dragCursor = DragSource.DefaultMoveDrop;
		if( copyOrMove ){
			dragCursor = DragSource.DefaultCopyDrop;
		}
		
		// The listener gets the mode and a snapshot image before startDrag, so it can show the
		// ghost while the drag runs.
		GhostGrassPane glassPane = initGlassPane( e.getComponent(), e.getDragOrigin() );
		sjl3Listener.notifyDndStart( updateMode, glassPane, e.getDragOrigin() );

		// The payload is a fresh clone built for currentUserInfo and carrying the current
		// updateMode; this panel stays in place until dragDropEnd.
		e.startDrag(dragCursor, this.getClone( this.currentUserInfo ), dsl );
	}

	private boolean isCopyOrDrag( DragGestureEvent e ) {
		boolean result = false;
		if( isCtrlDown( e.getTriggerEvent() ) ){
			result = true;
		}
		return result;
	}

	private static boolean isCtrlDown( InputEvent e ){
		int mod = e.getModifiersEx();
		if( ( InputEvent.CTRL_DOWN_MASK & mod ) != 0 ){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Only drop end and action changes matter: after a successful drop the listener is asked to
	 * remove this source and is told through copyOrMove whether it was a copy; a failed drop
	 * leaves everything as is.
	 */
	private DragSourceListener dsl = new DragSourceListener() {
		@Override
		public void dragEnter(DragSourceDragEvent dsde) {}
		@Override
		public void dragOver(DragSourceDragEvent dsde) {}
		@Override
		public void dragExit(DragSourceEvent dse) {}
		@Override
		public void dragDropEnd(DragSourceDropEvent dsde) {
			if (dsde.getDropSuccess()) {
				sjl3Listener.requestRemove( ScheduleJLabel3.this,copyOrMove );
			}
		}
		@Override
		public void dropActionChanged(DragSourceDragEvent dsde) {
			Cursor dragCursor;
			// ACTION_COPY means copy; any other user action, move included, is treated as a move.
			if (dsde.getUserAction() == DnDConstants.ACTION_COPY) {
				dragCursor = DragSource.DefaultCopyDrop;
				copyOrMove = true;
			} else {
				dragCursor = DragSource.DefaultMoveDrop;
				copyOrMove = false;
			}
			DragSourceContext dsc = dsde.getDragSourceContext();
			dsc.setCursor(dragCursor);
		}
	};


	boolean	selectFlag;

	/**
	 * Left and right clicks notify on every click, so a left double click reports two left
	 * selections; the middle button reports only on the second click of a double click.
	 */
	public void mouseClicked(MouseEvent e){
		if( SwingUtilities.isLeftMouseButton( e ) ){
			sjl3Listener.notifyLeftSelected( this );
		}else if( SwingUtilities.isRightMouseButton( e ) ){
			sjl3Listener.notifyRightSelected( this, e.getX(), e.getY() );
		}else if ( SwingUtilities.isMiddleMouseButton(e) && (e.getClickCount() == 2 ) ) {
            System.out.println( "    Middle 2 Clicked" );
			sjl3Listener.notifyMiddleDoubleClicked( this );
		}
	}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mousePressed(MouseEvent e){} 
	public void mouseReleased(MouseEvent e){}
	public void mouseDragged(MouseEvent e){}

	/**
	 * Zones are tested in order, so corners count as edges. Example with a 100×20 rectangle: x 2
	 * gives S_TIME_UPDATE, x 97 gives E_TIME_UPDATE, x 50 y 10 gives NONE and drops the
	 * recognizer, and x 50 with y 1 or y 17 falls in the top or bottom strip for MOVE_OR_COPY.
	 * Sizes come from the rectangle fixed at construction.
	 */
	public void mouseMoved(MouseEvent e){

		Point p = e.getPoint();
		if( p.x < 5 ){
			updateMode = S_TIME_UPDATE;
			this.setCursor( new Cursor(Cursor.W_RESIZE_CURSOR) );
			startDGR();
		}else if( p.x > rectangle.width - 5 ){
			updateMode = E_TIME_UPDATE;
			this.setCursor( new Cursor(Cursor.E_RESIZE_CURSOR) );
			startDGR();
		}else if( p.y >= 3 && p.y <= rectangle.height - 5 ){
			updateMode = NONE;
			this.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
			stopDGR();
		}else{
			updateMode = MOVE_OR_COPY;
			//MOVE_COPYは常にDRAGGINGが必要
			this.setCursor( new Cursor(Cursor.MOVE_CURSOR) );
			startDGR();
		}

		repaint();
	}

	/**
	 * Edit mode picks the entry's colour by index; an index at or past the list end, or any
	 * non-edit mode, gets the unusable colour.
	 */
	private Color createBackGroundColor(int colorInfo, boolean editMode){
		Color color;
		if( editMode ){
			if( colorInfo < CommonStatic.scheduleColorList.length ){
				color = CommonStatic.scheduleColorList[ colorInfo ];
			}else{
				color = CommonStatic.scheduleColorUnable;
			}
		}else{
			color = CommonStatic.scheduleColorUnable;     //使用不可色
		}
		return color;
	}

	/**
	 * Unfixed entries get the shared unfixed colour in the gradient's middle band; fixed ones get
	 * white.
	 */
	private Color createBackGroundColor2(boolean unFixMode){
		Color color;
		if( unFixMode ){
			color = CommonStatic.unFixed;
		}else{
			color = new Color( 255, 255, 255);
		}
		
		return color;
	}

	/**
	 * Empty work info wins over edit mode unless the user is flagged by isGaoonUser or
	 * isNotesRoom; after that, edit mode indexes the border list with the same fallback as the
	 * background. The empty check reads the scheduleData field, not a parameter.
	 */
	protected Color createBorderColor(int colorInfo, boolean editMode, boolean garoonUser, boolean notesRoom){
		Color color;
		if (scheduleData.isWorkInfoEmpty() && !garoonUser && !notesRoom) {
			color = CommonStatic.scheduleBorderColorEmpty;
		}else if( editMode ){
			if( colorInfo < CommonStatic.scheduleBorderColorList.length ){
				color = CommonStatic.scheduleBorderColorList[ colorInfo ];
			}else{
				color = CommonStatic.scheduleBorderColorUnable;
			}
		}else{
			color = CommonStatic.scheduleBorderColorUnable;     //使用不可色
		}
		return color;
	}

	boolean dragFlag = false;
	int x=-1,y=-1;

	/**
	 * Non-null only while the pointer sits in a drag zone of a selected panel; startDGR and
	 * stopDGR keep just one attached to this panel.
	 */
	private DragGestureRecognizer dgr;
	/**
	 * Holds one of the constants below and stays empty until the first mouseMoved or selectOff; it
	 * goes to the listener at drag start and is copied into clones.
	 */
	private String updateMode = "";
	public static final String S_TIME_UPDATE = "S_TIME_UPDATE";
	public static final String E_TIME_UPDATE = "E_TIME_UPDATE";
	public static final String MOVE_OR_COPY = "MOVE_OR_COPY";
	public static final String NEW = "NEW";
	public static final String NONE = "NONE";

	protected ScheduleData scheduleData;
	protected UserInfo userInfo;
	private int startHH;
	private int endHH;
	private double xBase;
	private double yBase;
	private int dayHeader1;
	private int dayHeader2;
	private Rectangle rectangle;
	private ScheduleJLabel3DataFlavor df = new ScheduleJLabel3DataFlavor();
	private ScheduleJLabel3Listener sjl3Listener;
	private boolean copyOrMove;  //true:コピー false:移動
	private ScheduleTimeInfo timeInfo;
	protected UserInfo currentUserInfo;

	/**
	 * Returns this panel whatever the flavor; matching is left to isDataFlavorSupported.
	 */
	@Override
	public Object getTransferData(DataFlavor flavor) {
		return this;
	}

	@Override
	public DataFlavor [] getTransferDataFlavors() {
		DataFlavor [] result = new DataFlavor[1];
		result[0] = df.getDataFlavor();
		return result;
	}

	/**
	 * Compares only the human-presentable name, so any flavor carrying the same name as
	 * ScheduleJLabel3DataFlavor is accepted whatever its MIME type.
	 */
	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return flavor.getHumanPresentableName().equals( df.getName() );
	}

	/**
	 * The schedule data is cloned while the listener and userInfo are shared, and running the
	 * constructor recomputes bounds, labels and border. The result is always a plain
	 * ScheduleJLabel3, even when called on a subclass.
	 */
	public ScheduleJLabel3 getClone( UserInfo currentUserInfo ){
		ScheduleData sd = (ScheduleData)scheduleData.clone();
		ScheduleJLabel3 sjl3 = new ScheduleJLabel3( sjl3Listener, sd, userInfo, xBase, yBase, dayHeader1, dayHeader2, startHH, endHH, currentUserInfo );
		sjl3.updateMode = new String(updateMode);
		return sjl3;
	}

	public ScheduleData getScheduleData(){
		return scheduleData;
	}

	public UserInfo getUserInfo(){
		return userInfo;
	}

	/**
	 * Motion tracking is added only in edit mode, so without it mouseMoved never runs and no drag
	 * zone ever appears.
	 */
	public void selectOn(){
		selectFlag = true;
		if( userInfo.getEditMode() ){
			addMouseMotionListener( this );
		}
		Border border = new LineBorder(Color.RED, 2);
		this.setBorder( border );
		this.repaint();
	}

	/**
	 * Undoes selectOn: drops the recognizer and mode, stops motion tracking and restores the
	 * computed border and the default cursor.
	 */
	public void selectOff(){
		selectFlag = false;
		stopDGR();
		updateMode = NONE;
		removeMouseMotionListener( this );
		Border border = new LineBorder( createBorderColor( scheduleData.getColorInfo(), userInfo.getEditMode(), userInfo.isGaoonUser(), userInfo.isNotesRoom() ) );
		this.setBorder( border );
		this.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );

		this.repaint();
	}

	//新規作成やマウスで表示位置を変えるとき用に使う
	//<param>scheduleData         対象ScheduleData
	//<param>xBase                時間に対する親パネルのお描画サイズ
	//<param>yBase                時間に対する親パネルのお描画サイズ
	//<return>                    scheduleDataから算出される矩形
	protected Rectangle calcRectangle(
			ScheduleData scheduleData1,
			double xBase,
			double yBase,
			int dayHeader1,
			int dayHeader2,
			int startHH ){

		// Minutes are counted from startHH. Example: startHH 8, 09:30 to 11:00, xBase 0.5, headers
		// 40 and 20 give sMin 90, eMin 180, x 45+60 = 105 and width 45. A time before startHH
		// gives negative minutes and a block left of the grid start.
		int sMin = 0;
		int eMin = 0;

		try{
			sMin = ( Integer.valueOf( scheduleData1.getS_date().getHH() ) - startHH ) * 60 + Integer.valueOf( scheduleData1.getS_date().getMM() );
			eMin = ( Integer.valueOf( scheduleData1.getE_date().getHH() ) - startHH) * 60 + Integer.valueOf( scheduleData1.getE_date().getMM() );
		} catch( Exception e ){
			e.printStackTrace();
			System.err.println( scheduleData1.createScheduleDataKey() );
			return null;
		}

		//親に対する移動
		double tmpX = sMin * xBase;
		int xPoint = (int)tmpX + dayHeader1 + dayHeader2;
		double tmpWidth = (  eMin - sMin ) * xBase;
		int width = (int)tmpWidth;
		int yPoint = this.calcYPoint(yBase);
		// Adding one here and taking it away below leaves the height at yBase truncated, e.g. 20.7
		// gives 20.
		int height = (int)yBase + 1;
		Rectangle rectangle = new Rectangle( xPoint, yPoint, width, height - 1 );
		return rectangle;
	}

	/**
	 * Day of month minus one picks the row: day 3 with yBase 20 gives y 40.
	 */
	protected int calcYPoint(double yBase) {
		int yPoint = (int)((Integer.valueOf( scheduleData.getS_date().getDd() )-1)*yBase);
		return yPoint;
	}

	public String getUpdateMode() {
		return updateMode;
	}

	/**
	 * mouseMoved calls this on every move inside a drag zone, so each call detaches the previous
	 * recognizer and creates a new one that covers both copy and move.
	 */
	private void startDGR() {
		if( dgr != null ){
			dgr.removeDragGestureListener( this );
				dgr=null;
		}		
			dgr = new DragSource().createDefaultDragGestureRecognizer(
			this, DnDConstants.ACTION_COPY_OR_MOVE, this );
	}

	private void stopDGR() {
		if( dgr != null ){
			dgr.removeDragGestureListener( this );
		}
		dgr=null;
	}

	/**
	 * Paints the component into an ARGB image of its own size, which the glass pane then shows as
	 * the ghost during a drag.
	 */
	private GhostGrassPane initGlassPane( Component c, Point tabPt ){
		GhostGrassPane glassPane = new GhostGrassPane();
		BufferedImage image =
                        new BufferedImage( c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		c.paint( g );
		glassPane.setImage( image );
		return glassPane;
	}

	//scheduleOverlapに対応したので時刻表示を変化させる
	public void setOverlapMode( boolean overlapMode ){
		// Red time text marks overlap mode; false restores black.
		timeInfo.setOverlap( overlapMode );
	}
}
