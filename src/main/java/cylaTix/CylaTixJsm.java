/*
 * Stores schedule entries for one user in a line-based .jsm text file, loading them into the
 * inherited schedule maps and writing them back. A read parses the header, then walks each record
 * line by line with a slot counter that resets at every delimiter line. It keeps only records
 * whose start is after a requested date. Every add or delete rewrites the whole file from the
 * inherited map through a temporary file and a two-level backup rotation. Records without a stored
 * project unit name get one looked up from their project code.
 */
package cylaTix;

import commonData.UserInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

/**
 * File-backed variant of CylaTix: jsmFile is the single file every read and write goes through,
 * and userInfo supplies the user name for header handling and the user ID for project-name lookup.
 */
public class CylaTixJsm extends CylaTix {
	private File jsmFile;
	private UserInfo userInfo;

	public CylaTixJsm(UserInfo userInfo,File jsmFile) {
		super(userInfo);
		this.userInfo = userInfo;
		this.jsmFile = jsmFile;
		// A path without the .jsm suffix leaves the object without creating anything, though reads
		// and writes still target that path.
		if (!jsmFile.getPath().endsWith(".jsm")) {
			return;
		}
		// A missing or unreadable file is replaced by one holding only a placeholder header and no
		// records, so later reads find a parsable file.
		if (!jsmFile.exists() || !jsmFile.canRead()) {
			// create a new file with a dummy header
			setCylaTixHeader(new CylaTixHeader());
			getJScheduleHeader().createDummyHeader(userInfo.getUserName());
			writeScheduleFile(jsmFile);
		}
	}

	@Override
	public int readScheduleData(DateInfo dateScope) {
		// createDataMap runs first so parsed records land in maps set up for this read; any
		// failure to open or read the file maps to -1.
		createDataMap();
		if (readScheduleFile(jsmFile,dateScope) < 0) {
			return -1;
		}
		return 0;
	}

	/**
	 * Shows an error dialog with the negative code from writeScheduleFile (-2 to -6) and folds
	 * every failure into -1.
	 */
	private int writeScheduleData() {
		int err_code;
		if ((err_code = writeScheduleFile(jsmFile)) < 0) {
			JOptionPane.showMessageDialog(null,"データの書き込みに失敗！\nerr_code:"+err_code,"alert message",JOptionPane.ERROR_MESSAGE);
			return -1;
		}
		return 0;// 戻り値‘0；正常　戻り値‘-1’エラー
	}

	/**
	 * sdList is not read here; the file is rewritten from the inherited schedule map, so the map
	 * must already hold the change when this is called.
	 */
	@Override
	public int addScheduleData(ArrayList<ScheduleData> sdList){
		return writeScheduleData();
	}

	@Override
	public int delScheduleData(ArrayList<ScheduleData> sdList) {
		return writeScheduleData();
	}

	/**
	 * Does nothing for file storage: no fields are copied from sd to addSd.
	 */
	@Override
	protected void copyOriginalInformation(ScheduleData sd, ScheduleData addSd) {
	}



