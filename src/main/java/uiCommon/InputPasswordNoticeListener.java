package uiCommon;

/**
 * パスワード入力に対する通知
 *
 */
public interface InputPasswordNoticeListener{

	/**
	 * パスワードが入力された。
	 * 
	 * @param password パスワード文字列
	 */
	public void inputPasswordNotice(String password);
}
