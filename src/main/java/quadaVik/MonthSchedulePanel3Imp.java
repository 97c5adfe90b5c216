/*
 * Builds a month view for one or more users, placing one schedule label per schedule, and turns
 * clicks, label callbacks and drag-and-drop on it into calls on the listener msp3l. The
 * constructor loads the month's schedules, then registers the panel as its own mouse listener and
 * drop target. A drag goes through notifyDndStart (stores the glass pane, its point and the update
 * mode), then dragOver (moves the ghost image or the time point), then drop. drop keeps the
 * computed target schedule in dropedScheduleData and dropedUserInfo, and requestRemove later reads
 * and clears them to send add and move notifications. Labels are kept per user id in allUserSjl3,
 * and addSchedule and delSchedule keep that map in step with the panel's children.
 */
package quadaVik;

import commonData.GhostGrassPane;
import commonData.UserInfo;
import commonData.YyyyMmDdHolder;
import commonData.YyyyMmHolder;

import configInfo.MonthPanelConfig;

import cylaTix.AllUserCylaTix;
import cylaTix.HolidayInfo;
import cylaTix.CylaTix;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

import scheduleData.ScheduleData;

import lorbeVo.ScheduleJLabel3;
import lorbeVo.ScheduleJLabel3DataFlavor;
import lorbeVo.ScheduleJLabel3Listener;

/**
 * Plays three roles: mouse handling for the panel background, callback target for its schedule
 * labels, and drop target for dragged labels.
 */
public class MonthSchedulePanel3Imp extends MonthSchedulePanel3 implements MouseListener, ScheduleJLabel3Listener, DropTargetListener {

	static final long serialVersionUID = 0L;

	public MonthSchedulePanel3Imp(
			MonthPanelConfig monthPanelConfig, double xBase, double yBase, 
			int dayHeader1, int dayHeader2, int startHH, int endHH,
			String yyyy, String mm, UserInfo currentUserInfo,
			ArrayList<UserInfo> userInfoList, AllUserCylaTix aujsd, HolidayInfo holidayInfo,
			MonthSchedulePanel3Listener msp3l) {
		
		super(monthPanelConfig, xBase, yBase, dayHeader1, dayHeader2, startHH, endHH, 
				yyyy, mm, currentUserInfo, userInfoList, aujsd, holidayInfo, msp3l);

		/*
		 * スケジュールをセットする。
		 */
		addMonthSchedule(yyyy, mm, userInfoList, aujsd);
		
		/**
		 * マウスリスナー登録
		 */
		addMouseListener(this);

		/**
		 * ドラッグ＆ドロップ処理設定
		 */
		@SuppressWarnings("unused")
		DropTarget dropTarget = new DropTarget(this, action, this);
		
		// One repaint after all labels for every user have been added.
		repaint();

	}

	/********************************************************************************************************************
	 * ここからScheduleJLabel3Listener
	 ********************************************************************************************************************/

	/**
	 * スケジュール移動実行通知
	 * @param sjl3
	 * @param copyOrMove　true:コピー、false:移動 
	 */
	public void requestRemove(ScheduleJLabel3 sjl3, boolean copyOrMove) {
		/*
		 * ドロップ処理を行っていない場合、全ての処理をskipする。
		 */
		if (dropedScheduleData == null || dropedUserInfo == null) {
			/*
			 * 月をまたいだ場合のための処理。
			 * ドロップ先表示上の原画像を削除するためのルーチンを呼ぶ。
			 */
			checkOverlapInMonth(sjl3.getUserInfo(), currentMonth);
			// No drop into this panel is pending, so no add or move is sent; only the overlap
			// recheck for the dragged label's user runs.
			return;
		}

		/*
		 * 一時的に保存したドロップ位置のスケジュールデータと、DnD開始時のスケジュールデータに変化がなかったか、
		 * DnD操作を開始したユーザと、ドロップ時のユーザが同じ場合、何もしない。
		 */
		if (dropedScheduleData.compare(sjl3.getScheduleData())
				&& dropedUserInfo.compareUserId(sjl3.getUserInfo())) {
			/*
			 * 一時保存変数をクリアして処理終了
			 */
			dropedScheduleData = null;
			dropedUserInfo = null;
			// This early return also skips the overlap recheck that the other paths run.
			return;
		}

		/*
		 * コピーモードの場合、移動元はメインルーチンが移動しないことを判断しているので処理無し。
		 */
		if (copyOrMove) {
			// In copy mode only the target is added, and the source schedule stays where it was.
			msp3l.notifyAddSchedule(dropedScheduleData, dropedUserInfo);
		} else {
			/*
			 * 新規追加(移動先)を通知して、移動元のスケジュールデータを削除する。
			 * 先に削除すると同じユーザ内の移動の場合、先に削除が行われて次のdotChartの描画がおかしくなる。
			 * 先に移動先の追加を行う。
			 */
			msp3l.notifyAddSchedule(dropedScheduleData, dropedUserInfo);
			
			/*
			 * 移動元のスケジュールデータを削除
			 */
			msp3l.notifyDndMoveSchedule(sjl3.getScheduleData(), sjl3.getUserInfo());
		}
		
		/***
		 * 処理が終わったので一時保存しているデータをクリアしておく。
		 */
		dropedScheduleData = null;
		// Clearing both fields means a later requestRemove with no new drop takes the early-return
		// path.
		dropedUserInfo = null;
		
		/*
		 * 月をまたいだ場合のための処理。
		 * ドロップ先表示上の原画像を削除するためのルーチンを呼ぶ。
		 */
		checkOverlapInMonth(sjl3.getUserInfo(), currentMonth);

	}

