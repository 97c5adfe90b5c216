/*
 * Summarises one day's fixed schedule entries into start, end, worked and rest minutes.
 * createOneDayScheduleData sorts the entries into spans by start time, then sweeps them once,
 * merging overlaps so shared time counts once. The getters format the stored minutes and return
 * empty text when no entry was used. Rest is the time between the first start and the last end
 * that no span covers.
 */
package cylaTix;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import commonData.YyyyMmDdHolder;
import scheduleData.ScheduleData;

/**
 * 1日分のスケジュールから、その日の開始・終了・休憩時間を求める。
 * 開始は確定済みスケジュールの最も早い開始、終了は最も遅い終了、
 * 休憩は開始から終了までの間でどのスケジュールにも入っていない時間。
 */
public class OneDayScheduleData {

	private YyyyMmDdHolder yyyyMmDd;

	private ArrayList<ScheduleData> sdList = new ArrayList<ScheduleData>();

	/** 開始（0時からの分）、スケジュールがない場合は -1 */
	private int startMinute = -1;

	/** 終了（0時からの分） */
	private int endMinute = -1;

	/** 作業時間（分）、重なった時間は一度だけ数える */
	private int workMinute = 0;

	/**
	 * コンストラクタ
	 * @param yyyyMmDd 対象日
	 */
	public OneDayScheduleData(YyyyMmDdHolder yyyyMmDd) {
		this.yyyyMmDd = yyyyMmDd;
	}

	/**
	 * 1日分のスケジュールから開始・終了・休憩時間を求める。
	 * 未確定のスケジュールは時間の計算に入れない。
	 * @param scheduleList 対象日のスケジュール
	 * @return 計算に使ったスケジュールの数
	 */
	public int createOneDayScheduleData(ArrayList<ScheduleData> scheduleList) {
		// Keeps the caller's list and resets the totals, so the method can be called again on the
		// same object.
		this.sdList = scheduleList;
		this.startMinute = -1;
		this.endMinute = -1;
		this.workMinute = 0;

		// 開始時刻順に並べた区間
		ArrayList<int[]> spanList = new ArrayList<int[]>();
		for (Iterator<ScheduleData> i = scheduleList.iterator(); i.hasNext();) {
			ScheduleData sd = i.next();
			if (sd.isUnFixed()) {
				continue;
			}
			int s = Integer.valueOf(sd.getS_date().getHH()) * 60 + Integer.valueOf(sd.getS_date().getMM());
			int e = Integer.valueOf(sd.getE_date().getHH()) * 60 + Integer.valueOf(sd.getE_date().getMM());
			int pos = 0;
			// Inserting after every span with an equal or earlier start keeps the list sorted; an
			// entry ending before it starts becomes a zero-length span.
			while (pos < spanList.size() && spanList.get(pos)[0] <= s) {
				pos++;
			}
			spanList.add(pos, new int[] {s, Math.max(s, e)});
		}

		// 重なりをまとめながら作業時間を数える
		int coverEnd = -1;
		for (Iterator<int[]> i = spanList.iterator(); i.hasNext();) {
			int[] span = i.next();
			if (this.startMinute < 0) {
				this.startMinute = span[0];
			}
			if (span[1] > coverEnd) {
				// Only the part past the covered end counts. Example: 9:00–12:00 adds 180 and sets
				// coverEnd to 720; then 11:00–13:00 adds 780 − 720 = 60, giving 240.
				this.workMinute += span[1] - Math.max(span[0], coverEnd);
				coverEnd = span[1];
			}
		}
		// With no fixed entries coverEnd stays -1, so start and end both remain -1 and the time
		// getters return empty strings.
		this.endMinute = coverEnd;

		return spanList.size();
	}

	public YyyyMmDdHolder getYyyyMmDd() {
		return yyyyMmDd;
	}

	public ArrayList<ScheduleData> getSdList() {
		return sdList;
	}

	public String getStartHH() {
		return toHH(startMinute);
	}

	public String getStartMM() {
		return toMM(startMinute);
	}

	public String getEndHH() {
		return toHH(endMinute);
	}

	public String getEndMM() {
		return toMM(endMinute);
	}

	/**
	 * 作業時間（時間）
	 */
	public String getWorkTimeHH() {
		return Integer.toString(workMinute / 60);
	}

	/**
	 * 作業時間（分）
	 */
	public String getWorkTimeMM() {
		return Integer.toString(workMinute % 60);
	}

	/**
	 * 休憩時間（時間）
	 */
	public String getRestTimeHH() {
		return Integer.toString(getRestMinute() / 60);
	}

	/**
	 * 休憩時間（分）
	 */
	public String getRestTimeMM() {
		return Integer.toString(getRestMinute() % 60);
	}

	/**
	 * 休憩時間（時間数、小数第二位まで）
	 */
	public String getRestTimeByHour() {
		// "#.##" drops trailing zeros: 90 minutes gives "1.5", 20 minutes gives "0.33".
		DecimalFormat df = new DecimalFormat("#.##");
		return df.format((double) getRestMinute() / 60);
	}

	/**
	 * 開始から終了までの間で、どのスケジュールにも入っていない時間（分）
	 */
	public int getRestMinute() {
		if (startMinute < 0) {
			return 0;
		}
		// Example: 9:00–12:00 and 13:00–18:00 give 1080 − 540 − 480 = 60 minutes of rest.
		return endMinute - startMinute - workMinute;
	}

	private String toHH(int minute) {
		if (minute < 0) {
			return "";
		}
		return String.format("%02d", minute / 60);
	}

	private String toMM(int minute) {
		if (minute < 0) {
			return "";
		}
		return String.format("%02d", minute % 60);
	}
}
