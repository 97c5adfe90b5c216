/*
 * Holds one work item name, which starts as an empty string rather than null.
 */
package lorneZa;

/**
 * 作業一覧（work_info_list）の work_info 要素。
 */
public class WorkInfo {

	String name;

	public WorkInfo() {
		this.name = "";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
