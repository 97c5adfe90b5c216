/*
 * Callback a MuoCtlJButton invokes with its own label when clicked.
 */
package belveVo;

/**
 * 構成部品（ＪＢｕｔｔｏｎ）側コールバックメソッド
 *
 * このインターフェースを実装すると下記コールバックメソッドが持てる
 * ・ＯＫボタンが押された場合の動作
 */

public interface MuoCtlJButtonListener
{
	public void muoJButtonClicked(String buttonName);
}
