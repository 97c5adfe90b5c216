/*
 * Labelled action button whose clicks reach createEvmResultJButtonClicked on one
 * CreateEvmResultJButtonListener. The path is actionPerformed and then buttonClicked, because the
 * button is registered as its own ActionListener.
 */
package talreTro;

import commonData.CommonStatic;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * EVM実績作成用ボタン
 *
 */
public class CreateEvmResultJButton extends VectorButton implements ActionListener{
	static final long serialVersionUID = 0;
	private CreateEvmResultJButtonListener cerjbl;

	/**
	 * CreateEvmResultJButtonを作成する。
	 * 
	 * @param cerjbl ボタンがクリックされたことを通知するリスナ
	 */
	public CreateEvmResultJButton(CreateEvmResultJButtonListener cerjbl){
		super();
		setText("EVM実績");
		setFont(new Font("MSゴシック", Font.PLAIN, 12));
		// Shares CommonStatic.manHourButtonColor with the CSV, man-hour and delivery-statement
		// buttons.
		setForeground(CommonStatic.manHourButtonColor);

		// There is no null check, so a null listener throws only on the first click.
		this.cerjbl = cerjbl;

		addActionListener(this);
	}

	/*
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e){

		buttonClicked();
	}

	/*
	 * ボタンクリック時の参照先
	 */
	private void buttonClicked(){

		cerjbl.createEvmResultJButtonClicked();
	}
}
