/*
 * Registers work time for one month by driving a fixed sequence of HTTP steps: log in, show the
 * monthly table, open it for editing, then for each given day open the detail and send that day's
 * schedule. All steps share one HttpHeaderInfo created per call, and the two per-day steps share
 * one ProjectInfoMap. The first step that returns a negative value ends the run with its own
 * negative code, and days already sent stay sent.
 */
package soldaTra;

import lanvaVel.AtmuoExecKintaiTable;
import lanvaVel.AtmuoInitKintaiDetail;
import lanvaVel.AtmuoInitKintaiTable;
import lanvaVel.AtmuoLogin;
import lanvaVel.AtmuoUpdateKintaiDetail;
import lanvaVel.ProjectInfoMap;

import commonData.CommonStatic;
import commonData.YyyyMmDdHolder;

import configInfo.AtmuoConfig;

import cylaTix.CylaTix;
import cylaTix.OneDayScheduleData;

import scheduleData.DateInfo;

import melroBex.HttpHeaderInfo;

/**
 * アットマークから作業のクラス
 * 
 */
public class SoldaTra
{
	private AtmuoConfig atmuoConfig;				// アトムー設定情報
	/**
	 * Replaced by a new instance at the start of each add2Atmuo call, and null before the first
	 * call.
	 */
	private HttpHeaderInfo httpHeaderInfo;		// HTTPセッション管理クラス

	/**
	 * 各種情報登録済みアットマークプロキシクラス
	 * 
	 * @param atmuoConfig
	 * 			アットマーク設定情報
	 */
	public SoldaTra(AtmuoConfig atmuoConfig)
	{
		this.atmuoConfig = atmuoConfig;
	}

	/**
	 * 指定したyyyymmのあとむーの作業予定を取得する。（処理なし、常に0を戻す）
	 * @param yyyy 期間指定（年）
	 * @param mm 期間指定（月）
	 * @return 0
	 */
	public int scheduleRead(String yyyy, String mm)
	{
		return 0;
	}

	/**
	 * 指定したyyyymmのあとむーの作業時間を登録する。
	 * 
	 * @param yyyy
	 * 			期間指定（年）
	 * @param mm
	 * 			期間指定（月）
	 * @param ddList
	 * 			登録対象日付（日）のリスト
	 * @param jsd
	 * 			登録対象期間の日別スケジュール情報
	 * @param addStartEndTime
	 *			開始／終了時間の追加フラグ
	 * @return 正常終了の場合は 0を返す。異常終了の場合、負の数を戻す。
	 */
	public int add2Atmuo(String yyyy, String mm, String[] ddList, CylaTix jsd, boolean addStartEndTime, boolean addRestTime, CommonStatic.AtMuoPhaseKind atMuoPhaseKind, CommonStatic.AtMuoWorkKind atMuoWorkKind )
	{
		// This value never changes, so success always returns 0.
		int result = 0;

		// プロジェクトIDマップクラス
		ProjectInfoMap projectInfoMap = new ProjectInfoMap();

		// HTTPヘッダ初期処理
		this.httpHeaderInfo = new HttpHeaderInfo();;

		/*****************************************************
		 * ログイン
		 *****************************************************/
		// ログイン処理実行
		System.out.println("send Login");
		AtmuoLogin atmuoLogin = new AtmuoLogin();
		// Return codes are -1 for login, -2 for either table step, -3 for opening a day and -4 for
		// updating a day.
		if (atmuoLogin.execLogin(httpHeaderInfo, atmuoConfig.url_login, atmuoConfig.user_id, atmuoConfig.pass_word, atmuoConfig.company_code, atmuoConfig.company_name)<0){
			// 異常終了の場合、処理を打ち切る。
			return -1;
		}

		/*****************************************************
		 * 月次の作業予定を表示する。
		 *****************************************************/
		// KintaiTableの表示
		System.out.println("send ExecKintaiTable");
		AtmuoExecKintaiTable atmuoExecKintaiTable = new AtmuoExecKintaiTable();
		if (atmuoExecKintaiTable.execExecKintaiTable(httpHeaderInfo, atmuoConfig.url_exec_kintai_table)<0){
			// 異常終了の場合、処理を打ち切る。
			return -2;
		}

		/*****************************************************
		 * アットマークへ各日付の作業を登録する。
		 *****************************************************/
		// Table編集
		System.out.println("send InitKintaiTable");
		AtmuoInitKintaiTable atmuoInitKintaiTable = new AtmuoInitKintaiTable();
		if (atmuoInitKintaiTable.execInitKintaiTable(httpHeaderInfo, atmuoConfig.url_init_kintai_table)<0){
			// 異常終了の場合、処理を打ち切る。
			return -2;
		}

		// 各日付毎の表示
		DateInfo wkDi = new DateInfo(yyyy, mm, "00", "00", "00");
		// One DateInfo is reused and only its day changes. With an empty ddList the loop does
		// nothing, and 0 is returned after the three setup steps.
		for ( int i = 0; i < ddList.length; i++ ) {
			// 編集対象日付の設定
			wkDi.setDd(ddList[i]);;

			// 1日単位のあとむーの作業予定を編集する。
			System.out.println("send InitKintaiDetail");
			AtmuoInitKintaiDetail atmuoInitKintaiDetail = new AtmuoInitKintaiDetail();
			// The same projectInfoMap instance goes to this call and to the update below, so
			// anything stored in it here is visible there.
			if (atmuoInitKintaiDetail.execInitKintaiDetail(httpHeaderInfo, atmuoConfig.url_init_kintai_detail, wkDi.getYyyy(), wkDi.getMm(), wkDi.getDd(), projectInfoMap)<0){
				// 異常終了の場合、処理を打ち切る。
				return -3;
			}
	
			// 作業予定情報の編集と登録
			YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder(wkDi.getYyyy(), wkDi.getMm(), wkDi.getDd());
			OneDayScheduleData odsd = new OneDayScheduleData(yyyyMmDd);
			// The day's list from jsd feeds a new OneDayScheduleData built for the same year,
			// month and day.
			odsd.createOneDayScheduleData(jsd.getDayScheduleList(wkDi.getYyyy(), wkDi.getMm(), wkDi.getDd()));
	
			// 1日単位のアットマークへの作業登録
			System.out.println("send UpdateKintaiDetail");
			AtmuoUpdateKintaiDetail atmuoUpdateKintaiDetail = new AtmuoUpdateKintaiDetail();
			// On failure, days earlier in ddList have already been sent, and nothing here undoes
			// them.
			if (atmuoUpdateKintaiDetail.execUpdateKintaiDetail(httpHeaderInfo, atmuoConfig.url_update_kintai_detail, wkDi.getYyyy(), wkDi.getMm(), wkDi.getDd(), projectInfoMap, addStartEndTime, addRestTime, odsd, atMuoPhaseKind, atMuoWorkKind)<0){
				// 異常終了の場合、処理を打ち切る。
				return -4;
			}
		}
		return result;
	}

}
