/*
 * Labelled action button that passes each click to one CreateDelivaryStatementJButtonListener. It
 * listens to itself, so actionPerformed runs buttonClicked, which calls
 * createDeliveryStatementJButtonClicked.
 */
package talreTro;

import commonData.CommonStatic;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 納品書作成用ボタン
 *
 */
public class CreateDeliveryStatementJButton extends VectorButton implements ActionListener{
	static final long serialVersionUID = 0;
	/**
	 * The listener type is spelled CreateDelivaryStatementJButtonListener, while the method it
	 * provides is createDeliveryStatementJButtonClicked.
	 */
	private CreateDelivaryStatementJButtonListener cdsjbl;

	/**
	 * CreateDeliveryStatementJButtonを作成する。
	 * 
	 * @param cdsjbl ボタンがクリックされたことを通知するリスナ
	 */
	public CreateDeliveryStatementJButton(CreateDelivaryStatementJButtonListener cdsjbl){
		super();

		setText("納品書");
		setFont(new Font("MSゴシック", Font.PLAIN, 12));
		setForeground(CommonStatic.manHourButtonColor);

		// The listener is kept as given with no null check, so a null one fails only when the
		// button is clicked.
		this.cdsjbl = cdsjbl;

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

		cdsjbl.createDeliveryStatementJButtonClicked();
	}
}
