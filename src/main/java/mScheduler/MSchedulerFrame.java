/*
 * Serves as the abstract main window of the scheduler, holding the state that its event handlers
 * share: the displayed month, every user's schedules, the list of users shown, the current
 * selection and the open dialogs. The constructor stores its inputs and seeds the user list with
 * the logged-in user. It then creates four sync controllers from config sections, lays out the
 * window and shows it. The layout puts the control panel above a scrollable user panel on the left
 * and the month panel with its header on the right, and the frame registers itself as listener on
 * each. Month navigation and list changes rebuild the month panel, while adding and deleting keep
 * the store, month panel, day dialog, detail dialog and deletion list consistent.
 */
package mScheduler;

import commonData.MmDdHolder;
import commonData.UserInfo;
import commonData.YyyyMmHolder;

import configInfo.JSchedulerConfig;

import cylaTix.AllUserCylaTix;
import cylaTix.HolidayInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ComponentListener;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import scheduleData.ScheduleData;

import calvoRix.DelSchedule;

import talreTro.AddGaroonJButtonListener;
import talreTro.AddMuoJButtonListener;
import talreTro.ControlPanel;
import talreTro.CreateCsvJButtonListener;
import talreTro.CreateDataConvertJButtonListener;
import talreTro.CreateDelivaryStatementJButtonListener;
import talreTro.CreateEvmResultJButtonListener;
import talreTro.CreateManHourJButtonListener;
import talreTro.DeleteGaroonJButtonListener;
import talreTro.GetGaroonJButtonListener;
import talreTro.OffLineJToggleButtonListener;
import talreTro.ReadCylaTixJButtonListener;
import talreTro.SyncGaroonJButtonListener;
import talreTro.SyncGoogleCalendarJButtonListener;
import talreTro.SyncIthdSchedulerJButtonListener;

import draneZo.CsvResultReqListener;

import quabeTro.DataConvertDialog;
import quabeTro.DataConvertReqListener;

import uiDaySchedule.DayScheduleDialog;

import lanlaTix.DeliveryStatementDialog;
import lanlaTix.DeliveryStatementListener;

import branoVan.DetailScheduleJDialog2;
import branoVan.DetailScheduleListener;

import garsaRia.EvmResultReqListener;
import garsaRia.EvmResultRequestDialog;

import quadaVik.ArrowPanelListener;
import quadaVik.MonthScheduleHeader;
import quadaVik.MonthSchedulePanel3Imp;
import quadaVik.MonthSchedulePanel3Listener;
import quadaVik.VersionInfoPanelListener;

import belveVo.MuoCtlListener;

import midaNex.UserInfoPanel;
import midaNex.UserInfoPanelListener;

import userInfoData.UserInfoData;

import lorneZa.PhaseInfoListMap;
import lorneZa.ProjectUnitList;
import lorneZa.WorkInfoListMap;

/**
 * JSchedulerFrame の抽象クラス
 *
 */
