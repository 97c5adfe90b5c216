/*
 * Receiver of one registration request: the year-month, the zero-based selected day indices, two
 * checkbox flags, and the chosen phase and work kinds.
 */
package belveVo;

import commonData.CommonStatic;
import commonData.YyyyMmHolder;

/**
 * 构成部品（MuoCtlDialog）侧回调方法
 *
 * 该接口被实现时，下面的回调方法应被提供。
 * ・＠Muo登録请求发行
 */

public interface MuoCtlListener
{
	public void addMuoRequest(
		YyyyMmHolder yyyyMm,
		int[] ddList,
		boolean startEndTimeIsAdd,
		boolean restTimeIsAdd,
		CommonStatic.AtMuoPhaseKind phaseKind,
		CommonStatic.AtMuoWorkKind workKind
	);
}
