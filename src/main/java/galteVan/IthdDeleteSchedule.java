/*
 * Deletes schedule entries on the server by posting one form per entry to the configured delete
 * URL with a Basic Authorization header. Construction works as in the add class: it sets up the
 * JVM-wide cookie handler if missing and prompts for a password when the config lacks one, storing
 * it back into the config. deleteSchedule loops over the list, and delSchedule sends one request
 * per entry with a body built by the inner PostData class. The server is told which entry to
 * remove through cSite from the config and cNum from the schedule.
 */
package galteVan;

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

public class IthdDeleteSchedule {
	private IthdSchedulerConfig isc;
	
	public IthdDeleteSchedule(IthdSchedulerConfig isc) {

		//
		//	クッキーマネージャの宣言
		//
		if ( CookieHandler.getDefault() == null) {
			CookieStore     cookie_store  = new J2gCookieStore2();
			CookiePolicy    cookie_policy = new J2gCookiePolicy();
			J2gCookieManager        manager = new J2gCookieManager(cookie_store, cookie_policy);
			CookieHandler.setDefault(manager);
		}
		//	パスワードの設定
		//
		if (isc.getPassword() == null) {
			// A cancelled dialog gives null, leaving the password unset.
			isc.setPassword(inputPassword());
		}
		
		this.isc = isc;
	}

	/**
	 * スケジュールの削除
	 * @param sdList	削除するスケジュール一覧
	 * @return			常に0
	 */
	public int deleteSchedule(ArrayList<ScheduleData> sdList) {
		// Codes from delSchedule are not collected, so this returns 0 and per-entry failures are
		// not reported to the caller.
		int result = 0;
		
		Iterator<ScheduleData> i = sdList.iterator();
		while (i.hasNext()) {
			ScheduleData sd = i.next();
			delSchedule(sd);
		}
		
		return result;
	}

	/**
	 * 指定したスケジュールを削除
	 * @param sd	削除するスケジュール
	 * @return	0=処理完了、-1,-2,-3=処理エラー
	 */
	private int delSchedule(ScheduleData sd) {
		int	result = 0;
		
		//
		//	接続先を生成
		HttpSession	connection = new HttpSession();
		HttpURLConnection urlConnection;
		// Codes: -1 when no connection is made, -2 for any status other than 200, -3 for any
		// exception while sending.
		if ( (urlConnection = connection.create_connection(isc.getUrlDelete())) == null ) {
			return -1;
		}
		try {
			urlConnection.setRequestMethod("POST");
			
			
			//
			//	通信用データ生成
			PostData pd = new PostData();
			
			//
			//	認証情報設定
			IthdAuthData iad = new IthdAuthData(isc);
			// The header must be set before getOutputStream connects; its value joins company,
			// user id and password as in IthdAuthData.
			urlConnection.setRequestProperty("Authorization", iad.createAuthorizationString());
			
			//
			//	データ送信
			PrintWriter urlOut = new PrintWriter( urlConnection.getOutputStream() );
			urlOut.print(pd.createPostData(isc, sd) );
			// Closing the writer completes the body before getResponseCode sends the request and
			// reads the status.
			urlOut.close();
			
			//
			//	レスポンスコード確認
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			} else {
				result = -2;
			}
		} catch (Exception e) {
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
	 * POST送信用データの生成
	 */
	private class PostData {
		
		/**
		 * @param isc		接続先情報
		 * @param sd	対象のスケジュール情報
		 * @return		POST送信パラメータ
		 */
		public String createPostData(IthdSchedulerConfig isc, ScheduleData sd) {
			String result = ""; 
			
			ArrayList<PostParamData> ppdList = createPostParamDataList( isc, sd);
			Iterator<PostParamData> i = ppdList.iterator();
			while (i.hasNext() ) {
				PostParamData ppd = i.next();
				// Pairs are appended with no separator added here.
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
			
			// Exceptions here are only printed, so the request is still sent with the parameters
			// added up to that point.
			try {
				//	基本情報
				ppdList.add(new PostParamData("cDelFlg1", "1") );
				ppdList.add(new PostParamData("cDelFlg2", "2") );

				//	ScheduleInfoの取り込み
				IthdScheduleInfo isi = new IthdScheduleInfo();
				// cScheduleInfo is built from the config and the start date, the same way as for
				// adding.
				ppdList.add(new PostParamData("cScheduleInfo",isi.createScheduleInfo(isc, sd.getS_date())));
				
				ppdList.add(new PostParamData("cSite", isc.getCSite()));
				// cNum from the schedule and cSite from the config together pick the entry to
				// delete; cEda is the fixed value "000".
				ppdList.add(new PostParamData("cNum", sd.getCNum()));
				ppdList.add(new PostParamData("cEda", "000"));
				
				
				// The start date's year, month and day are joined with no separator.
				ppdList.add(new PostParamData("cDate", sd.getS_date().getYyyy()+""+sd.getS_date().getMm()+""+sd.getS_date().getDd()));
				
			}
			catch( Exception e) {
				e.printStackTrace();
			}
			
			return ppdList;
		}

		/**
		 * Builds a longer set carrying user, company, department and target fields, together with
		 * the same cSite, cNum and cEda keys and fixed option flags.
		 */
		private ArrayList<PostParamData> createPostParamDataList2(IthdSchedulerConfig isc, ScheduleData sd) {
			ArrayList<PostParamData> ppdList = new ArrayList<PostParamData>();
			
			try {
				//	基本情報
				ppdList.add(new PostParamData("cDelFlg1", "1") );
				ppdList.add(new PostParamData("cDelFlg2", "2") );

				
				ppdList.add(new PostParamData("cTourokuType", "0") );
				ppdList.add(new PostParamData("cAkubun", isc.getCAkubun()) );
				ppdList.add(new PostParamData("cAcode", isc.getUserid()) );
				

				//	ScheduleInfoの取り込み
				IthdScheduleInfo isi = new IthdScheduleInfo();
				ppdList.add(new PostParamData("cScheduleInfo",isi.createScheduleInfo(isc, sd.getS_date())));
				

				//	基本情報の取り込み
				ppdList.add(new PostParamData("cCompany",isc.getCompany()));
				ppdList.add(new PostParamData("cDept",isc.getBusho()));
				ppdList.add(new PostParamData("cType","1"));
				ppdList.add(new PostParamData("cCodet",isc.getBusho()));
				ppdList.add(new PostParamData("cTargetType","3"));
				ppdList.add(new PostParamData("cTargetCode",isc.getBusho()));
				ppdList.add(new PostParamData("cTargetCompany",isc.getCompany()));
				ppdList.add(new PostParamData("cFormat","3"));
				ppdList.add(new PostParamData("cDate", sd.getS_date().getYyyy()+""+sd.getS_date().getMm()+""+sd.getS_date().getDd()));
				
				ppdList.add(new PostParamData("cSite", isc.getCSite()));
				ppdList.add(new PostParamData("cNum", sd.getCNum()));
				ppdList.add(new PostParamData("cEda", "000"));
				
				//	その他のパラメータ
				ppdList.add(new PostParamData("cRoomSelected","0"));
				ppdList.add(new PostParamData("cRepeatFlg","0"));
				ppdList.add(new PostParamData("cOption1","0"));
				ppdList.add(new PostParamData("cOption2","0"));
				ppdList.add(new PostParamData("cOption3","0"));
				
				
			}
			catch( Exception e) {
				e.printStackTrace();
			}
			
			return ppdList;
		}
		
	}

}
