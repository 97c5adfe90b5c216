/*
 * Shared constants for the schedule detail screen: the font given to the project, phase and work
 * boxes, plus fixed pixel sizes for rows, prompt labels, the minimum frame size and date fields.
 */
package branoVan;

import java.awt.Font;

/**
 * スケジュール詳細画面の各種定数クラス
 *
 */
public class DetailStatic {
	public static final Font defFont = new Font("MSゴシック", Font.PLAIN, 12);
	public static final int oneHeight = 22;
	// 開始月などのプロンプトラベルの幅
	public static final int headerWidth = 36;
	// フレームの最小サイズ
	public static final int minFrameWidth = 300;
	public static final int minFrameHeight = 300;
	// 1ケタの日付フィールドの幅
	public static final int dateWidth = 16;
	// 年フィールドの幅
	public static final int yyyyWidth = 38;
	// 月フィールドの幅
	public static final int mmWidth = 20;
}
