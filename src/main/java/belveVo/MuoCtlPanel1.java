/*
 * Holds two checkboxes that start unchecked and the registration button, stacked vertically. It
 * exposes the checkbox states for the dialog to read on a click.
 */
package belveVo;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * 开始结束登录チェックボックス、OKボタン
 */

public class MuoCtlPanel1 extends JPanel
{
	static final long serialVersionUID = 0L;
	private JCheckBox addStartEndTimeCheckBox		= new JCheckBox("開始終了時刻を登録する");
	private JCheckBox addRestTimeCheckBox			= new JCheckBox("休憩時間を登録する");
	private MuoCtlJButton mcb;
	public MuoCtlPanel1(MuoCtlJButtonListener mcbl)
	{
		// The button gets the caller's listener, not this panel, so clicks skip the panel and
		// reach the dialog directly.
		mcb = new MuoCtlJButton("@Muoへ登録", mcbl);
		setLayoutManager();
	}
	private void setLayoutManager()
	{
		GroupLayout layout						= new GroupLayout(this);
		setLayout(layout);
		GroupLayout.ParallelGroup horizontalGrp	= layout.createParallelGroup(GroupLayout.Alignment.CENTER);
		// Horizontally, the checkbox column with a gap of 3 on each side and the button are
		// parallel groups, centred in the same column.
		horizontalGrp.addGroup(layout.createSequentialGroup()
			.addGap(3)
			.addGroup(layout.createParallelGroup()
				.addComponent(addStartEndTimeCheckBox)
				.addComponent(addRestTimeCheckBox)
			)
			.addGap(3)
		);
		horizontalGrp.addGroup(layout.createSequentialGroup()
			.addComponent(mcb)
		);
		layout.setHorizontalGroup(horizontalGrp);
		GroupLayout.SequentialGroup verticalGrp	= layout.createSequentialGroup();
		// Vertically, each checkbox and then the button get their own row, giving three rows top
		// to bottom.
		verticalGrp.addGroup(
			layout.createParallelGroup(GroupLayout.Alignment.CENTER)
			.addComponent(addStartEndTimeCheckBox)
		);
		verticalGrp.addGroup(
			layout.createParallelGroup(GroupLayout.Alignment.CENTER)
			.addComponent(addRestTimeCheckBox)
		);
		verticalGrp.addGroup(layout.createSequentialGroup()
			.addComponent(mcb)
		);
		layout.setVerticalGroup(verticalGrp);
	}
	public boolean isAddStartEndTime()
	{
		return addStartEndTimeCheckBox.isSelected();
	}
	public boolean isAddRestTime()
	{
		return addRestTimeCheckBox.isSelected();
	}
}
