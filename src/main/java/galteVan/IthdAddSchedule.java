/*
 * Posts schedule entries one at a time to the configured insert URL as form parameters with a
 * Basic Authorization header. The constructor sets up a JVM-wide cookie handler if none is set. It
 * also asks for a password when the config has none and stores the answer back into that shared
 * config object. addSchedules walks the list and calls addSchedule for each entry. Each call opens
 * its own connection, sets the header, writes the body built by the inner PostData class and
 * checks for HTTP 200.
 */
package galteVan;

import commonData.ScheduleTitleWithPlace;

import configInfo.IthdSchedulerConfig;

import java.io.PrintWriter;
import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

import scheduleData.ScheduleData;

import melroBex.HttpSession;
import melroBex.J2gCookieManager;
import melroBex.J2gCookiePolicy;
import melroBex.J2gCookieStore2;
import melroBex.PostParamData;

public class IthdAddSchedule {
	/**
	 * Holds the config passed in, whose password may have been filled in by the constructor; the
	 * same object is read on every request.
	 */
	private IthdSchedulerConfig isc;
	
	public IthdAddSchedule(IthdSchedulerConfig isc) {
		//
		//	クッキーマネージャの宣言
		//
		if ( CookieHandler.getDefault() == null) {
			// CookieHandler's default is JVM-wide, so whichever of the login, add or delete
			// classes runs first installs the manager that carries session cookies for all later
			// requests.
			CookieStore     cookie_store  = new J2gCookieStore2();
			CookiePolicy    cookie_policy = new J2gCookiePolicy();
			J2gCookieManager        manager = new J2gCookieManager(cookie_store, cookie_policy);
			CookieHandler.setDefault(manager);
		}
		//	パスワードの設定
		//
		if (isc.getPassword() == null) {
			// showInputDialog returns null when the dialog is cancelled, in which case the
			// password stays unset.
			isc.setPassword(inputPassword());
		}
		
		this.isc = isc;
	}
	
	/**
	 * スケジュールの追加
	 * @param sdList	追加するスケジュール一覧
	 * @return			常に0
	 */
	public int addSchedules(ArrayList<ScheduleData> sdList) {
		// The per-entry codes returned by addSchedule are not collected, so a caller cannot tell
		// from this value which entries were not added.
		int result = 0;
		
		// Entries are sent in list order with one request each; an empty list sends nothing.
		Iterator<ScheduleData> i = sdList.iterator();
		while (i.hasNext()) {
			ScheduleData sd = i.next();
			addSchedule(sd);
		}
		
		return result;
	}

	
	/**
	 * @param sd		追加するスケジュール
	 * @return			0=処理完了、-1,-2,-3=処理エラー
	 * 	 */
	private int addSchedule(ScheduleData sd) {
		int	result = 0;

		// A new session and connection is made per entry; entries share only the default cookie
		// handler.
		HttpSession	connection = new HttpSession();
		HttpURLConnection urlConnection;
		
		// -1 means no connection could be created, and no request is attempted.
		if ( (urlConnection = connection.create_connection(isc.getUrlInsert())) == null ) {
			return -1;
		}
		try {
			// The method and the Authorization header must be set before getOutputStream, which
			// connects; setting them afterwards throws IllegalStateException.
			urlConnection.setRequestMethod("POST");
			
			//
			//	通信用データ生成
			PostData pd = new PostData();
			
			//
			//	認証情報設定
			IthdAuthData iad = new IthdAuthData(isc);
			// The value is "Basic " plus Base64 of company, an underscore, user id, a colon and
			// password, e.g. company A, user 7, password p encodes "A_7:p".
			urlConnection.setRequestProperty("Authorization", iad.createAuthorizationString());
			
			//
			//	データ送信
			PrintWriter urlOut = new PrintWriter( urlConnection.getOutputStream() );
			// The whole body is built before anything is written, so an exception while building
			// it ends in the -3 branch with nothing sent.
			urlOut.print(pd.createPostData(isc, sd) );
			// Closing flushes the body, which must be complete before getResponseCode sends the
			// request and reads the status.
			urlOut.close();
			
			//
			//	レスポンスコード確認
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			} else {
				// Any status other than 200, including other 2xx codes, gives -2; the response
				// body is not read.
				result = -2;
			}
		} catch (Exception e) {
			// Catches I/O errors and the RuntimeException rethrown while building the parameter
			// list.
			e.printStackTrace();
			result = -3;
		}

