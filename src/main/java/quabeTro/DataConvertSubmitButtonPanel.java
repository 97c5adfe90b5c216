/*
 * Panel holding the single conversion button; a click is forwarded without arguments to the
 * DataConvertJButtonClickedListener, which DataConvertDialog supplies as itself.
 */
package quabeTro;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

import uiCommon.UiJButton;
import uiCommon.UiJButtonListener;

public class DataConvertSubmitButtonPanel extends JPanel implements UiJButtonListener {

	static final long serialVersionUID = 0; 
	private UiJButton uiJButton;
	/**
	 * Owner told about each click; set once by the constructor.
	 */
	private DataConvertJButtonClickedListener dcjbcl;

	public DataConvertSubmitButtonPanel(
			DataConvertJButtonClickedListener dcjbcl) {
		
		this.dcjbcl = dcjbcl;
		initDeliveryStatementPanel();
    }
	
	/**
	 * The button is added under JPanel's default FlowLayout, which centers it in its row.
	 */
	private void initDeliveryStatementPanel() {
		uiJButton = new UiJButton("データ変換実行", this);
		add(uiJButton);
	}

	private void setLayoutManager() {

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		GroupLayout.ParallelGroup hGroup =
				layout.createParallelGroup(GroupLayout.Alignment.CENTER);

		hGroup.addGroup(GroupLayout.Alignment.CENTER, layout
				.createSequentialGroup().addComponent(uiJButton));

		layout.setHorizontalGroup(hGroup);

		GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
		vGroup.addGap(2);
		vGroup.addGroup(layout.createParallelGroup(
				GroupLayout.Alignment.BASELINE)
				.addComponent(uiJButton));
		vGroup.addGap(2);
		layout.setVerticalGroup(vGroup);
	}

	@Override
	public void uiJButtonClicked(String ButtonName) {
		dcjbcl.dataConvertJButtonClicked();
	}
}
