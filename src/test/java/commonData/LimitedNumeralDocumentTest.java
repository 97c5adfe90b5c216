/*
 * Checks that LimitedNumeralDocument(2) keeps a field to at most two digits. An insert past the
 * limit, a letter, or a string that contains a non-digit is refused as a whole. setText with three
 * digits leaves the field empty, because setText removes the old text before its insert is
 * refused.
 */
package commonData;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * 日付・時刻欄：数字だけ、決まった桁数まで
 */
public class LimitedNumeralDocumentTest {

	@Test
	public void acceptsDigitsUpToTheLimitOnly() throws Exception {
		JTextField field = new JTextField();
		field.setDocument(new LimitedNumeralDocument(2));
		field.setText("05");
		assertEquals("05", field.getText());
		field.getDocument().insertString(2, "1", null);
		assertEquals("05", field.getText());
		field.setText("");
		field.getDocument().insertString(0, "a", null);
		// "1:" is refused whole instead of keeping its digit, so only the later "7" remains.
		field.getDocument().insertString(0, "1:", null);
		field.getDocument().insertString(0, "7", null);
		assertEquals("7", field.getText());
		field.setText("123");
		assertEquals("", field.getText());
	}
}
