/*
 * Adds a remarks text to the day summary. After the inherited time calculation it builds one
 * "phase work" string per entry, as the two flags allow, and joins the distinct non-empty strings
 * with "、" in first-seen order.
 */
package deliveryData;

import commonData.YyyyMmDdHolder;

import cylaTix.OneDayScheduleData;

import java.util.ArrayList;
import java.util.Iterator;

import scheduleData.ScheduleData;

/**
 * <b>納品書の1日分のデータ</b><br>
 * 開始・終了・作業時間・休憩時間は OneDayScheduleData で求め、日と備考を加える。
 */
public class OneDeliveryData extends OneDayScheduleData {

	private String comment = "";

	/**
	 * コンストラクタ<br>
	 * @param yyyyMmDd 対象日
	 */
	public OneDeliveryData(YyyyMmDdHolder yyyyMmDd) {
		super(yyyyMmDd);
	}

	/**
	 * 1日分のスケジュールから納品書の1行を作成する<br>
	 * @param sdList		対象日のスケジュール
	 * @param phaseFlag	true:備考に工程を出力
	 * @param workFlag		true:備考に作業を出力
	 */
	public void createOneDeliveryData(ArrayList<ScheduleData> sdList, boolean phaseFlag, boolean workFlag) {
		// Entries marked unfixed are left out of the times there but are still read for the
		// remarks below.
		createOneDayScheduleData(sdList);

		// 備考はスケジュール毎の「工程 作業」を、重複を除いて「、」で繋げる
		ArrayList<String> commentList = new ArrayList<String>();
		Iterator<ScheduleData> i = sdList.iterator();
		while (i.hasNext()) {
			ScheduleData sd = i.next();
			StringBuilder sb = new StringBuilder();
			if (phaseFlag && sd.getPhaseName().length() > 0) {
				sb.append(sd.getPhaseName());
			}
			if (workFlag && sd.getWork().length() > 0) {
				if (sb.length() > 0) {
					sb.append(" ");
				}
				sb.append(sd.getWork());
			}
			// Example: "Design Review", "Design Review" and "Test" give "Design Review、Test".
			if (sb.length() > 0 && !commentList.contains(sb.toString())) {
				commentList.add(sb.toString());
			}
		}
		comment = String.join("、", commentList);
	}

	/**
	 * 日を返す
	 * @return 日（DD）
	 */
	public String getDd() {
		return getYyyyMmDd().getDd();
	}

	/**
	 * 備考を返す
	 * @return 備考
	 */
	public String getComment() {
		return comment;
	}
}
