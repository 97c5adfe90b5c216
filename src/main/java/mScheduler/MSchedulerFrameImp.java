/*
 * Main scheduler frame that reacts to keys, frame moves and resizes, and callbacks from the month
 * panel msp3, the toolbar msp4, the detail dialog dsf, the one-day dialog and the report dialogs.
 * A single selection pair (selectedScheduleData/selectedUserInfo) is mirrored into msp3, dsf and
 * dayScheduleDialog, and each change shifts the old pair into
 * selectedScheduleData2/selectedUserInfo2 for later copying. Edits go through the inherited
 * addSchedule/delSchedule helpers. Frame and detail-dialog geometry is written into the current
 * user's header from aujsd. Long actions show a wait cursor and mostly end by rebuilding the month
 * panel with createMonthSchedulePanel.
 */
package mScheduler;

import commonData.CommonStatic;
import commonData.UserInfo;
import commonData.YyyyMmDdHolder;
import commonData.YyyyMmHolder;

import configInfo.JSchedulerConfig;

import cylaTix.AllUserCylaTix;
import cylaTix.HolidayInfo;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import draneZo.CsvResultRequestDialog;

import quabeTro.DataConvertDialog;

import lanlaTix.DeliveryDataDialog;
import lanlaTix.DeliveryStatementDialog;

import branoVan.DetailScheduleJDialog2;

import garsaRia.SolbeRelDialog;
import garsaRia.EvmResultRequestDialog;

import zenleVia.LorleTixDialog;

import belveVo.MuoCtlDialog;

import userInfoData.UserInfoData;

import versionInfo.VersionInfoData;

import lorneZa.PhaseInfoListMap;
import lorneZa.ProjectItem;
import lorneZa.ProjectUnit;
import lorneZa.ProjectUnitList;
import lorneZa.WorkInfoListMap;

/**
 * Fields used below, such as msp3, dsf, dayScheduleDialog, aujsd, userInfoList, currentMonth and
 * both selection pairs, are not declared here and so come from MSchedulerFrame.
 */
