/*
 * Represents a date and time as five zero-padded text fields for year, month, day, hour and
 * minute, and offers arithmetic, comparison and formatting on them. The setters parse each value
 * as an integer and re-pad it, so fields set through them stay fixed-width; the string key and the
 * character-by-character comparison rely on that width. The constructors either store text as
 * given or take it from the clock. The arithmetic and comparison methods read the fields back with
 * Integer.valueOf or Double.valueOf, so after clear() they throw instead of producing a result.
 */
package scheduleData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateInfo implements Cloneable {

	public static final int SAME_DATE = 0;
	public static final int LARGE_DATE = 1;
	public static final int SMALL_DATE = -1;
	/**
	 * Returned by compareDateInfo when a field cannot be parsed; -2 lies outside the -1, 0 and 1
	 * ordering results.
	 */
	public static final int NOT_APPLICABLE = -2;

	private String yyyy = "";
	private String mm = "";
	private String dd = "";
	private String HH = "";
	private String MM = "";

	/**
	 * Copies the arguments without padding or checks, so callers must pass fixed-width text such
	 * as "03" for the keys and string comparisons to line up.
	 */
	public DateInfo(String w_yyyy, String w_mm, String w_dd, String w_HH,
			String w_MM) {

		this.yyyy = new String(w_yyyy);
		this.mm = new String(w_mm);
		this.dd = new String(w_dd);
		this.HH = new String(w_HH);
		this.MM = new String(w_MM);
	}

	/**
	 * All five fields are formatted from the same Date instance, so they describe one moment; HH
	 * uses the 24-hour clock.
	 */
	public DateInfo() {
		Date now_date = new Date();
		SimpleDateFormat sd_yyyy = new SimpleDateFormat("yyyy");
		SimpleDateFormat sd_mm = new SimpleDateFormat("MM");
		SimpleDateFormat sd_dd = new SimpleDateFormat("dd");
		SimpleDateFormat sd_HH = new SimpleDateFormat("HH");
		SimpleDateFormat sd_MM = new SimpleDateFormat("mm");

		yyyy = sd_yyyy.format(now_date);
		mm = sd_mm.format(now_date);
		dd = sd_dd.format(now_date);
		HH = sd_HH.format(now_date);
		MM = sd_MM.format(now_date);
	}

	@Override
	public Object clone() {
		// The clock-based constructor is used only to obtain an instance; every field is then
		// overwritten with a copy of this one's value.
		DateInfo di = new DateInfo();
		di.yyyy = new String(this.yyyy);
		di.mm = new String(this.mm);
		di.dd = new String(this.dd);
		di.HH = new String(this.HH);
		di.MM = new String(this.MM);
		return di;
	}

	public String getDow() {
		// The calendar starts at the current time, and only year, month (zero-based, hence the -1)
		// and day are set, which is all DAY_OF_WEEK depends on.
		Calendar cal1 = Calendar.getInstance();
		cal1.set(Calendar.YEAR, Integer.valueOf(yyyy));
		cal1.set(Calendar.MONTH, Integer.valueOf(mm) - 1);
		cal1.set(Calendar.DATE, Integer.valueOf(dd));
		StringBuffer dow = new StringBuffer();

		switch (cal1.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			dow.append("日");
			break;
		case Calendar.MONDAY:
			dow.append("月");
			break;
		case Calendar.TUESDAY:
			dow.append("火");
			break;
		case Calendar.WEDNESDAY:
			dow.append("水");
			break;
		case Calendar.THURSDAY:
			dow.append("木");
			break;
		case Calendar.FRIDAY:
			dow.append("金");
			break;
		case Calendar.SATURDAY:
			dow.append("土");
			break;
		default:
			break;
		}
		return dow.toString();
	}

	public String getYyyy() {
		return yyyy;
	}

	public void setYyyy(String yyyy) {
		// Parsing and then formatting normalises the text: "24" becomes "0024", and non-numeric
		// text throws NumberFormatException.
		this.yyyy = String.format("%04d", Integer.valueOf(yyyy));
	}

	public String getMm() {
		return mm;
	}

	public void setMm(String mm) {
		// Pads to two digits, so "3" becomes "03"; values above 99 keep all their digits.
		this.mm = String.format("%02d", Integer.valueOf(mm));
	}

	public String getDd() {
		return dd;
	}

	public void setDd(String dd) {
		this.dd = String.format("%02d", Integer.valueOf(dd));
	}

	public String getHH() {
		return HH;
	}

	public void setHH(String hHH) {
		HH = String.format("%02d", Integer.valueOf(hHH));
	}

	public String getMM() {
		return MM;
	}

	public void setMM(String mM) {
		MM = String.format("%02d", Integer.valueOf(mM));
	}

	public void clear() {
		this.yyyy = "";
		this.mm = "";
		this.dd = "";
		this.HH = "";
		this.MM = "";
	}

	/**
	 * Compares field by field as strings, so "3" and "03" differ; this gives the same result as
	 * checkSameAll.
	 */
	public boolean compare(DateInfo di) {
		if (this.getYyyy().equals(di.getYyyy())
				&& this.getMm().equals(di.getMm())
				&& this.getDd().equals(di.getDd())
				&& this.getHH().equals(di.getHH())
				&& this.getMM().equals(di.getMM())) {
			return true;
		} else {
			return false;
		}
	}

	public String createDateInfoKey() {

		// With padded fields, 2024, 03, 05, 14 and 30 give "202403051430", and keys built this way
		// sort in time order.
		String str = this.yyyy + this.mm + this.dd + this.HH + this.MM;
		return str;
	}

	// mmを+1する
	// 12月の場合は、年も+1して、1月とする
	// ddが+1した月の日数以上の場合は、その月の最終日に変更しておく
	public void incrementMm() {
		// Example: 2024/01/31 moves to 2024/02, whose last day is 29, so dd becomes 29. From
		// December, 2023/12/15 becomes 2024/01/15.
		int wkYyyy = Integer.valueOf(this.getYyyy());
		int wkMm = Integer.valueOf(this.getMm());

		// 月加算処理
		if (wkMm < 12) {
			wkMm++;
		} else {
			wkYyyy++;
			wkMm = 1;
		}

		this.setYyyy(Integer.toString(wkYyyy));
		this.setMm(Integer.toString(wkMm));

		// 月加算後、日の調整
		int daysMonth = 0;
		// 加算後の月の最終日を取得
		if ((daysMonth = this.getMaxDays(this.getYyyy(), this.getMm())) <= Integer
				.valueOf(this.getDd())) {
			this.setDd(Integer.toString(daysMonth));
		}
	}

	/**
	 * Adds the given hours to HH numerically and re-pads the result, so "09" plus "3" gives "12".
	 */
	public void addHH(String hH) {
		int wkHH1 = Integer.valueOf(hH);
		int wkHH2 = Integer.valueOf(this.getHH());

		this.setHH(Integer.toString(wkHH1 + wkHH2));
	}

	public void addMM(String mM) {
		int wkMM1 = Integer.valueOf(mM);
		int wkMM2 = Integer.valueOf(this.getMM());

		int wkMM3 = wkMM1 + wkMM2;
		// Minutes beyond 59 carry into the hour: 45 plus 30 is 75, so one hour goes to addHH and
		// MM becomes 15.
		int wkHH = wkMM3 / 60;
		int wkMM4 = wkMM3 % 60;

		this.addHH(Integer.toString(wkHH));
		this.setMM(Integer.toString(wkMM4));
	}

	// dd加算処理
	public void addDd(String dd) {
		// add day
		int wkDd = Integer.valueOf(dd);
		// ddを加算した値をテンポラリに格納
		int wkDd2 = Integer.valueOf(this.getDd()) + wkDd;

		// 現在処理中の年月の最終日付を取得する
		int monthMax = getMaxDays(this.getYyyy(), this.getMm());

		// 月を跨ぐかどうかをチェックする
		if (monthMax < wkDd2) {
			// 月を跨ぐ場合
			this.incrementMm();
			// This overwrites any day that incrementMm clamped. For 2024/01/30 plus 5, the sum 35
			// exceeds January's 31, so the month advances and dd becomes 35 - 31 = 4, giving
			// 2024/02/04.
			this.setDd(Integer.toString(wkDd2 - monthMax));
		} else {
			// 月を跨がない場合
			this.setDd(Integer.toString(wkDd2));
		}
	}

	// 年と分の合計を返す
	public int getTimeOfMinute() {
		int wkHH = Integer.valueOf(this.getYyyy());
		int result = wkHH + Integer.valueOf(this.getMM());

		return result;
	}

	/**
	 * The day is set to 1 before year and month so that a current day such as 31 cannot make the
	 * lenient calendar roll into the following month. getActualMaximum then gives 28 to 31, for
	 * example 29 for 2024/02.
	 */
	private int getMaxDays(String yyyy, String mm) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.YEAR, Integer.valueOf(yyyy));
		cal.set(Calendar.MONTH, Integer.valueOf(mm) - 1);
		return cal.getActualMaximum(Calendar.DATE);
	}

	public boolean checkSameAll(DateInfo di) {
		boolean result = false;

		if (this.yyyy.equals(di.yyyy) == true && this.mm.equals(di.mm) == true
				&& this.dd.equals(di.dd) == true
				&& this.HH.equals(di.HH) == true
				&& this.MM.equals(di.MM) == true) {
			result = true;
		}

		return result;
	}

	/**
	 * Ignores hour and minute; isSameDay gives the same result through the getters.
	 */
	public boolean checkSameDay(DateInfo di) {
		boolean result = false;

		if (this.yyyy.equals(di.yyyy) == true && this.mm.equals(di.mm) == true
				&& this.dd.equals(di.dd) == true) {
			result = true;
		}

		return result;
	}

	// 比較対象のDateInfoと比較してitselfが+ならば1を、−ならば−１
	public int compareDateInfo(DateInfo di) {
		// clear() zeroes seconds and milliseconds so that only the five fields count, and
		// Date.compareTo then gives -1, 0 or 1. A parse failure or a null argument is caught and
		// returns NOT_APPLICABLE. The lenient calendar rolls out-of-range values such as month 13
		// forward rather than rejecting them.
		try {
			Calendar cal1 = Calendar.getInstance();
			cal1.clear();
			cal1.set(Integer.valueOf(this.yyyy), Integer.valueOf(this.mm) - 1,
					Integer.valueOf(this.dd), Integer.valueOf(this.HH),
					Integer.valueOf(this.MM));
			Date mySelf = cal1.getTime();
			Calendar cal2 = Calendar.getInstance();
			cal2.clear();
			cal2.set(Integer.valueOf(di.yyyy), Integer.valueOf(di.mm) - 1,
					Integer.valueOf(di.dd), Integer.valueOf(di.HH),
					Integer.valueOf(di.MM));
			Date comp = cal2.getTime();

			return mySelf.compareTo(comp);
		} catch (Exception numberFoException) {
			return NOT_APPLICABLE;
		}
	}

	public int compareDateInfo3(DateInfo di) {

		// Integer.valueOf on a char yields its character code, and digit codes rise with digit
		// value, so the first differing position decides the result. For example, "2024..."
		// against "2025..." returns -1 at the fourth character. The other key must be at least as
		// long as this one.
		char[] mySelf = this.createDateInfoKey().toCharArray();
		char[] target = di.createDateInfoKey().toCharArray();
		for (int i = 0; i < mySelf.length; i++) {
			int mySelfInt = Integer.valueOf(mySelf[i]);
			int targetInt = Integer.valueOf(target[i]);

			if (mySelfInt < targetInt) {
				return -1;
			} else if (mySelfInt > targetInt) {
				return 1;
			}
		}
		return 0;
	}

	// 比較対象のDateInfoと比較してitselfが+ならば1を、−ならば−１
	public int compareDateInfo2(DateInfo di) {

		// Weighting months by 31 and years by 372 (12 x 31) gives each possible day its own
		// ordered slot: 2024/01/31 scores 2024*372+62 and 2024/02/01 scores 2024*372+63. Equal
		// dates fall through to the hour and minute comparison.
		double mySelfYyyyMmDd = Double.valueOf(this.yyyy) * 372
				+ Double.valueOf(this.mm) * 31 + Double.valueOf(this.dd);
		double targetYyyyMmDd = Double.valueOf(di.getYyyy()) * 372
				+ Double.valueOf(di.getMm()) * 31 + Double.valueOf(di.getDd());

		if (mySelfYyyyMmDd == targetYyyyMmDd) {
			return this.compareDateInfoHHMM(di);
		} else if (mySelfYyyyMmDd < targetYyyyMmDd) {
			return -1;
		} else if (mySelfYyyyMmDd > targetYyyyMmDd) {
			return 1;
		} else {
			return NOT_APPLICABLE;
		}
	}

	private int compareDateInfoHHMM(DateInfo di) {
		// Converts the time to minutes since midnight, so 14:30 becomes 870.
		double mySelfHHMM = Double.valueOf(this.HH) * 60
				+ Double.valueOf(this.MM);
		double targetHHMM = Double.valueOf(di.getHH()) * 60
				+ Double.valueOf(di.getMM());

		if (mySelfHHMM < targetHHMM) {
			return -1;
		} else if (mySelfHHMM > targetHHMM) {
			return 1;
		} else if (mySelfHHMM == targetHHMM) {
			return 0;
		}

		return NOT_APPLICABLE;
	}

	public void increment30minWithRoundUp() {
		// Rounds up to the next half hour: 10:15 becomes 10:30, both 10:30 and 10:45 become 11:00,
		// and 23:40 wraps to 00:00 without changing the date.
		if (Integer.valueOf(this.getMM()) < 30) {
			this.setMM("30");
		} else {
			this.setMM("00");
			if (Integer.valueOf(this.getHH()) < 23) {
				this.setHH(Integer.toString((Integer.valueOf(this.getHH()) + 1)));
			} else {
				this.setHH("00");
			}
		}
	}

	public void drop30min() {
		// Rounds down to the half hour, so 10:47 becomes 10:30 and 10:12 becomes 10:00.
		if (Integer.valueOf(this.getMM()) < 30) {
			this.setMM("00");
		} else {
			this.setMM("30");
		}
	}

	public boolean isSameDay(DateInfo di) {
		if (this.getYyyy().equals(di.getYyyy())
				&& this.getMm().equals(di.getMm())
				&& this.getDd().equals(di.getDd())) {
			return true;
		} else {
			return false;
		}
	}

	public void printAll() {
		System.out.println(this.getYyyy() + this.getMm() + this.getDd()
				+ this.getHH() + this.getMM());
	}

	public String createYyyyMmDdKey() {
		return this.getYyyy() + this.getMm() + this.getDd();
	}

	public String createYyyyMmDdBySlash() {

		// Returns N/A for a cleared instance or for any all-zero field; otherwise the result looks
		// like 2024/03/05.
		if (this.getYyyy().equals("") == true || this.getMm().equals("") == true
				|| this.getDd().equals("") == true) {
			return "N/A";
		}

		if (this.getYyyy().equals("0000") == true
				|| this.getMm().equals("00") == true
				|| this.getDd().equals("00") == true) {
			return "N/A";
		}

		return this.getYyyy() + "/" + this.getMm() + "/" + this.getDd();
	}
}
