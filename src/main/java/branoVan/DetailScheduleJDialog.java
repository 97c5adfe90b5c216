/*
 * Builds a non-resizable, null-layout dialog that shows one schedule entry in three stacked
 * panels: a row of buttons, the main fields panel, and a panel holding the closed flag, unfixed
 * flag, progress ratio, colour info and comment. Button clicks come back through uiJButtonClicked
 * and are forwarded to the DetailScheduleListener. For update, the ScheduleData sent is assembled
 * from the current contents of panels 2 and 3. addPanel replaces all three panels, so it can be
 * called again for another entry. A component adapter calls notifyResize, which reruns the whole
 * setup with the new bounds.
 */
package branoVan;

import commonData.UserInfo;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JDialog;

import scheduleData.ScheduleData;

import uiCommon.UiJButtonListener;

import lorneZa.PhaseInfoListMap;
import lorneZa.ProjectCodeList;
import lorneZa.WorkInfoListMap;

public class DetailScheduleJDialog extends JDialog  implements UiJButtonListener {
	static final long serialVersionUID = 0L;

	public DetailScheduleJDialog(final Frame frame,
			final String title, final int x, final int y,
			final ScheduleData sd, final UserInfo userInfo, final DetailScheduleListener dspl,
			final ProjectCodeList projectCodeList, final PhaseInfoListMap phaseInfoListMap,
			final WorkInfoListMap workInfoListMap) {
		super(frame) ;
		this.title    = title ;
		this.dspl     = dspl ;
		this.sd       = sd ;
		this.userInfo = userInfo ;
		this.projectCodeList  = projectCodeList ;
		this.phaseInfoListMap = phaseInfoListMap ;
		this.workInfoListMap  = workInfoListMap ;
		// The dialog starts 300 by 300, and calcWidth keeps every panel at least 300 wide.
		initDetailScheduleJDialog(title, x, y, 300, 300, sd, userInfo,
				projectCodeList, phaseInfoListMap, workInfoListMap);
	}

	@Override
	public void uiJButtonClicked(final String buttonName) {
		// Button names double as identifiers, so these strings must match the list that addPanel
		// gives DetailSchedulePanel1.
		if(buttonName.equals(DetailScheduleJDialog.buttonUpdate)) {
			this.dspl.detailNotifyAddScheduleClicked(getNowScheduleData(), this.userInfo);
		}
		else if(buttonName.equals(DetailScheduleJDialog.buttonDel)) {
			this.dspl.detailNotifyDelScheduleClicked();
		}
		else if(buttonName.equals(DetailScheduleJDialog.buttonGet)) {
			// Unlike update, this sends the stored sd, not the values currently shown in the
			// panels.
			this.dspl.detailNotifyGetScheduleClicked(this.sd, this.userInfo);
		}
	}

	private void initDetailScheduleJDialog(
			final String title, final int x, final int y,
			final int frameWidth, final int frameHeight, final ScheduleData sd,
			final UserInfo userInfo, final ProjectCodeList projectCodeList,
			final PhaseInfoListMap phaseInfoListMap, final WorkInfoListMap workInfoListMap) {
		// With no layout manager, each panel is placed by explicit bounds computed from the frame
		// width.
		setLayout(null) ;
		addPanel(sd, userInfo, frameWidth,
				projectCodeList, phaseInfoListMap, workInfoListMap) ;

		setBounds(x, y, frameWidth, frameHeight) ;
		setTitle(title) ;
		setResizable(false) ;
		setMinimumSize(new Dimension(242,380)) ;

		// notifyResize calls this method again, and this guard keeps it from registering a second
		// adapter.
		if(this.dsfa == null) {
			this.dsfa = new DetailScheduleFrameAdapter(this) ;
			addComponentListener(this.dsfa);
		}

		setVisible(true) ;
	}

	/**
	 * Rebuilds all panels for the new width and reapplies the given bounds, reusing the data
	 * stored by the constructor or by the short addPanel.
	 */
	public void notifyResize(final int x, final int y, final int frameWidth, final int frameHeight) {
		initDetailScheduleJDialog(this.title, x, y, frameWidth , frameHeight, this.sd, this.userInfo,
				this.projectCodeList, this.phaseInfoListMap, this.workInfoListMap) ;
	}

	/**
	 * Stores the new entry and user, then rebuilds at the default width of 300 with the list data
	 * held by this dialog.
	 */
	public void addPanel(final ScheduleData sd,
			final UserInfo userInfo) {
		this.sd       = sd ;
		this.userInfo = userInfo ;
		addPanel(sd,userInfo, 300,
				this.projectCodeList, this.phaseInfoListMap, this.workInfoListMap) ;
	}

