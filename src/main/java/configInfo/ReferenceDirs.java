/*
 * An initially empty list of reference directories, appended in call order, replaceable through
 * its setter, and returned live by its getter.
 */
package configInfo;

import java.util.ArrayList;

public class ReferenceDirs {

	public ReferenceDirs() {
	}

	public ArrayList<ReferenceDir> getReferenceDirList() {
		return referenceDirList;
	}

	public void setReferenceDirList(ArrayList<ReferenceDir> referenceDirList) {
		this.referenceDirList = referenceDirList;
	}

	/**
	 * reference_dir 要素ごとに Digester が呼ぶ。ファイルの順に追加する。
	 */
	public void set_reference_dir(ReferenceDir rd) {
		this.referenceDirList.add(rd);
	}

	private ArrayList<ReferenceDir> referenceDirList = new ArrayList<ReferenceDir>();

}
