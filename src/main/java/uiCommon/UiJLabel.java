/*
 * JLabel that starts out with DetailStatic.defFont, so every label created this way shares one
 * font.
 */
package uiCommon;

import javax.swing.JLabel;

import branoVan.DetailStatic;

/**
 * JLabel
 *
 */
public class UiJLabel extends JLabel{
	static final long serialVersionUID = 0;

	/**
	 * UiJLabelを作成する。
	 */
	public UiJLabel(){
		super();

		setFont(DetailStatic.defFont);
	}
}
