/*
 * Pairs a caller-owned text field with a browse button. Choosing a file in the dialog writes its
 * absolute path back into that same field, so the caller reads the result straight from its own
 * field. The panel's size is frozen to its preferred size at construction. The optional filter is
 * applied to the single chooser that is reused for every click.
 */
package config.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * {@link JTextField}とボタンを含み、押下時にファイル選択ダイアログを開き、ファイルを選択させ、
 * 選択結果をテキストボックスに反映するパネルです。<br>
 * コンストラクタで{@link javax.swing.filechooser.FileFilter}を指定することもできます。
 *
 */
public class FileChooseTextPanel extends JPanel {

	/** Reference ボタンのテキスト */
	private static final String BTN_TEXT = "参照...";

	/** 入力フィールド兼結果表示フィールド */
	JTextField field;

	/** ファイルチューザダイアログ */
	JFileChooser chooser;

	/**
	 * 直接指定された{@link JTextField}を参照するように、{@link FileChooseTextPanel}を生成します。
	 * 
	 * @param textField 参照先のテキストボックス
	 */
	public FileChooseTextPanel(JTextField textField) {
		// The field is not copied: it stays the caller's component, and the listener reads and
		// writes its text directly.
		field = textField;
		chooser = new JFileChooser();

		JButton btnRef = new JButton(BTN_TEXT);
		btnRef.addActionListener(new ReferBtnListener());// 参照ボタンを押下した場合のリスナ

		// FlowLayout ignores the BorderLayout constraints used below, so the field comes first and
		// the button second, in add order.
		setLayout(new FlowLayout());

		add(field, BorderLayout.BEFORE_LINE_BEGINS);
		add(btnRef, BorderLayout.AFTER_LINE_ENDS);

		// サイズを現在の推奨サイズに固定
		Dimension size = getPreferredSize();
		// This must run after both children are added, because the size is measured only once and
		// is not recomputed later.
		setPreferredSize(size);
		setMinimumSize(size);
		setMaximumSize(size);
	}

	/**
	 * 直接指定された{@link JTextField}を参照するように、{@link FileChooseTextPanel}を生成します。
	 * {@link FileFilter}も指定できます。
	 * 
	 * @param textField 参照先のテキストボックス
	 * @param filter 選択する対象ファイルを限定するフィルタ
	 */
	public FileChooseTextPanel(JTextField textField, FileFilter filter) {
		this(textField);
		// The filter is set after this(...) because the chooser is created there.
		chooser.setFileFilter(filter);
	}
	
	/**
	 * 参照ボタンが押された場合の動作
	 *
	 */
	private class ReferBtnListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// ファイルチューザの初期表示用にカレントとして現在のパスを格納
			chooser.setCurrentDirectory(new File(field.getText()));
			// ファイル選択ダイアログを表示
			int rtn = chooser.showOpenDialog((Component)e.getSource());
			// Cancel or close leaves the field's text unchanged.
			if (rtn == JFileChooser.APPROVE_OPTION) {
				field.setText(chooser.getSelectedFile().getAbsolutePath());
			}
		}
	}
}
