/*
 * Offers three mutually exclusive radio buttons, unit, title and phase, in one row with unit
 * preselected. whichSelected turns the current choice into an AtMuoPhaseKind for the registration
 * request.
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
 * ＠ＭＵＯ登録時フェーズ選択ラジオボタン
 *
 */

public class MuoCtlPanel4 extends JPanel implements ChangeListener
{
	static final long serialVersionUID = 0L;
    private JRadioButton unitJRadioButton;
    private JRadioButton titleJRadioButton;
    private JRadioButton phaseJRadioButton;

	public MuoCtlPanel4()
	{
		initPanel();
		setLayoutManager();
	}
	private void initPanel()
	{
		setBorder(BorderFactory.createTitledBorder(null, "フェーズ欄へ登録する項目", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
		unitJRadioButton	= new JRadioButton("案件", true);
		unitJRadioButton.addChangeListener(this);
		titleJRadioButton	= new JRadioButton("表題", false);
		titleJRadioButton.addChangeListener(this);
		phaseJRadioButton	= new JRadioButton("工程", false);
		phaseJRadioButton.addChangeListener(this);
        // Grouping means selecting one button clears the other two, so at most one is ever
        // selected.
        ButtonGroup bg = new ButtonGroup();
        bg.add(unitJRadioButton);
        bg.add(titleJRadioButton);
        bg.add(phaseJRadioButton);
	}
	private void setLayoutManager()
	{
		GroupLayout layout = new GroupLayout(this); setLayout(layout);
		GroupLayout.ParallelGroup horizontalGrp	= layout.createParallelGroup(GroupLayout.Alignment.CENTER);
		// The three buttons run left to right in this order, with a gap of 3 before the first and
		// after the last.
		horizontalGrp.addGroup(layout.createSequentialGroup()
			.addGap(3) // 3ｌｐのﾏｰｼﾞﾝ
			.addComponent(unitJRadioButton)
			.addComponent(titleJRadioButton)
			.addComponent(phaseJRadioButton)
			.addGap(3)
		);
		layout.setHorizontalGroup(horizontalGrp);
		GroupLayout.SequentialGroup verticalGrp	= layout.createSequentialGroup();
		// A single parallel group puts all three buttons on one vertically centred row.
		verticalGrp.addGroup(
			layout.createParallelGroup(GroupLayout.Alignment.CENTER)
			.addComponent(unitJRadioButton)
			.addComponent(titleJRadioButton)
			.addComponent(phaseJRadioButton)
		);
		layout.setVerticalGroup(verticalGrp);
	}
	@Override
	public void stateChanged(ChangeEvent e)
	{
	}
	public CommonStatic.AtMuoPhaseKind whichSelected()
	{
		// Checks run unit first, then title. Anything else, even no selection, falls through to
		// PHASE.
		if(unitJRadioButton.isSelected()) { return CommonStatic.AtMuoPhaseKind.UNIT; }
		if(titleJRadioButton.isSelected()) { return CommonStatic.AtMuoPhaseKind.TITLE; }
        return CommonStatic.AtMuoPhaseKind.PHASE;
	}
}