public abstract class MSchedulerFrame
			extends JFrame
			implements
				KeyListener,
				ComponentListener,
				MonthSchedulePanel3Listener,
				DetailScheduleListener,
				ArrowPanelListener,
				VersionInfoPanelListener,
				AddGaroonJButtonListener,
				GetGaroonJButtonListener,
				DeleteGaroonJButtonListener,
				AddMuoJButtonListener,
				UserInfoPanelListener,
				CreateCsvJButtonListener,
				MuoCtlListener,
				CsvResultReqListener,
				CreateManHourJButtonListener,
				CreateDelivaryStatementJButtonListener,
				DeliveryStatementListener,
				CreateEvmResultJButtonListener,
				EvmResultReqListener,
				CreateDataConvertJButtonListener,
				DataConvertReqListener,
				ReadCylaTixJButtonListener,
				OffLineJToggleButtonListener,
				SyncGoogleCalendarJButtonListener,
				SyncGaroonJButtonListener,
				SyncIthdSchedulerJButtonListener
{


	private static final long serialVersionUID = 1L;
	//configuration parameters
	protected JSchedulerConfig					jsc;

	//data for mainframe
	protected YyyyMmHolder							currentMonth;
	/**
	 * Replaced by a new panel on every month change or rebuild; any other reference to an earlier
	 * panel then points at one no longer shown, so always go through this field.
	 */
	protected MonthSchedulePanel3Imp	msp3;
	/**
	 * Holds every user's schedules; add and delete change it first, then mirror the change into
	 * whichever panels and dialogs are open.
	 */
	protected AllUserCylaTix		aujsd;
	protected HolidayInfo							holidayInfo;
	//information for muo
	protected ProjectUnitList					projectUnitList;
	protected PhaseInfoListMap				phaseInfoListMap;
	protected WorkInfoListMap					workInfoListMap;

	//data for user
	protected UserInfo								currentUserInfo;	//主役の登録ユーザ
	/**
	 * Starts with only currentUserInfo; the add and remove helpers below change it, and the same
	 * list object is handed to the month panel and day dialog.
	 */
	protected ArrayList<UserInfo>			userInfoList;		//画面に表示される登録ユーザのリスト（主役+見れる人）

	//control data
	protected IthdSchedulerSyncProcessCtl		isspctl;
	/**
	 * Built once in the constructor; the first three receive the current user's data from aujsd,
	 * while the last gets only its config section.
	 */
	protected GoogleCalendarSyncProcessCtl	gcspctl;
	protected GaroonSyncProcessCtl				gspctl;
	protected AtmuoSyncProcessCtl					aspctl;
	
	//function panel item
	protected JSplitPane							leftPane;
	protected ControlPanel						controlPanel;	//JSchedulerのボタンを配置したPanel
	protected UserInfoPanel						userInfoPanel;	//登録ユーザを表示するPanel

	/**
	 * Both its viewport view and its column header are replaced on every month rebuild.
	 */
	protected JScrollPane							scrollPane;	//スクロールバーを配置したPane
	protected JSplitPane							splitPane;

	//temporal information
	protected DetailScheduleJDialog2	dsf;
	/**
	 * Null until createDaySchedulePanel first runs; add and delete mirror their changes into it
	 * only when it is non-null.
	 */
	protected DayScheduleDialog				dayScheduleDialog;
	protected DeliveryStatementDialog	deliveryStatementDialog;
	protected EvmResultRequestDialog	evmRequestDialog;
	protected DataConvertDialog				dataConvertDialog;
	/**
	 * addSchedule sets this pair to the newly added schedule; delSchedule clears it.
	 */
	protected ScheduleData						selectedScheduleData;
	protected UserInfo								selectedUserInfo;
	/**
	 * A second selection pair; in this class only delSchedule touches it, clearing it.
	 */
	protected ScheduleData						selectedScheduleData2;
	protected UserInfo								selectedUserInfo2;
	
	/**
	 * Collects deleted schedules; both delete paths append to it and addSchedule removes matching
	 * entries, so a schedule deleted and then added again is not left listed as deleted.
	 */
	protected DelSchedule							delSchedule;

	protected JComponent									sheet;
	protected JPanel											glass;
	protected JOptionPane									optionPane;

	/**
	 * コンストラクタ
	 * @param	title
	 * @param	currentUserInfo
	 * @param	yyyy
	 * @param	mm
	 * @param	aujsd
	 * @param	holidayInfo
	 * @param	jsc
	 * @param	projectUnitList
	 * @param	phaseInfoListMap
	 * @param	workInfoListMap
	 * @param	userInfoData
	 */
	public MSchedulerFrame(String title,
									UserInfo currentUserInfo,
									String yyyy,
									String mm,
									AllUserCylaTix aujsd,
									HolidayInfo holidayInfo,
									JSchedulerConfig jsc,
									ProjectUnitList projectUnitList,
									PhaseInfoListMap phaseInfoListMap,
									WorkInfoListMap workInfoListMap,
									UserInfoData userInfoData)
	{
		// Closing this window ends the JVM, not just the frame.
		this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		this.currentMonth	= new YyyyMmHolder(yyyy, mm);
		this.aujsd				= aujsd;
		this.jsc					= jsc;
		this.currentUserInfo		= currentUserInfo;
		userInfoList	= new ArrayList<UserInfo>();
		// The displayed list therefore always begins with the logged-in user at construction time.
		userInfoList.add(currentUserInfo);
		this.holidayInfo		= holidayInfo;
		this.projectUnitList	= projectUnitList;
		this.phaseInfoListMap	= phaseInfoListMap;
		this.workInfoListMap	= workInfoListMap;

		this.delSchedule = new DelSchedule();
		
		// The cast works because JRootPane's default glass pane is a JPanel.
		glass			= (JPanel)getGlassPane();
		

		try {
			// If this look and feel is not available, the exception is only printed and the
			// default stays. It is set before initJScheduleFrame creates the child components, so
			// they pick it up.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		//************************
		//　Sync用プログラムのイニシャル
		//************************
		//iTHDスケジューラ同期管理プロセス
		isspctl	= 
			new IthdSchedulerSyncProcessCtl(
				currentUserInfo,
				jsc.getIthdSchedulerConfig(),
				this.aujsd.getCylaTix(currentUserInfo));
		//Google Calendar 同期管理プロセス
		gcspctl	= 
			new GoogleCalendarSyncProcessCtl(
				currentUserInfo,
				jsc.getGoogleCalendarConfig(),
				this.aujsd.getCylaTix(currentUserInfo));
		//Garoon同期管理プロセス
		gspctl	= 
			new GaroonSyncProcessCtl(
				jsc.getGaroonConfig(),
				this.aujsd.getCylaTix(currentUserInfo));
		//ATMUO同期管理プロセス
		aspctl	= 
			new AtmuoSyncProcessCtl(jsc.getAtmuo_config());
		
		//************************
		//　JSchedulerFrame初期化
		//************************
		initJScheduleFrame(
				aujsd.getCylaTix(currentUserInfo).getJScheduleHeader().getMainFramePoint(),
				aujsd.getCylaTix(currentUserInfo).getJScheduleHeader().getMainFrameDimension(),
				yyyy,
				mm,
				title,
				userInfoData.getRootUserInfo(),
				jsc);
		// Shown only after initJScheduleFrame has added all components and set the bounds, so the
		// window first appears at its stored position and size.
		this.setVisible(true);

	}

	/**
	 * MSchedulerFrameの初期化
	 * @param yyyy
	 * @param 	mm
	 */
	private void initJScheduleFrame(
			Point point,
			Dimension dimension,
			String yyyy,
			String mm,
			String title,
			UserInfo rootUserInfo,
			JSchedulerConfig jsc)
	{
		//taitle
		setTitle(title);

		//split panel
		splitPane	= new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setDividerSize(3);

		// The left side is itself split vertically, with the control panel on top and the user
		// list below.
		leftPane	= new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		leftPane.setDividerSize(2);
		// The frame passes itself fifteen times, once for each listener role the control panel
		// takes, followed by the config.
		controlPanel = new ControlPanel(
				this, this, this, this, this,
				this, this, this, this, this,
				this, this, this, this, this, jsc);
		
		leftPane.setLeftComponent(controlPanel);

		// Rooted at rootUserInfo from userInfoData rather than at currentUserInfo.
		userInfoPanel	= new UserInfoPanel(rootUserInfo, this);
		userInfoPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		userInfoPanel.setBackground(new Color(255, 255, 255));

		JScrollPane jsp			= new JScrollPane();
		// Steps of 7 px vertically and 10 px horizontally, the same as the month scroll pane
		// below.
		jsp.getVerticalScrollBar().setUnitIncrement(7);
		jsp.getHorizontalScrollBar().setUnitIncrement(10);
		// Swing moves a component when it is added to a new parent, so jsp leaves splitPane when
		// placed in leftPane. splitPane's left side is then replaced by leftPane, leaving jsp only
		// inside leftPane.
		splitPane.setLeftComponent(jsp);
		jsp.setViewportView(userInfoPanel);
		
		leftPane.setRightComponent(jsp);

		splitPane.setLeftComponent(leftPane);

		scrollPane	= new JScrollPane();
		scrollPane.getVerticalScrollBar().setUnitIncrement(7);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(10);
		splitPane.setRightComponent(scrollPane);

		// Must come after scrollPane is created, because createMonthSchedule installs the panel
		// and header into it.
		createMonthSchedule(yyyy, mm, currentUserInfo, userInfoList, aujsd, holidayInfo);

		add(splitPane);

		//image
		URL url	= this.getClass().getClassLoader().getResource("image/mScheduler.gif");
		// The icon is loaded from image/mScheduler.gif through this class's class loader.
		ImageIcon icon	= new ImageIcon(url);
		setIconImage(icon.getImage());

		// Position and size come from the point and dimension stored in the current user's
		// schedule header, restoring the placement saved there.
		setBounds(point.x, point.y, dimension.width, dimension.height);
	}
	
	/**
	 * MonthSchedulePanel3Impを生成してスクロールペインに配置する
	 * @param    yyyy
	 * @param    mm
	 * @param    currentUserInfo
	 * @param    userIdList
	 * @param    aujsd
	 * @param    holidayInfo
	 */
	protected void createMonthSchedule(String yyyy, String mm, UserInfo currentUserInfo,
																		 ArrayList<UserInfo> userIdList, AllUserCylaTix aujsd, HolidayInfo holidayInfo)
	{
		// Builds a fresh panel on each call rather than updating the old one; the old panel drops
		// out when the viewport view is replaced.
		msp3	= createMonthSchedulePanel3(yyyy, mm, currentUserInfo, userIdList, aujsd, holidayInfo);

		// The header is rebuilt together with the panel for the same yyyy and mm. It gets the same
		// 8, 22, 48 and 20 values that createMonthSchedulePanel3 passes to the panel.
		scrollPane.setViewportView(msp3);
		// Like the month panel, the header takes the hours and the ratio from the month panel
		// config, so the literals 8, 22 and 0.5 are not used.
		scrollPane.setColumnHeaderView(
				new MonthScheduleHeader(
														jsc.get_month_panel_config(), yyyy, mm,
														8, 22,
														0.5, 48, 20,
														this, this));
	}

	/**
	 * MonthSchedulePanelを生成する。
	 * @param yyyy
	 * @param mm
	 * @param currentUserInfo
	 * @param userIdList
	 * @param aujsd
	 * @param holidayInfo
	 * @return
	 */
	private MonthSchedulePanel3Imp createMonthSchedulePanel3(String yyyy, String mm, UserInfo currentUserInfo,
																							ArrayList<UserInfo> userIdList,
																							AllUserCylaTix aujsd,
																							HolidayInfo holidayInfo)
	{
		// Passes a literal 0.5, whereas createDaySchedulePanel takes its ratio from the month
		// panel config; the remaining numbers match the ones the day dialog receives.
		return new MonthSchedulePanel3Imp(jsc.get_month_panel_config(),
																			0.5, 20.,
																			48, 20, 
																			8, 22, 
																			yyyy, mm, 
																			currentUserInfo,
																			userIdList,
																			aujsd,
																			holidayInfo,
																			this);
	}
	
	/**
	 * 来月のスケジュールに切り替え
	 */
	public void nextMonthSchedule()
	{
		//month inclimented
		YyyyMmHolder yyyyMmHolder	= inclimentMonth(currentMonth.getYyyy(), currentMonth.getMm());
		// currentMonth must be set before createMonthSchedulePanel, which reads it to build the
		// new panel.
		this.currentMonth			= yyyyMmHolder;

		//create next month schedule panel
		createMonthSchedulePanel();
	}
	
	/**
	 * 先月のスケジュールに切り替え
	 */
	public void beforeMonthSchedule()
	{
		// Same order as nextMonthSchedule: update currentMonth first, then rebuild from it.
		YyyyMmHolder yyyyMmHolder	= declimentMonth(currentMonth.getYyyy(), currentMonth.getMm());
		this.currentMonth			= yyyyMmHolder;

		//create month schedule panel
		createMonthSchedulePanel();
	}

	/**
	 * スケジュールを追加
	 * @param sd
	 * @param userInfo
	 */
	public void addSchedule(ScheduleData sd, UserInfo userInfo)
	{
		// Defaults selectFlag to false.
		addSchedule(sd, userInfo, false);
	}

	/**
	 * スケジュールを追加
	 * @param sd
	 * @param userInfo
	 * @param selectFlag
	 */
	public void addSchedule(ScheduleData sd, UserInfo userInfo, boolean selectFlag)
	{
		//add to all schedule data
		aujsd.addScheduleData(userInfo, sd);

		//add to current schedule panel
		YyyyMmHolder currentMonth	= msp3.getCurrnentMonth();
		// Only a schedule whose start date is in the displayed month and whose user is shown is
		// added to the panels; any other is kept in aujsd only. Both parts use string equality, so
		// year and month must be formatted alike on both sides.
		if(		(currentMonth.getYyyy().equals(sd.getS_date().getYyyy()))
			&&	(currentMonth.getMm().equals(sd.getS_date().getMm()))
			&&	isThereInUserInfoList(userInfo)
			)
		{
			msp3.addSchedule(sd, userInfo, selectFlag);
			// The new schedule is highlighted in the month panel and, if open, in the day dialog.
			msp3.selectOn(sd, userInfo);
			if(dayScheduleDialog != null)
			{
				dayScheduleDialog.getDaySchedulePanel().addSchedule(sd, userInfo, selectFlag);
				dayScheduleDialog.getDaySchedulePanel().selectOn(sd, userInfo);
			}
		}

		//現在選択中のものがあれば消す
		if(selectedScheduleData != null)
		{
			// The old highlight is removed only when it is a different schedule; if compare says
			// they match, the highlight just applied stays.
			if( !selectedScheduleData.compare(sd) )		//選択中のものと異なる場合
			{
				msp3.selectOff(selectedScheduleData, selectedUserInfo);
				if(dayScheduleDialog != null)
				{
					dayScheduleDialog.getDaySchedulePanel().selectOff(selectedScheduleData, selectedUserInfo);
				}
			}
		}

		//選択情報を変更
		selectedScheduleData	= sd;
		// The new schedule becomes the selection even if it lies outside the displayed month, so
		// createMonthSchedulePanel can highlight it once that month is shown.
		selectedUserInfo			= userInfo;
		
		//about dsf
		if(dsf != null)
		{
			// An open detail dialog is switched to show the newly added schedule.
			dsf.addPanel(sd, userInfo, currentUserInfo);
		}
		
		//削除リストから今回の行動で読み出した行動を削除
		deleteFromDelScheduleList(sd);
	}
	
	//削除リストから今回の行動で読み出した行動を削除
	private void	deleteFromDelScheduleList(ScheduleData sd)
	{
		// Rebuilds the list, keeping only entries that compare unequal to sd, so every match is
		// dropped. For example, [A, B, A2] with A2 equal to A and sd equal to A leaves [B].
		ArrayList<ScheduleData>	sdList	= new ArrayList<ScheduleData>();
		Iterator<ScheduleData> i	= delSchedule.getScheduleDataList().iterator();
		while(i.hasNext())
		{
			ScheduleData delSd	= i.next();
			if(!sd.compare(delSd))
			{
				sdList.add(delSd);
			}
		}
		
		delSchedule.setScheduleDataList(sdList);
		
	}
	
	/**
	 * 操作権があるかチェックする
	 * @param    userInfo
	 * @return
	 */
	protected boolean checkUserInfo(UserInfo userInfo)
	{
		// The logged-in user always passes; any other user passes only when a user with the same
		// id is in userInfoList.
		if(currentUserInfo.compareUserId(userInfo))
		{
			return true;	//ログインユーザ本人のものは操作可能
		}
		else
		{
			return isThereInUserInfoList(userInfo);
		}
	}

	protected boolean isThereInUserInfoList(UserInfo userInfo)
	{
		// A linear search matching by user id, not by object identity; an empty list gives false.
		Iterator<UserInfo> i = userInfoList.iterator();

		while( i.hasNext() ){
				UserInfo listUserInfo = i.next();
				if(userInfo.compareUserId(listUserInfo))
				{
					return true;
				}
	    }
		return false;
	}
	
	/**
	 * スケジュールを削除
	 * @param		sd
	 * @param		userInfo
	 */
	protected void delSchedule(ScheduleData sd, UserInfo userInfo)
	{
		//del from all schedule data
		aujsd.delScheduleData(userInfo, sd);

		//del from MonthSchedulePanelP3
		msp3.delSchedule(sd, userInfo);
		// Recorded in the deletion list after it has left both the store and the month panel.
		delSchedule.addScheduleData(sd);

		//clear selection
		selectedScheduleData		= null;
		// Both selection pairs are cleared even when the deleted schedule was not the one
		// selected.
		selectedScheduleData2		= null;
		selectedUserInfo			= null;
		selectedUserInfo2			= null;
		//詳細ダイアログが削除したスケジュールを表示していれば空にする
		if(		(dsf != null)
				&&	dsf.getScheduleData().compare(sd)
				&&	dsf.getUserInfo().compareUserId(userInfo))
		{
			dsf.addPanel(null, null, null);
		}

		if(dayScheduleDialog != null)
		{
			dayScheduleDialog.getDaySchedulePanel().delSchedule(sd, userInfo);
		}
	}

	/**
	 * スケジュールを削除 （DnDでの移動用）
	 * @param sd
	 * @param userInfo
	 */
	protected void delScheduleByDndMove(ScheduleData sd,
																	 UserInfo userInfo)
	{
		//del from all schedule data
		aujsd.delScheduleData(userInfo, sd);

		//del from MonthSchedulePanelP3
		msp3.delSchedule(sd, userInfo);
		// Unlike delSchedule, this leaves the selection and the detail dialog untouched. A later
		// addSchedule of the same schedule takes it off the deletion list again.
		this.delSchedule.addScheduleData(sd);

		if(dayScheduleDialog != null)
		{
			dayScheduleDialog.getDaySchedulePanel().delSchedule(sd, userInfo);
		}

	}

	/**
	 * 翌月
	 * @param yyyy
	 * @param mm
	 * @return
	 */
	private YyyyMmHolder inclimentMonth(String yyyy, String mm)
	{
		String wkYyyy	= "";
		String wkMm		= "";

		// A month below 12 is parsed and incremented without zero padding, so "05" becomes "6". A
		// month of "12" moves to the next year and sets "01". Non-numeric input throws
		// NumberFormatException.
		if(Integer.valueOf(mm).intValue() < 12)
		{
			wkYyyy	= yyyy;
			wkMm	= Integer.toString((Integer.valueOf(mm).intValue() + 1));
		}
		else
		{
			wkYyyy	= Integer.toString((Integer.valueOf(yyyy).intValue() + 1));
			wkMm	= "01";
		}

		return new YyyyMmHolder(wkYyyy, wkMm);
	}
	/**
	 * 先月
	 * @param yyyy
	 * @param mm
	 * @return
	 */
	private YyyyMmHolder declimentMonth(String yyyy, String mm)
	{
		String wkYyyy	= "";
		String wkMm		= "";

		// A month above 1 is decremented without padding, so "11" becomes "10" and "05" becomes
		// "4". Month "1" or "01" moves to the previous year and "12".
		if(Integer.valueOf(mm).intValue() > 1)
		{
			wkYyyy	= yyyy;
			wkMm	= Integer.toString((Integer.valueOf(mm).intValue() - 1));
		}
		else
		{
			wkYyyy	= Integer.toString((Integer.valueOf(yyyy).intValue() - 1));
			wkMm	= "12";
		}

		return new YyyyMmHolder(wkYyyy, wkMm);
	}
	
	/**
	 * フレーム左上の座標取得
	 * @return ax
	 */
	public int getJScheduleFrameUpperLeftX()
	{
		Rectangle rectangle	= this.getBounds();

		return rectangle.x;
	}

	/**
	 * フレーム左上の座標取得
	 * @return ay
	 */
	public int getJScheduleFrameUpperLeftY()
	{
		Rectangle rectangle	= this.getBounds();

		return rectangle.y;
	}

	/**
	 * フレーム左上の座標取得
	 * @return ax
	 */
	public int getJScheduleFrameUpperLeftPlusX()
	{
		Rectangle rectangle	= this.getBounds();

		// Frame x plus the left pane's current width plus 5 px, giving a point just to the right
		// of the left pane.
		return rectangle.x + splitPane.getLeftComponent().getBounds().width + 5;
	}

	/**
	 * フレーム左上の座標取得
	 * @return ay
	 */
	public int getJScheduleFrameUpperLeftPlusY()
	{
		Rectangle rectangle	= this.getBounds();

		// Frame y moved down by a fixed 30 px.
		return rectangle.y + 30;
	}
	
	/**
	 * 引数のUserList情報にあるものをUserInfoList情報に加えてマージする。
	 * @param addUserInfoList
	 */
	protected void add2UserInfoList(ArrayList<UserInfo> addUserInfoList)
	{
		// Empty input returns early, skipping the log output.
		if(addUserInfoList.isEmpty())
		{
			return;
		}

		//add to UserInfoList
		if(!userInfoList.addAll(addUserInfoList))
		{
			// addAll does not check for duplicates, so a user who is already shown can be listed
			// twice.
			System.err.println(getClass().getName() + "UserInfoList add failed");
		}

		System.out.println("----> add2UserInfoList");
		// Logs the whole list after the merge, not only the newly added users.
		Iterator<UserInfo> i = userInfoList.iterator();
		while( i.hasNext() ){
			UserInfo userInfo = i.next();
			System.out.println("   added " + userInfo.getUserId());
		}

	}
	
	/**
	 * 引数のUserList情報をUserInfoList情報から除く。
	 * @param remUserInfoList
	 */
	protected void remFromUserInfoList(ArrayList<UserInfo> remUserInfoList)
	{
		if(remUserInfoList.isEmpty())
		{
			return;
		}

		//remove to UserInfoList
		Iterator<UserInfo> i = remUserInfoList.iterator();
		while( i.hasNext() )
		{
			UserInfo remUserInfo = i.next();

			//check if there are or not in userInfoList
			int index	= -1;
			int max		= userInfoList.size();
			// Only the first entry with a matching id is removed for each requested user. A user
			// listed twice and requested once keeps one entry.
			for(int j = 0; j < max; j++)
			{
				UserInfo targetUserInfo = userInfoList.get(j);
				if(targetUserInfo.compareUserId(remUserInfo))
				{
					index	= j;
					break;
				}
			}

			//remove from UserInfoList
			if(index >= 0)
			{
				userInfoList.remove(index);
			}
		}

		System.out.println("----> remFromUserInfoList");
		// Logs the users that remain after removal.
		Iterator<UserInfo> k = userInfoList.iterator();
		while( k.hasNext() ){
			UserInfo userInfo = k.next();
			System.out.println("   remed " + userInfo.getUserId());
		}

	}
	
	/**
	 * 日報を作成する。
	 */
	protected void  createDaySchedulePanel(int dd, int x, int y)
	{
		System.out.println("called createDaySchedulePanel");

		MmDdHolder	mmDd	= new MmDdHolder();
		// setTargetDd pads the day, so 5 becomes "05".
		mmDd.setTargetDd(Integer.toString(dd));

		// Replaces any earlier dayScheduleDialog reference. The dialog shows day dd of
		// currentMonth at x, y and shares userInfoList and aujsd with the month panel.
		dayScheduleDialog	= new	DayScheduleDialog(
									this,
									"mScheduler Day",
									x,
									y,
									jsc.get_month_panel_config().getHolizontai_ratio_double(), 20.0,
									48, 20, 
									8, 22, 
									currentMonth.getYyyy(), currentMonth.getMm(), mmDd.getTargetDd(),
									currentUserInfo,
									userInfoList,
									aujsd,
									holidayInfo,
									this);
	}
	
	/**
	 * int配列の情報をincliment 1 した String配列にする。
	 * @param intList
	 * @return
	 */
	protected String[]	intList2StringListWithIncrement(int[] intList)
	{
		String[]	stringList	= new String[intList.length];
		for(int i=0; i < intList.length; i++)
		{
			// Adds one to each value without padding; for example {0, 4, 11} gives {"1", "5",
			// "12"}, and an empty array gives an empty array.
			stringList[i]	= Integer.toString(intList[i] + 1);
		}
		
		return stringList;
	}
	
	/**
	 * 月報を新規作成する。コンディションの変更があった時の再作成に使う
	 */
	protected void	createMonthSchedulePanel()
	{
		
		createMonthSchedule(currentMonth.getYyyy(), currentMonth.getMm(),
												currentUserInfo, userInfoList, aujsd, holidayInfo);
		// After the rebuild, the stored selection is highlighted again only if its start date is
		// in the new current month.
		if(		(selectedScheduleData != null)
			&&	(selectedScheduleData.getS_date().getYyyy().equals(this.currentMonth.getYyyy()))
			&&	(selectedScheduleData.getS_date().getMm().equals(this.currentMonth.getMm())))
			msp3.selectOn(selectedScheduleData, selectedUserInfo);

	}
	
	/**
	 * 文字列をクリップボードへコピーする。
	 * @param str
	 */
	protected void copy2Clipboad(String str)
	{
		Clipboard clipboad	= Toolkit.getDefaultToolkit().getSystemClipboard();
		StringSelection selection = new StringSelection(str);
		// The selection is passed as its own owner, so losing clipboard ownership to another
		// program sends no callback to this frame.
		clipboad.setContents(selection, selection);
	}

	
}
