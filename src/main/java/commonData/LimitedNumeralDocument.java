/*
 * A plain text document that accepts only digit strings and refuses any insertion that would push
 * the total length past maxLength.
 */
package commonData;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 数字のみ、指定文字数までの入力に限定するドキュメント
 * （日付・時刻・進捗率の入力フィールド用）
 */
public class LimitedNumeralDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;

	private int maxLength;		// 最大文字数

	public LimitedNumeralDocument( int maxLength ){
		super();
		this.maxLength = maxLength;
	}

	/**
	 * 数字以外、または最大文字数を超える挿入は受け付けない。
	 */
	@Override
	public void insertString( int offs, String str, AttributeSet a ) throws BadLocationException {
		if ( str == null ) {
			return;
		}
		if ( !str.matches( "[0-9]*" ) ) {
			return;
		}
		// Example: with maxLength 4 and length 3, inserting "56" gives 5 > 4, so the whole insert
		// is dropped, not cut down to "5".
		if ( getLength() + str.length() > maxLength ) {
			return;
		}
		super.insertString( offs, str, a );
	}
}
