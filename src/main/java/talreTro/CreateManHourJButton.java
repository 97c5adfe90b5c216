/*
 * Labelled action button that forwards each click to one CreateManHourJButtonListener. It
 * registers itself as its own ActionListener, so actionPerformed runs buttonClicked, which calls
 * createManHourJButtonClicked.
 */
package talreTro;

import commonData.CommonStatic;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 工数作成用ボタン
 *
 */
public class CreateManHourJButton extends VectorButton implements ActionListener{
	static final long serialVersionUID = 0;
	private CreateManHourJButtonListener cmhbl;

	/**
	 * CreateManHourJButtonを作成する。
	 * 
	 * @param cmhbl ボタンがクリックされたことを通知するリスナ
	 */
	public CreateManHourJButton(CreateManHourJButtonListener cmhbl){
		super();

		// The listener is stored before the label is styled; this order is harmless because clicks
		// can arrive only after addActionListener at the end.
		this.cmhbl = cmhbl;

		setText("工数");
		setFont(new Font("MSゴシック", Font.PLAIN, 12));
		setForeground(CommonStatic.manHourButtonColor);

		addActionListener(this);
	}

	/*
	 * ボタンがクリックされた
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

		cmhbl.createManHourJButtonClicked();
	}
}
