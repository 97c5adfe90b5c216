/*
 * Holds a year and month as strings, each normalised by parsing and reformatting with at least two
 * digits, so equality checks and the December and January tests can compare plain strings. It can
 * load the current year and month, step one month forward or back with the year rolling over, and
 * tell whether it holds the current month.
 */
package commonData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YyyyMmHolder {

  /**
   * Both fields start empty until a setter runs; YyyyMmDdHolder.setMm tests for that empty month.
   */
  private String yyyy = "";

  private String mm = "";

  public YyyyMmHolder() {
  }

  public YyyyMmHolder(String yyyy, String mm) {
    super();
    this.setYyyy(yyyy);
    this.setMm(mm);
  }

  public String getYyyy() {
    return yyyy;
  }

  public void setYyyy(String yyyy) {
    // The value is parsed, then padded: "5" becomes "05", and four-digit years are unchanged. A
    // non-numeric value throws NumberFormatException and leaves the field as it was.
    this.yyyy = String.format("%02d", Integer.valueOf(yyyy));
  }

  public String getMm() {
    return mm;
  }

  public void setMm(String mm) {
    // The same rule applies here: "3" and "003" both become "03".
    this.mm = String.format("%02d", Integer.valueOf(mm));
  }

  public void setToday() {
    YyyyMmHolder yyyyMm = createTodayHolder();
    setYyyy(yyyyMm.getYyyy());
    setMm(yyyyMm.getMm());
  }

  private YyyyMmHolder createTodayHolder() {
    Date nowDate = new Date();

    // Both formats use the JVM's default time zone and locale.
    SimpleDateFormat sdYyyy = new SimpleDateFormat("yyyy");
    SimpleDateFormat sdMm = new SimpleDateFormat("MM");

    return new YyyyMmHolder(sdYyyy.format(nowDate), sdMm.format(nowDate));
  }

  /**
   * 当月が含まれているか、
   * 保持している「年、月」が当月と一致しているか
   * @return true : 含まれている
   */
  public boolean isThereToday() {
    boolean retValue = false;

    // 今日の「年、月」を作成
    YyyyMmHolder todayYyyyMm = createTodayHolder();

    // 当月が保持年月と一致しているか
    retValue = compareYyyyMm(todayYyyyMm);

    return retValue;
  }

  /**
   * 年月を次の月に合わせる
   */
  public void incrementMm() {
    // The string test on "12" works because setMm always stores two digits. Rolling over sets
    // month "01" and adds one to the year.
    if (getMm().equals("12")) {
      setMm("01");
      Integer tmp_yyyy = new Integer(getYyyy());
      tmp_yyyy = tmp_yyyy.intValue() + 1;
      setYyyy(tmp_yyyy.toString());
    } else {
      Integer tmp_mm = new Integer(getMm());
      tmp_mm = tmp_mm.intValue() + 1;
      setMm(tmp_mm.toString());
    }
  }

  /**
   * 年月を前の月に合わせる
   */
  public void decrementMm() {
    // This mirrors incrementMm: "01" becomes "12" of the previous year, and any other month drops
    // by one, for example "10" to "09" after padding.
    if (getMm().equals("01")) {
      setMm("12");
      Integer tmp_yyyy = new Integer(getYyyy());
      tmp_yyyy = tmp_yyyy.intValue() - 1;
      setYyyy(tmp_yyyy.toString());
    } else {
      Integer tmp_mm = new Integer(getMm());
      tmp_mm = tmp_mm.intValue() - 1;
      setMm(tmp_mm.toString());
    }
  }

  /**
   * パラメタの「年、月」が保持情報と一致しているかを調べる
   * @param targetYyyyMm 対象の「年、月」
   * @return true : 一致
   */
  private boolean compareYyyyMm(YyyyMmHolder targetYyyyMm) {
    boolean retValue = true;

    // Plain string equality is enough, since both holders were padded the same way.
    if (getYyyy().equals(targetYyyyMm.getYyyy()) && getMm().equals(targetYyyyMm.getMm())) {
      //一致の場合何もしない
    } else {
      //不一致の場合 falseを返す
      retValue = false;
    }

    return retValue;
  }
}
