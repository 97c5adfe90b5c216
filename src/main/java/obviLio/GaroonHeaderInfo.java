package obviLio;

import java.io.BufferedReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melroBex.HttpHeaderInfo;

public class GaroonHeaderInfo extends HttpHeaderInfo{
	public String uid = "";
	public String gid = "";
	private String refererKey = "";

	/**
	 * Reads every line to the end. uid and gid take the last line that matches, form data sees
	 * every line, and the referer key keeps the first one found. A read error is printed and ends
	 * the scan.
	 */
	public void setUidGid(BufferedReader url_in){
		String input_line = "";
		try {
			while((input_line = url_in.readLine()) != null){
				setUidGid(input_line);
				
				getFormAnalyser().setFormData(input_line);
				
				//referer_key は最初に見つかったものを保持する
				if (refererKey.length() == 0){
					setRefererKey(input_line);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setUidGid(String inputLine){
		// Matches the HTML-escaped form of the query, where & appears as &amp;. uid must have
		// digits but gid may be empty, and an empty gid leaves the previous gid in place.
		Pattern pattern = Pattern.compile("&amp;uid=(\\d+)&amp;gid=(\\d*)");
		Matcher matcher = pattern.matcher(inputLine);
		if (matcher.find()){
			if (matcher.group(1) != null && matcher.group(1).length() > 0){
					uid = matcher.group(1);
			}
			if (matcher.group(2) != null && matcher.group(2).length() > 0){
				gid = matcher.group(2);
			}
		}
	}

	//行中の referer_key の値を取り出す
	public void setRefererKey(String inputLine){
		// Takes digits and lowercase letters, plus a literal '|', up to the first other character.
		Pattern pattern = Pattern.compile("referer_key=([\\d|a-z]+)");
		Matcher matcher = pattern.matcher(inputLine);
		if (matcher.find()){
			if (matcher.group(1) != null && matcher.group(1).length() > 0){
					refererKey = matcher.group(1);
			}
		}
	}
	public String getRefereKey(){
		return refererKey;
	}

}
