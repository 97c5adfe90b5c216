/*
 * Builds delivery-note rows for a date range, one per day that has matching fixed entries. For
 * each day from start through end it filters the day's schedule by project unit name or by PRJ
 * code, then hands the matches to OneDeliveryData for the times and remarks. Each call replaces
 * the previous row list.
 */
package deliveryData;

import commonData.YyyyMmDdHolder;

import cylaTix.CylaTix;

import java.util.ArrayList;
import java.util.Iterator;

import lorneZa.ProjectItem;

import scheduleData.ScheduleData;

/**
 * <b>納品書データ</b><br>
 * 指定期間の案件（またはPRJコード）のスケジュールから、1日1行の納品書データを作成する。
 */
public class DeliveryData {

	private ArrayList<OneDeliveryData> oneDeliveryDataList;

	/**
	 * コンストラクタ<br>
	 */
	public DeliveryData() {
		oneDeliveryDataList = new ArrayList<OneDeliveryData>();
	}

	/**
	 * 納品書データを作成する<br>
	 * @param jsd					利用者のスケジュールデータ
	 * @param projectUnitName		集計対象の案件名
	 * @param projectItem			集計対象のPRJコード
	 * @param startYyyyMmDd		集計開始日
	 * @param endYyyyMmDd			集計終了日（この日を含む）
	 * @param projectUnitFlag		true:案件で集計 false:PRJコードで集計
	 * @param phaseFlag			true:備考に工程を出力
	 * @param workFlag				true:備考に作業を出力
	 */
	public void createDeliveryData(CylaTix jsd,
			String projectUnitName,
			ProjectItem projectItem,
			YyyyMmDdHolder startYyyyMmDd,
			YyyyMmDdHolder endYyyyMmDd,
			boolean projectUnitFlag,
			boolean phaseFlag,
			boolean workFlag) {
		oneDeliveryDataList = new ArrayList<OneDeliveryData>();

		// 開始日を進めるため、呼び出し元の日付とは別の日付を使う
		YyyyMmDdHolder targetYyyyMmDd = new YyyyMmDdHolder(startYyyyMmDd.getYyyy(),
				startYyyyMmDd.getMm(),
				startYyyyMmDd.getDd());
		// 終了日を含む。開始日が終了日より後の場合は1行も作らない
		while (targetYyyyMmDd.compareYyyyMmDd(endYyyyMmDd) == YyyyMmDdHolder.SMALL_DATE
				|| targetYyyyMmDd.compareYyyyMmDd(endYyyyMmDd) == YyyyMmDdHolder.SAME_DATE) {
			ArrayList<ScheduleData> sdList = new ArrayList<ScheduleData>();
			Iterator<ScheduleData> i = jsd.getDayScheduleList2(targetYyyyMmDd).iterator();
			while (i.hasNext()) {
				ScheduleData sd = i.next();
				// 未確定のスケジュールは納品書に載せない
				if (sd.isUnFixed()) {
					continue;
				}
				// In unit mode projectItem is never read, and in code mode projectUnitName is
				// never read, so only the one that matches the flag has to be set.
				if (projectUnitFlag) {
					if (sd.getProjectUnitName().equals(projectUnitName)) {
						sdList.add(sd);
					}
				} else {
					if (sd.getPrj_code().equals(projectItem.getCode())) {
						sdList.add(sd);
					}
				}
			}

			// 対象のスケジュールがある日だけ1行にする
			if (!sdList.isEmpty()) {
				// The row gets its own date copy because targetYyyyMmDd keeps advancing; a
				// three-day range with matches only on the middle day yields one row.
				OneDeliveryData odd = new OneDeliveryData(new YyyyMmDdHolder(targetYyyyMmDd.getYyyy(),
						targetYyyyMmDd.getMm(),
						targetYyyyMmDd.getDd()));
				odd.createOneDeliveryData(sdList, phaseFlag, workFlag);
				oneDeliveryDataList.add(odd);
			}

			// 対象日を進める
			targetYyyyMmDd.inclementDd();
		}
	}

	/**
	 * 作成した納品書データ（1日1行）を返す<br>
	 * @return 納品書データ
	 */
	public ArrayList<OneDeliveryData> getOneDeliveryDataList() {
		return oneDeliveryDataList;
	}
}
