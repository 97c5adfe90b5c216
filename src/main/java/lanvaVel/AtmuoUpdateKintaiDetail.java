/*
 * Builds one URL-encoded POST body from the form last parsed into the shared FormAnalyser plus one
 * day's schedule, sends it over an HttpURLConnection that uses the caller's cookie manager, then
 * parses the SJIS response back into that same FormAnalyser so the next request can start from it.
 * UpdateKintaiHeader copies time, place, application-code and note fields of form 0, replacing
 * start/end and rest times with the OneDayScheduleData values when the flags ask for it.
 * UpdateKintaiBody keeps fixed schedules, merges entries that match once names are cut to the
 * posted length, writes them into numbered slots padded to 20 and appends totals. makePostMessage
 * then puts form 0's hidden fields in front, leaving out any that the header or body already set.
 */
package lanvaVel;

import commonData.CommonStatic.AtMuoPhaseKind;
import commonData.CommonStatic.AtMuoWorkKind;

import cylaTix.OneDayScheduleData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import scheduleData.ScheduleData;

import melroBex.FormAnalyser;
import melroBex.HttpHeaderInfo;
import melroBex.HttpSession;
import melroBex.InputInfoHolder;
import melroBex.PostParamData;
import melroBex.SelectInfoHolder;

public class AtmuoUpdateKintaiDetail {
	// 戻り値
	//		-1:コネクションでエラー
	//		-2:レスポンス異常
	//		-3:例外
	//		 0:正常終了
	public int execUpdateKintaiDetail(HttpHeaderInfo httpHeaderInfo, String urlName,
			String yyyy, String mm, String dd, ProjectInfoMap projectInfoMap,
			boolean addStartEndTime, boolean addRestTime, OneDayScheduleData odsd,
			AtMuoPhaseKind atMuoPhaseKind, AtMuoWorkKind atMuoWorkKind) {
	    // cookieマネージャーをセットする
	    CookieHandler.setDefault(httpHeaderInfo.getCookieManager());

	    // 接続の生成
		HttpSession connection = new HttpSession();
		// create_connection signals failure by returning null, so the method returns -1 before any
		// request is sent.
		HttpURLConnection urlConnection = null;
		if ((urlConnection = connection.create_connection(urlName)) == null){
			return -1;
		}

		//　リクエストを送る
		try
		{
		    // リクエストメソッドの設定
			urlConnection.setRequestMethod("POST");

			// メッセージの送信
			PrintWriter urlOut = new PrintWriter(urlConnection.getOutputStream());

		    // 本文の作成
			String messenge = createMessage(httpHeaderInfo.getFormAnalyser(), yyyy,
					mm, dd, projectInfoMap, addStartEndTime, addRestTime, odsd,
					atMuoPhaseKind, atMuoWorkKind);

			// メッセージの送信
			urlOut.print(messenge);

			// メッセージ送信後の後処理(必須)
			urlOut.close();

			// レスポンスコードの取得
		    if(urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK){
		    	// A non-200 response returns before the form analyser is cleared, so the
		    	// previously parsed form stays in place for the caller.
		    	return -2;
		    }

		    // formAnalyserのクリア
		    httpHeaderInfo.getFormAnalyser().allClear();

			// レスポンス本文の受け取り
		    BufferedReader urlIn = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "SJIS"));
		    // formAnalyserへのセット
		    httpHeaderInfo.getFormAnalyser().setFormData(urlIn);
		    // Reaching this line means the response was read in full; the reader is not closed
		    // when setFormData throws, and control goes to the catch block instead.
		    urlIn.close();
		}
		catch (Exception e)
		{
		    //例外発生時処理
			e.printStackTrace();
			// Any failure while writing the body, reading the status or parsing the response,
			// including I/O errors, ends up here as -3.
			return -3;
		}

		// 0 is returned only after a 200 response has been parsed into the form analyser.
		return 0;
	}

	/**
	 * Form index 0 is used both for the header fields and for the hidden-field list, so both parts
	 * must come from the same parsed form; the header is built first and the body appended after
	 * it, which fixes the order of the parameters in the message.
	 */
	private String createMessage(FormAnalyser formInfo, String yyyy, String mm, String dd,
			ProjectInfoMap projectInfoMap, boolean addStartEndTime, boolean addRestTime,
			OneDayScheduleData odsd, AtMuoPhaseKind atMuoPhaseKind, AtMuoWorkKind atMuoWorkKind)
	{
		// 	header部分の取得
		ArrayList<PostParamData> paramList = new UpdateKintaiHeader().
				careateHeader(0, formInfo, addStartEndTime, addRestTime, odsd);

		// body部分の取得
		paramList.addAll(new UpdateKintaiBody().createBody(
				odsd.getSdList(), projectInfoMap, atMuoPhaseKind, atMuoWorkKind));

		// メッセージの生成
		return makePostMessage(formInfo.getHiddenPostParamList(0), paramList);
	}

	// bodyに含まれないhidden項目と、bodyの全項目からメッセージを生成する
	private String makePostMessage(ArrayList<PostParamData> paramHidden, ArrayList<PostParamData> paramBody) {
		// Hidden fields come first and body fields after, each encoded by PostParamData itself and
		// joined with no extra text in between.
		String msg = "";
		// Each hidden field is checked against every body name, so the body value wins on a clash;
		// for example a hidden detailPrjChangeFlag of 0 is dropped and only the header's value 1
		// is sent.
		for (Iterator<PostParamData> i = paramHidden.iterator(); i.hasNext();)
		{
			PostParamData hidden = i.next();
			boolean finded = false;
			for (Iterator<PostParamData> j = paramBody.iterator(); j.hasNext();)
			{
				PostParamData body = j.next();
				if (hidden.getName().equals(body.getName()))
				{
					finded = true;
					break;
				}
			}
			if (!finded) {
				msg += hidden.makeMessageURLEncode2SJIS();
			}
		}

		// Every header and body parameter is written, including empty padding slots, in the order
		// it was added.
		for (Iterator<PostParamData> k = paramBody.iterator(); k.hasNext();)
		{
			PostParamData body = k.next();
			msg += body.makeMessageURLEncode2SJIS();
		}

		return msg;
	}

