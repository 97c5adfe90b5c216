/*
 * Holds the month panel settings as strings with defaults, and adds getters that parse the
 * horizontal ratio and the display hours.
 */
package configInfo;

/**
 * month_panel_config 要素(月表示パネルの設定)。
 * 要素が無いときの既定値は CommonStatic の xBase、startHH、endHH と同じ。
 */
public class MonthPanelConfig {

	public String getHolizontal_ratio() {
		return holizontal_ratio;
	}

	public void setHolizontal_ratio(String holizontal_ratio) {
		this.holizontal_ratio = holizontal_ratio;
	}

	public String getDnd_ratio() {
		return dnd_ratio;
	}

	public void setDnd_ratio(String dnd_ratio) {
		this.dnd_ratio = dnd_ratio;
	}

	public String getStart_HH() {
		return start_HH;
	}

	public void setStart_HH(String start_HH) {
		this.start_HH = start_HH;
	}

	public String getEnd_HH() {
		return end_HH;
	}

	public void setEnd_HH(String end_HH) {
		this.end_HH = end_HH;
	}

	/**
	 * 横のピッチ(分/dot)
	 */
	public double getHolizontai_ratio_double() {
		// Parsed on every call; a non-numeric value throws NumberFormatException, and null throws
		// NullPointerException.
		return Double.parseDouble(holizontal_ratio);
	}

	/**
	 * 表示開始時刻
	 */
	public int getStartHHint() {
		// "08" parses to 8, while a value such as "8.5" or null throws NumberFormatException.
		return Integer.parseInt(start_HH);
	}

	/**
	 * 表示終了時刻
	 */
	public int getEndHHint() {
		return Integer.parseInt(end_HH);
	}

	private String holizontal_ratio = "0.5";	/* 横のピッチ */
	private String dnd_ratio        = "30";		/* グリッド単位(分) */
	private String start_HH         = "8";		/* 表示開始時刻 */
	private String end_HH           = "22";		/* 表示終了時刻 */
}
