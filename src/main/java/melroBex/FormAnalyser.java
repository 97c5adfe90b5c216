/*
 * Extracts HTML form data line by line: setFormData scans each line for a form opening tag, input
 * tags, a one-line textarea and select/option lines. Results go into four parallel lists indexed
 * by form number, and each new form tag adds one entry to every list. Fields attach to the most
 * recent form, and fields seen before any form tag are dropped. A select can span several lines
 * because the open select is kept in tmpSelectInfo until a line holds </select>. The getters read
 * by form index, and allClear resets everything before another page is parsed.
 */
package melroBex;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormAnalyser {
	/**
	 * These four lists stay parallel: index n holds the n-th form found and its input, textarea
	 * and select maps, each keyed by field name, so a later field with the same name replaces an
	 * earlier one.
	 */
	private ArrayList<FormInfoHolder> formInfoList;
	private ArrayList<HashMap<String, InputInfoHolder>> inputInfoList;
	private ArrayList<HashMap<String,InputInfoHolder>> textareaList;
	private ArrayList<HashMap<String, SelectInfoHolder>> selectInfoList;
	
	/**
	 * Number of forms seen so far; formCount - 1 is the index of the form that currently receives
	 * fields.
	 */
	private int formCount;
	/**
	 * Stays null until the first form tag is seen, and while it is null every parsed field is
	 * discarded.
	 */
	private FormInfoHolder currentFormInfo;
	/**
	 * The select whose closing tag has not been seen yet, carried across calls so option lines can
	 * be added to it.
	 */
	private SelectInfoHolder tmpSelectInfo;

	
	
	public FormAnalyser(){
		formInfoList = new ArrayList<FormInfoHolder>();
		inputInfoList  = new ArrayList<HashMap<String, InputInfoHolder>>();
		textareaList= new ArrayList<HashMap<String,InputInfoHolder>>();
		selectInfoList = new ArrayList<HashMap<String, SelectInfoHolder>>();
		formCount = 0;
		currentFormInfo = null;
		tmpSelectInfo = null;
	}

	/**
	 * inputInfoListを返します
	 * @return inputInfoList
	 */
	public ArrayList<HashMap<String, InputInfoHolder>> getInputInfoList() {
		return inputInfoList;
	}

	/**
	 * inputInfoListをセットします
	 * @param inputInfoList inputInfoList
	 */
	public void setInputInfoList(
			ArrayList<HashMap<String, InputInfoHolder>> inputInfoList) {
		this.inputInfoList = inputInfoList;
	}

	/**
	 * textareaListを返します
	 * @return textareaList
	 */
	public ArrayList<HashMap<String, InputInfoHolder>> getTextareaList() {
		return textareaList;
	}

	/**
	 * textareaListをセットします
	 * @param textareaList textareaList
	 */
	public void setTextareaList(
			ArrayList<HashMap<String, InputInfoHolder>> textareaList) {
		this.textareaList = textareaList;
	}
	
	/**
	 * selectInfoListを返します
	 * @return selectInfoList
	 */
	public ArrayList<HashMap<String, SelectInfoHolder>> getSelectInfoList() {
		return selectInfoList;
	}

	/**
	 * selectInfoListをセットします
	 * @param selectInfoList selectInfoList
	 */
	public void setSelectInfoList(
			ArrayList<HashMap<String, SelectInfoHolder>> selectInfoList) {
		this.selectInfoList = selectInfoList;
	}
	

	public void setFormData(BufferedReader urlInput){
		String str = "";
		try {
			// Each line is parsed in order; a read error is printed and ends the loop, keeping
			// whatever forms were parsed before it.
			while( (str = urlInput.readLine()) != null){
				setFormData(str);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * <pre>
	 * section:setFormData()
	 * 		入力文字列からinputInfoを取得しinputInfoListにセットする
	 * </pre>
	 * @param inputStr
	 */
	public void setFormData(String inputStr){
		FormInfoHolder formInfo = null;
		//form情報をフォームごとのリストに追加する
		if( (formInfo = searchFormTag(inputStr)) != null){
			// formCount equals the list sizes here, so each add appends and all four lists grow
			// together.
			formInfoList.add(formCount, formInfo);
			inputInfoList.add(formCount, new HashMap<String, InputInfoHolder>());
			textareaList.add(formCount, new HashMap<String, InputInfoHolder>());
			selectInfoList.add(formCount, new HashMap<String, SelectInfoHolder>());
			// No closing form tag is tracked, so fields after a form ends still attach to it until
			// the next form tag appears.
			currentFormInfo = formInfo;
			formCount ++ ;
		}

		//入力文字列から全てのinputタグを検索し各フォームのリストに追加する
		ArrayList<InputInfoHolder> wkInputInfoList = null;
		wkInputInfoList = searchInputTag(inputStr);
		Iterator<InputInfoHolder> i = wkInputInfoList.iterator();
		while(i.hasNext()){
			InputInfoHolder inputInfo = i.next();
			// Several inputs on one line all go to the last form; the form tag on this same line
			// has already been registered, so inline fields are not lost.
			if(currentFormInfo != null){
				inputInfoList.get(formCount -1).put(inputInfo.name, inputInfo);
			}
		}
		
		//入力文字列からtextareaタグを検索し各フォームのリストに追加する
		InputInfoHolder inputInfo = null;
		// Only matches when the opening and closing textarea tags are on this same line.
		if( (inputInfo = searchTextareaTag(inputStr)) != null){
			if(currentFormInfo != null){
				textareaList.get(formCount -1).put(inputInfo.name, inputInfo);
			}
		}
		
		//入力文字列からselectタグを検索し各フォームのリストに追加する
		SelectInfoHolder selectInfo = null;
		// Called on every line because it also collects options into the open select; it returns
		// non-null only on the line holding </select>.
		if( (selectInfo = searchSelectTag(inputStr)) != null){
			if(currentFormInfo != null){
				selectInfoList.get(formCount - 1).put(selectInfo.name, selectInfo);
			}
		}
	}


	/**
	 * hiddenMap　を返します。
	 * @param formNo フォーム番号
	 * @return hiddenMap
	 */
	public HashMap<String,String> getHiddenMap(int formNo) {
		//hiddenMapをnewする
		HashMap<String,String> hiddenMap = new HashMap<String, String>();
		
		//formNo分のhiddenMapが存在するか判断する
		if(inputInfoList.size() < (formNo + 1)){
			//formNo分のhiddenMapが存在しない場合
			
			//Alertを表示する
			System.err.println("caution@getHiddenMap " + getClass().getName() + " formNo is " + formNo);
			// An out-of-range form number dumps all parsed forms and a stack trace to the console,
			// then falls through to return an empty map.
			printAll();
			
			//trace情報をコンソールに出力する
			StackTraceElement[] ste = new Throwable().getStackTrace();
	        System.err.println("illigal argument " + getClass().getName());
	        for(int i=0; i<ste.length; i++){
	        	System.err.println("\t" + ste[i].getClassName() + "(" + ste[i].getLineNumber() + ")");
	        }
		}else{
			//formNo分のhiddenMapが存在する場合
			
			//inputから属性がhiddenのものだけを抜きだしhiddenMapにputする
			Collection<InputInfoHolder> collectionInputInfo = inputInfoList.get(formNo).values();
			Iterator<InputInfoHolder> i = collectionInputInfo.iterator();
			while(i.hasNext()){
				InputInfoHolder inputInfo = i.next();
				// The type comparison is exact and case-sensitive, so type="HIDDEN" is not copied.
				if(inputInfo.type.equals("hidden")){
					hiddenMap.put(inputInfo.name, inputInfo.value);
				}
			}
		}
		// A new map is built on each call, so changes to it do not touch the stored inputs.
		return hiddenMap;
	}
	
	/**
	 * <pre>
	 * 
	 * section:getHiddenPostParamList()
	 * 		フォームごとのhidden属性をPostParamDataを使用して返す
	 * 		hiddenname,valueの情報
	 * @param フォーム番号
	 * @return ArrayList<PostParamData>
	 * </pre>
	 * */
	public ArrayList<PostParamData> getHiddenPostParamList(int formNo){
		// Entries come out in HashMap order, not page order; for example, hidden fields a and b
		// may be returned as b, a.
		ArrayList<PostParamData> paramList = new ArrayList<PostParamData>();
		HashMap<String, String> tmpMap = this.getHiddenMap(formNo);
		Set<String> keySet = tmpMap.keySet();
		Iterator<String> i = keySet.iterator();
		String paramName;
		while(i.hasNext()){
			paramName = i.next();
			paramList.add(new PostParamData(paramName, tmpMap.get(paramName)));
		}
		
		return paramList;
	}
	
	/**
	 * Must be called between pages, otherwise form numbers continue from the previous page and an
	 * unclosed select carries over.
	 */
	public void allClear(){
		formInfoList = new ArrayList<FormInfoHolder>();
		inputInfoList  = new ArrayList<HashMap<String, InputInfoHolder>>();
		textareaList = new ArrayList<HashMap<String, InputInfoHolder>>();
		selectInfoList = new ArrayList<HashMap<String, SelectInfoHolder>>();
		formCount = 0;
		currentFormInfo = null;
		tmpSelectInfo = null;
	}
	
	/**
	 * <pre>
	 * section:getSelectInfo()
	 *  　指定されたformNoとselectNameから要素を返すメソッド
	 *   該当する要素が無い場合はnullを返す
	 * </pre>
	 * 
	 * @param formNo
	 * @param selectName
	 * @return
	 */
	public SelectInfoHolder getSelectInfo(int formNo, String selectName) {
		// Unlike getHiddenMap, an out-of-range formNo throws IndexOutOfBoundsException here; the
		// scan compares each value's name and returns null when none matches.
		Collection<SelectInfoHolder> sic = selectInfoList.get(formNo).values();
		Iterator<SelectInfoHolder> i = sic.iterator();
		while(i.hasNext()){
			SelectInfoHolder si = i.next();
			if(selectName.equals(si.name)){
				return si;
			}
		}
			
		return null;
	}
	
	/**
	 * Same lookup as getSelectInfo over the input maps, so it has the same index rule and null
	 * result.
	 */
	public InputInfoHolder getInputInfo(int formNo, String inputName) {
		Collection<InputInfoHolder> iic = inputInfoList.get(formNo).values();
		Iterator<InputInfoHolder> i = iic.iterator();
		while(i.hasNext()){
			InputInfoHolder iih = i.next();
			if(inputName.equals(iih.name)){
				return iih;
			}
		}
			
		return null;
	}
	/**
	 * Same lookup over the textarea maps.
	 */
	public InputInfoHolder getTextareaInfo(int formNo, String inputName) {
		Collection<InputInfoHolder> iic = textareaList.get(formNo).values();
		Iterator<InputInfoHolder> i = iic.iterator();
		while(i.hasNext()){
			InputInfoHolder iih = i.next();
			if(inputName.equals(iih.name)){
				return iih;
			}
		}
			
		return null;
	}

	/**
	 * <pre>
	 * section:printAll()
	 * 　フォーム情報をすべて出力する
	 * </pre>
	 */
	public void printAll() {
		// formNo counts forms in formInfoList order, which is what keeps it aligned with the three
		// field lists.
		int formNo = 0;
		System.out.println("================");
		System.out.println("    printAll");
		System.out.println("================");
		Iterator<FormInfoHolder> i = formInfoList.iterator();
		while(i.hasNext()){
			FormInfoHolder formInfo = i.next();
			System.out.println("================");
			System.out.println("formInfoList[" + formNo + "] form Name:" + formInfo.name + ", method:" + formInfo.method + ", action:" + formInfo.action);
			System.out.println("================");
			
			int inputCount = 0;
			Set<String> inputNameList = inputInfoList.get(formNo).keySet();
			System.out.println("----inputInfoList[" + formNo + "]");
			Iterator<String> j = inputNameList.iterator();
			while(j.hasNext()){
				String inputName = j.next();
				System.out.println("   [" + inputCount + "] input name:" + inputInfoList.get(formNo).get(inputName).name + ", type:" +inputInfoList.get(formNo).get(inputName).type + ", value:" +inputInfoList.get(formNo).get(inputName).value);
				inputCount++;
			}

			int textareaCount = 0;
			Set<String> textareaNameList = textareaList.get(formNo).keySet();
			System.out.println("----textareaList[" + formNo + "]");
			Iterator<String> j1 = textareaNameList.iterator();
			while(j1.hasNext()){
				String textareaName = j1.next();
				System.out.println("   [" + textareaCount + "] textarea name:" + textareaList.get(formNo).get(textareaName).name + ", type:" +textareaList.get(formNo).get(textareaName).type + ", value:" +textareaList.get(formNo).get(textareaName).value);
				textareaCount++;
			}
			
			Collection<SelectInfoHolder> selectCollection = selectInfoList.get(formNo).values();
			System.out.println("----selectInfoList[" + formNo + "]");
			Iterator<SelectInfoHolder> k = selectCollection.iterator();
			while(k.hasNext()){
				k.next().printAll();
			}
			
			formNo ++;
			
		}
			
	}

	
	/**
	 * <pre>
	 * section:searchFormTag()
	 * 　引数文字列からform属性を検索しFormInfoHolderに取り出す
	 * 　　form属性が存在しない場合はnullを返す
	 * 
	 * @param inputStr 対象文字列
	 * @return FormInfoHolder
	 * </pre>
	 */
	private FormInfoHolder searchFormTag(String inputStr) {
		// The holder is allocated first and replaced by null when the line has no form tag.
		FormInfoHolder formInfo = new FormInfoHolder();

		//formタグ以外の場合は判定せずにnullを返す
		Pattern pattern = Pattern.compile("< *form[^>]+>");
		Matcher matcher = pattern.matcher(inputStr);
		// [^>]+ needs at least one character after form, so a bare <form> with no attributes is
		// not detected.
		if(matcher.find()){
			// Attribute values must be double-quoted; an unquoted or missing attribute leaves that
			// field as an empty string.
			Pattern patternName = Pattern.compile("< *form[^>]+name *= *\"([^\"]*)\"[^>]*>");
			Matcher matcherName = patternName.matcher(inputStr);
			if(matcherName.find()){
				if(matcherName.group(1) != null){
					formInfo.name = matcherName.group(1);
				}
			}
			Pattern patternMethod = Pattern.compile("< *form[^>]+method *= *\"([^\"]*)\"[^>]*>");
			Matcher matcherMethod = patternMethod.matcher(inputStr);
			if(matcherMethod.find()){
				if(matcherMethod.group(1) != null){
					formInfo.method = matcherMethod.group(1);
				}
			}
			Pattern patternAction = Pattern.compile("< *form[^>]+action *= *\"([^\"]*)\"[^>]*>");
			Matcher matcherAction = patternAction.matcher(inputStr);
			if(matcherAction.find()){
				if(matcherAction.group(1) != null){
					formInfo.action = matcherAction.group(1);
				}
			}
		}else{
			formInfo = null;
		}

		return formInfo;
	}


	private ArrayList<InputInfoHolder> searchInputTag(String inputStr) {
		ArrayList<InputInfoHolder> inputInfoList = new ArrayList<InputInfoHolder>();
		//input　がない場合はすぐに空のリストを返す
		Pattern easyPattern = Pattern.compile("input");
		Matcher easyMatcher = easyPattern.matcher(inputStr);
		// A cheap substring check so lines without input skip the tag regex entirely.
		if(!easyMatcher.find()){
			return inputInfoList;
		}
		
		// At least one space must follow input; each match covers a single tag, so several inputs
		// on one line each yield a holder.
		Pattern pattern = Pattern.compile("< *input +[^>]+>");
		Matcher matcher = pattern.matcher(inputStr);
		while(matcher.find()){
			//判別ようの文字列をコピーする
			String wkStr = inputStr.substring(matcher.start(), matcher.end());
			
			// The attribute patterns run on the copied tag only, so an attribute of a neighbouring
			// tag cannot leak in.
			InputInfoHolder inputInfo = new InputInfoHolder();
			// Example: <input type="hidden" name="id" value="7"> gives type hidden, name id, value
			// 7.
			Pattern patternType = Pattern.compile("[^>]*< *input +[^>]*type *= *\"([^\"]*)\"");
			Matcher matcherType = patternType.matcher(wkStr);
			if(matcherType.find()){
				if(matcherType.group(1) != null){
					inputInfo.type = matcherType.group(1);
				}
			}
			Pattern patternName = Pattern.compile("[^>]*< *input +[^>]*name *= *\"([^\"]*)\"");
			Matcher matcherName = patternName.matcher(wkStr);
			if(matcherName.find()){
				if(matcherName.group(1) != null){
					inputInfo.name = matcherName.group(1);
				}
			}
			Pattern patternValue = Pattern.compile("[^>]*< *input +[^>]*value *= *\"([^\"]*)\"");
			Matcher matcherValue = patternValue.matcher(wkStr);
			if(matcherValue.find()){
				if(matcherValue.group(1) != null){
					inputInfo.value = matcherValue.group(1);
				}
			}
			inputInfoList.add(inputInfo);
		}

		return inputInfoList;
	}

	/**
	 * Single-tag variant that needs name after an input tag and returns null otherwise; its greedy
	 * .* patterns run on the whole line and so take the last matching attribute on it.
	 */
	private InputInfoHolder searchInputTag2(String inputStr) {
		InputInfoHolder inputInfo = new InputInfoHolder();

		//inputタグ以外の場合は判定せずにnullを返す
		Pattern pattern = Pattern.compile(".*< *input .*name.*>");
		Matcher matcher = pattern.matcher(inputStr);
		if(matcher.find()){
			Pattern patternType = Pattern.compile(".*type *= *\"([^\"]*)\"");
			Matcher matcherType = patternType.matcher(inputStr);
			if(matcherType.find()){
				if(matcherType.group(1) != null){
					inputInfo.type = matcherType.group(1);
				}
			}
			Pattern patternName = Pattern.compile(".*name *= *\"([^\"]*)\"");
			Matcher matcherName = patternName.matcher(inputStr);
			if(matcherName.find()){
				if(matcherName.group(1) != null){
					inputInfo.name = matcherName.group(1);
				}
			}
			Pattern patternValue = Pattern.compile(".*value *= *\"([^\"]*)\"");
			Matcher matcherValue = patternValue.matcher(inputStr);
			if(matcherValue.find()){
				if(matcherValue.group(1) != null){
					inputInfo.value = matcherValue.group(1);
				}
			}
		}else{
			inputInfo = null;
		}
		return inputInfo;
	}
	
	
	/**
	 * <pre>
	 * section:searchSelectTag()
	 * 　引数文字列を検索してselectInfoを取り出す
	 * 	1行に複数のselectタグが書かれるケースは考慮してない
	 * 	</select>が見つかった時点で組み立てたSelectInfoHolderを返す
	 * @param  inputStr 対象文字列
	 * @return SelectInfoHolder
	 * </pre>
	 */

	private SelectInfoHolder searchSelectTag(String inputStr) {
		// The name must be the first attribute of the select; a new opening tag replaces any
		// select still held in tmpSelectInfo.
		Pattern pattern = Pattern.compile("< *select +name *= *\"([^\"]*)\".*>");
		Matcher matcher = pattern.matcher(inputStr);
		if( matcher.find()){
			Pattern patternName = Pattern.compile(".*name *= *\"([^\"]*)\"");
			Matcher matcherName = patternName.matcher(inputStr);
			if(matcherName.find()){
				if(matcherName.group(1) != null){
					tmpSelectInfo = new SelectInfoHolder();
					tmpSelectInfo.name = matcherName.group(1);
				}
			}
		}
		if(tmpSelectInfo != null){
			// The option's value must be its first attribute, and its text and </option> must
			// share the line; with greedy matching only one option per line is recorded. Example:
			// <option value="3" selected="selected">March</option> gives value 3 and text March.
			Pattern patternValue = Pattern.compile(".*< *option +value *= *\"([^\"]*)\".*>(.*)</option>.*");
			Matcher matcherValue = patternValue.matcher(inputStr);
			if(matcherValue.find()){
				String value = "";
				String writtenValue = "";
				
				if(matcherValue.group(1) != null){
					//value属性の値をコピー
					value  = matcherValue.group(1);
					
					//optionタグに囲まれた値をコピー
					if(matcherValue.group(2) != null){
						writtenValue = matcherValue.group(2);
					
					//当該条件に合致したselectInfoListにvalue、writtenValueをセットする
						tmpSelectInfo.setValueList(value, writtenValue);
					}else{
					//当該条件に合致したselectInfoListにvalue、writtenValueをセットする
						tmpSelectInfo.setValueList(value, "");
					}
				}
				// The selected check scans the whole line, not just the option tag, and records
				// the value and text just parsed.
				Pattern patternSelected = Pattern.compile("selected *= *\"selected\"");
				Matcher matcherSelected = patternSelected.matcher(inputStr);
				if(matcherSelected.find()){
					tmpSelectInfo.selected.value = value;
					tmpSelectInfo.selected.writtenValue =writtenValue;
				}
			}
			Pattern patternEnd = Pattern.compile("</select>");
			Matcher matcherEnd = patternEnd.matcher(inputStr);
			// An opening and closing tag on one line returns a select with no options at once; the
			// holder is cleared so the next select starts fresh.
			if(matcherEnd.find()){
				SelectInfoHolder result = tmpSelectInfo;
				tmpSelectInfo = null;
				return result;
			}
		}
		return null;
	}

	/**
	 * <pre>
	 * section:searchTextareaTag()
	 * 　引数文字列からtextarea属性を検索しinputInfoHolderに取り出す
	 * </pre>
	 * @param inputStr
	 * @return
	 */
	private InputInfoHolder searchTextareaTag(String inputStr) {
		// Requires exactly one space before name, name as the first attribute, non-empty content
		// and the closing tag on the same line, so an empty textarea is not found.
		Pattern pattern = Pattern.compile("< *textarea name *= *\"([^\"]*)\"[^>]*>(.+)</textarea>");
		Matcher matcher = pattern.matcher(inputStr);
		if( matcher.find() && matcher.group(1) != null){
			InputInfoHolder inputInfo = new InputInfoHolder();
			inputInfo.name = matcher.group(1);
			// The fixed type marks the entry and keeps it apart from inputs in printAll output.
			inputInfo.type = "textarea";
			if(matcher.group(2) != null){
				inputInfo.value = matcher.group(2);
			}
			return inputInfo;
		}
		return null;
	}
}
