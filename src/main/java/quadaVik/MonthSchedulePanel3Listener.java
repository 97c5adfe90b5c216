package quadaVik;

import commonData.UserInfo;

import java.awt.Point;
import java.util.ArrayList;

import scheduleData.ScheduleData;

/**
 * Callbacks from the month panel to its owner. On a move, notifyAddSchedule for the target always
 * comes before notifyDndMoveSchedule for the source.
 */
public interface MonthSchedulePanel3Listener {

	/**
	 * スケジュールラベルの選択をメインルーチンに通知する。
	 * @param scheduleData
	 * @param userInfo
	 */
	public void notifyScheduleSelectOn(ScheduleData scheduleData, UserInfo userInfo);
	
	/**
	 * 月スケジュールの選択をOffにするのをメインルーチンに通知する。
	 */
	public void notifyScheduleSelectOff();
	
	/**
	 * 右ボタンクリック時の通知処理。
	 */
	public void notifyRightClicked();
	
	/**
	 * スケジュールの追加を通知をメインルーチンに通知する。
	 */
	public void notifyAddSchedule(ScheduleData scheduleData, UserInfo userInfo);
	
	/**
	 * スケジュールの移動を通知する。
	 * @param scheduleData
	 * @param userInfo
	 */
	public void notifyDndMoveSchedule(ScheduleData scheduleData, UserInfo userInfo);  	

	/**
	 * スケジュールの新規作成を通知する。
	 * @param scheduleData 元のスケジュールデータ
	 * @param toUserInfoList 対象ユーザ
	 */
	public void notifyCreateSchedule(ScheduleData scheduleData, ArrayList<UserInfo> toUserInfoList);
	
	/**
	 * 日付クリックをメインルーチンに通知する。
	 * @param dd
	 */
	public void notifyDaySchduleClicked(int dd, int monthX, int monthY);
	
	/**
	 * マウスのドラッグ状態に応じて、ggpの表示位置を決めるための基準位置を返す。
	 * @return
	 */
	public Point getLocationOfmsp3() ;

	/**
	 * 左クリックメッセージ通知
	 */
	public void notifyLeftClicked();
	
}
