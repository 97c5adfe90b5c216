/*
 * Decides whether a date is a day off: Saturdays and Sundays, plus dates loaded from holiday.txt
 * into a set of integer keys. Until readHolidayInfo has run, or if it fails, only weekends count.
 * Loading again adds to the same set.
 */
package cylaTix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashSet;

/**
 * 祝日情報
 * データディレクトリの holiday.txt（1行に1日、yyyy/mm/dd、TAB の後に名称を書いてもよい、# で始まる行は注釈）を読み込む。
 * 土曜日・日曜日と、読み込んだ日を休日とする。
 */
public class HolidayInfo {

	/** 休日ファイル名 */
	public static final String HOLIDAY_FILE_NAME = "holiday.txt";

	/** 祝日（yyyy * 10000 + mm * 100 + dd） */
	private HashSet<Integer> holidaySet = new HashSet<Integer>();

	public HolidayInfo() {
	}

	/**
	 * 祝日ファイルを読み込む
	 * @param dirName データディレクトリ（最後に区切り文字つき）、null の場合は読み込まない
	 * @return 読み込んだ日数、読み込めない場合は -1
	 */
	public int readHolidayInfo(String dirName) {
		if (dirName == null) {
			return -1;
		}
		// dirName is concatenated as is, so it must end with a path separator.
		File file = new File(dirName + HOLIDAY_FILE_NAME);
		if (!file.exists()) {
			System.err.println("holiday file not found " + file.getPath());
			return -1;
		}
		BufferedReader br = null;
		try {
			// The charset name asks Java to detect the Japanese encoding of the file.
			br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "JISAutoDetect"));
			String line;
			while ((line = br.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				// Only the text before the first tab or space is the date; a line missing a part
				// or holding a non-number throws in the inner try and is skipped with a message,
				// and the load goes on.
				String[] ymd = line.split("[\\t ]")[0].split("/");
				try {
					holidaySet.add(toKey(ymd[0], ymd[1], ymd[2]));
				} catch (Exception e) {
					System.err.println("holiday file, illegal line: " + line);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The set size counts a repeated date once and includes days from earlier loads.
		return holidaySet.size();
	}

	/**
	 * 休日（土曜日・日曜日・祝日）かどうか
	 * @param yyyy 年
	 * @param mm 月（"5" も "05" も可）
	 * @param dd 日（"3" も "03" も可）
	 * @return 休日なら true
	 */
	public boolean isHoliday(String yyyy, String mm, String dd) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Integer.valueOf(yyyy), Integer.valueOf(mm) - 1, Integer.valueOf(dd));
		int dow = cal.get(Calendar.DAY_OF_WEEK);
		if (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY) {
			return true;
		}
		return holidaySet.contains(toKey(yyyy, mm, dd));
	}

	private int toKey(String yyyy, String mm, String dd) {
		// Trims each part and ignores zero padding, so "5" and "05" give the same key; month 5 day
		// 3 adds 503 to yyyy × 10000.
		return Integer.valueOf(yyyy.trim()) * 10000 + Integer.valueOf(mm.trim()) * 100 + Integer.valueOf(dd.trim());
	}
}
