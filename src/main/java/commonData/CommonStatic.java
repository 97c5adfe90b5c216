/*
 * Holds constants shared across the program: two enums for work and phase kinds, six-entry colour
 * tables for HTML output and for java.awt drawing, fixed colours for day types and buttons, and
 * base coordinates and working hours. There are no methods and no state that changes, because
 * every field is static final and is set when the class loads. The three list arrays run in
 * parallel, so one index picks a matching HTML fill, GUI fill and GUI border.
 */
package commonData;

import java.awt.Color;

/*
 * 共通的に使用するスタティック設定項目。
 * 
 */
public class CommonStatic
{
	// 列挙型の定義
	public enum AtMuoWorkKind { TITLE, WORK };					// ＠ムー振り分け作業種実体
	/**
	 * SoldaTra.add2Atmuo takes both enums as arguments and passes them on unchanged. TITLE exists
	 * in each enum, so refer to it through its enum name.
	 */
	public enum AtMuoPhaseKind { UNIT, TITLE, PHASE };		// ＠ムー振り分け作業フェーズ

	// スケジュールの色指定（Html File出力用）
	public static final String htmlScheduleColor0 = new String("#C8C8F0");				// 薄い紫色
	public static final String htmlScheduleColor1 = new String("#C8F0F0");				// 薄い水色
	public static final String htmlScheduleColor2 = new String("#C8F0C8");				// 薄い緑色
	public static final String htmlScheduleColor3 = new String("#F0F0C8");				// 薄い黄色
	public static final String htmlScheduleColor4 = new String("#F0C8C8");				// 薄い赤色
	public static final String htmlScheduleColor5 = new String("#F0C8F0");				// 薄い紫色

	/**
	 * Six entries with indices 0 to 5, so an index of 6 or more throws
	 * ArrayIndexOutOfBoundsException. The elements were made with new String, so compare them to a
	 * literal with equals, not ==.
	 */
	public static final String[] htmlScheduleColorList = { 
		CommonStatic.htmlScheduleColor0,
		CommonStatic.htmlScheduleColor1,
		CommonStatic.htmlScheduleColor2,
		CommonStatic.htmlScheduleColor3,
		CommonStatic.htmlScheduleColor4,
		CommonStatic.htmlScheduleColor5,
	};	

	// スケジュールの色指定（Java GUI用）
	public static final Color scheduleColor0 = new Color(200, 200, 250, 150);			// 薄い紫色
	/**
	 * The fourth argument is alpha on a 0 to 255 scale, so 150 makes each fill partly see-through
	 * and whatever is drawn beneath stays visible.
	 */
	public static final Color scheduleColor1 = new Color(150, 200, 250, 150);			// 薄い水色
	public static final Color scheduleColor2 = new Color(150, 250, 120, 150);			// 薄い緑色
	public static final Color scheduleColor3 = new Color(240, 240, 100, 150);			// 薄い黄色
	public static final Color scheduleColor4 = new Color(250, 200, 200, 150);			// 薄い赤色
	public static final Color scheduleColor5 = new Color(250, 200, 250, 150);			// 薄い紫色

	/**
	 * Six entries in the same order as htmlScheduleColorList. Index i here and index i in
	 * scheduleBorderColorList form one fill and border pair.
	 */
	public static final Color[] scheduleColorList = { 
		CommonStatic.scheduleColor0,
		CommonStatic.scheduleColor1,
		CommonStatic.scheduleColor2,
		CommonStatic.scheduleColor3,
		CommonStatic.scheduleColor4,
		CommonStatic.scheduleColor5,
	};	
	// 枠線の表示色指定（Java GUI用）
	public static final Color scheduleBorderColor0 = new Color(150, 150, 200, 255);	// 枠線の色（薄い紫色）
	/**
	 * Alpha 255 makes borders fully opaque, unlike the semi-transparent fills at the same index.
	 */
	public static final Color scheduleBorderColor1 = new Color(150, 200, 250, 255);	// 枠線の色（薄い水色）
	public static final Color scheduleBorderColor2 = new Color(150, 200, 150, 255);	// 枠線の色（薄い緑色）
	public static final Color scheduleBorderColor3 = new Color(200, 200, 50, 255);		// 枠線の色（薄い黄色）
	public static final Color scheduleBorderColor4 = new Color(200, 150, 150, 255);	// 枠線の色（薄い赤色）
	public static final Color scheduleBorderColor5 = new Color(200, 150, 200, 255);	// 枠線の色（薄い紫色）

	public static final Color[] scheduleBorderColorList = { 
		CommonStatic.scheduleBorderColor0,
		CommonStatic.scheduleBorderColor1,
		CommonStatic.scheduleBorderColor2,
		CommonStatic.scheduleBorderColor3,
		CommonStatic.scheduleBorderColor4,
		CommonStatic.scheduleBorderColor5,
	};	

	/**
	 * The three-argument constructor gives alpha 255.
	 */
	public static final Color scheduleBorderColorEmpty = new Color(250, 0, 250);			// 何も予定が無い場合の枠線

	// スケジュールの色指定（grayout停止用）
	public static final Color scheduleColorUnable = new Color(200, 200, 200, 120);		// 同期不可の場合（次期予約など）
	/**
	 * The disabled fill uses alpha 120, which is lighter than the 150 of normal fills, while its
	 * border is opaque.
	 */
	public static final Color scheduleBorderColorUnable = new Color(100, 100, 100);		// 同期不可の場合（次期予約など）

	// 表示状態に応じた色指定
	public static final Color borderColor = new Color(150, 150, 180);					// 枠線描画色
	public static final Color standardChar = new Color(100, 100, 150);					// 標準文字描画色
	public static final Color weekDay = new Color(50, 50, 80);							// 平日の文字描画色
	public static final Color satDay = new Color(50, 50, 250);							// 土曜日の文字描画色
	public static final Color sunDay = new Color(250, 30, 180);						// 日曜日の文字描画色
	public static final Color unFixed = new Color(250, 100, 200);						// 未確定時の文字描画色
	public static final Color colorOfToday = new Color(215, 250, 225);					// 本日の画面描画色
	public static final Color colorOfHoliday = new Color(250, 230, 235);					// 休日の画面描画色
	public static final Color colorOfLunchTime = new Color(255, 255, 220);				// 昼休み時間の画面描画色

	// ボタン種の色指定（Java GUI用）
	public static final Color atmuoButtonColor = new Color(200, 255, 200);				// @ムー連携ボタンの色指定
	public static final Color manHourButtonColor = new Color(255, 200, 200);				// 工数管理連携ボタンの色指定
	public static final Color garoonButtonColor = new Color(200, 200, 255);				// Garoonボタンの色指定
	public static final Color dataConvertButtonColor = new Color(255, 255, 200);			// データ変換ボタンの色指定
	public static final Color otherButtonColor = new Color(200, 255, 255);				// その他ボタンの色指定

	// 座標系の基本設定
	public static final double xBase = 0.5;		// X座標の基準座標
	public static final double yBase = 20.0;	// Y座標の基準座標

	// その他基本処理項目の設定
	public static final int startHH = 8;			// 稼働開始時間
	/**
	 * startHH and endHH give a 14-hour span from 8 to 22 as plain ints.
	 */
	public static final int endHH = 22;			// 稼働終了時間
	public static final int dayHeader1 = 48;		// 日ヘッダ高さ（1段）
	public static final int dayHeader2 = 20;		// 日ヘッダ高さ（1段）ガルーンの同期ボタン表示のための調整

}