	public void addPanel(ScheduleData sd,
			final UserInfo userInfo,
			final int frameWidth,
			ProjectCodeList projectCodeList,
			PhaseInfoListMap phaseInfoListMap,
			WorkInfoListMap workInfoListMap) {
		// A null sd shows an empty ScheduleData that cannot be edited; for a non-null sd, editing
		// follows the user's edit mode and stays off when userInfo is null.
		boolean editAble = false ;
		if(sd == null) {
			editAble = false ;
			sd = new ScheduleData() ;
		}
		else if (userInfo != null) {
			editAble = userInfo.getEditMode() ;
		}

		// Missing lists are replaced by empty ones for this call only; the fields keep their
		// values.
		if(projectCodeList == null) {
			projectCodeList = new ProjectCodeList() ;
		}
		if(phaseInfoListMap == null) {
			phaseInfoListMap = new PhaseInfoListMap() ;
		}
		if(workInfoListMap == null) {
			workInfoListMap = new WorkInfoListMap() ;
		}

		// Each old panel is removed before its replacement is added, so repeated calls leave just
		// one of each.
		if(this.dsp1 != null) {
			remove(this.dsp1) ;
		}

		final ArrayList<String> buttonList = new ArrayList<String>() ;
		buttonList.add(DetailScheduleJDialog.buttonUpdate) ;
		buttonList.add(DetailScheduleJDialog.buttonDel) ;
		buttonList.add(DetailScheduleJDialog.buttonGet) ;
		this.dsp1 = new DetailSchedulePanel1(buttonList, this, editAble) ;
		// The button row is 22 pixels high and 6 pixels narrower than the other panels; for
		// example, width 300 gives 294.
		this.dsp1.setBounds(calcRectanglePanel1(frameWidth)) ;
		add(this.dsp1) ;

		if(this.dsp2 != null) {
			remove(this.dsp2) ;
		}
		this.dsp2 = new DetailSchedulePanel2(this.dspl,
				frameWidth, editAble, sd, projectCodeList,
				phaseInfoListMap, workInfoListMap) ;
		// Panel 2 sits directly under the 22-pixel button row, at the height it reports for
		// itself.
		this.dsp2.setBounds(calcRectanglePanel2(frameWidth, this.dsp2.getPanel2Height())) ;
		add(this.dsp2) ;

		if(this.dsp3 != null) {
			remove(this.dsp3) ;
		}
		this.dsp3 = new DetailSchedulePanel3(frameWidth, editAble,
				sd.closed, sd.isUnFixed(), sd.getProgressRatio(),
				sd.colorInfo, sd.comment) ;
		// calcRectanglePanel3 reads the current heights of panels 1 and 2, so both must have their
		// bounds set first.
		this.dsp3.setBounds(calcRectanglePanel3(frameWidth, this.dsp3.getPreferredSize().height)) ;
		add(this.dsp3) ;

        // validate lays out the newly added children, and repaint redraws the dialog.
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

	/**
	 * Takes panel 2's ScheduleData and overwrites its closed flag, unfixed flag, colour, progress
	 * ratio and comment with panel 3's values.
	 */
	private ScheduleData getNowScheduleData() {
		final ScheduleData sd = this.dsp2.getScheduleData() ;
		sd.closed    = this.dsp3.getClosedCheckBox() ;
		sd.setUnFixed(this.dsp3.isUnFixed()) ;
		sd.colorInfo = this.dsp3.getColorInfo() ;
		sd.setProgressRatio(this.dsp3.getProgressRatioStr()) ;
		sd.comment   = this.dsp3.getComment() ;
		return sd ;
	}

	private Rectangle	calcRectanglePanel1(final int frameWidth) {
		return new Rectangle(0,0, calcWidth(frameWidth)-6,22) ;
	}

	private Rectangle	calcRectanglePanel2(final int frameWidth, final int panel2Height) {
		return new Rectangle(0,22,calcWidth(frameWidth),panel2Height) ;
	}

	private Rectangle	calcRectanglePanel3(final int frameWidth, final int panel3Height) {
		return new Rectangle(0, this.dsp1.getHeight()+this.dsp2.getHeight(),
				             calcWidth(frameWidth), panel3Height) ;
	}

	/**
	 * Widths below 300 are raised to 300; for example, 250 gives 300, while 320 stays 320.
	 */
	private int calcWidth(final int frameWidth) {
		int width ;
		if(frameWidth < 300 ) {
			width = 300 ;
		}
		else {
			width = frameWidth ;
		}
		return width ;
	}

	private String					title ;
	private DetailScheduleListener	dspl ;

	private ScheduleData sd ;	// 取り扱うスケジュールデータ

	private UserInfo	userInfo ;

	protected ProjectCodeList	projectCodeList ;
	protected PhaseInfoListMap	phaseInfoListMap ;
	protected WorkInfoListMap	workInfoListMap ;

	private DetailSchedulePanel1	dsp1 ;
	private DetailSchedulePanel2	dsp2 ;
	private DetailSchedulePanel3	dsp3 ;

	private DetailScheduleFrameAdapter	dsfa ;

	/**
	 * Labels of the three buttons, also compared in uiJButtonClicked to tell which one was
	 * clicked.
	 */
	private static String buttonUpdate = "更新" ;
	private static String buttonDel    = "削除" ;
	private static String buttonGet    = "取込" ;
}