/*		Header部分のPost Parameter生成クラス
 */
	private class UpdateKintaiHeader {
		/**
		 * Filled only by the constructor; careateHeader builds its list from fixed names and does
		 * not read this one.
		 */
		ArrayList<String> paramNameList	= new ArrayList<String>();

		UpdateKintaiHeader()
		{
			initParamNameList();
		}

	    //-------------------------------------------------------------------------
	    //	パラメータ名のリストの作成
	    //  (プロジェクトコード（配列）を除く)
	    //-------------------------------------------------------------------------
	    private void initParamNameList()
	    {
			//パラメータ名はFormAnalyserと重複しているものがあるので、注意
	    	paramNameList.add("notifyStatus");
			paramNameList.add("ignoreUnload");
			paramNameList.add("employeeId");
			paramNameList.add("employeeName");
			paramNameList.add("YMD");
			paramNameList.add("searchYmd");
			paramNameList.add("kintaiProcessingDate");
			paramNameList.add("muCd");
			paramNameList.add("dispMonthDay");
			paramNameList.add("thisMonthDate");
			paramNameList.add("fiscalYear");
			paramNameList.add("detailPlanChangeFlag");
			paramNameList.add("detailResultChangeFlag");
			paramNameList.add("detailNoteChangeFlag");
			paramNameList.add("detailPrjChangeFlag");
			paramNameList.add("BShiftFlag");
			paramNameList.add("c1ShiftFlag");
			paramNameList.add("c2ShiftFlag");
			paramNameList.add("workCalendarDayFlag");
			paramNameList.add("defaultWorkPlaceCd");
			paramNameList.add("defaultPrjId");
			paramNameList.add("companyCd");
			paramNameList.add("changeAppKbnFlag");
			paramNameList.add("reloadCalendarFlag");
			paramNameList.add("addRestTime");
			paramNameList.add("planSickAndWoundLeave");
			paramNameList.add("resultSickAndWoundLeave");
			paramNameList.add("roundPatternDaily");
			paramNameList.add("roundThresholdDaily");
			paramNameList.add("roundPatternMonthly");
			paramNameList.add("roundThresholdMonthly");
			paramNameList.add("tomorrowHolidayFlag");
			paramNameList.add("autoHolidayFlag");
			paramNameList.add("workPatternCd");
			paramNameList.add("workFormCd");
			paramNameList.add("workInstructionCd");
			paramNameList.add("openingTime");
			paramNameList.add("closingTime");
			paramNameList.add("mastWorkedHours");
			paramNameList.add("mastRest");
			paramNameList.add("mastBShiftFlag");
			paramNameList.add("mastC1ShiftFlag");
			paramNameList.add("mastC2ShiftFlag");
			paramNameList.add("topOpeningTime");
			paramNameList.add("topClosingTime");
			paramNameList.add("topRestTime");
			paramNameList.add("topWorkedHours");
			paramNameList.add("schedulSize");
			paramNameList.add("hideResultApplicationKbnCd1");
			paramNameList.add("planApproval");
			paramNameList.add("planRest");
			paramNameList.add("planOvertime");
			paramNameList.add("planWorkedHours");
			paramNameList.add("planHolidayWorkTime");
			paramNameList.add("planStartHour");
			paramNameList.add("planStartMinute");
			paramNameList.add("planEndHour");
			paramNameList.add("planEndMinute");
			paramNameList.add("hidePlanStartHour");
			paramNameList.add("hidePlanStartMinute");
			paramNameList.add("hidePlanEndHour");
			paramNameList.add("hidePlanEndMinute");
			paramNameList.add("hideNote");
			paramNameList.add("planWorkPlaceCd");
			paramNameList.add("planApplicationKbnCd1");
			paramNameList.add("planApplicationKbnCd2");
			paramNameList.add("planApplicationKbnCd3");
			paramNameList.add("note");
			paramNameList.add("futureFlag");
			paramNameList.add("resultApproval");
			paramNameList.add("hideResultStartHour");
			paramNameList.add("hideResultStartMinute");
			paramNameList.add("hideResultEndHour");
			paramNameList.add("hideResultEndMinute");
			paramNameList.add("resultWorkPlaceCd");
			paramNameList.add("resultApplicationKbnCd1");
			paramNameList.add("resultApplicationKbnCd2");
			paramNameList.add("resultApplicationKbnCd3");
			paramNameList.add("nightShiftTimeHour");
			paramNameList.add("nightShiftTimeMinute");
			paramNameList.add("nightShiftTime");
			paramNameList.add("holidayWorkTimeHour");
			paramNameList.add("holidayWorkTimeMinute");
			paramNameList.add("holidayWorkTime");
			paramNameList.add("hideResultOvertime");
			paramNameList.add("hideResultRest");
			paramNameList.add("hideNightShiftTime");
			paramNameList.add("hideDeductionTime");
			paramNameList.add("beforeHolidayWorkTime");
			paramNameList.add("workedHours");
			paramNameList.add("deductionTimeHour");
			paramNameList.add("deductionTimeMinute");
			paramNameList.add("deductionTime");
	    }

		/**
		 * Every field except the two change flags is added only when form formNo has it, so a
		 * missing input adds nothing here, though the hidden list may still supply that name
		 * later.
		 */
		public ArrayList<PostParamData> careateHeader(int formNo, FormAnalyser formInfo, boolean addStartEndTime, boolean addRestTime, OneDayScheduleData odsd) {
			ArrayList<PostParamData> paramList = new ArrayList<PostParamData>();

			// Both change flags are always set to 1, and because makePostMessage lets body names
			// win, any hidden values of these names are not sent.
			paramList.add(new PostParamData("detailPrjChangeFlag", "1"));
			paramList.add(new PostParamData("detailResultChangeFlag", "1"));

			InputInfoHolder iih = null;

			// planStart
			if ( (iih = formInfo.getInputInfo(formNo, "planStartHour")) != null) {
				// Planned times are copied straight from the parsed form, so this request leaves
				// them unchanged.
				paramList.add(new PostParamData("planStartHour", iih.getValue()));
			}
			iih = null;
			if ( (iih = formInfo.getInputInfo(formNo, "planStartMinute")) != null) {
				paramList.add(new PostParamData("planStartMinute", iih.getValue()));
			}
			// planEnd
			iih = null;
			if ( (iih = formInfo.getInputInfo(formNo, "planEndHour")) != null) {
				paramList.add(new PostParamData("planEndHour", iih.getValue()));
			}
			iih = null;
			if ( (iih = formInfo.getInputInfo(formNo, "planEndMinute")) != null) {
				paramList.add(new PostParamData("planEndMinute", iih.getValue()));
			}

			// resultStart,　手動設定された場合は、先方から渡された時刻を設定する
			if (addStartEndTime) {
			// resultStart
				paramList.add(new PostParamData("resultStartHour", odsd.getStartHH()));
				// With addStartEndTime set, the four result time fields come from odsd even when
				// the form has no such inputs.
				paramList.add(new PostParamData("resultStartMinute", odsd.getStartMM()));
			// resultEnd
				paramList.add(new PostParamData("resultEndHour", odsd.getEndHH()));
				paramList.add(new PostParamData("resultEndMinute", odsd.getEndMM()));
			} else {
				iih = null;
				// Without the flag, each result time field is resent with its current form value,
				// and only when the form contains it.
				if ( (iih = formInfo.getInputInfo(formNo, "resultStartHour")) != null) {
					paramList.add(new PostParamData("resultStartHour", iih.getValue()));
				}
				iih = null;
				if ( (iih = formInfo.getInputInfo(formNo, "resultStartMinute")) != null) {
					paramList.add(new PostParamData("resultStartMinute", iih.getValue()));
				}
				// resultEnd
				iih = null;
				if ( (iih = formInfo.getInputInfo(formNo, "resultEndHour")) != null) {
					paramList.add(new PostParamData("resultEndHour", iih.getValue()));
				}
				iih = null;
				if ( (iih = formInfo.getInputInfo(formNo, "resultEndMinute")) != null) {
					paramList.add(new PostParamData("resultEndMinute", iih.getValue()));
				}
			}

			// resultRest 手動で設定された場合は、先方から渡された時刻を設定する
			if (addRestTime) {
				// When rest time is given, the total rest in hours is also sent as resultRest.
				paramList.add(new PostParamData("resultRestHour", odsd.getRestTimeHH()));
				paramList.add(new PostParamData("resultRestMinute", odsd.getRestTimeMM()));
				// The hour value in resultRest goes with the hour/minute pair above; the form-copy
				// branch below sends no resultRest, so the hidden list supplies it there if the
				// form has one.
				paramList.add(new PostParamData("resultRest", odsd.getRestTimeByHour()));
			} else {
				iih = null;
				// Only hour and minute are copied here, each when the form has that input.
				if ( (iih = formInfo.getInputInfo(formNo, "resultRestHour")) != null) {
					paramList.add(new PostParamData("resultRestHour", iih.getValue()));
				}
				iih = null;
				if ( (iih = formInfo.getInputInfo(formNo, "resultRestMinute")) != null) {
					paramList.add(new PostParamData("resultRestMinute", iih.getValue()));
				}
			}

			SelectInfoHolder sih = null;
			// planWorkPlaceCd
			if ( (sih = formInfo.getSelectInfo(formNo, "planWorkPlaceCd")) != null) {
				// For select fields the value of the currently selected option is sent.
				paramList.add(new PostParamData("planWorkPlaceCd", sih.getSelected().getValue()));
			}
			// resultWorkPlaceCd
			sih = null;
			if ( (sih = formInfo.getSelectInfo(formNo, "resultWorkPlaceCd")) != null) {
				paramList.add(new PostParamData("resultWorkPlaceCd", sih.getSelected().getValue()));
			}
			// planApplicationKbnCd1
			sih = null;
			if ( (sih = formInfo.getSelectInfo(formNo, "planApplicationKbnCd1")) != null) {
				paramList.add(new PostParamData("planApplicationKbnCd1", sih.getSelected().getValue()));
			}
			// planApplicationKbnCd2
			sih = null;
			if ( (sih = formInfo.getSelectInfo(formNo, "planApplicationKbnCd2")) != null) {
				paramList.add(new PostParamData("planApplicationKbnCd2", sih.getSelected().getValue()));
			}
			// planApplicationKbnCd3
			sih = null;
			if ( (sih = formInfo.getSelectInfo(formNo, "planApplicationKbnCd3")) != null) {
				paramList.add(new PostParamData("planApplicationKbnCd3", sih.getSelected().getValue()));
			}
			// resultApplicationKbnCd1
			sih = null;
			if ( (sih = formInfo.getSelectInfo(formNo, "resultApplicationKbnCd1")) != null) {
				paramList.add(new PostParamData("resultApplicationKbnCd1", sih.getSelected().getValue()));
			}
			// resultApplicationKbnCd2
			sih = null;
			if ( (sih = formInfo.getSelectInfo(formNo, "resultApplicationKbnCd2")) != null) {
				paramList.add(new PostParamData("resultApplicationKbnCd2", sih.getSelected().getValue()));
			}
			// resultApplicationKbnCd3
			sih = null;
			if ( (sih = formInfo.getSelectInfo(formNo, "resultApplicationKbnCd3")) != null) {
				paramList.add(new PostParamData("resultApplicationKbnCd3", sih.getSelected().getValue()));
			}
			//note
			InputInfoHolder textareaInfo = null;
			// The note is read through getTextareaInfo because it is a textarea, not an input
			// field.
			if ( (textareaInfo = formInfo.getTextareaInfo(formNo, "note")) != null) {
				paramList.add(new PostParamData("note", textareaInfo.getValue()));
			}

			return paramList;
		}
	}

