/*
 * Holds a calendar date as a zero-padded year and month in a YyyyMmHolder plus the day in a
 * MmDdHolder, and caches the length of the current month. The cached length is recomputed whenever
 * the month changes and is handed to MmDdHolder when the day advances. When MmDdHolder reports a
 * carry, YyyyMmHolder moves to the next month, rolling the year after December. Comparison and
 * weekday lookup parse the three strings back into a Calendar.
 */
package commonData;

import java.util.Calendar;
import java.util.Date;

public class YyyyMmDdHolder {

  /**
   * The month is held here and also copied into mmDd by setMm, and inclementDd copies it back the
   * other way, so both holders agree on it.
   */
  private YyyyMmHolder yyyyMm = new YyyyMmHolder();

  private MmDdHolder mmDd = new MmDdHolder();

  /**
   * 指定された月の日数
   */
  private int daysOfMonth = 0;

  /**
   * コンストラクタ
   */
  public YyyyMmDdHolder() {
    super();
    this.daysOfMonth = 0;
  }

  /**
   * コンストラクタ
   */
  public YyyyMmDdHolder(String yyyy, String mm, String dd) {
    super();
    // The year must be set before the month, because setMm parses getYyyy() to count the month's
    // days. After the default constructor the year is empty, and that parse would throw
    // NumberFormatException.
    setYyyy(yyyy);
    setMm(mm);
    setDd(dd);
    daysOfMonth = calcDaysOfMonth(Integer.valueOf(yyyy), Integer.valueOf(mm));
  }

  public String getYyyy() {
    return yyyyMm.getYyyy();
  }

  public void setYyyy(String yyyy) {
    yyyyMm.setYyyy(yyyy);
  }

  public String getMm() {
    return yyyyMm.getMm();
  }

  public void setMm(String mm) {
    // The first call finds the month empty and always takes this branch. Later calls recompute
    // only when the numeric month differs, so "3" and "03" count as the same month.
    if (yyyyMm.getMm().equals("") || Integer.valueOf(yyyyMm.getMm()) != Integer.valueOf(mm)) {
      yyyyMm.setMm(mm);
      mmDd.setTargetMm(mm);
      daysOfMonth = calcDaysOfMonth(Integer.valueOf(getYyyy()), Integer.valueOf(mm));
    }
  }

  public String getDd() {
    return mmDd.getTargetDd();
  }

  public void setDd(String dd) {
    mmDd.setTargetDd(dd);
  }

  public String getYyyyMmDdKey() {
    // The key is the padded year, then the two-digit month, then the day as MmDdHolder returns it.
    return new StringBuilder(getYyyy()).append(getMm()).append(getDd()).toString();
  }

  /**
   * 日を１日進める
   */
  public void inclementDd() {

    // incrementDd receives the cached day count as the month length. A true result means the day
    // wrapped past month end, so the year-month advances, December going to January of the next
    // year. Otherwise mmDd's month is copied back so both holders stay in step.
    if (mmDd.incrementDd(daysOfMonth)) {
      yyyyMm.incrementMm();
    } else {
      yyyyMm.setMm(mmDd.getTargetMm());
    }
    // This is recomputed after every step so that the next call uses the new month's length.
    daysOfMonth = calcDaysOfMonth(Integer.valueOf(getYyyy()), Integer.valueOf(getMm()));
  }

  /**
   * 指定月が何日あるか調べる
   * @param yyyy int
   * @param mm int
   * @return int 日数
   */
  private int calcDaysOfMonth(int yyyy, int mm) {

    // getInstance starts from the current moment, so the day is reset to 1 first. With day 31,
    // setting February would resolve into March and report March's length.
    Calendar cal = Calendar.getInstance();
    // 月末日による繰り上がりを防ぐため
    cal.set(Calendar.DATE, 1);

    try {
      cal.set(Calendar.YEAR, Integer.valueOf(yyyy));
    } catch (NumberFormatException e) {
      e.printStackTrace();
      System.err.println(new StringBuilder(getClass().getName())
        .append(" yyyy :")
        .append(yyyy)
        .toString());
    }
    cal.set(Calendar.MONTH, mm - 1);// 0始まりのため
    // getActualMaximum honours leap years: a leap-year February gives 29, and April gives 30.
    return cal.getActualMaximum(Calendar.DATE);
  }

  /**
  * 同じ日付の場合 0 を,
  * 大きい場合 1 を,
  * 小さい場合 -1 を 限定対応なので -2 を返す
  * @return
  */
  public int compareYyyyMmDd(YyyyMmDdHolder target) {

    int retVal = 0;

    try {
      //自分
      Calendar cal1 = Calendar.getInstance();
      // clear() zeroes the time fields, so two equal dates compare as SAME_DATE instead of
      // differing by milliseconds.
      cal1.clear();
      cal1.set(Integer.valueOf(getYyyy()),
        Integer.valueOf(getMm()) - 1,
        Integer.valueOf(getDd()),
        0,
        0);
      Date mySelf = cal1.getTime();
      //対象
      Calendar cal2 = Calendar.getInstance();
      cal2.clear();
      cal2.set(Integer.valueOf(target.getYyyy()),
        Integer.valueOf(target.getMm()) - 1,
        Integer.valueOf(target.getDd()),
        0,
        0);
      Date comp = cal2.getTime();

      // Date.compareTo yields -1, 0 or 1, matching SMALL_DATE, SAME_DATE and LARGE_DATE. The
      // calendars are lenient, so day 32 of month 1 reads as the first day of month 2 rather than
      // failing.
      retVal = mySelf.compareTo(comp);

    } catch (Exception numberFoException) {
      // Any exception, such as an empty or non-numeric part or a null target, yields
      // NOT_APPLICABLE.
      retVal = YyyyMmDdHolder.NOT_APPLICABLE;
    }

    return retVal;
  }

  /*
   * 同じ
  */
  static public final int SAME_DATE = 0;
  /*
   * 大きい(未来)
  */
  static public final int LARGE_DATE = 1;
  /*
   * 小さい(過去)
  */
  static public final int SMALL_DATE = -1;
  /*
   * 限定対応範囲外
  */
  static public final int NOT_APPLICABLE = -2;

  /**
   * 曜日の取得
   */
  public String getDow() {
    Calendar cal1 = Calendar.getInstance();
    int yyyy = Integer.valueOf(yyyyMm.getYyyy());
    int mm = Integer.valueOf(yyyyMm.getMm());
    int dd = Integer.valueOf(mmDd.getTargetDd());
    // The calendar keeps the current time of day, which does not change the weekday.
    cal1.set(yyyy, mm - 1, dd);// 0始まりのため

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

    }

    return dow.toString();
  }

}
