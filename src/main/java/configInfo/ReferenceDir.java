/*
 * One reference directory entry: a user space name and a directory name. Both are empty strings
 * until set, so a missing element reads as empty, not null.
 */
package configInfo;

/**
 * reference_dir 要素 1件(参照ディレクトリ)。
 * セッターは要素名、ゲッターはキャメルケースで同じフィールドを指す。
 */
public class ReferenceDir {

	public void setUserspace_name(String userspaceName) {
		this.userspaceName = userspaceName;
	}

	public String getUserspaceName() {
		return this.userspaceName;
	}

	public void setDir_name(String dirName) {
		this.dirName = dirName;
	}

	public String getDirName() {
		return this.dirName;
	}

	private String userspaceName = "";	/* ユーザー空間名 */
	private String dirName       = "";	/* ディレクトリ名 */
}
