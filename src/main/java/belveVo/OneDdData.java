/*
 * A list of UserInfo entries for one day whose string form is only the day value given at
 * construction, not its elements.
 */
package belveVo;

import commonData.UserInfo;

import java.util.Vector;

/**
 * １日分のログイン情報
 *
 */

public class OneDdData extends Vector<UserInfo>
{
	static final long serialVersionUID = 0L;
	private String dd; // 日

	public OneDdData(String dd)
	{
		super(); // 空
		this.dd = dd; // はじめの一回だけ登録
	}
	@Override
	public String toString()
	{
		return dd; // 日付を返すﾒｿﾄﾞ
	}
}
