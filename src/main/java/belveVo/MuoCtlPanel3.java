/*
 * Offers two mutually exclusive radio buttons, title and work, side by side in one row, with work
 * preselected. whichSelected maps the current choice to an AtMuoWorkKind.
 */
package belveVo;

import commonData.CommonStatic;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * ＠ＭＵＯ登録時作業選択ラジオボタン
 *
 */

public class MuoCtlPanel3 extends JPanel implements ChangeListener
{
	static final long serialVersionUID = 0L;
    private JRadioButton titleJRadioButton;
    private JRadioButton workJRadioButton;

	public MuoCtlPanel3()
	{
		initPanel();
		setLayoutManager();
	}
	private void initPanel()
	{
		setBorder(BorderFactory.createTitledBorder(null, "作業欄へ登録する項目", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
		titleJRadioButton	= new JRadioButton("表題", false);
		titleJRadioButton.addChangeListener(this);
		workJRadioButton	= new JRadioButton("作業", true);
		workJRadioButton.addChangeListener(this);
        // The ButtonGroup keeps at most one of the two selected; clicking one deselects the other.
        ButtonGroup bg = new ButtonGroup();
        bg.add(titleJRadioButton);
        bg.add(workJRadioButton);
	}
	private void setLayoutManager()
	{
		GroupLayout layout = new GroupLayout(this); setLayout(layout);
		GroupLayout.ParallelGroup horizontalGrp	= layout.createParallelGroup(GroupLayout.Alignment.CENTER);
		// Both buttons sit in a single row with a gap of 3 at each end.
		horizontalGrp.addGroup(layout.createSequentialGroup()
			.addGap(3) // 3ｌｐのﾏｰｼﾞﾝ
			.addComponent(titleJRadioButton)
			.addComponent(workJRadioButton)
			.addGap(3)
		);
		layout.setHorizontalGroup(horizontalGrp);
		GroupLayout.SequentialGroup verticalGrp	= layout.createSequentialGroup();
		verticalGrp.addGroup(
			layout.createParallelGroup(GroupLayout.Alignment.CENTER)
			.addComponent(titleJRadioButton)
			.addComponent(workJRadioButton)
		);
		layout.setVerticalGroup(verticalGrp);
	}
	@Override
	public void stateChanged(ChangeEvent e) { }
	public CommonStatic.AtMuoWorkKind whichSelected()
	{
		// Any state other than title being selected, including neither being selected, yields
		// WORK.
		if(titleJRadioButton.isSelected()) { return CommonStatic.AtMuoWorkKind.TITLE; }
        return CommonStatic.AtMuoWorkKind.WORK;
	}
}
