package galteVan;

import java.io.BufferedReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melroBex.HttpHeaderInfo;

/**
 * Scans a response body line by line for uid, gid and referer_key, and also hands every line to
 * the form analyser.
 */
public class IthdHeaderInfo extends HttpHeaderInfo {
	
	public String uid="";
	public String gid="";
	private String refererKey="";
	
	public IthdHeaderInfo() {
	}
	
	/**
	 * インプットストリームからuid及びgidを取得
	 * @param url_in	インプットストリーム
	 */
	public void setUidGid(BufferedReader url_in) {
		
		String input_line = "";
		
		try {
			// Reading continues to end of stream. An exception stops it early, keeping the values
			// found so far.
			while((input_line=url_in.readLine()) != null) {
				
				setUidGid(input_line) ;

				getFormAnalyser().setFormData(input_line);
				
				// Only the first referer_key found is kept.
				if (refererKey.length() == 0 ) {
					setRefererKey(input_line);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 *入力情報からuid,gidを取得
	 * @param inputLine インプットストリームの1行
	 */
	public void setUidGid(String inputLine) {
		// This matches the HTML-escaped "&amp;" form. An empty gid leaves the previous gid
		// unchanged, and later matches overwrite earlier ones.
		Pattern pattern = Pattern.compile("&amp;uid=(\\d+)&amp;gid=(\\d*)");
		Matcher matcher = pattern.matcher(inputLine);
		if(matcher.find()) {
			if (matcher.group(1) != null && matcher.group(1).length() > 0 ) {
				uid = matcher.group(1);
			}
			if (matcher.group(2) != null && matcher.group(2).length() > 0 ) {
				gid = matcher.group(2);
			}
		}
		
	}
	
	/**
	 * 参照キーの取得
	 * @param inputLine インプットストリームの1行
	 */
	public void setRefererKey(String inputLine) {
		// The class [\d|a-z] also accepts a literal '|'.
		Pattern pattern = Pattern.compile("referer_key=([\\d|a-z]+)");
		Matcher matcher = pattern.matcher(inputLine);
		if(matcher.find()) {
			if (matcher.group(1) != null && matcher.group(1).length() > 0) {
				refererKey = matcher.group(1);
				
			}
		}
		
	}
	
	/**
	 * @return 参照キー(referer_key)
	 */
	public String getRefereKey() {
		return refererKey;
	}
}
