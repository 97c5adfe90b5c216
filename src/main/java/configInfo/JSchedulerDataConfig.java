package configInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * データファイルの情報を保持するクラス
 */
public class JSchedulerDataConfig {

	private String fileName = "";// ファイル名（パス付き）
	private String userName = "";// ユーザー名
	private ReferenceDirs referenceDirs = new ReferenceDirs();// 参照ディレクトリ

	/**
	 * セッター
	 * @param fName
	 */
	public void setFile_name(String fName) {
		fileName = fName;
	}

	/**
	 * ゲッター
	 * @return
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * ゲッター
	 * @return
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * セッター
	 * @param userName
	 */
	public void setUser_name(String userName) {
		this.userName = userName;
	}

	/**
	 * ゲッター
	 * @return
	 */
	public ReferenceDirs getReferenceDirs() {
		return referenceDirs;
	}

	/**
	 * セッター
	 * @param referenceDirs
	 */
	public void setReferenceDirs(ReferenceDirs referenceDirs) {
		this.referenceDirs = referenceDirs;
	}

	/**
	 * Digester から呼ばれるセッター
	 * @param referenceDirs
	 */
	public void set_reference_dirs(ReferenceDirs referenceDirs) {
		this.referenceDirs = referenceDirs;
	}

	/**
	 * パスからディレクトリ情報を抜き出す
	 * @return
	 */
	public String getDirInfo(){
		Pattern pattern    = Pattern.compile("(.*[\\\\/])[^\\\\/]+$"); // 上位のディレクトリ名を抜き出す = 最後の「\」か「/」まではfind
        Matcher matcher;
		matcher = pattern.matcher(fileName);
		// 抜き出す
		if(matcher.find()) {
			if(matcher.group(1) != null){
				return matcher.group(1);
			}
		}
		return null;
	}

	/**
	 * ＩＤをファイルから抜き出す
	 * @return 抜き出したＩＤ
	 */
	public String getUserId(){
		String userId;
		String tmpStr[] = fileName.split("\\\\|/|\\.");// \か/か.で区切る
		if (tmpStr.length < 2) {
			return tmpStr.length == 1 ? tmpStr[0] : "";
		}
		userId = tmpStr[tmpStr.length-2]; // 後ろから２番目がユーザーＩＤ
		return userId;
	}


}
