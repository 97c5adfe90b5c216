/*
 * Shows one schedule entry in a dialog holding a single panel chosen by the type of the
 * ScheduleData: DetailSchedulePanel4Notes for NotesScheduleData, and DetailSchedulePanel5 for
 * anything else. The dialog registers itself for component and window events and forwards moves,
 * resizes and closing to the DetailScheduleListener, so the owner can track its position and size.
 * Button clicks arrive through uiJButtonClicked. Update and get send the panel's current
 * ScheduleData, while clipboard sends the stored sd. addPanel can be called again to swap in
 * another entry.
 */
package branoVan;

import commonData.UserInfo;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

import scheduleData.NotesScheduleData;
import scheduleData.ScheduleData;

import uiCommon.UiJButtonListener;

import lorneZa.PhaseInfoListMap;
import lorneZa.ProjectUnitList;
import lorneZa.WorkInfoListMap;

public class DetailScheduleJDialog2 extends JDialog  implements UiJButtonListener,
ComponentListener, WindowListener {
	static final long serialVersionUID = 0L;

	public DetailScheduleJDialog2(final Frame frame,
			final String title, final Point point, Dimension dimension,
			final ScheduleData sd, final UserInfo userInfo, final DetailScheduleListener dspl,
			final ProjectUnitList projectUnitList, final PhaseInfoListMap phaseInfoListMap,
			final WorkInfoListMap workInfoListMap, final UserInfo currentUserInfo) {
		super(frame) ;
		this.dspl     = dspl ;
		this.sd       = sd ;
		this.userInfo = userInfo ;
		this.projectUnitList  = projectUnitList ;
		this.phaseInfoListMap = phaseInfoListMap ;
		this.workInfoListMap  = workInfoListMap ;
		this.currentUserInfo  = currentUserInfo ;
		// Position and size come straight from the given Point and Dimension, with no minimum
		// width applied.
		initDetailScheduleJDialog(title, point.x, point.y, dimension.width, dimension.height, sd, userInfo,
				projectUnitList, phaseInfoListMap, workInfoListMap, currentUserInfo);

		// Listeners are added only after the first layout and setVisible, so the initial setup is
		// not reported through them.
		addComponentListener(this) ;
		addWindowListener(this);
	}

	@Override
	public void uiJButtonClicked(final String buttonName) {
		// These names must match those the panel gives its buttons; the panel receives this dialog
		// as its UiJButtonListener.
		if(buttonName.equals(DetailScheduleJDialog2.buttonUpdate)) {
			this.dspl.detailNotifyAddScheduleClicked(getNowScheduleData(), this.userInfo);
		}
		else if(buttonName.equals(DetailScheduleJDialog2.buttonDel)) {
			this.dspl.detailNotifyDelScheduleClicked();
		}
		else if(buttonName.equals(DetailScheduleJDialog2.button2Clipboard)) {
			// Sends the stored sd rather than the values currently being edited in the panel.
			this.dspl.detailNotifyToClipboardClicked(this.sd);
		}
		else if(buttonName.equals(DetailScheduleJDialog2.buttonGet)) {
			this.dspl.detailNotifyGetScheduleClicked(getNowScheduleData(), this.userInfo);
		}
	}

	private void initDetailScheduleJDialog(
			final String title, final int x, final int y,
			final int frameWidth, final int frameHeight, final ScheduleData sd,
			final UserInfo userInfo, final ProjectUnitList projectUnitList,
			final PhaseInfoListMap phaseInfoListMap, final WorkInfoListMap workInfoListMap,
			final UserInfo currentUserInfo) {
		addPanel(sd, userInfo, frameWidth, projectUnitList,
				phaseInfoListMap, workInfoListMap, currentUserInfo) ;

		setBounds(x, y, frameWidth, frameHeight) ;
		setTitle(title) ;
		// The preferred size mirrors the given bounds.
		setPreferredSize(new Dimension(frameWidth, frameHeight)) ;

		setVisible(true) ;
	}

	public void addPanel(final ScheduleData sd,
			final UserInfo userInfo, final UserInfo currentUserInfo) {
		// Stores the new entry and user, then rebuilds with width 300 and the list data held in
		// this dialog's fields.
		this.sd       = sd ;
		this.userInfo = userInfo ;
		addPanel(sd, userInfo, 300,
				this.projectUnitList, this.phaseInfoListMap, this.workInfoListMap, currentUserInfo) ;
	}

	public void addPanel(ScheduleData sd,
			final UserInfo userInfo,
			final int frameWidth,
			ProjectUnitList projectCodeList,
			PhaseInfoListMap phaseInfoListMap,
			WorkInfoListMap workInfoListMap,
			final UserInfo currentUserInfo) {
		// With a null sd, both flags stay false and an empty ScheduleData is shown; otherwise both
		// come from userInfo, and they stay false if userInfo is null.
		boolean editAble  = false ;
		boolean importAble = false ;
		if(sd == null) {
			editAble = false ;
			sd = new ScheduleData() ;
		}
		else if (userInfo != null) {
			editAble   = userInfo.getEditMode() ;
			importAble = userInfo.isImportMode() ;
		}

		if(this.dsp != null) {
			remove(this.dsp) ;
		}

		// Null list fields are replaced by empty instances and stored, so later rebuilds reuse
		// them.
		if(this.projectUnitList == null) {
			this.projectUnitList  = new ProjectUnitList() ;
		}
		if(this.phaseInfoListMap == null) {
			this.phaseInfoListMap = new PhaseInfoListMap() ;
		}
		if(this.workInfoListMap == null) {
			this.workInfoListMap = new WorkInfoListMap() ;
		}

		// For ordinary entries, the last panel argument is true only when userInfo is non-null,
		// isSame reports a different user from currentUserInfo, and the entry is closed; every
		// other case passes false.
		if(!(sd instanceof NotesScheduleData)) {
			if(userInfo == null || sd == null) {	// スケジュールデータを新規に作成する場合
				this.dsp = new DetailSchedulePanel5(this, editAble, importAble, sd,
						this.projectUnitList, this.phaseInfoListMap, this.workInfoListMap, false) ;
			}
			else if(userInfo.isSame(currentUserInfo)) {
				this.dsp = new DetailSchedulePanel5(this, editAble, importAble, sd,
						this.projectUnitList, this.phaseInfoListMap, this.workInfoListMap, false) ;
			}
			else if(sd.isClosed()) {
				this.dsp = new DetailSchedulePanel5(this, editAble, importAble, sd,
						this.projectUnitList, this.phaseInfoListMap, this.workInfoListMap, true) ;
			}
			else {
				this.dsp = new DetailSchedulePanel5(this, editAble, importAble, sd,
						this.projectUnitList, this.phaseInfoListMap, this.workInfoListMap, false) ;
			}
		}
		else {	// Notes会議室の予約
			this.dsp = new DetailSchedulePanel4Notes(this, editAble, importAble, sd,
					this.projectUnitList, this.phaseInfoListMap, this.workInfoListMap) ;
		}
		// The previous panel was removed above, so the dialog holds one panel at a time.
		add(this.dsp) ;

        validate();
        repaint();
	}

	public void reqestRemoveNotify() {
		removeNotify() ;
	}

	public ScheduleData getScheduleData() {
		return this.sd ;
	}

	public UserInfo getUserInfo() {
		return this.userInfo ;
	}

	private ScheduleData getNowScheduleData() {
		// The panel builds the ScheduleData from its own fields, and it is passed on unchanged.
		final ScheduleData sd = this.dsp.getScheduleData() ;

		return sd ;
	}

	@Override
	public void componentHidden(final ComponentEvent e) {
	}

	@Override
	public void componentMoved(final ComponentEvent e) {
		// Reports the dialog's new location on each move.
		this.dspl.detailNotifyComponentMoved(getLocation());
	}

	@Override
	public void componentResized(final ComponentEvent e) {
		// Reports the dialog's whole current size on each resize.
		this.dspl.detailNotifyComponentResyzed(getSize());
	}

	@Override
	public void componentShown(final ComponentEvent e) {
	}

	@Override
	public void windowOpened(final WindowEvent e) {
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		// Only closing is forwarded; the other window events are ignored.
		this.dspl.detailNotifyComponentClosed();
	}

	@Override
	public void windowClosed(final WindowEvent e) {
	}

	@Override
	public void windowIconified(final WindowEvent e) {
	}

	@Override
	public void windowDeiconified(final WindowEvent e) {
	}

	@Override
	public void windowActivated(final WindowEvent e) {
	}

	@Override
	public void windowDeactivated(final WindowEvent e) {
	}

	private DetailScheduleListener	dspl ;

	private ScheduleData sd ;	// 取り扱うスケジュールデータ

	private UserInfo userInfo ;
	private UserInfo currentUserInfo ;

	protected ProjectUnitList	projectUnitList ;
	protected PhaseInfoListMap	phaseInfoListMap ;
	protected WorkInfoListMap	workInfoListMap ;

	private DetailSchedulePanel5	dsp ;

	/**
	 * Button labels, which double as the identifiers compared in uiJButtonClicked.
	 */
	private static String buttonUpdate = "更新" ;
	private static String buttonDel    = "削除" ;
	private static String button2Clipboard = "クリップ" ;
	private static String buttonGet    = "取込" ;
}
