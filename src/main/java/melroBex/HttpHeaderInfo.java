/*
 * Bundles per-session HTTP state: a J2gCookieManager built from a J2gCookieStore2 and a
 * J2gCookiePolicy, a FormAnalyser for parsed forms, and a map from hidden input names to values.
 * The private helpers fill hiddenMap line by line from a reader and turn it into PostParamData
 * pairs. The cookie manager and analyser are exposed through getters and setters, so a caller can
 * swap them for shared instances.
 */
package melroBex;

import java.io.BufferedReader;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpHeaderInfo {
	private J2gCookieManager cookieManager;
	private HashMap<String, String> hiddenMap;
	private FormAnalyser formAnalyser;
	
	public HttpHeaderInfo(){
		CookieStore cookie_store = new J2gCookieStore2();
	    CookiePolicy cookie_policy = new J2gCookiePolicy();
		cookieManager  =  new J2gCookieManager(cookie_store, cookie_policy);
		hiddenMap = new HashMap<String, String>();
		formAnalyser = new FormAnalyser();
	}
	
	/**
	 * @return the cookieManager
	 */
	public J2gCookieManager getCookieManager() {
		return cookieManager;
	}
	/**
	 * @param cookieManager the cookieManager to set
	 */
	public void setCookieManager(J2gCookieManager cookieManager) {
		this.cookieManager = cookieManager;
	}
	
	/**
	 * @return the formAnalyser
	 */
	public FormAnalyser getFormAnalyser() {
		return formAnalyser;
	}
	/**
	 * @param htmlAnalyser the formAnalyser to set
	 */
	public void setFormAnalyser(FormAnalyser htmlAnalyser) {
		this.formAnalyser = htmlAnalyser;
	}
	private void setHiddenMap(BufferedReader urlInput){
		String input_line = "";
		try {
			// A read error is printed and stops the loop, keeping the entries already stored.
			while( (input_line = urlInput.readLine()) != null){
				this.setHiddenMap(input_line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setHiddenMap(String inputLine){
		// Attributes must appear in the order type, name, value with double quotes. Example:
		// <input type="hidden" name="a" value="1"> gives a and 1. The leading .* makes one find
		// cover the line, so a line yields at most one entry.
		Pattern pattern = Pattern.compile(".*< *input +type *= *\"hidden\" +name *= *\"(.*)\" +value *= *\"(.*)\"");
		Matcher matcher = pattern.matcher(inputLine);
		while(matcher.find()){
			String hiddenName = "";
			String  hiddenValue = "";
			if(matcher.group(1) != null){
				hiddenName	= matcher.group(1);
			}
			if(matcher.group(2) != null){
				hiddenValue	= matcher.group(2);
			}
			if(hiddenName.equals("employeeName")){
				String s = "";
			}
			// A repeated name overwrites the earlier value.
			hiddenMap.put(hiddenName, hiddenValue);
		}
	}
	
	private ArrayList<PostParamData> careatePostParamData(){
		String paramName;
		ArrayList<PostParamData> paramList = new ArrayList<PostParamData>();

		// Pairs come out in HashMap order, not the order they appeared on the page.
		Set<String> keySet = hiddenMap.keySet();
		Iterator<String> i = keySet.iterator();
		while(i.hasNext()){
			paramName = i.next();
			paramList.add(new PostParamData(paramName, hiddenMap.get(paramName)));
		}
		return paramList;
	}
	
}
