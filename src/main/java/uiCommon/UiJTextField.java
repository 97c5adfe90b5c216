/*
 * JTextField that starts out with DetailStatic.defFont, so every field created this way shares one
 * default font.
 */
package uiCommon;

import javax.swing.JTextField;

import branoVan.DetailStatic;

/**
 * JTextField
 *
 */
public class UiJTextField extends JTextField{
	static final long serialVersionUID = 0;

	/**
	 * UiJTextFieldを作成する。
	 */
	public UiJTextField(){
		super();

		setFont(DetailStatic.defFont);
	}
}
