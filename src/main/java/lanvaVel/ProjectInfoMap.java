package lanvaVel;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * アットマーク情報のプロファイルデータを保持するクラス
 *
 */
public class ProjectInfoMap
{
	// プロジェクト情報が格納されたHASHMAP.
	// プロジェクト識別子に対応するプロジェクトメタ情報（プロジェクトID、プロジェクト識別子とプロジェクト名）がValueとして格納される。
	HashMap<String, ProjectInfo> projectInfoMap = new HashMap<String, ProjectInfo>();

	/**
	 * 指定したプロジェクトコードに対応するプロジェクトメタ情報を戻す。
	 * 
	 * @param projectCode プロジェクト識別子
	 * @return プロジェクトメタ情報
	 * 		プロジェクトを検索できない場合、nullを戻す。
	 */
	public ProjectInfo getProjectInfo(String projectCode) {
		// Returns null for an unknown code, and also for a null code, since HashMap accepts null
		// as a key.
		if ( projectInfoMap.containsKey(projectCode) ) {
			return projectInfoMap.get(projectCode);
		}
		return null;
	}

	/**
	 * HTMLプロジェクトプロフィール構造から、プロジェクト情報を抽出する。
	 * 
	 * @param urlInput
	 */
	public void setProjectInfoMap(BufferedReader urlInput)
	{
		String input_line = new String("");

		try {
			// A read error ends the loop; entries stored before it stay in the map.
			while ((input_line = urlInput.readLine()) != null) {
				setProjectInfoMap( input_line );
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * HTMLプロジェクトプロフィールから、プロジェクト情報を抽出しプロジェクトコード対応にHashMapに格納する。
	 * アットマークのHTMLプロフィールから、以下の部分を抽出する。
	 * （抽出キーとしてはプロジェクト識別子を使用する）
	 * ・プロジェクトID
	 * ・プロジェクト識別子 
	 * ・プロジェクト名 
	 * 
	 *	<option value="0000000000">00.0000000 プロジェクト名</option>
	 * 
	 * 
	 * @param inputLine 入力されたHTML行情報
	 */
	public void setProjectInfoMap(String inputLine)
	{
		// find() matches each option element on a line in turn, so every option on a line is
		// taken. The character between the two digit groups may be any
		// character. Example: value "1234567890" with text "12.3456789 Name" gives ID 1234567890,
		// code 12.3456789 and name Name.
		Pattern pattern = Pattern.compile("< *option +value *= *\"(\\d{10})\" *>(\\d{2}.\\d{7}) +(.*?)< */option *>");
		Matcher matcher = pattern.matcher( inputLine );

		while ( matcher.find() ) {
			String projectId = new String("");
			String projectCode = new String("");
			String projectName = new String("");
			// プロジェクトIDの抽出
			if ( matcher.group(1) != null ) {
				projectId = matcher.group(1);
			}
			// プロジェクト識別子の抽出
			if ( matcher.group(2) != null ) {
				projectCode = matcher.group(2);
			}
			// プロジェクト名の抽出
			if ( matcher.group(3) != null ) {
				projectName = matcher.group(3);
			}
			// プロジェクトメタ情報をMapに格納する。（プロジェクト識別子に対応して格納する。）
			ProjectInfo projectInfo = new ProjectInfo();
			projectInfo.setId( projectId );
			projectInfo.setCode( projectCode );
			projectInfo.setName( projectName );
			// A later line with the same code replaces the earlier entry.
			projectInfoMap.put( projectCode, projectInfo);
		}
	}

}
