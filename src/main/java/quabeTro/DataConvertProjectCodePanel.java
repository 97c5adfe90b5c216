/*
 * Titled panel with two editable combo boxes for the project code to convert from and to, both
 * filled from the project list's code-name strings. The getters turn the current selection into a
 * ProjectItem. They take the text before the first space as the code and look its name up in the
 * same ProjectUnitList.
 */
package quabeTro;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import uiCommon.UiJLabel;

import branoVan.DetailStatic;

import lorneZa.ProjectItem;
import lorneZa.ProjectUnitList;

public class DataConvertProjectCodePanel extends JPanel {
	
	static final long serialVersionUID = 0; 
	/**
	 * Kept so the getters can look up a project name for whatever code is selected or typed.
	 */
	private ProjectUnitList projectUnitList;
	private UiJLabel beforeProjectCodeLabel;
	private JComboBox beforeProjectUnitBox;
	private UiJLabel afterProjectCodeLabel;
	private JComboBox afterProjectUnitBox;
	

	public DataConvertProjectCodePanel(
			ProjectUnitList projectUnitList) {

		this.projectUnitList = projectUnitList;
		
		initDeliveryStatementPanel(projectUnitList);
		
    }
	
	/**
	 * Both boxes and labels are created before setLayoutManager, which adds all four components to
	 * the layout.
	 */
	private void initDeliveryStatementPanel(ProjectUnitList projectUnitList) {
		
		setBorder(
				BorderFactory.createTitledBorder(
						null, "プロジェクトコード", 
						TitledBorder.LEFT, 
						TitledBorder.DEFAULT_POSITION
						)
				);
		
		beforeProjectCodeLabel = new UiJLabel();
		beforeProjectCodeLabel.setText("変更前");
		
		createBeforeProjectCodeBox(
				projectUnitList.getAllProjectCodeNameList()
				);
		
		afterProjectCodeLabel = new UiJLabel();
		afterProjectCodeLabel.setText("変更後");
		
		createAfterProjectCodeBox(
				projectUnitList.getAllProjectCodeNameList()
				);

		setLayoutManager();
	}
	
	private void setLayoutManager() {

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		GroupLayout.ParallelGroup hGroup = layout
				.createParallelGroup(GroupLayout.Alignment.LEADING);
		hGroup.addGroup(layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addComponent(beforeProjectCodeLabel)
						.addGap(2)
						.addComponent(beforeProjectUnitBox)
						)
				.addGroup(layout.createSequentialGroup()
						.addComponent(afterProjectCodeLabel)
						.addGap(2)
						.addComponent(afterProjectUnitBox)
						) 
				);

		layout.setHorizontalGroup(hGroup);

		GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
		vGroup.addGroup(layout.createParallelGroup(
				GroupLayout.Alignment.BASELINE)
				.addComponent(beforeProjectCodeLabel)
				.addComponent(beforeProjectUnitBox)
		);
		vGroup.addGroup(layout.createParallelGroup(
				GroupLayout.Alignment.BASELINE)
				.addComponent(afterProjectCodeLabel)
				.addComponent(afterProjectUnitBox)
		);

		layout.setVerticalGroup(vGroup);
	}
    
	/**
	 * A null list leaves the box empty; because the box is editable, it also accepts a typed code
	 * that is not in the list.
	 */
	private void createBeforeProjectCodeBox(
			ArrayList<String> valueList
			) {
		beforeProjectUnitBox = new JComboBox<String>();
		beforeProjectUnitBox.setFont(DetailStatic.defFont);
		if (valueList != null) {
			Iterator<String> i = valueList.iterator();
			while (i.hasNext()) {
				beforeProjectUnitBox.addItem(i.next());
			}
		}
		beforeProjectUnitBox.setEditable(true);
	}

	private void createAfterProjectCodeBox(
			ArrayList<String> valueList
			) {
		afterProjectUnitBox = new JComboBox<String>();
		afterProjectUnitBox.setFont(DetailStatic.defFont);
		if (valueList != null) {
			Iterator<String> i = valueList.iterator();
			while (i.hasNext()) {
				afterProjectUnitBox.addItem(i.next());
			}
		}
		afterProjectUnitBox.setEditable(true);
	}

	/**
	 * In an editable box getSelectedItem may be typed text. The code comes from
	 * extractProjectCode, and the name is whatever getProjectName returns for that code.
	 */
	public ProjectItem getBeforeProjectCode() {
		ProjectItem projectItem = new ProjectItem();
		projectItem.setCode(
				extractProjectCode(
						(String)beforeProjectUnitBox.getSelectedItem()
						)
				);
		projectItem.setName(
				projectUnitList.getProjectName(
						projectItem.getCode()
						)
				);
		return projectItem;
	}
	
	/**
	 * Same steps as getBeforeProjectCode, applied to the after box.
	 */
	public ProjectItem getAfterProjectCode() {
		ProjectItem projectItem = new ProjectItem();
		projectItem.setCode(
				extractProjectCode(
						(String)afterProjectUnitBox.getSelectedItem()
						)
				);
		projectItem.setName(
				projectUnitList.getProjectName(
						projectItem.getCode()
						)
				);
		return projectItem;
	}
	
	/**
	 * A null selection yields an empty code. Otherwise the text is split on single spaces and the
	 * first piece is kept, so "P01 Sales" gives "P01", text with no space is returned whole, and a
	 * leading space gives an empty first piece.
	 */
	private String extractProjectCode(String projectCodeName) {
		if (projectCodeName == null) {
			return "";
		}
		String[] wkStr = projectCodeName.split(" ");
		return wkStr[0];
	}
	
}