	/**
	 * scheduleデーターを読み込む
	 *
	 * @param file
	 * @param sDateScope
	 * @return
	 */
	private int readScheduleFile(File file,DateInfo sDateScope) {
		// Starts at the title slot, so lines before the first delimiter are parsed with zeroed
		// dates. Each delimiter then sets the slot to 1, making the next line the date line.
		int position = 2;
		int result = 0;
		String derimita = new String("\u5716");
		String tmp_str = new String("");
		String title = new String("");
		String place = new String("");
		String projectUnitName = new String("");
		String prj_code = new String("");
		String phase = new String("");
		String action = new String("");
		String comment = new String("");
		boolean closed = false;
		boolean unFixed = false;
		String progressRatio = "0";
		int uniquieId = -1;
		String wbsNo = "";
		int color = 0;
		// Zeroed dates stay in effect until a date line is parsed, and they are not reset between
		// records.
		DateInfo s_date = new DateInfo("0", "0", "0", "0","0");
		DateInfo e_date = new DateInfo("0", "0", "0", "0","0");
		BufferedReader br = null;// null=未オープン,戻り値不明
		try {
			if ((br = createBufferedReader(file)) == null) {
				return -1;
			}
			readHeader(br);
			while ((tmp_str = br.readLine()) != null) {
				// A delimiter closes the current record. It is stored only when s_date_check
				// passes; the per-record fields are then reset either way.
				if (tmp_str.equals(derimita)) {// 区切り
					if (s_date_check(sDateScope, s_date)) {
						ScheduleData scheduleData1 = new ScheduleData();
						scheduleData1.setTitle(title);
						scheduleData1.setS_date(s_date);
						scheduleData1.setE_date(e_date);
						scheduleData1.setPlace(place);
						// A stored unit name wins; otherwise one is derived from the project code
						// through ProjectNameConv.
						if (projectUnitName.length() > 0) {
							scheduleData1.setProjectUnitName(projectUnitName);
						} else {
							scheduleData1.setProjectUnitName(createProjectName(prj_code));
						}
						scheduleData1.setPrj_code(prj_code);
						scheduleData1.setPhaseName(phase);
						scheduleData1.setWork(action);
						scheduleData1.setComment(comment);
						scheduleData1.setClosed(closed);
						scheduleData1.setUnFixed(unFixed);
						scheduleData1.setProgressRatio(progressRatio);
						scheduleData1.setUniquieId(uniquieId);
						scheduleData1.setWbsNo(wbsNo);
						scheduleData1.setColorInfo(color);
						addSchedule2ScheduleDataMap2(scheduleData1);
						addSchedule2DayScheduleDataMap(scheduleData1);
					}
					// s_date, e_date and color are not reset here; the next record's date line
					// overwrites them.
					title = new String("");
					place = new String("");
					projectUnitName = new String("");
					prj_code = new String("");
					phase = new String("");
					action = new String("");
					comment = new String("");
					closed = false;
					unFixed = false;
					progressRatio = "0";
					uniquieId = -1;
					wbsNo = "";
					position = 1;
				} else if (position == 1) {
					s_date = get_date_info(tmp_str, "s");// 開始日時情報取りだし
					e_date = get_date_info(tmp_str, "e");// 終了日時情報取りだし
					color = getColorInfo(tmp_str);
					position = 2;
				} else if (position == 2) {
					title = tmp_str;
					position = 3;
				} else if (position == 3) {
					place = tmp_str;// 場所=[現在の形式を使用]
					position = 4;
				} else if (position == 4) {
					// Slot 4 takes the project code; a line that yields no code but is not empty
					// is appended to the comment instead.
					String wk_prj_code_str = "";

					if ((wk_prj_code_str = get_prj_code(tmp_str)) != "") {
						prj_code = wk_prj_code_str;
					} else if (tmp_str.length() > 0) {
						comment = makeComment(comment, tmp_str);
					}
					position = 5;
				} else if (position == 5) {
					phase = tmp_str;
					position = 6;
				} else if (position == 6) {
					action = tmp_str;
					position = 7;
				} else if (position == 7) {
					// Any line containing "closed" is taken as the flag, and only the exact text
					// "closed=true" sets it. So "closed=TRUE" yields false rather than a comment
					// line.
					if (isClosed(tmp_str)) {
						closed = makeClosed(tmp_str);
					} else {
						comment = makeComment(comment, tmp_str);
					}
					position = 8;
				} else if (position == 8) {
					if (isUnFixed(tmp_str)) {
						unFixed = makeUnFixed(tmp_str);
					} else {
						comment = makeComment(comment, tmp_str);
					}
					position = 9;
				} else if (position == 9) {
					String wkProgressRatio = "";
					// Keyed slots 9 to 12 fall back to the comment when their key is missing, so
					// an unexpected line is kept rather than dropped.
					if ((wkProgressRatio = makeProgressRatio(tmp_str)) != null) {
						progressRatio = wkProgressRatio;
					} else {
						comment = makeComment(comment, tmp_str);
					}
					position = 10;
				} else if (position == 10) {
					String wkProjectUnitName = "";
					if ((wkProjectUnitName = makeProjectUnitName(tmp_str)) != null) {
						projectUnitName = wkProjectUnitName;
					} else {
						comment = makeComment(comment, tmp_str);
					}
					position = 11;
				} else if (position == 11) {
					int wkUniquieId = -1;
					// makeUniquieId reports a bad number as -2 and a missing key as -3, so only
					// values of -1 or more are accepted. For example, "uniquieId=abc" gives -2 and
					// goes to the comment.
					if ((wkUniquieId = makeUniquieId(tmp_str)) >= -1) {
						uniquieId = wkUniquieId;
					} else {
						comment = makeComment(comment, tmp_str);
					}
					position = 12;
				} else if (position == 12) {
					String wkWbsNo = "";
					if ((wkWbsNo = makeWbsNo(tmp_str)) != null) {
						wbsNo = wkWbsNo;
					} else {
						comment = makeComment(comment, tmp_str);
					}
					position = 13;
				} else if (position >= 13) {
					comment = makeComment(comment, tmp_str);
					position = 13;
				}
			}
			br.close();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			System.err.println("ファイル入出力で不正な処理が発生しました．");
			return -1;
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * JISAutoDetect lets the reader accept the Windows-31J bytes that writeTmpScheduleFile
	 * produces; an open failure returns null, which readScheduleFile turns into -1.
	 */
	private BufferedReader createBufferedReader(File file) {
		try {
			return new BufferedReader(
					new InputStreamReader(new FileInputStream(file.getPath()), "JISAutoDetect"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Replaces the header object before parsing, so header fields from an earlier read are not
	 * kept.
	 */
	private int readHeader(BufferedReader br) {
		setCylaTixHeader(new CylaTixHeader());
		return getJScheduleHeader().readHeader(br,userInfo.getUserName());
	}

	/**
	 * schedule 開始時刻チェック【schedule開始日 ＞ 取り込み範囲開始日】
	 *
	 * @param s_date_scope
	 * @param s_date
	 * @return
	 */
	private Boolean s_date_check(DateInfo s_date_scope, DateInfo s_date) {
		// Returns true only if the record starts strictly after the scope start. An equal minute
		// gives false, and so does any non-numeric date field.
		Boolean result = false;
		try {
			Calendar cal, cal2;
			Integer wk_yyyy = Integer.valueOf(s_date_scope.getYyyy());
			Integer wk_mm = Integer.valueOf(s_date_scope.getMm());
			Integer wk_dd = Integer.valueOf(s_date_scope.getDd());
			Integer wk_HH = Integer.valueOf(s_date_scope.getHH());
			Integer wk_MM = Integer.valueOf(s_date_scope.getMM());
			// カレンダーにセット
			cal = Calendar.getInstance();
			cal.clear();
			// Both calendars take the stored month value unchanged, so the comparison stays
			// consistent between the two dates.
			cal.set(wk_yyyy, wk_mm, wk_dd, wk_HH, wk_MM);
			Integer wk2_yyyy = Integer.valueOf(s_date.getYyyy());
			Integer wk2_mm = Integer.valueOf(s_date.getMm());
			Integer wk2_dd = Integer.valueOf(s_date.getDd());
			Integer wk2_HH = Integer.valueOf(s_date.getHH());
			Integer wk2_MM = Integer.valueOf(s_date.getMM());
			// カレンダーにセット
			cal2 = Calendar.getInstance();
			cal2.clear();
			cal2.set(wk2_yyyy, wk2_mm, wk2_dd, wk2_HH, wk2_MM);
			if (cal.before(cal2)) {
				result = true;
			}
		} catch (java.lang.NumberFormatException e) {
			result = false;
		}
		return result;
	}

	/**
	 * 開始／終了日付情報取りだし
	 *
	 * @param tmp_str
	 * @param s_e_flg
	 * @return
	 */
	private DateInfo get_date_info(String tmp_str, final String s_e_flg) {
		DateInfo date_info = new DateInfo("0", "0", "0", "0","0");
		String s_flg = new String("s");
		// Expects exactly 25 characters: YYYYMMDDHHMM for the start (0-11), the same for the end
		// (12-23), then one color digit (24). Any other length leaves every field "0".
		if (tmp_str.length() == 25) {
			if (s_e_flg.equals(s_flg)) {
				date_info.setYyyy(tmp_str.substring(0, 4));
				date_info.setMm(tmp_str.substring(4, 6));
				date_info.setDd(tmp_str.substring(6, 8));
				date_info.setHH(tmp_str.substring(8, 10));
				date_info.setMM(tmp_str.substring(10, 12));
			} else {
				date_info.setYyyy(tmp_str.substring(12, 16));
				date_info.setMm(tmp_str.substring(16, 18));
				date_info.setDd(tmp_str.substring(18, 20));
				date_info.setHH(tmp_str.substring(20, 22));
				date_info.setMM(tmp_str.substring(22, 24));
			}
		}
		return date_info;
	}

	private int getColorInfo(String tmpStr) {
		if (tmpStr.length() == 25) {
			// With a length of 25 the color is a single character, so only values 0 to 9 survive a
			// write and read cycle.
			return Integer.valueOf(tmpStr.substring(24));
		}
		return 0;
	}

	/**
	 * 案件コード抜き取り
	 *
	 * @param tmp_str
	 * @return
	 */
	private String get_prj_code(String tmp_str) {
		return tmp_str;
	}

	/**
	 * Empty lines are ignored; otherwise lines are joined with "\n". For example, "" then "a"
	 * gives "a", and "a" then "b" gives "a\nb".
	 */
	private String makeComment(String comment,String tmp_str){
		if(tmp_str.length() == 0){
			return comment;
		}
		if (comment.length()>0) {
			comment = comment + "\n" +tmp_str;
		}else {
			comment = new String(tmp_str);
		}
		return comment;
	}

	/**
	 * An unanchored substring search, so any line containing "closed" counts.
	 */
	private boolean isClosed(String str) {// boolean & closed&true/false
		Pattern pattern = Pattern.compile("closed");
		Matcher matcher = pattern.matcher(str);
		if (matcher.find()) {
			return true;
		}
		return false;
	}

	/**
	 * Only the exact text matches; any other text gives false.
	 */
	private boolean makeClosed(String str) {
		if (str.equals("closed=true")) {
			return true;

		}
		return false;
	}

	/**
	 * Unanchored substring search for the key that the writer emits for the unFixed flag.
	 */
	private boolean isUnFixed(String str) {// boolean & disable2Garoon & true/false
		Pattern pattern = Pattern.compile("disable2Garoon");
		Matcher matcher = pattern.matcher(str);
		if (matcher.find()) {
			return true;
		}
		return false;
	}

	private boolean makeUnFixed(String str) {
		if (str.equals("disable2Garoon=true")) {
			return true;

		}
		return false;
	}

	private String makeProgressRatio(String str) {
		// The pattern is unanchored and \d* may match nothing, so "progressRatio=" returns an
		// empty string rather than null.
		Pattern pattern = Pattern.compile("progressRatio=(\\d*)");
		Matcher matcher = pattern.matcher(str);
		if ((matcher.find()) && (matcher.group(1) != null)) {
			return matcher.group(1);
		}
		return null;
	}

	private String makeProjectUnitName(String str) {
		Pattern pattern = Pattern.compile("^projectUnitName=(.*)");
		Matcher matcher = pattern.matcher(str);
		if ((matcher.find()) && (matcher.group(1) != null)) {
			return matcher.group(1);
		}
		return null;
	}

	/**
	 * Return codes are -2 when the value is not an integer and -3 when the line lacks the key;
	 * readScheduleFile relies on both being below -1.
	 */
	private Integer makeUniquieId(String str) {
		Pattern pattern = Pattern.compile("^uniquieId=(.*)");
		Matcher matcher = pattern.matcher(str);
		if ((matcher.find()) && (matcher.group(1) != null)) {
			try {
				String wkStr = matcher.group(1);
				return Integer.valueOf(wkStr);
			} catch (Exception e) {
				e.printStackTrace();
				return -2;
			}
		}
		return -3;
	}

	private String makeWbsNo(String str) {
		Pattern pattern = Pattern.compile("^wbsNo=(.*)");
		Matcher matcher = pattern.matcher(str);
		if ((matcher.find()) && (matcher.group(1) != null)) {
			return matcher.group(1);
		}
		return null;
	}

	/**
	 * scheduleデータ　書き込み処理
	 * @return
	 */

	private int writeScheduleFile(File file) {
		// In offline mode nothing is written and success is reported.
		if (isOffLineMode()) {
			return 0;
		}
		// Leftover temp files from an earlier run are deleted first, so the new content is written
		// to a fresh file.
		File tmpFile = new File(file.getPath()+".tmp");
		//①現Ｃｕｒｒｅｎｔ→／ｂａｋ　 リネーム
		//②Ｃｕｒｒｅｎｔ_ｔｍｐ→Ｃｕｒｒｅｎｔ　 リネーム
		//③旧バックアップ削除　remove
		if (tmpFile.exists()) {
			System.err.println("warning writeSchduleFile err, file exist "+tmpFile.getName());
			tmpFile.delete();
		}
		// The complete new content goes to the temp file before any rename, so a failed write
		// leaves the current file and backups untouched.
		if (writeTmpScheduleFile(file.getPath()+".tmp") < 0) {
			System.err.println("writeTmpSchduleFile err "+file.getPath()+".tmp");
			return -2;
		}
		//① rename Current file info /backup info
		File targetFile = file;
		// Backups live in a "bak" folder beside the file: the previous version under the same name
		// and the one before it with the suffix "bak2".
		File bakDir = new File(createBakDirName(targetFile));
		File backUpFile   = new File(createBakDirName(targetFile)+targetFile.getName());
		File backUp2File  = new File(createBakDirName(targetFile)+targetFile.getName()+"bak2");
		if(! bakDir.exists() ){
			try {
				if (! bakDir.mkdir() ) {
					System.err.println("bakDir create err "+bakDir.getAbsolutePath());
					return -2;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Rotation order: bak to bak2, current to bak, temp to current, then delete bak2. At each
		// failing step (-3 to -6) the last good data remains in the current file or in bak.
		if (backUpFile.exists()) {
			if(backUp2File.exists()) {
				backUp2File.delete();
			}
			if (!  backUpFile.renameTo(backUp2File)) {
				System.err.println("writeSchduleFile err, renameTo, backUp2backUp2");
				return -3;
			}
		}
		if( targetFile.exists()){
			if (! targetFile.renameTo(backUpFile)) {
				System.err.println("writeSchduleFile err, renameTo, target2backUp " +backUpFile);
				return -4;
			}
		}
		//② rename tmp→currentFile
		boolean result = tmpFile.renameTo(targetFile);
		if (!  result) {
			System.err.println("writeSchduleFile err, renameTo, tmp2target");
			return -5;
		}
		//③　delete  backUp2File
		if ( backUp2File.exists() ){
			if(! backUp2File.delete()) {
				System.err.println("writeSchduleFile err, delete");
				return -6;
			}
		}
		return 0;
	}
	/**
	 * Writes header then body; a header failure gives -1, a body failure -2, and any exception -1,
	 * with the writer closed in finally.
	 */
	private int writeTmpScheduleFile(String fileName) {
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "Windows-31J"));
			//Header
			if ( getJScheduleHeader().writeHeader(bw) < 0){
				return -1;
			}
			//body
			if ( writeBody(bw) < 0 ){
				return -2;
			}
			bw.close();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("ファイル入出力で不正な処理が発生しました．"+fileName);
			return -1;// エラー戻す
		} finally {
			try {
				if (bw != null) {
					bw.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private String createBakDirName(File targetFile) {
		String result = targetFile.getAbsoluteFile().getParent();
		result = result + File.separator + "bak" + File.separator;
		return result;
	}
	/**
	 * Walks the year, month and schedule-key levels of the inherited map and writes each entry in
	 * that map's iteration order. The first record that fails to write stops the walk with -1.
	 */
	private int writeBody(BufferedWriter bw) {
		try {
			String yyyy, mm, scheduleKey;
			Iterator<String> iYyyy, iMm, iScheduleKey;
			Set<String> yyyyList, mmList, scheduleKeyList;
			yyyyList = getScheduleDataMap().keySet();
			iYyyy = yyyyList.iterator();
			while(iYyyy.hasNext() ) {
				yyyy = iYyyy.next();
				mmList = getScheduleDataMap().get(yyyy).keySet();
				iMm = mmList.iterator();
				while ( iMm.hasNext() ){
					mm = iMm.next();
					scheduleKeyList = getScheduleDataMap().get(yyyy).get(mm).keySet();
					iScheduleKey = scheduleKeyList.iterator();
					while(iScheduleKey.hasNext()) {
						scheduleKey = iScheduleKey.next();
						if (writeOneScheduleData(bw,getScheduleDataMap().get(yyyy).get(mm).get(scheduleKey)) < 0) {
							return -1;
						}
					}
				}
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("ファイル入出力で不正な処理が発生しました．");
			return -2;
		}
	}
	private int writeOneScheduleData(BufferedWriter bw,ScheduleData sd) {
		try {
			// The date line concatenates both dates and the color with no separators, so it has 25
			// characters only when each part has its full width and the color is one digit, as
			// get_date_info requires.
			bw.write(
					sd.getS_date().getYyyy()+
					sd.getS_date().getMm() +
					sd.getS_date().getDd() +
					sd.getS_date().getHH()+
					sd.getS_date().getMM()+
					sd.getE_date().getYyyy()+
					sd.getE_date().getMm()+
					sd.getE_date().getDd()+
					sd.getE_date().getHH()+
					sd.getE_date().getMM()+
					sd.getColorInfo());
			bw.newLine();
			bw.write(sd.getTitle());// タイトル
			bw.newLine();
			bw.write(sd.getPlace());// 場所
			bw.newLine();
			bw.write(sd.getPrj_code());
			bw.newLine();
			bw.write(sd.getPhaseName());
			bw.newLine();
			bw.write(sd.getWork());// 記号
			bw.newLine();
			// The keyed lines follow the same fixed order as slots 7 to 12 in readScheduleFile;
			// changing the order here means changing the reader too.
			if (sd.isClosed()) {
				bw.write("closed=true");
			} else {
				bw.write("closed=false");
			}
			bw.newLine();
			if (sd.isUnFixed()) {
				bw.write("disable2Garoon=true");
			} else {
				bw.write("disable2Garoon=false");
			}
			bw.newLine();
			bw.write("progressRatio=" + Integer.toString(sd.getProgressRatio()));
			bw.newLine();
			bw.write("projectUnitName="+sd.getProjectUnitName());
			bw.newLine();
			bw.write("uniquieId="+sd.getUniquieId());
			bw.newLine();
			bw.write("wbsNo="+sd.getWbsNo());
			bw.newLine();
			// The comment may hold "\n"; each part becomes its own line, and the reader rejoins
			// them at slot 13.
			bw.write(sd.getComment());// コメント
			bw.newLine();
			bw.write("\u5716");// 区切り記号
			bw.newLine();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	/**
	 * A new ProjectNameConv is built on every call, that is once for each record read without a
	 * unit name.
	 */
	private String createProjectName(String projectCode) {
		ProjectNameConv pnc = new ProjectNameConv(userInfo);
		return pnc.getProjectUnitName(projectCode);
	}
	/**
	 * Maps project codes to display names; the user-ID check picks which of two label variants the
	 * shared codes get.
	 */
	private class ProjectNameConv {
		HashMap<String,String> projectNameMap;
		HashMap<String, String> sapMenberMap = new HashMap<String,String>();

		public ProjectNameConv(UserInfo userInfo) {
			projectNameMap = new HashMap<String,String>();
			sapMenberMap.put("user01", "sap");
			sapMenberMap.put("USER-02", "sap");
			sapMenberMap.put("user_03", "sap");
			sapMenberMap.put("山田太郎", "sap");
			sapMenberMap.put("鈴木一郎", "sap");
			sapMenberMap.put("佐藤花子", "sap");
			sapMenberMap.put("高橋次郎", "sap");
			// Membership is checked by user ID, not user name; non-members get the other label
			// variant for the same codes.
			if (checkSap(userInfo)) {
				projectNameMap.put("41X0042301", "core2 構築フェーズ インフラ(SAP)");
				projectNameMap.put("4101163101", "core2 構築フェーズ インフラ(SAP)");
				projectNameMap.put("4101453001", "core2 構築フェーズ インフラ(SAP)");
				projectNameMap.put("41X0042301", "core2 構築フェーズ インフラ(SAP)");
			}else {
				projectNameMap.put("41X0042301", "core2 構築フェーズ インフラ(SYS)");
				projectNameMap.put("4101163101", "core2 構築フェーズ インフラ(SYS)");
				projectNameMap.put("4101453001", "core2 構築フェーズ インフラ(SYS)");
				projectNameMap.put("41X0042301", "core2 構築フェーズ インフラ(SYS)");
			}
			projectNameMap.put("34X0004801", "第３者レビュー（レビューア）");
			projectNameMap.put("9999999106", "工数集計対象外");
			projectNameMap.put("38X0086101", "プロ支－開－ＬＭ");
			projectNameMap.put("38X0085801", "プロ支－開－技術サポート");
			projectNameMap.put("35X0040301", "プロ支－開－技術習得");
			projectNameMap.put("38X0032601", "プロ支－開－委員会活動");
		}
		private boolean checkSap(UserInfo userInfo) {
			if (sapMenberMap.containsKey(userInfo.getUserId())) {
				return true;
			}
			return false;
		}
		/**
		 * Unknown codes come back unchanged, so a record always gets a non-null unit name when its
		 * code is non-null.
		 */
		public String getProjectUnitName(String projectCode) {
			if (projectNameMap.containsKey(projectCode)) {
				return projectNameMap.get(projectCode);
			}
			return projectCode;
		}

	}
}
