/*
 * Edits a caller-owned JList of file paths. 追加 opens a reused file chooser and appends the chosen
 * absolute path, and 削除 removes the selected row. Both actions cast the list's model to
 * DefaultListModel, so the caller must supply a list backed by one, or a click throws
 * ClassCastException. The same path chosen twice is appended twice. The panel's size is fixed at
 * construction to its preferred size, and the scroll pane keeps long lists inside a 300x100 area.
 */
package config.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileFilter;

/**
 * {@link JList}とボタンを含み、ボタン毎に足し込み・削除等を実行可能なパネルです。<br>
 * 足し込みの実行時、ファイル選択ダイアログを開き、ファイルを選択させ、
 * 選択結果をリストに反映する仕様です。<br>
 * コンストラクタで{@link javax.swing.filechooser.FileFilter}を指定することもできます。
 *
 */
public class FileListEditorPanel extends JPanel {
	
	/** 追加ボタンのテキスト */
	private static final String BTN_ADD_TEXT = "追加...";
	
	/** 削除ボタンのテキスト */
	private static final String BTN_DEL_TEXT = "削除";

	/** 参照先JList */
	JList list;

	/** ファイルチューザダイアログ */
	JFileChooser chooser;

	/**
	 * 直接指定された{@link JList}を参照するように、{@link FileListEditorPanel}を生成します。
	 * 
	 * @param list 参照先のJList
	 */
	public FileListEditorPanel(JList list) {
		this.list = list;
		chooser = new JFileChooser();

		JScrollPane scroller = new JScrollPane(this.list);
		// Without this preferred size, the scroll pane would size itself to the list's contents at
		// construction time.
		scroller.setPreferredSize(new Dimension(300, 100));
		
		JPanel panelBtn = new JPanel();
		panelBtn.setLayout(new BoxLayout(panelBtn, BoxLayout.Y_AXIS));
		JButton btnAdd = new JButton(BTN_ADD_TEXT);
		btnAdd.addActionListener(new AddBtnListener()); // 追加ボタンを押下した場合のリスナ
		JButton btnDel = new JButton(BTN_DEL_TEXT);
		btnDel.addActionListener(new DelBtnListener()); // 削除ボタンを押下した場合のリスナ
		panelBtn.add(btnAdd);
		panelBtn.add(btnDel);
		setLayout(new FlowLayout());

		add(scroller);
		add(panelBtn);
		
		// サイズを現在の推奨サイズに固定
		Dimension size = getPreferredSize();
		// This must come after the scroller and buttons are added, because the size is measured
		// only once.
		setPreferredSize(size);
		setMinimumSize(size);
		setMaximumSize(size);
	}

	/**
	 * 直接指定された{@link JList}を参照するように、{@link FileListEditorPanel}を生成します。
	 * {@link FileFilter}も指定できます。
	 * 
	 * @param list 参照先のJList
	 * @param filter 選択する対象ファイルを限定するフィルタ
	 */
	public FileListEditorPanel(JList list, FileFilter filter) {
		this(list);
		// The filter is set after this(...) because the chooser is created there.
		chooser.setFileFilter(filter);
	}

	/**
	 * 追加ボタンが押された場合の動作
	 *
	 */
	private class AddBtnListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// ファイル選択ダイアログを表示
			int rtn = chooser.showOpenDialog((Component)e.getSource());
			// Only an approved choice changes the model, and cancelling adds nothing.
			if (rtn == JFileChooser.APPROVE_OPTION) {
				// モデルへのファイル追加
				((DefaultListModel)list.getModel()).addElement(chooser.getSelectedFile().getAbsolutePath());
			}
		}
	}
	
	/**
	 * 削除ボタンが押された場合の動作
	 *
	 */
	private class DelBtnListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// getSelectedIndex returns the lowest selected row. In the default multiple selection,
			// with rows 1 and 3 selected, only row 1 is removed.
			if (!list.isSelectionEmpty()) {
				((DefaultListModel)list.getModel()).remove(list.getSelectedIndex());
			}
		}
	}

}