		return result;
	}
	
	/**
	 * パスワードの設定
	 * @return	入力されたパスワード
	 */
	private String inputPassword() {
		return JOptionPane.showInputDialog("Please input password");
	}

	/**
	 * Turns one schedule into an ordered list of name/value pairs and joins them into the request
	 * body.
	 */
	private class PostData {

		public PostData() {}
		
		/**
		 * @param isc	接続先情報
		 * @param sd	スケジュール情報	
		 * @return		POSTデータのエンコード済み文字列
		 */
		public String createPostData(IthdSchedulerConfig isc, ScheduleData sd) {
			String result = ""; 
			
			ArrayList<PostParamData> ppdList = createPostParamDataList( isc, sd);
			Iterator<PostParamData> i = ppdList.iterator();
			while (i.hasNext() ) {
				PostParamData ppd = i.next();
				// Encoded pairs are appended with nothing in between, so any separator between
				// parameters must come from PostParamData; an empty list would give an empty body.
				result = result + ppd.makeMessageURLEncode2SJIS();
			}
			return result;
		}
		
		/**
		 * POST送信パラメータ一覧生成
		 * @param isc	接続先情報
		 * @param sd	スケジュール情報
		 * @return		POST送信パラメータ一覧
		 */
		private ArrayList<PostParamData> createPostParamDataList(IthdSchedulerConfig isc, ScheduleData sd) {
			ArrayList<PostParamData> ppdList = new ArrayList<PostParamData>();
			
			// If an exception occurs partway, it is printed and rethrown, so no partial
			// parameter list is returned and the request body is not completed.
			try {
				
				//	基本情報
				ppdList.add(new PostParamData("cTourokuType", "0") );
				ppdList.add(new PostParamData("cAkubun", "3") );
				ppdList.add(new PostParamData("cAcode", isc.getUserid()) );

				//	ScheduleInfoの取り込み
				IthdScheduleInfo isi = new IthdScheduleInfo();
				// The schedule info is derived from the config and the start date only.
				ppdList.add(new PostParamData("cScheduleInfo",isi.createScheduleInfo(isc, sd.getS_date())));
				
				// Year, month and day of the start date are joined in that order with no
				// separator; cParamDate at the end repeats the same value.
				ppdList.add(new PostParamData("cDate", sd.getS_date().getYyyy()+""+sd.getS_date().getMm()+""+sd.getS_date().getDd()));
				ppdList.add(new PostParamData("cRepeatFlg", "0"));
				
				// A non-null separator makes cTitle the combined text from ScheduleTitleWithPlace;
				// with null the plain title is sent, and the place still goes separately as cPlace
				// either way.
				if (isc.getAdd_place_in_title() != null) {
					ScheduleTitleWithPlace stwp = new ScheduleTitleWithPlace() ;
					stwp.setTitle(sd.getTitle());
					stwp.setPlace(sd.getPlace());
					stwp.setSeparater(isc.getAdd_place_in_title());
					ppdList.add(new PostParamData("cTitle", stwp.getTitleWithPlace() ) );
					
				} else {
					ppdList.add(new PostParamData("cTitle", sd.getTitle()) );
				}
				
				ppdList.add(new PostParamData("cDate1Y", sd.getS_date().getYyyy()));
				ppdList.add(new PostParamData("cDate1M", sd.getS_date().getMm()));
				ppdList.add(new PostParamData("cDate1D", sd.getS_date().getDd()));
				ppdList.add(new PostParamData("cTime1H", sd.getS_date().getHH()));
				ppdList.add(new PostParamData("cTime1M", sd.getS_date().getMM()));
				
				ppdList.add(new PostParamData("cDate2Y", sd.getE_date().getYyyy()));
				ppdList.add(new PostParamData("cDate2M", sd.getE_date().getMm()));
				ppdList.add(new PostParamData("cDate2D", sd.getE_date().getDd()));
				ppdList.add(new PostParamData("cTime2H", sd.getE_date().getHH()));
				ppdList.add(new PostParamData("cTime2M", sd.getE_date().getMM()));
				
				ppdList.add(new PostParamData("cPlace",sd.getPlace()));
				ppdList.add(new PostParamData("cKaigiType","0"));
				// A closed schedule sends cSyokai=0 and an open one sends 1.
				String visible="";
				if(sd.isClosed()) {
					visible = "0";
				} else {
					visible = "1";
				}
				ppdList.add(new PostParamData("cSyokai",visible));
				ppdList.add(new PostParamData("cNaiyou",sd.getComment()));
				ppdList.add(new PostParamData("cKaigiVisible", "1"));

				ppdList.add(new PostParamData("cTFlg1", "1"));
				ppdList.add(new PostParamData("cTFlg1Value", "2"));
				ppdList.add(new PostParamData("cFormSubmitFlg", "1"));

				ppdList.add(new PostParamData("cMember_count", "5"));
				ppdList.add(new PostParamData("cOtherCount", "10"));
				ppdList.add(new PostParamData("cOption1", "0"));
				ppdList.add(new PostParamData("cRepeat", "0"));
				ppdList.add(new PostParamData("cRepeat2", "+"));
				ppdList.add(new PostParamData("cRepeat3", "+"));
				ppdList.add(new PostParamData("cRepeat_e1", "+"));
				ppdList.add(new PostParamData("cRepeat_e2", "+"));
				ppdList.add(new PostParamData("cRepeat_e3", "+"));
				ppdList.add(new PostParamData("cOption2", "0"));
				// The eight fixed entries cData0 to cData7 match cDataCount=8 below and are
				// identical for every schedule.
				ppdList.add(new PostParamData("cData0", "******2,*,*,1,商談"));
				ppdList.add(new PostParamData("cData1", "******5,*,*,1,往訪"));
				ppdList.add(new PostParamData("cData2", "******1,*,*,9,会議"));
				ppdList.add(new PostParamData("cData3", "******3,2,*,*,出張"));
				ppdList.add(new PostParamData("cData4", "******4,2,*,*,直行"));
				ppdList.add(new PostParamData("cData5", "******6,*,*,*,来訪"));
				ppdList.add(new PostParamData("cData6", "******7,4,*,*,休暇"));
				ppdList.add(new PostParamData("cData7", "******8,4,*,*,有給休暇"));
				ppdList.add(new PostParamData("cDataCount", "8"));
				ppdList.add(new PostParamData("cDefDate", "*"));
				ppdList.add(new PostParamData("cDefTime1", "*"));
				ppdList.add(new PostParamData("cDefTime2", "*"));
				ppdList.add(new PostParamData("cOption2", "0"));
				ppdList.add(new PostParamData("cOption2", "0"));
				ppdList.add(new PostParamData("cOption2", "0"));
				ppdList.add(new PostParamData("cParamDate", sd.getS_date().getYyyy()+""+sd.getS_date().getMm()+""+sd.getS_date().getDd()));
			}
			catch( Exception e) {
				e.printStackTrace();
				// Wrapping in RuntimeException carries the failure through createPostData to
				// addSchedule, which returns -3; the output stream is already open then, but
				// nothing has been written to it.
				throw new RuntimeException(e);
			}
			
			return ppdList;
		}
	}
	
	

}
