/*
 * Lists every day of the given year-month with its weekday in a multi-select JList. Day 1 falling
 * on a Sunday is labelled "1（日）". Selected rows are reported as indices.
 */
package belveVo;

import commonData.YyyyMmHolder;

import java.awt.Dimension;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * ＠ＭＵＯ用対象日選択
 *
 */

public class MuoCtlPanel2 extends JPanel
{
	static final long serialVersionUID = 0L;
	private JList ddList; // 対象月の日付リスト

	/* コンストラクタ：注意！フィールド初期化されないので引数で渡す
	 * ⇒フィールド値が必要なら引数の所も外側を参照し当メソッドに引数を与える
	 */
	public MuoCtlPanel2(YyyyMmHolder yyyyMm)
	{
		initPnael(yyyyMm);
	}
	private void initPnael(YyyyMmHolder yyyyMm)
	{
		/* この枠の設定 */
		setBorder(BorderFactory.createTitledBorder(null, "登録対象日選択", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
		/* 対象月の日付リスト作成 */
	    ddList = createDdList(yyyyMm);
		/* パネルとしてのサイズ設定 */
		setPreferredSize(new Dimension(120, ddList.getPreferredSize().height + 40));
		/* パネルへの部品配置 */
		add(ddList);
	}
	/* 対象月の日付リスト作成 */
	private JList createDdList(YyyyMmHolder yyyyMm)
	{
		Calendar cal	= initCalendar(Integer.valueOf(yyyyMm.getYyyy()), Integer.valueOf(yyyyMm.getMm()));
		// getActualMaximum counts the days of that month in that year, so February gives 28 or 29.
		int monthDays	= cal.getActualMaximum(Calendar.DAY_OF_MONTH); // その月の日数
		String[] dayList	= new String[monthDays];
		//漢字の曜日に変更
		//SUNDAY＝１、MONDAY＝２、TUESDAY＝３、WEDNESDAY＝４、THURSDAY＝５、FRIDAY＝６、SATURDAY＝７ 
		String youbi = "";
		for (int dayth = 1; dayth <= monthDays; dayth++)
		{
			cal.set(Calendar.DAY_OF_MONTH, dayth);
			switch (cal.get(Calendar.DAY_OF_WEEK))
			{
				case Calendar.SUNDAY:    { youbi = "（日）"; break; }
				case Calendar.MONDAY:    { youbi = "（月）"; break; }
				case Calendar.TUESDAY:   { youbi = "（火）"; break; }
				case Calendar.WEDNESDAY: { youbi = "（水）"; break; }
				case Calendar.THURSDAY:  { youbi = "（木）"; break; }
				case Calendar.FRIDAY:    { youbi = "（金）"; break; }
				case Calendar.SATURDAY:  { youbi = "（土）"; break; }
                default:                 { youbi = "???";    break; } // 未定義値は防御的に
			}
			// Entry dayth-1 holds day dayth, so a list index plus one is the day of month; index 0
			// is day 1.
			dayList[dayth-1] = dayth + youbi;
		}
		JList ddList = new JList(dayList);
	    return ddList;
	}
	private Calendar initCalendar(int yyyy, int mm) // Calendarは0～11月
	{
		// getInstance starts from the current time, so fields such as the hour keep their current
		// values.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1); // 月末日からの繰り越しを防ぐ
		cal.set(Calendar.YEAR, yyyy);
		cal.set(Calendar.MONTH, mm - 1);
		return cal;
	}
	/**
	 * ＯＫボタンのリスナへ選択配列の広報
	 */
	public int[] getDdList()
	{
		// Returns an empty array when nothing is selected. Indices come in ascending order.
		return ddList.getSelectedIndices(); // 選択された日付の配列ゲット
	}
}
