/*
 * Labelled action button that forwards each click to one CreateDataConvertJButtonListener. The
 * button registers itself as its own ActionListener, so actionPerformed runs buttonClicked, which
 * calls createDataConvertJButtonClicked.
 */
package talreTro;

import commonData.CommonStatic;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * データ変換用ボタン
 *
 */
public class CreateDataConvertJButton extends VectorButton implements ActionListener{
	static final long serialVersionUID = 0;
	private CreateDataConvertJButtonListener dcjbl;

	/**
	 * CreateDataConvertJButtonを作成する。
	 * 
	 * @param dcjbl ボタンがクリックされたことを通知するリスナ
	 */
	public CreateDataConvertJButton(CreateDataConvertJButtonListener dcjbl){
		super();
		// Here the listener is stored before the text and font are set; either order works because
		// addActionListener is called last.
		this.dcjbl = dcjbl;

		setText("プロジェクトコード変換");
		setFont(new Font("MSゴシック", Font.PLAIN, 12));
		setForeground(CommonStatic.dataConvertButtonColor);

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

		dcjbl.createDataConvertJButtonClicked();
	}
}
