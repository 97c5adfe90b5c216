/*
 * Frame whose glass pane shows a dialog's content pane as a sheet at the top of the window.
 * showJDialogAsSheet moves the content onto the glass pane and gives each JOptionPane child a
 * value listener that calls hideSheet, which hides and empties the glass pane.
 */
package uiCommon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * ダイアログの内容をシート（グラスペイン上の表示）として出せるフレーム
 */
public class UiSheetableJFrame extends JFrame {
	static final long serialVersionUID = 0;

	private JPanel glass;			// シートを載せるグラスペイン
	private JComponent sheet;		// 表示中のシート

	public UiSheetableJFrame(String title){
		super(title);
		glass = new JPanel(new GridBagLayout());
		glass.setOpaque(false);
		setGlassPane(glass);
		setPreferredSize(new Dimension(400, 200));
	}

	/**
	 * ダイアログの内容をフレーム上部にシートとして表示する。
	 * 内容のJOptionPaneが応答されるとシートを消す。
	 */
	public JComponent showJDialogAsSheet(JDialog dialog){
		sheet = (JComponent)dialog.getContentPane();
		sheet.setBorder(new LineBorder(Color.GRAY));
		GridBagConstraints gbc = new GridBagConstraints();
		// NORTH together with weighty 1 places the sheet at the top of the glass pane instead of
		// centering it vertically.
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.weighty = 1.0;
		// Clearing first keeps one sheet at a time; a second call replaces the first sheet.
		glass.removeAll();
		glass.add(sheet, gbc);
		// Only direct JOptionPane children are watched; content without one is not hidden by this
		// class.
		for(Component c : sheet.getComponents()){
			if(c instanceof JOptionPane){
				c.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, e -> hideSheet());
			}
		}
		glass.setVisible(true);
		glass.revalidate();
		return sheet;
	}

	/**
	 * シートを消す。
	 */
	private void hideSheet(){
		glass.setVisible(false);
		glass.removeAll();
		sheet = null;
	}
}