	/**
	 * スケジュールラベル選択ON通知
	 */
	public void notifyLeftSelected(ScheduleJLabel3 sjl3) {
		msp3l.notifyScheduleSelectOn(sjl3.getScheduleData(), sjl3.getUserInfo());
	}

	/**
	 * スケジュールラベル右ボタンクリック通知
	 */
	public void notifyRightSelected(ScheduleJLabel3 sjl3, int x, int y) {
		/*
		 * コンテキストメニューを表示するために、次を実行。
		 * 右ボタンクリックの処理を行う。
		 */
		msp3l.notifyRightClicked();
	}

	/**
	 * スケジュールラベルダブルクリック通知
	 */
	public void notifyMiddleDoubleClicked(ScheduleJLabel3 sjl3) {
		/*
		 * スケジュールのコピーを作成する。
		 */
		ScheduleData sd = (ScheduleData) sjl3.getScheduleData().clone();
		
		/*
		 * 時間を１ヶ月進める。
		 */
		sd.getS_date().incrementMm();
		// The clone's start and end dates are both advanced with incrementMm, so they move
		// together.
		sd.getE_date().incrementMm();
		
		/*
		 * スケジュールを作成する。
		 */
		UserInfo userInfo = sjl3.getUserInfo();
		// The panel adds no label itself here; the listener receives the shifted copy for the same
		// user as the clicked label.
		msp3l.notifyAddSchedule(sd, userInfo);
		
	}

	/*******************************************************************************************************
	 * DnD関連処理
	 *******************************************************************************************************/

	private static int							action = DnDConstants.ACTION_COPY_OR_MOVE;
	/**
	 * Pending drop result, set by drop and cleared by requestRemove; null means no drop is
	 * waiting.
	 */
	private ScheduleData 						dropedScheduleData;
	private UserInfo 							dropedUserInfo;
	
	
	/**
	 * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
	 */
	@Override
	public void dragEnter(DropTargetDragEvent dtde) {
	}
	
	/**
	 * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
	 */
	public void dragExit(DropTargetEvent dte) {
	}
	
	/**
	 * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
	 */
	@Override
	public void dropActionChanged(DropTargetDragEvent dtde) {
	}
	
	/**
	 * DnD開始通知メソッド
	 */
	public void notifyDndStart(String updateMode, GhostGrassPane ggp, Point point) {
		/*
		 * Drop時にスクリーンショットを取得するためにGlassPaneおよび、イメージの座標を保存。
		 */
		this.ggp = ggp;
		// ggpPoint is later passed to calcGgpPoint in dragOver to offset the ghost image.
		this.ggpPoint = point;
		/*
		 * Drag時に表示エリアの補完処理が必要な場合、その情報も保持しておく。
		 */
		this.updateMode = updateMode;
		/*
		 * Drag時のGhostImageを表示実行通知。これは、位置情報は毎回更新する。
		 */		
		this.dndStatus = true;
		// dndStatus stays true until drop resets it in its finally block.
		getRootPane().setGlassPane(this.ggp);
	}