/*		Body部分のPost Parameter生成クラス
 */
	private class UpdateKintaiBody {

		/**
		 * Nothing adds to this list, since the body's initParamNameList is empty.
		 */
		ArrayList<String> paramNameList	= new ArrayList<String>();

		UpdateKintaiBody()
		{
			initParamNameList();
		}

	    private void initParamNameList()
	    {
	    }

		// bodyからフッダー部分までを作成する
		public ArrayList<PostParamData> createBody(ArrayList<ScheduleData> scheduleList, ProjectInfoMap projectInfoMap, AtMuoPhaseKind atMuoPhaseKind, AtMuoWorkKind atMuoWorkKind) {
			// Produces, in order: the numbered slots, prjWorkSize and the three footer totals.
			ArrayList<PostParamData> paramList = new ArrayList<PostParamData>();

			//確定のもののみのリストに組替えたリスト
			ArrayList <ScheduleData> scheduleList2 = excludeUnFixedSchedule(scheduleList);

			//アトムー用のパラメータリストに組替え、同一スケジュールの場合は、時間をたし合わせる
			ArrayList<UpdateKintaiParam> ukpList = comvKintaiParam(scheduleList2, projectInfoMap, atMuoPhaseKind, atMuoWorkKind);

			//各スケジュールの追加
			int count = 0;
			// Slots holding real schedule entries are marked changed with 1, while padding slots
			// get an empty changePrj value.
			String changePrj = "1";
			for (Iterator<UpdateKintaiParam> i = ukpList.iterator(); i.hasNext();) {
				// count ends equal to the number of merged entries, which is the slot index for
				// the next entry and later the size sent as prjWorkSize.
				paramList.addAll(createOneData(i.next(), count, changePrj));
				count++;
			}

			// 残りを20個まで空データで埋める
			UpdateKintaiParam dumyUkp = new UpdateKintaiParam();
			// Slots continue from count up to 19; with 3 entries, slots 0 to 2 hold data and 3 to
			// 19 are blank, and with 20 or more entries no padding is added.
			for (int padIndex = count; padIndex < 20; padIndex++) {
				// One default param object is reused for all padding slots; createOneData builds
				// new PostParamData objects each call, so renaming slot names does not carry
				// between slots.
				paramList.addAll(createOneData(dumyUkp, padIndex, ""));
			}

			//スケジュールサイズの追加
			paramList.add(new PostParamData("prjWorkSize", Integer.toString(count)));

			// スケジュールフッダー部分の作成
			paramList.addAll(createFooter(scheduleList));

			return paramList;
	    }

		//確定のスケジュールのみのリストを作成する
		private ArrayList<ScheduleData> excludeUnFixedSchedule(ArrayList<ScheduleData> scheduleList) {
			// Entries keep their original order; an empty input gives an empty list.
			ArrayList <ScheduleData> resultList = new ArrayList<ScheduleData>();

			for (Iterator<ScheduleData> i = scheduleList.iterator(); i.hasNext();) {
				ScheduleData sd = i.next();
				if (!sd.isUnFixed()) {
					resultList.add(sd);
				}
			}
			return resultList;
		}

		//アトムー用のパラメータに組替え、同一スケジュールの場合は、時間をたし合わせる
		private ArrayList<UpdateKintaiParam> comvKintaiParam(
				ArrayList<ScheduleData> scheduleList,
				ProjectInfoMap projectInfoMap,
				AtMuoPhaseKind atMuoPhaseKind,
				AtMuoWorkKind atMuoWorkKind){
			ArrayList<UpdateKintaiParam> resultList = new ArrayList<UpdateKintaiParam>();
			ProjectInfo projectInfo;

			for (Iterator<ScheduleData> i = scheduleList.iterator(); i.hasNext();) {
				ScheduleData sd = i.next();
				// Entries whose project code is not in the map are left out of the post and only
				// reported on standard error.
				if ((projectInfo = projectInfoMap.getProjectInfo(sd.getPrj_code())) != null) {
					UpdateKintaiParam ukp = new UpdateKintaiParam();
					// The map's ProjectInfo is stored through clone rather than by reference.
					ukp.projectInfo = projectInfo.clone();
					if (atMuoPhaseKind == AtMuoPhaseKind.UNIT) {
						ukp.phaseName = sd.getProjectUnitName();
					} else if (atMuoPhaseKind == AtMuoPhaseKind.TITLE) {
						ukp.phaseName = sd.getTitle();
					} else {
						// Any phase kind other than UNIT or TITLE uses the WBS number and phase
						// name joined by a dot, for example "1.2" and "Design" giving
						// "1.2.Design".
						ukp.phaseName = sd.getWbsNo() + "." + sd.getPhaseName();
					}

					if (atMuoWorkKind == AtMuoWorkKind.TITLE) {
						ukp.workName = sd.getTitle();
					} else {
						// Every work kind other than TITLE uses the schedule's work value.
						ukp.workName = sd.getWork();
					}
					ukp.workTimeHour = sd.getTimeHour();
					ukp.workTimeMinute = sd.getTimeMinute();
					// The hour/minute pair and the decimal hours are copied separately and are
					// later summed separately.
					ukp.workTime = sd.getTimeByHour();
					resultList.add(ukp);
				} else {
					System.err.println("projectCode is not found in ProjectInfoMap " + sd.getPrj_code());
				}
			}

			//同一スケジュールのチェック＆時間の集計
			return getAddUpSchedule(resultList);
		}


		//同一スケジュールのチェック＆時間の集計
		private ArrayList<UpdateKintaiParam> getAddUpSchedule(ArrayList<UpdateKintaiParam> ukpList)
		{
			// The first entry of each matching group keeps its position, and later matches are
			// folded into it, so the output order follows first appearance.
			ArrayList <UpdateKintaiParam> resultList = new ArrayList<UpdateKintaiParam>();

			for (Iterator<UpdateKintaiParam> i = ukpList.iterator(); i.hasNext();) {
				UpdateKintaiParam inUkp = i.next();
				boolean findFlg = false;

				// resultListに同一のスケジュールがあるか確認する
				for (Iterator<UpdateKintaiParam> j = resultList.iterator(); j.hasNext();) {
					UpdateKintaiParam ukp = j.next();
					// Matching uses the names as cut to the posted length, so entries that would
					// show the same text on the page are merged into one slot.
					if (inUkp.compare4Atmuo(ukp)) {
						// 時間の集計
						ukp.workTimeHour += inUkp.workTimeHour;
						ukp.workTimeMinute += inUkp.workTimeMinute;
						// One carry covers the case where both minute values are under 60, as the
						// sum is then under 120; for example 1h40 plus 0h30 gives 2h10.
						if (ukp.workTimeMinute >= 60) {
							ukp.workTimeMinute -= 60;
							ukp.workTimeHour++;
						}
						// Decimal hours are added as they are, not recomputed from the carried
						// hour and minute.
						ukp.workTime += inUkp.workTime;
						findFlg = true;
						break;
					}
				}

				if (!findFlg) {
					resultList.add(inUkp);
				}
			}

			return resultList;
		}

		//Update実行時のBody中のProjectSchedule1件分のパラメータを作成する
		private ArrayList<PostParamData> createOneData(UpdateKintaiParam ukp, int count, String changePrj)
		{
			ArrayList<PostParamData> wkParamList = new ArrayList<PostParamData>();
			// Every name holds the placeholder xxxxx, which the loop at the end replaces with the
			// slot index.
			String paramName1 = "ls[xxxxx].prjCd";
			String value1 = ukp.projectInfo.getCode();
			wkParamList.add(new PostParamData(paramName1, value1));

			String paramName2 = "ls[xxxxx].prjId";
			String value2 = ukp.projectInfo.getId();
			wkParamList.add(new PostParamData(paramName2, value2));

			String paramName3 = "ls[xxxxx].prjName";
			String value3 = ukp.projectInfo.getName();
			wkParamList.add(new PostParamData(paramName3, value3));

			String paramName4 = "ls[xxxxx].workTimeHour";
			String value4 = Integer.toString(ukp.workTimeHour);
			wkParamList.add(new PostParamData(paramName4, value4));

			String paramName5 = "ls[xxxxx].workTimeMinute";
			String value5 = Integer.toString(ukp.workTimeMinute);
			wkParamList.add(new PostParamData(paramName5, value5));

			String paramName6 = "ls[xxxxx].workTime";
			// The #.## pattern gives at most two decimals and drops trailing zeros, so 1.5 is sent
			// as 1.5, 2.0 as 2 and 1.666 as 1.67.
			DecimalFormat df = new DecimalFormat("#.##");
			String value6 = df.format(ukp.workTime);
			wkParamList.add(new PostParamData(paramName6, value6));

			String paramName7 = "ls[xxxxx].phase";
			// Phase and work names are cut by the same rule that compare4Atmuo uses, so merged
			// entries post the text they were matched on.
			String value7 = ukp.getPhaseName20();
			wkParamList.add(new PostParamData(paramName7, value7));

			String paramName8 = "ls[xxxxx].workClassification";
			String value8 = ukp.getWorkName20();
			wkParamList.add(new PostParamData(paramName8, value8));

			String paramName9 = "changePrj[xxxxx]";
			String value9 = changePrj;
			wkParamList.add(new PostParamData(paramName9, value9));

			// undoのパラメータ
			String paramName10 = "savePrjId[xxxxx]";
			// The four save fields are always sent empty.
			String value10 = "";
			wkParamList.add(new PostParamData(paramName10, value10));

			String paramName11 = "saveWorkTime[xxxxx]";
			String value11 = "";
			wkParamList.add(new PostParamData(paramName11, value11));

			String paramName12 = "savePhase[xxxxx]";
			String value12 = "";
			wkParamList.add(new PostParamData(paramName12, value12));

			String paramName13 = "saveWorkClassification[xxxxx]";
			String value13 = "";
			wkParamList.add(new PostParamData(paramName13, value13));

			ArrayList<PostParamData> paramList = new ArrayList<PostParamData>();
			for (Iterator<PostParamData> i = wkParamList.iterator(); i.hasNext();) {
				PostParamData paramData = i.next();
				// For count 3, ls[xxxxx].prjCd becomes ls[3].prjCd and changePrj[xxxxx] becomes
				// changePrj[3]; each slot yields 13 parameters.
				String newName = paramData.getName().replace("xxxxx", Integer.toString(count));
				paramData.setName(newName);
				paramList.add(paramData);
			}

			return paramList;
		}

		/**
		 * Sums hours and minutes over every entry in the given list, carrying whole hours out of
		 * the minutes.
		 */
		private ArrayList<PostParamData> createFooter(ArrayList<ScheduleData> scheduleList)
		{
			int timeSumHour = 0;
			int timeSumMinute = 0;
			double timeSum = 0;
			int wkHour = 0;
			int wkMinute = 0;

			for (Iterator<ScheduleData> i = scheduleList.iterator(); i.hasNext();) {
				ScheduleData sd = i.next();
				wkHour += sd.getTimeHour();
				wkMinute += sd.getTimeMinute();
			}

			// Integer division moves whole hours out of the minutes; for 3 hours and 130 minutes
			// this gives 5 hours and 10 minutes.
			timeSumHour = wkHour + wkMinute / 60;
			timeSumMinute = wkMinute % 60;

			// Decimal total from the carried pair; 5 hours 10 minutes gives 5.1666…, sent as 5.17
			// with the #.## pattern.
			timeSum = timeSumHour + (double)timeSumMinute / 60;
			DecimalFormat df = new DecimalFormat("#.##");
			String value = df.format(timeSum);


			ArrayList<PostParamData> paramList = new ArrayList<PostParamData>();
			paramList.add(new PostParamData("timeSumHour", Integer.toString(timeSumHour)));
			paramList.add(new PostParamData("timeSumMinute", Integer.toString(timeSumMinute)));
			paramList.add(new PostParamData("timeSum", value));

			return paramList;
		}

		/**
		 * Holds one slot's values; the defaults of zero times, empty names and a new ProjectInfo
		 * are what the padding slots post.
		 */
		private class UpdateKintaiParam {
			public ProjectInfo projectInfo = new ProjectInfo();
			public int workTimeHour = 0;
			public int workTimeMinute = 0;
			public double workTime = 0;
			public String workName = "";
			public String phaseName = "";

			//Atmuo用のスケジュールを束ねる際に比較する
			// アトムーの場合、phase,workClassificationの項目の長さが20文字以内のため、
			// この点でも比較する
			public boolean compare4Atmuo(UpdateKintaiParam ukp) {
				// Project id, phase name and work name of both objects are all cut the same way
				// before comparing: a value over 20 characters keeps its first 19, and one of 20
				// or fewer is kept whole.
				String ukpPrjId = "";
				if (ukp.projectInfo.getId().length() > 20) {
					ukpPrjId = ukp.projectInfo.getId().substring(0, 19);
				} else {
					ukpPrjId = ukp.projectInfo.getId();
				}
				String ukpPhaseName = "";
				if (ukp.phaseName.length() > 20) {
					ukpPhaseName = ukp.phaseName.substring(0, 19);
				} else {
					ukpPhaseName = ukp.phaseName;
				}
				String ukpWorkName = "";
				if (ukp.workName.length() > 20) {
					ukpWorkName = ukp.workName.substring(0, 19);
				} else {
					ukpWorkName = ukp.workName;
				}

				String thisPrjId = "";
				if (projectInfo.getId().length() > 20) {
					thisPrjId = projectInfo.getId().substring(0, 19);
				} else {
					thisPrjId = projectInfo.getId();
				}
				String thisPhaseName = "";
				if (phaseName.length() > 20) {
					thisPhaseName = phaseName.substring(0, 19);
				} else {
					thisPhaseName = phaseName;
				}
				String thisWorkName = "";
				if (workName.length() > 20) {
					thisWorkName = workName.substring(0, 19);
				} else {
					thisWorkName = workName;
				}

				// All three cut values must be equal; for example two 25-character work names that
				// share their first 19 characters are treated as the same entry.
				if (ukpPrjId.equals(thisPrjId) &&
						ukpPhaseName.equals(thisPhaseName) &&
						ukpWorkName.equals(thisWorkName)) {
					return true;
				}
				return false;
			}

			// 20文字を超える場合は、先頭19文字に切り取る
			public String getPhaseName20() {
				// A name of exactly 20 characters is returned whole, while one of 21 or more is
				// cut to 19.
				if (phaseName.length() > 20) {
					return phaseName.substring(0, 19);
				} else {
					return phaseName;
				}
			}

			// 20文字を超える場合は、先頭19文字に切り取る
			public String getWorkName20() {
				// Follows the same length rule as getPhaseName20, so the compared and the posted
				// work names always agree.
				if (workName.length() > 20) {
					return workName.substring(0, 19);
				} else {
					return workName;
				}
			}
		}
	}

}
