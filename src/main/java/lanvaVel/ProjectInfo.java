/*
 * Holds a project's ID, identifier and name, each an empty string by default. clone builds a new
 * instance that shares the same three strings instead of calling Object.clone.
 */
package lanvaVel;

/**
 * アットマークのプロジェクトメタ情報（プロジェクトID、プロジェクト識別子、プロジェクト名）
 *
 */
public class ProjectInfo implements Cloneable
{
	// プロジェクトID
	String id = "";
	// プロジェクト識別子
	String code = "";
	// プロジェクト名
	String name = "";

	public ProjectInfo()
	{
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public ProjectInfo clone() {
		ProjectInfo pi = new ProjectInfo();
		pi.id = this.id;
		pi.code = this.code;
		pi.name = this.name;
		return pi;
	}
}