	/**
	 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	public void drop(DropTargetDropEvent e){
		
		// The drop is accepted before the data is read, with the same copy-or-move action used for
		// the DropTarget.
		e.acceptDrop(action);
		Transferable tr = e.getTransferable();
		// Passed to dropComplete; stays false if the flavor is unsupported or reading the data
		// throws.
		boolean gotData = false;
		ScheduleJLabel3 sjl3 = null;
		try {
			ScheduleJLabel3DataFlavor sjl3df = new ScheduleJLabel3DataFlavor();
			DataFlavor df = sjl3df.getDataFlavor();
			// Only data in the schedule-label flavor is taken; anything else leaves the pending
			// fields unchanged.
			if (e.isDataFlavorSupported(df)) {
				Point point = e.getLocation();
				sjl3 = (ScheduleJLabel3)tr.getTransferData(df);
				// The target schedule is derived from the drop location in panel coordinates and
				// the dragged label's update mode.
				ScheduleData sd = calcDropedScheduleData(point.x, point.y, sjl3.getScheduleData(), sjl3.getUpdateMode());
				this.dropedScheduleData = sd;
				this.dropedUserInfo = sjl3.getUserInfo();
				gotData = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// The finally block still runs after this return, so the ghost image is hidden and
			// dropComplete(false) is sent.
			return;
		} finally {
			/*
			 * Drag中に表示されるイメージのクリア処理を行う。
			 */
			ggp.setVisible(false);
			ggp.setImage(null);
			/*
			 * dndPoint(dotImage)のクリア処理を行う。
			 */
			this.dndPointTime.setVisible(false);
			/*
			 * コントロールキーイベントクリアメッセージ送信。
			 */
			this.dndStatus = false;
			// Called in finally so the drag source always gets an answer, true only when the
			// pending fields were set.
			e.dropComplete(gotData);
		}
	}

	/**
	 * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragOver(DropTargetDragEvent e) {
		/*
		 * DotChartSampleに対する相対位置を保存しておく。
		 */
		Point pt = e.getLocation();
		// Kept in panel coordinates, the same system drop later uses.
		this.dndPoint = pt;

		// updateMode comes from notifyDndStart; MOVE_OR_COPY moves the ghost image, S_TIME_UPDATE
		// and E_TIME_UPDATE move the time point, and any other value only stores the point.
		if (this.updateMode.equals("MOVE_OR_COPY")) {

			// The listener's location goes in as basePoint and the stored ggpPoint as startPoint.
			Point wkPt = this.calcGgpPoint(pt, msp3l.getLocationOfmsp3(), this.ggpPoint);
			this.ggp.setPoint(wkPt);
			this.ggp.repaint();			
			this.ggp.setVisible(true);
		}

		/*
		 * 時間の引き延ばしおよび、先頭の変更を行うためのobjectIdを保持しておく。
		 * Drag中のDrawは開始日時が不変であることを想定したもの。
		 */
		else if (this.updateMode.equals("S_TIME_UPDATE") || this.updateMode.equals("E_TIME_UPDATE")) {

			this.setDndPointTime(pt);
		}
	}
	
	/**
	 * 
	 * @param eventPoint EventGeneratorの座標系
	 * @param startPoint
	 * @param basePoint　機能選択イメージ位置
	 * @return
	 */
	private Point calcGgpPoint(Point eventPoint, Point basePoint, Point startPoint) {
		// For example, event (100, 50), base (10, 20) and start (5, 8) give (100+10-5+2,
		// 50+20+36-8) = (107, 98).
		Point wkPt = new Point(eventPoint.x + basePoint.x - startPoint.x + 2, eventPoint.y + basePoint.y + 36 - startPoint.y);
		return wkPt;
	}


	/*******************************************************************************************************
	 * マウス操作処理
	 *******************************************************************************************************/

	public void mouseClicked(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e)) {
			/*
			 * 日にちラベル上の処理
			 */
			if (e.getPoint().x > 0
					&& e.getPoint().x < this.dayHeader1) {
				/*
				 * クリックされたYサイズから日にちを計算する。
				 */
				Double wk = new Double(e.getPoint().y / this.yBase);
				// The day is the truncated quotient plus one: with yBase 20, y = 45 gives 2.25, so
				// dd = 3. This branch needs x strictly between 0 and dayHeader1.
				int dd = wk.intValue() + 1;
				msp3l.notifyDaySchduleClicked(dd, e.getXOnScreen(), e.getYOnScreen());
			}
			/*
			 * スケジュールラベルのクリックを外れた場合はoff処理を行う。
			 */
			else if (e.getClickCount() == 1) {
				
				// Clicks outside the day column with count 1 deselect, so the first click of a
				// double click also sends select-off.
				msp3l.notifyScheduleSelectOff();
			}
			/*
			 * 何もないところをクリックしたら、トグルを通知するのではなくて新規トグルの作成通知を出す。
			 * メインルーチンがdottedLineの有無でトグル作成を行うかどうかを判断する。
			 */
			else if (e.getClickCount() == 2){
				// The new schedule is requested for every user in userInfoList, not just one.
				createSchedule(e.getPoint(), userInfoList);
			}
			// Sent after every left click, whichever branch ran.
			msp3l.notifyLeftClicked();
		} 
		else if (SwingUtilities.isRightMouseButton(e)) {
			msp3l.notifyRightClicked();
		}
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}

	/*******************************************************************************************************
	 * ここからJScheduleとの連携関連
	 *******************************************************************************************************/

	/**
	 * スケジュールラベルを最前面にする。
	 * @param sd
	 * @param userInfo
	 */
	public void selectOn(ScheduleData sd, UserInfo userInfo) {
		ScheduleJLabel3 sjl3 = getSjl3(sd, userInfo);
		if (sjl3 != null) {
			sjl3.selectOn();
			// selectOn brings the label to the front and selectOff sends it back; both do nothing
			// when no label matches.
			moveToFront(sjl3);
		}
	}

	public void selectOff(ScheduleData sd, UserInfo userInfo) {
		ScheduleJLabel3 sjl3 = getSjl3(sd, userInfo);
		if (sjl3 != null) {
			sjl3.selectOff();
			moveToBack(sjl3);
		}
	}

	/*******************************************************************************************************
	 * ここから以下の操作関連
	 *******************************************************************************************************/

	/**
	 * 指定月の各ユーザのスケジュールを追加する。
	 * @param yyyy
	 * @param mm
	 * @param userIdList
	 */
	private void addMonthSchedule(String yyyy, String mm, ArrayList<UserInfo> userIdList, AllUserCylaTix aujsd) {
		Iterator <UserInfo> i = userIdList.iterator();
		while (i.hasNext()) {
			UserInfo userInfo = i.next();
			/*
			 * 個人のjScheduleDataを取得
			 */
			CylaTix jsd;
			TreeMap<String, ScheduleData> monthScheduleData;
			// A user with no CylaTix or no schedule for this month gets no labels but still gets
			// the month overlap check below.
			if ((jsd = aujsd.getCylaTix(userInfo)) != null) {
				if ((monthScheduleData = jsd.getMonthSchedule(yyyy, mm)) != null) {
					Set<String> scheduleKeySet = monthScheduleData.keySet();
					Iterator<String> iScheduleKeyList = scheduleKeySet.iterator();
					while (iScheduleKeyList.hasNext()) {
						String scheduleKey = iScheduleKeyList.next();
						ScheduleData sd = monthScheduleData.get(scheduleKey);
						// initMode false skips the per-day overlap check for each label, because
						// one month-wide check runs per user afterwards.
						addSchedule(sd, userInfo, false);
					} //while
				} //if
			} //if

			/*
			 * 当該のユーザの全スケジュール追加後に布石のリバイスを行う。
			 */
			this.checkOverlapInMonth(userInfo, new YyyyMmHolder(yyyy, mm));

		} //while
	} //method

	/*******************************************************************************************************
	 * 新規データ追加関連
	 *******************************************************************************************************/

	/**
	 * 重なりチェックなしでスケジュールを追加する。
	 * @param scheduleData
	 */
	public void addSchedule(ScheduleData scheduleData, UserInfo userInfo) {
		// The two-argument form always uses initMode false.
		addSchedule(scheduleData, userInfo, false);
	}

	public void addSchedule(ScheduleData scheduleData, UserInfo userInfo, boolean initMode) {

		// Schedules for users not shown in this panel are ignored without error.
		if (this.userInfoList.contains(userInfo)) {
			/*
			 * スケジュールのアイテムを生成して、Panelに追加する。
			 */
			ScheduleJLabel3 sjl3 = new ScheduleJLabel3(this, scheduleData, userInfo,
					this.xBase, this.yBase, dayHeader1, dayHeader2, startHH, endHH, this.currentUserInfo);
			// Labels are grouped by user id; a user's list is created with its first label.
			if (allUserSjl3.containsKey(userInfo.getUserId())) {
				allUserSjl3.get(userInfo.getUserId()).add(sjl3);
			} else {
				ArrayList<ScheduleJLabel3> sjl3List = new ArrayList<ScheduleJLabel3>();
				sjl3List.add(sjl3);
				allUserSjl3.put(userInfo.getUserId(), sjl3List);
			}
			this.add(sjl3);
			this.moveToFront(sjl3);
			
			// Only in initMode is the overlap for the start date's day rechecked right away.
			if (initMode) {
				YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder();
				yyyyMmDd.setYyyy(scheduleData.getS_date().getYyyy());
				yyyyMmDd.setMm(scheduleData.getS_date().getMm());
				yyyyMmDd.setDd(scheduleData.getS_date().getDd());
				this.checkOverlapInDay(userInfo, yyyyMmDd, true);
			}
			repaint();
		}
	}

	/*******************************************************************************************************
	 * 新規データ削除関連
	 *******************************************************************************************************/
	public void delSchedule(ScheduleData sd, UserInfo userInfo) {
		/*
		 * 全データを走査して対応するスケジュールの一つを削除する。
		 */
		if (allUserSjl3.containsKey(userInfo.getUserId())) {
			ArrayList<ScheduleJLabel3> sjl3List;
			sjl3List = allUserSjl3.get(userInfo.getUserId());
			Iterator<ScheduleJLabel3> i = sjl3List.iterator();
			while (i.hasNext()) {
				ScheduleJLabel3 sjl3 = i.next();
				if (sjl3.getScheduleData().compare(sd)) {
					// Only the first matching label is removed; the break below matters because
					// calling next() on this iterator after removing from the list directly would
					// throw ConcurrentModificationException.
					sjl3List.remove(sjl3);
					this.remove(sjl3);

					YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder();
					yyyyMmDd.setYyyy(sd.getS_date().getYyyy());
					yyyyMmDd.setMm(sd.getS_date().getMm());
					yyyyMmDd.setDd(sd.getS_date().getDd());
					// The day rechecked is the one holding the removed schedule's start date.
					this.checkOverlapInDay(userInfo, yyyyMmDd, true);

					// revalidate is needed because a child component was removed, not just
					// changed.
					this.revalidate();
					this.repaint();
					break;
				}
			} //rof
		} //if
	}
	
	/*******************************************************************************************************
	 * 新規オブジェクト作成処理
	 * 位置からeStartHH, eEndHHを計算して呼び出す。
	 * 自分では位置を知らない（hhを計算できる）が、デフォルトで１時間という長さがどのくらいか
	 * ということを知っている。
	 * @param point (dotScatterChart座標系
	 *******************************************************************************************************/
	private void createSchedule(Point point, ArrayList<UserInfo> userInfoList) {
		// A one-hour template, 00:00 to 01:00 on day 01 of the current month;
		// calcDropedScheduleData with mode NEW then places it from the click point.
		ScheduleData sd1 = new ScheduleData();
		sd1.getS_date().setYyyy(this.currentMonth.getYyyy());
		sd1.getS_date().setMm(this.currentMonth.getMm());
		sd1.getS_date().setDd("01");
		sd1.getS_date().setHH("00");
		sd1.getS_date().setMM("00");
		/*
		 * 終了時刻として（とりあえず、開始時刻の1時間後にしておく。
		 */
		sd1.getE_date().setYyyy(this.currentMonth.getYyyy());
		sd1.getE_date().setMm(this.currentMonth.getMm());
		sd1.getE_date().setDd("01");
		sd1.getE_date().setHH("01");
		sd1.getE_date().setMM("00");
		
		ScheduleData sd2 = calcDropedScheduleData(point.x, point.y, sd1, "NEW");
		/*
		 * 
		 * scheduleDataと時間という両方の情報をscheduleEditerPanelに転送し、scheduleTableへの登録を実行する。
		 */
		msp3l.notifyCreateSchedule(sd2, userInfoList);
		
	}


}