public class MSchedulerFrameImp extends MSchedulerFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Passes every argument to the superclass unchanged, then registers the frame as its own key
	 * and component listener.
	 */
	public MSchedulerFrameImp(String title,
							  UserInfo currentUserInfo, String yyyy, String mm,
							  AllUserCylaTix aujsd, HolidayInfo holidayInfo, JSchedulerConfig jsc, ProjectUnitList projectUnitList, PhaseInfoListMap phaseInfoListMap, WorkInfoListMap workInfoListMap, UserInfoData userInfoData){
		super(title, currentUserInfo, yyyy, mm, aujsd, holidayInfo, jsc, projectUnitList, phaseInfoListMap, workInfoListMap, userInfoData);

		// Without these two registrations keyReleased and componentMoved/componentResized would
		// never run; key events arrive only while the frame has focus, which is why several
		// callbacks call requestFocus.
		addKeyListener(this);
		addComponentListener(this);
	}

	/*
	 * KeyListener.
	 */
	@Override
	public void keyPressed(KeyEvent e){}
	/**
	 * Acts on key release only. Delete removes the current selection and does nothing when none
	 * exists; Right and Left step the displayed month forward or back.
	 */
	@Override
	public void keyReleased(KeyEvent e){
		if(e.getKeyCode() == KeyEvent.VK_DELETE){
			if(selectedScheduleData != null)delSchedule(selectedScheduleData, selectedUserInfo);
		}else if(e.getKeyCode() == KeyEvent.VK_RIGHT){
			nextMonthSchedule();
		}else if(e.getKeyCode() == KeyEvent.VK_LEFT){
			beforeMonthSchedule();
		}
	}
	@Override
	public void keyTyped(KeyEvent e){}

	/*
	 * MSchedulerPanel3からの通知
	 */
	@Override
	public void notifyScheduleSelectOn(ScheduleData sd, UserInfo userInfo){

		//すでに選択中の場合
		if(selectedScheduleData != null){
			// Selection toggles: the schedule that is already selected is deselected, decided by
			// equals, and a different one moves the selection.
			if(selectedScheduleData.equals(sd)){
				notifyScheduleSelectOff();//同じものが選択されたので選択解除に。
			}else{
				scheduleSelectChange(selectedScheduleData, selectedUserInfo, sd, userInfo);//それまでと違うものが選択された
			}
		}else{
			//新規選択
			scheduleSelectOn(sd, userInfo);
		}

		// Takes focus back after a click so that Delete and the arrow keys reach keyReleased.
		requestFocus();
	}

	//あたらしきスケジュール選択
	private void scheduleSelectOn(ScheduleData sd, UserInfo userInfo){
		//スケジュールの選択処理
		msp3.selectOn(sd, userInfo);
		//明細パネルの選択処理
		if(dsf != null)dsf.addPanel(sd, userInfo, currentUserInfo);
		//一日パネルの選択処理
		if(dayScheduleDialog != null)
			dayScheduleDialog.getDaySchedulePanel().selectOn(sd, userInfo);
		//選択中処理
		selectedScheduleData2 = selectedScheduleData;
		// This method runs only when nothing is selected, so these lines set the previous pair to
		// null and discard whatever the last deselection remembered.
		selectedUserInfo2 = selectedUserInfo;
		selectedScheduleData = sd;
		selectedUserInfo = userInfo;
	}
	//選択解除
	@Override
	public void notifyScheduleSelectOff(){
		// The panels are cleared only when something was selected, but the shift below always
		// runs; with nothing selected, both pairs end up null.
		if(selectedScheduleData != null){
			//スケジュールの選択解除処理
			msp3.selectOff(selectedScheduleData, selectedUserInfo);
			//明細パネルがあれば空のデータにする
			if(dsf != null)dsf.addPanel(null, null, null);
			//一日パネルの選択解除処理
			if(dayScheduleDialog != null)
				dayScheduleDialog.getDaySchedulePanel().selectOff(selectedScheduleData, selectedUserInfo);
		}
		// Keeping the schedule that was just deselected in the "2" pair lets a create request that
		// follows duplicate it in notifyCreateSchedule.
		selectedScheduleData2 = selectedScheduleData;
		selectedUserInfo2 = selectedUserInfo;
		selectedScheduleData = null;
		selectedUserInfo = null;
	}
	//選択状態変更
	public void scheduleSelectChange(ScheduleData beforeSd, UserInfo beforeUserInfo, ScheduleData afterSd, UserInfo afterUserInfo){
		//スケジュールの選択解除処理
		msp3.selectOff(beforeSd, beforeUserInfo);
		//スケジュールの選択処理
		msp3.selectOn(afterSd, afterUserInfo);
		//明細パネルの選択処理
		if(dsf != null)dsf.addPanel(afterSd, afterUserInfo, currentUserInfo);
		//一日パネルの選択処理
		if(dayScheduleDialog != null){
			// Deselects first and then selects, so the day panel highlights only afterSd at the
			// end.
			dayScheduleDialog.getDaySchedulePanel().selectOff(beforeSd, beforeUserInfo);
			dayScheduleDialog.getDaySchedulePanel().selectOn(afterSd, afterUserInfo);
		}
		// Same shift as in the other selection methods: the outgoing pair becomes the "2" pair.
		selectedScheduleData2 = selectedScheduleData;
		selectedUserInfo2 = selectedUserInfo;
		selectedScheduleData = afterSd;
		selectedUserInfo = afterUserInfo;
	}
	//msp3#右クリック＝明細パネルの表示・非表示を切り替える
	@Override
	public void notifyRightClicked(){
		// dsf also serves as the open flag, null meaning closed, so each right click toggles the
		// dialog. It opens at the point and size saved in the header, which
		// detailNotifyComponentMoved and detailNotifyComponentResyzed keep up to date.
		if(dsf == null){
			dsf = new DetailScheduleJDialog2(this, "mScheduler Detail",
					aujsd.getCylaTix(currentUserInfo).getJScheduleHeader().getDetailDialogPoint(),
					aujsd.getCylaTix(currentUserInfo).getJScheduleHeader().getDetailDialogDimension(),
					selectedScheduleData, selectedUserInfo,
					this, projectUnitList, phaseInfoListMap, workInfoListMap, currentUserInfo);
		}else{
			// Asks the dialog to close and drops the reference, so the next right click builds a
			// new one.
			dsf.reqestRemoveNotify();
			dsf = null;
		}
	}
	//msp3 からのスケジュール追加要求
	@Override
	public void notifyAddSchedule(ScheduleData sd, UserInfo userInfo){
		addSchedule(sd, userInfo, true);
	}
	//msp3からのスケジュール作成要求
	@Override
	public void notifyCreateSchedule(ScheduleData sd, ArrayList<UserInfo> userInfoList){;
		// Only users that have a panel and are either the current user or a conference room
		// receive the schedule; any other user in the list is skipped without notice.
		Iterator<UserInfo> i = userInfoList.iterator();
		while(i.hasNext()){
			UserInfo userInfo = i.next();
			//パネルがあり、自分か会議室が対象の場合は
			if(isThereInUserInfoList(userInfo) && (userInfo.isSame(currentUserInfo) || userInfo.isConferenceRoom())){
				//以前に選択されたスケジュールがあるとき
				if(this.selectedScheduleData2 != null && this.selectedUserInfo2 != null){
					//選択ずみのものを複製し(selectedSd)、新規作成の場所にコピーする。
					ScheduleData selectedSd = new ScheduleData();
					// The clone takes the place of the object built on the line above. It keeps
					// the earlier schedule's content, takes sd's start and end dates, and then has
					// its end set from the earlier schedule's getTimeByMinute value.
					selectedSd = (ScheduleData)this.selectedScheduleData2.clone();
					selectedSd.setS_date(sd.getS_date());
					selectedSd.setE_date(sd.getE_date());
					selectedSd.setEndDateFromTimeMinute(this.selectedScheduleData2.getTimeByMinute());
					//コピーしたsd追加する。
					addSchedule(selectedSd, userInfo, true);
				}else{
					//通常の新規
					addSchedule(sd, userInfo, true);
				}
			}
		}
	}

	private void createSchedule(){
	}
	//msp3からのドラッグ後の元スケジュール削除要求。
	@Override
	public void notifyDndMoveSchedule(ScheduleData sd, UserInfo userInfo){
			// Drag-and-drop removal uses delScheduleByDndMove, not the delSchedule path that the
			// Delete key takes.
			this.delScheduleByDndMove(sd, userInfo);
	}
	//左クリックでキーフォーカスを取得
	@Override
	public void notifyLeftClicked(){
		// A left click only claims keyboard focus.
		requestFocus();
	}

	/*
	 * dsfからの通知
	 */
	//明細ダイアログからの登録要求クリック
	@Override
	public void detailNotifyAddScheduleClicked(ScheduleData sd, UserInfo userInfo){
		// Registering from the detail dialog replaces the selection: the selected schedule is
		// removed through the drag-move delete and sd is added. With nothing selected this is a
		// plain add.
		if(selectedScheduleData != null){
			//選択中を削除。
			this.delScheduleByDndMove(selectedScheduleData, selectedUserInfo);
		}
		//追加
		addSchedule(sd, userInfo, true);
	}
	//明細ダイアログからの削除要求クリック
	@Override
	public void detailNotifyDelScheduleClicked(){
		// Does nothing when there is no selection.
		if(selectedScheduleData != null){
			delSchedule(selectedScheduleData, selectedUserInfo);
		}
	}
	//明細ダイアログからのコピー要求クリック
	@Override
	public void detailNotifyToClipboardClicked(ScheduleData sd){
	      //クリップボード用のテキストを作成
	      String str = new String("");
	      // The text is a separator, a title line, a line of the form yyyy/mm/dd(dow) HH:MM-HH:MM,
	      // a place line, another separator and the comment. Only the hour and minute are taken
	      // from the end date, so the day shown is always the start day.
	      str += "---------------------------------\n";
	      str += "表題\t" + sd.getTitle() + "\n";
	      str += "日時\t" + sd.getS_date().getYyyy() + "/" + sd.getS_date().getMm() + "/" +
	      						sd.getS_date().getDd() + "(" + sd.getS_date().getDow() + ") " +
	      						sd.getS_date().getHH() + ":" + sd.getS_date().getMM() + "-" +
	      						sd.getE_date().getHH() + ":" + sd.getE_date().getMM() + "\n";
	      str += "場所\t" + sd.getPlace() + "\n";
	      str += "---------------------------------\n";
	      str += sd.getComment();
		 // The comment text is appended with no trailing newline before the whole string is
		 // copied.
		 copy2Clipboad(str);
	}
	//明細ダイアログからの＜自分の＞予定作製要求
	@Override
	public void detailNotifyGetScheduleClicked(ScheduleData sd, UserInfo userInfo){//userInfoは未使用
		//選択中を解除。
		msp3.selectOff(selectedScheduleData, selectedUserInfo);
		//一日パネルの選択解除処理
		if(dayScheduleDialog != null){
			// Only the highlights are cleared, and selectedScheduleData stays set. The schedule is
			// then added under currentUserInfo, whatever userInfo was passed.
			dayScheduleDialog.getDaySchedulePanel().selectOff(selectedScheduleData, selectedUserInfo);
		}
		//選択した予定を自分のデータに加える。
		addSchedule(sd, currentUserInfo, true);

	}
	//明細フレーム移動
	@Override
	public void detailNotifyComponentMoved(Point point){
		// Saving the point means the next notifyRightClicked reopens the detail dialog where it
		// was left.
		aujsd.getCylaTix(currentUserInfo).getJScheduleHeader().setDetailDialogPoint(point);
	}
	//明細フレームリサイズ
	@Override
	public void detailNotifyComponentResyzed(Dimension dimension){
		aujsd.getCylaTix(currentUserInfo).getJScheduleHeader().setDetailDialogDimension(dimension);
	}
	@Override
	public void detailNotifyComponentClosed(){
		// The dialog closed itself, so the reference is cleared to keep the right-click toggle in
		// step.
		dsf = null;
	}

	//msp3
	@Override
	public void notifyClicked(int arrowKind){
		// Only 1 means the next month; any other value goes back one month.
		if(arrowKind == 1){
			nextMonthSchedule();
		}else{
			beforeMonthSchedule();
		}
	}
	/*
	 * msp4
	 */
	@Override
	public void notifyVersionInfoClicked(){
		VersionInfoData vid = new VersionInfoData();

		// The static getVersion and the instance getRevision are joined with a dot; version 3 and
		// revision 7 would show "Version : 3.7".
		JOptionPane.showMessageDialog(this,"Version : " + VersionInfoData.getVersion()+ "." + vid.getRevision() , "Version", JOptionPane.INFORMATION_MESSAGE);
	}

	//GoogleCalendarへ同期
	@Override
	public void syncGoogleCalendarJButtonClicked(){
		// The sync runs on the calling thread between the wait and default cursors. delSchedule
		// here is an inherited field, not the method, and it is handed to the controller.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		gcspctl.sync2GoogleCalendar(delSchedule);				//同期
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		//表示更新
		createMonthSchedulePanel();
	}

	//ITHDSchedulerへ同期
	@Override
	public void syncIthdSchedulerJButtonClicked(){
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// Same wait-cursor pattern as the other full syncs, using isspctl, followed by a rebuild
		// of the month panel.
		isspctl.sync2IthdScheduler(delSchedule);	//同期
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		//表示更新
		createMonthSchedulePanel();
	}

	//ガルーンへ同期
	@Override
	public void syncGaroonJButtonClicked(){
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// Full sync through gspctl, again followed by a rebuild of the month panel.
		gspctl.sync2Garoon(delSchedule);	//同期
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		//表示更新
		createMonthSchedulePanel();
	}

	//ガルーンへ追加のみ
	@Override
	public void addGaroonJButtonClicked(){
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// Unlike the three full syncs, the add-only, read-only and delete-only actions do not
		// rebuild the month panel afterwards.
		gspctl.add2Garoon();	//追加
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	//ガルーンから取得のみ
	@Override
	public void getGaroonJButtonClicked(){
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		gspctl.readMelneRen();	//読み込み
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	//ガルーンから削除のみ
	@Override
	public void deleteGaroonJButtonClicked(){
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		gspctl.deleteMelneRen(delSchedule);	//ガルーンから削除
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}


	//muo入力ダイアログ
	@Override
	public void addMuoJButtonClicked(){
		//muo発動
		new MuoCtlDialog(this, getJScheduleFrameUpperLeftPlusX(), getJScheduleFrameUpperLeftPlusY(), this.currentMonth, this);

	}

	//ＣＳＶ作成
	@Override
	public void createCsvJButtonClicked(){
		//期間選択ダイアログ発動
		CsvResultRequestDialog crrd = new CsvResultRequestDialog(this);
		//リクエスト
		DateInfo di = new DateInfo();
		// The CSV dialog is prefilled with today as both start and end date. The chosen range
		// comes back through csvResultRequest.
		YyyyMmDdHolder startYyyyMmDd = new YyyyMmDdHolder();
		startYyyyMmDd.setYyyy(di.getYyyy());
		startYyyyMmDd.setMm(di.getMm());
		startYyyyMmDd.setDd(di.getDd());
		YyyyMmDdHolder endYyyyMmDd = new YyyyMmDdHolder();
		endYyyyMmDd.setYyyy(di.getYyyy());
		endYyyyMmDd.setMm(di.getMm());
		endYyyyMmDd.setDd(di.getDd());
		crrd.createDialog(getJScheduleFrameUpperLeftPlusX(), getJScheduleFrameUpperLeftPlusY(), startYyyyMmDd, endYyyyMmDd, this);
	}

	//選択されたユーザーの変更を受けてGUI変更
	@Override
	public void notifySelectedUserChanged(ArrayList<UserInfo> addUserInfoList, ArrayList<UserInfo> remUserInfoList){
		// Users are added before removed ones are dropped, and the month panel is then rebuilt
		// once for both changes.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		add2UserInfoList(addUserInfoList);				//追加
		remFromUserInfoList(remUserInfoList);			//削除
		//表示再作成
		createMonthSchedulePanel();

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}


	//msp3 の日付ラベルの日付をクリックすると一日のダイアログが開く。開いていれば閉じる。
	@Override
	public void notifyDaySchduleClicked(int dd, int x, int y){

		// A null dayScheduleDialog means closed, so each date click toggles it. The dialog opens 8
		// px right and 12 px below the click; a click at (100,200) opens it at (108,212).
		if(dayScheduleDialog == null){
			//まずダイアログを開く
			createDaySchedulePanel(dd, x+8, y+12);

			//選択されているスケジュールがある場合
			if(selectedScheduleData != null){
				// The selection is carried into the dialog only when its start year and month
				// equal currentMonth.
				if(selectedScheduleData.getS_date().getYyyy().equals(currentMonth.getYyyy()) &&
						selectedScheduleData.getS_date().getMm().equals(currentMonth.getMm())){
					//選択されているスケジュールの月と、表示月が同じ場合のみ、ダイアログでも選択状態にする。
					dayScheduleDialog.getDaySchedulePanel().selectOn(selectedScheduleData, selectedUserInfo);
				}
			}
		}else{
			//閉じる。ダイアログに閉じるようにリクエストをかけ、自らのインスタンスをnullにする
			dayScheduleDialog.reqestRemoveNotify();
			// Clearing the reference is what lets the next date click open a fresh dialog.
			dayScheduleDialog = null;
		}
	}


	//msp4(muo)からの返事。
	@Override
	public void addMuoRequest(YyyyMmHolder yyyyMm, int[] ddList,
							  boolean addStartEndTime, boolean addRestTime,
							  CommonStatic.AtMuoPhaseKind atMuoPhaseKind, CommonStatic.AtMuoWorkKind atMuoWorkKind ){
		// カーソルを砂時計にする
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		//データ挿入
		int result = 0;
		// The day numbers are converted by intList2StringListWithIncrement before the call. A
		// negative result is only printed to standard output, and the user sees no message.
		if( (result=aspctl.add2Atmuo(aujsd.getCylaTix(currentUserInfo), yyyyMm, intList2StringListWithIncrement(ddList),
				addStartEndTime, addRestTime, atMuoPhaseKind, atMuoWorkKind)) < 0 ){
			System.out.println("add2Atmuo faild. addMuoRequest " + result);
		}
	    // カーソルを戻す
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	//msp3 工数時間外データダイアログを開く
	@Override
	public void createManHourJButtonClicked(){
		// Today's date with hour and minute set to "00" is passed on as the reference day.
		DateInfo todayDi = new DateInfo();
		todayDi.setHH("00");
		todayDi.setMM("00");
		new LorleTixDialog(this, "工数＆時間外", currentMonth, holidayInfo, aujsd, userInfoList, todayDi, jsc.getMan_hour_data_config(), projectUnitList);
	}

	//msp3 支払明細表リクエスト発動
	@Override
	public void createDeliveryStatementJButtonClicked(){
		//deliveryStatementDialog作製
		deliveryStatementDialog = new DeliveryStatementDialog(this);
		//リクエスト
		deliveryStatementDialog.createDialog(getJScheduleFrameUpperLeftPlusX(), getJScheduleFrameUpperLeftPlusY(),
				this.currentMonth, projectUnitList.getAllProjectUnitNameList(), projectUnitList.getAllProjectCodeNameList(), this);
	}

	//DeliveryStatementDialogからの結果を受けて帳票作製。
	@Override
	public void deliveryStatementRequest(
			YyyyMmDdHolder startYyyyMmDd,
			YyyyMmDdHolder endYyyyMmDd,
			String projectUnitName,
			String projectCode,
			boolean isUnitSelected,
			boolean isPhase,
			boolean isWork
	){
		//リクエストダイアログの下に位置指定をするために必要--------------
		Rectangle rectangle = new Rectangle();
		// Without a request dialog the bounds stay an empty Rectangle, so the new dialog opens at
		// (0,0). Otherwise it opens directly below: bounds with y=100 and height=250 give y=350.
		if(deliveryStatementDialog != null)rectangle = deliveryStatementDialog.getBounds();
		int x = rectangle.x;
		int y = rectangle.y + rectangle.height;
		//----------------------------------------------

		//プロジェクト生成
		ProjectItem wkProjectItem = new ProjectItem();
		// The project item is built from the selected code, and its name is looked up in
		// projectUnitList by that code.
		wkProjectItem.setCode(projectCode);
		wkProjectItem.setName(projectUnitList.getProjectName(projectCode));

		//支払明細表作製ダイアログ
		new DeliveryDataDialog(
				this,
				x, y,
				aujsd.getCylaTix(currentUserInfo),
				projectUnitName, wkProjectItem, startYyyyMmDd, endYyyyMmDd,
				isUnitSelected, isPhase, isWork );
	}

	//msp3  EVMリクエストダイアログを開く
	@Override
	public void createEvmResultJButtonClicked(){
		// Kept in a field so that evmResultRequest can later place its result dialog under this
		// one. The range defaults to today.
		evmRequestDialog = new EvmResultRequestDialog(this);
		//リクエスト
		//期間は当日指定。
		DateInfo di = new DateInfo();
		YyyyMmDdHolder startYyyyMmDd = new YyyyMmDdHolder();
		startYyyyMmDd.setYyyy(di.getYyyy());
		startYyyyMmDd.setMm(di.getMm());
		startYyyyMmDd.setDd(di.getDd());
		YyyyMmDdHolder endYyyyMmDd = new YyyyMmDdHolder();
		endYyyyMmDd.setYyyy(di.getYyyy());
		endYyyyMmDd.setMm(di.getMm());
		endYyyyMmDd.setDd(di.getDd());
		evmRequestDialog.createDialog(getJScheduleFrameUpperLeftPlusX(), getJScheduleFrameUpperLeftPlusY(), startYyyyMmDd, endYyyyMmDd, projectUnitList, this);
	}

	//msp3 evmData ダイアログを開く
	@Override
	public void evmResultRequest(YyyyMmDdHolder startYyyyMmDd, YyyyMmDdHolder endYyyyMmDd, ProjectUnit projectUnit){
		//リクエストダイアログの下に開く。
		Rectangle rectangle = new Rectangle();
		// Positioned like the delivery dialog: the same x, with y at the bottom edge of the
		// request dialog, or (0,0) if that dialog is gone.
		if(evmRequestDialog != null)rectangle = evmRequestDialog.getBounds();
		int x = rectangle.x;
		int y = rectangle.y + rectangle.height;

		//evmResult
		//phaseはprojectUnitListからもってくる。
		new SolbeRelDialog(this, new Point(x,y), aujsd, userInfoList,
				projectUnitList.getProjectUnit(projectUnit.getName()).getPhaseListFiles().makePhaseInfoList(phaseInfoListMap),
				projectUnit, startYyyyMmDd, endYyyyMmDd);
	}

	//データ変換ダイアログを開く。
	@Override
	public void createDataConvertJButtonClicked(){
		//期間指定ダイアログ作製
		dataConvertDialog = new DataConvertDialog(this, this);
		//リクエスト
		DateInfo di = new DateInfo();
		// Today is the default for both ends of the range. The dialog was given this in its
		// constructor, which is how dataConvertRequest gets called back.
		YyyyMmDdHolder startYyyyMmDd = new YyyyMmDdHolder();
		startYyyyMmDd.setYyyy(di.getYyyy());
		startYyyyMmDd.setMm(di.getMm());
		startYyyyMmDd.setDd(di.getDd());
		YyyyMmDdHolder endYyyyMmDd = new YyyyMmDdHolder();
		endYyyyMmDd.setYyyy(di.getYyyy());
		endYyyyMmDd.setMm(di.getMm());
		endYyyyMmDd.setDd(di.getDd());
		dataConvertDialog.createDialog(getJScheduleFrameUpperLeftPlusX(), getJScheduleFrameUpperLeftPlusY(), startYyyyMmDd, endYyyyMmDd, projectUnitList);
	}

	//データ変換される。
	@Override
	public void dataConvertRequest(
			YyyyMmDdHolder startYyyyMmDd,
			YyyyMmDdHolder endYyyyMmDd,
			ProjectItem beforeProject,
			ProjectItem afterProject
	){

		//変換要求（期間指定とBefore・Afterの指定）
		aujsd.getCylaTix(currentUserInfo).projectCodeConvert(startYyyyMmDd, endYyyyMmDd, beforeProject, afterProject);
	}



	//msp3の位置を取得する。
	@Override
	public Point getLocationOfmsp3(){
		// Reports where the split pane's right component sits, relative to its parent.
		return splitPane.getRightComponent().getLocation();
	}

	//　msp4(jtogglebutton) オフラインモード処理
	@Override
	public void offLineJToggleButtonClicked(boolean offLineMode){
		// The offline flag is set only on the current user's data, not on the other displayed
		// users.
		this.aujsd.getCylaTix(currentUserInfo).setOffLineMode(offLineMode);
	}

	//msp4(jbutton)｜データ再取得
	@Override
	public void readCylaTixJButtonClicked(){
		// カーソルを砂時計にする
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		//userInfoListにあるそれぞれのファイルをよみこむ
		Iterator<UserInfo> i = userInfoList.iterator();
		// Every displayed user's data is read again before the panel is rebuilt, so the refresh
		// covers all panels, not just the current user.
		while(i.hasNext()){
			UserInfo userInfo = i.next();
			this.aujsd.getCylaTix(userInfo).readScheduleData();
		}
		//GUI更新
		createMonthSchedulePanel();

		// カーソルを戻す
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	//CSV作成要求
	@Override
	public void csvResultRequest(YyyyMmDdHolder startYyyyMmDd, YyyyMmDdHolder endYyyyMmDd){
		// The CSV covers all users in userInfoList for the chosen range, together with the project
		// and phase lookups.
		CsvOutProcessCtl copc = new CsvOutProcessCtl();
		copc.createCsvData(aujsd, userInfoList, projectUnitList, phaseInfoListMap,
				startYyyyMmDd, endYyyyMmDd);
	}

	/** ComponentListener */
	@Override
	public void componentHidden(ComponentEvent e) {}
	/**
	 * Every move writes the new location into the current user's header, the same store
	 * notifyRightClicked reads for the detail dialog.
	 */
	@Override
	public void componentMoved(ComponentEvent e) {
		//フレーム位置をヘッダに保存
		aujsd.getCylaTix(currentUserInfo).getJScheduleHeader().setMainFramePoint(this.getLocation());
	}
	/**
	 * Every resize likewise stores the new size in the current user's header.
	 */
	@Override
	public void componentResized(ComponentEvent e) {
		//フレームサイズをヘッダに保存
		aujsd.getCylaTix(currentUserInfo).getJScheduleHeader().setMainFrameDimension(this.getSize());
	}
	@Override
	public void componentShown(ComponentEvent e) {}

}
