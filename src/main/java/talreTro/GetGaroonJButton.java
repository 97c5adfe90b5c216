/*
 * Labelled action button whose clicks go through actionPerformed and buttonClicked to
 * getGaroonJButtonClicked on one GetGaroonJButtonListener.
 */
package talreTro;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Garoon読み込み用ボタン
 *
 */
public class GetGaroonJButton extends VectorButton implements ActionListener{
	static final long serialVersionUID = 0;
	private GetGaroonJButtonListener ggjbl;

	/**
	 * GetGaroonJButtonを作成する。
	 * 
	 * @param ggjbl ボタンがクリックされたことを通知するリスナ
	 */
	public GetGaroonJButton(GetGaroonJButtonListener ggjbl){
		super();
		setText("Garoon読込");
		// No foreground colour is set, so unlike the other Garoon buttons this one keeps whatever
		// colour its superclass gives.
		setFont(new Font("MSゴシック", Font.PLAIN, 12));

		this.ggjbl = ggjbl;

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

		ggjbl.getGaroonJButtonClicked();
	}
}
