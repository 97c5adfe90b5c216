/*
 * Builds a single-row strip of three buttons (OK, Cancel and a disabled 適用), and the settings
 * window that embeds it attaches its own listeners through the two getters. 適用 has no getter, so
 * no outside code can enable it or attach a listener to it.
 */
package config.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * 各種パラメータ設定ウィンドウでほぼ同様な使い方をする、ボタンパネルコンポーネントです。<br>
 * 各種パラメータ設定ウィンドウでは、設定完了時に何が起きるのかについて動作が異なるので、
 * 設定ウィンドウ側では以下の手順で適切な動作ボタンの設定を行います。<br>
 * <dl>
 *  <dt><strong>OKボタンの動作設定</strong>
 *   <dd><code>(OKボタン).addActionListener(...)</code>を利用し、リスナを登録する。</dd>
 *  </dt>
 *  <dt><strong>Cancelボタンの動作設定</strong>
 *   <dd><code>(Cancelボタン).addActionListener(...)</code>を利用し、リスナを登録する。</dd>
 *  </dt>
 * </dl>
 */
public class ButtonPanel extends JPanel {
	/**
	 * 設定完了しパラメータの保存を実行するボタン
	 */
	private JButton btnOK;

	/**
	 * 設定を取り消し、ウィンドウを閉じるだけのボタン
	 */
	private JButton btnCancel;

	/**
	 * 指定設定内容を保存するだけで、設定を完了しないボタン。まだ実装されていない。
	 */
	private JButton btnApply;

	/**
	 * コンストラクタ
	 */
	public ButtonPanel() {
		createComponents();
	}

	/**
	 * パネル内のコンポーネントをセットアップするメソッド<br>
	 * 
	 */
	private void createComponents() {
		// With 1 row and 3 added buttons, GridLayout works out the columns from the component
		// count: (3 + 1 - 1) / 1 = 3. The result is three equal cells and no empty fourth one.
		setLayout(new GridLayout(1, 4));

		btnOK = new JButton("OK");
		btnCancel = new JButton("Cancel");
		btnApply = new JButton("適用");
		btnApply.setEnabled(false);

		// GridLayout ignores the BorderLayout.SOUTH constraint, so the cells fill left to right in
		// add order: OK, Cancel, 適用.
		add(btnOK, BorderLayout.SOUTH);
		add(btnCancel, BorderLayout.SOUTH);
		add(btnApply, BorderLayout.SOUTH);
	}

	/**
	 * {@link #btnOK}のゲッター<br>
	 * 
	 * @return OKボタン
	 */
	public JButton getBtnOK() {
		return btnOK;
	}

	/**
	 * {@link #btnCancel}のゲッター<br>
	 * 
	 * @return Cancelボタン
	 */
	public JButton getBtnCancel() {
		return btnCancel;
	}

}
