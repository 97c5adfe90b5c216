/*
 * Holds the man-hour settings as raw strings. Nothing here parses them, so callers convert them
 * and must handle null when an element is absent.
 */
package configInfo;

/**
 * man_hour_data_config 要素(工数集計の設定)。要素が無い値は null のまま(LorleTix が既定値を使う)。
 */
public class LorleTixConfig {

	public String getOut_of_work_project_code() {
		return out_of_work_project_code;
	}

	public void setOut_of_work_project_code(String out_of_work_project_code) {
		this.out_of_work_project_code = out_of_work_project_code;
	}

	public String getStandard_work_time_of_day() {
		return standard_work_time_of_day;
	}

	public void setStandard_work_time_of_day(String standard_work_time_of_day) {
		this.standard_work_time_of_day = standard_work_time_of_day;
	}

	private String out_of_work_project_code;	/* 稼働外の案件コード */
	private String standard_work_time_of_day;	/* 1日の標準稼働時間 */
}
