/*
 * Labelled action button whose clicks go through actionPerformed and buttonClicked to
 * createCsvJButtonClicked on the single listener given to the constructor.
 */
package talreTro;

import commonData.CommonStatic;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * csv作成用ボタン
 *
 */
public class CreateCsvJButton extends VectorButton implements ActionListener{
	static final long serialVersionUID = 0;
	private CreateCsvJButtonListener ccjbl;

	/**
	 * CreateCsvJButtonを作成する。
	 * 
	 * @param ccjbl ボタンがクリックされたことを通知するリスナ
	 */
	public CreateCsvJButton(CreateCsvJButtonListener ccjbl){
		super();
		setText("実績csv");
		setFont(new Font("MSゴシック", Font.PLAIN, 12));
		// Same CommonStatic.manHourButtonColor as the delivery-statement, EVM and man-hour
		// buttons, so these buttons share one colour.
		setForeground(CommonStatic.manHourButtonColor);

		// The caller's listener object itself is called, and a null one throws only when the
		// button is clicked.
		this.ccjbl = ccjbl;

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

		ccjbl.createCsvJButtonClicked();
	}
}
