/*
 * Builds a Swing form that shows one ScheduleData for viewing or editing, and turns the form back
 * into a new ScheduleData through getScheduleData. The constructor stores the edit flag and the
 * project, phase and work lookups. initPanel then creates every widget from the record and lays
 * them out with GroupLayout; when editAble is false the buttons are disabled and the fields are
 * read-only. Choosing a project calls actionPerformed, which goes through notifyComboBoxChanged to
 * rebuild the phase and work boxes from lists for that project and lay the panel out again. A
 * project is held as one string, the code, a space and then the name, which extractProjectCode and
 * extractProjectName split back apart.
 */
package branoVan;

import commonData.CommonStatic;
import commonData.LimitedNumeralDocument;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import uiCommon.UiJButton;
import uiCommon.UiJButtonListener;
import uiCommon.UiJLabel;
import uiCommon.UiJTextField;

import lorneZa.PhaseInfoListMap;
import lorneZa.ProjectCodeList;
import lorneZa.WorkInfoListMap;

/**
 * スケジュール詳細情報を設定するパネルクラス
 * 
 */
public class DetailSchedulePanel4 extends JPanel implements ActionListener, DetailScheduleJComboBoxListener {
	static final long serialVersionUID = 0;

	/**
	 * The three buttons are built with the UiJButtonListener passed to the constructor.
	 */
	private UiJButton updateButton;
	private UiJButton deleteButton;
	private UiJButton importButton;
	private UiJLabel titleLabel;
	private UiJTextField title;
	private UiJLabel placeLabel;
	private UiJTextField place;

	private UiJLabel startLabel;
	/**
	 * Start and end date-times are each split into five text fields (year, month, day, hour,
	 * minute), and each field is followed by a unit label.
	 */
	private UiJTextField startYyyy;
	private UiJLabel startYyyyLabel;
	private UiJTextField startMm;
	private UiJLabel startMmLabel;
	private UiJTextField startDd;
	private UiJLabel startDdLabel;
	private UiJTextField startHH;
	private UiJLabel startHHLabel;
	private UiJTextField startMM;
	private UiJLabel startMMLabel;

	private UiJLabel endLabel;
	private UiJTextField endYyyy;
	private UiJLabel endYyyyLabel;
	private UiJTextField endMm;
	private UiJLabel endMmLabel;
	private UiJTextField endDd;
	private UiJLabel endDdLabel;
	private UiJTextField endHH;
	private UiJLabel endHHLabel;
	private UiJTextField endMM;
	private UiJLabel endMMLabel;

	private UiJLabel projectCodeLabel;
	/**
	 * These combo boxes are editable. The project box has this panel as its action listener and
	 * drives phaseBox and workBox, which are replaced by new instances on each project change.
	 */
	private JComboBox projectCodeBox;
	private UiJLabel phaseLabel;
	private JComboBox phaseBox;
	private UiJLabel workLabel;
	private JComboBox workBox;
	private UiJLabel progressLabel;
	/**
	 * The spinner holds a progress percentage from 0 to 100.
	 */
	private JSpinner progress;
	private UiJLabel progressLabel2;
	private JCheckBox closed;
	private UiJLabel closedLabel;
	private JCheckBox unFixed;
	private UiJLabel unFixedLabel;

	/**
	 * The selected index of colorComboBox is the color number stored in the record.
	 */
	private JComboBox colorComboBox;
	private JTextArea commentTextArea;
	private JScrollPane commentJsp;

	private UiJButtonListener dsbl;

	/** 編集可フラグ */
	private boolean editAble;
	/**
	 * These lookups are kept beyond construction because notifyComboBoxChanged needs them to
	 * rebuild the phase and work lists after a project change.
	 */
	private ProjectCodeList projectCodeList;
	private PhaseInfoListMap phaseInfoListMap;
	private WorkInfoListMap workInfoListMap;

	/**
	 * コンストラクタ
	 * @param dsbl ボタンリスナー
	 * @param editAble 編集可フラグ
	 * @param sd スケジュール詳細情報
	 * @param projectCodeList プロジェクトコードリスト
	 * @param phaseInfoListMap 工程情報リストマップ
	 * @param workInfoListMap 作業情報リストマップ
	 */
	public DetailSchedulePanel4(UiJButtonListener dsbl, boolean editAble, ScheduleData sd,
			ProjectCodeList projectCodeList, PhaseInfoListMap phaseInfoListMap, WorkInfoListMap workInfoListMap) {
		super();
		this.dsbl = dsbl;
		this.editAble = editAble;
		this.projectCodeList = projectCodeList;
		this.phaseInfoListMap = phaseInfoListMap;
		this.workInfoListMap = workInfoListMap;
		// initPanel receives the same values as parameters; the fields are only read later, on
		// project changes.
		initPanel(dsbl, editAble, sd, projectCodeList, phaseInfoListMap, workInfoListMap);
	}

	/**
	 * パネルの初期化
	 * @param dsbl ボタンリスナー
	 * @param editAble 編集可フラグ
	 * @param sd スケジュール詳細情報
	 * @param projectCodeList プロジェクトコードリスト
	 * @param phaseInfoListMap 工程情報リストマップ
	 * @param workInfoListMap 作業情報リストマップ
	 */
	private void initPanel(UiJButtonListener dsbl, boolean editAble, ScheduleData sd,
			ProjectCodeList projectCodeList, PhaseInfoListMap phaseInfoListMap, WorkInfoListMap workInfoListMap) {

		// ボタン生成
		createUpdateButton(dsbl, editAble);
		createDeleteButton(dsbl, editAble);
		createImportButton(dsbl, editAble);
		// 表題
		createTitle(sd, editAble);
		// 場所
		createPlace(sd, editAble);
		// 開始日時
		createStartDateTime(sd, editAble);
		// 終了日時
		createEndDateTime(sd, editAble);
		// プロジェクトコード
		if (sd.getProjectName().equals("")) {
			// If the record has no project name, the display string comes from looking up the code
			// in projectCodeList. Otherwise it is built as code, space, name, so code "A01" with
			// name "Foo" gives "A01 Foo", the form that extractProjectCode and extractProjectName
			// split.
			createProjectCode(projectCodeList.getProjectCodeName(sd.getPrj_code()),
					projectCodeList.getAllProjectCodeNameList(), editAble);
		} else {
			createProjectCode(sd.getPrj_code() + " " + sd.getProjectName(),
					projectCodeList.getAllProjectCodeNameList(), editAble);
		}
		// 工程名称
		if (sd.getProjectName().equals("")) {
			// The phase list is looked up by the same combined code-and-name string that the
			// project box shows, so both branches build that string the same way as above.
			createPhase(sd.getPhaseName(),
					projectCodeList.makePhaseNameListByCodeName(phaseInfoListMap,
							projectCodeList.getProjectCodeName(sd.getPrj_code())), editAble);
		} else {
			createPhase(
					sd.getPhaseName(),
					projectCodeList.makePhaseNameListByCodeName(phaseInfoListMap, sd.getPrj_code() + " "
							+ sd.getProjectName()), editAble);
		}
		// 作業名称
		createWork(sd.getWork(), projectCodeList.makeWorkNameList(workInfoListMap, sd.getPrj_code()), editAble);
		// 工程進捗率
		createProgress(sd.getProgressRatio(), editAble);
		// 非公開
		createClosed(sd.isClosed(), editAble);
		// 未確定
		createUnFixed(sd.isUnFixed(), editAble);
		// 文字色コンボボックス
		createColorComboBox(editAble, commonData.CommonStatic.htmlScheduleColorList, sd.getColorInfo());
		// コメント
		createCommentTextArea(sd.getComment(), editAble);

		// This call must come last, because the layout references every component created above
		// and GroupLayout rejects a null component.
		setLayoutManager();
	}

	/**
	 * レイアウトマネージャの設定
	 */
	private void setLayoutManager() {

		// A new GroupLayout is built on each call, so notifyComboBoxChanged can call this again
		// after swapping boxes. GroupLayout adds grouped components that are not yet in the panel,
		// which is how the new phase and work boxes appear.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);

		GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		// Each button has a minimum width of 40, a preferred width of 100 and a maximum of
		// Integer.MAX_VALUE, so the three share the row width and stretch with the panel.
		hGroup.addGroup(layout.createSequentialGroup().addComponent(updateButton, 40, 100, Integer.MAX_VALUE)
				.addComponent(deleteButton, 40, 100, Integer.MAX_VALUE)
				.addComponent(importButton, 40, 100, Integer.MAX_VALUE));
		// Labels sit in one parallel column and fields in another, so the title and place fields
		// start at the same x position, with a gap of 3 on the left and 2 on the right.
		hGroup.addGroup(layout
				.createSequentialGroup()
				.addGap(3)
				.addGroup(layout.createParallelGroup().addComponent(titleLabel).addComponent(placeLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup().addComponent(title).addComponent(place)).addGap(2));
		// The date fields have fixed widths, 40 pixels for the year and 20 for the others, because
		// their minimum, preferred and maximum sizes are equal.
		hGroup.addGroup(layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup().addGap(3).addComponent(startLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(startYyyy, 40, 40, 40).addComponent(startYyyyLabel)
						.addGap(2).addComponent(startMm, 20, 20, 20).addComponent(startMmLabel)
						.addGap(2).addComponent(startDd, 20, 20, 20).addComponent(startDdLabel)
						.addGap(2).addComponent(startHH, 20, 20, 20).addComponent(startHHLabel)
						.addGap(2).addComponent(startMM, 20, 20, 20).addComponent(startMMLabel))
				.addGroup(layout.createSequentialGroup().addGap(3).addComponent(endLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(endYyyy, 40, 40, 40).addComponent(endYyyyLabel)
						.addGap(2).addComponent(endMm, 20, 20, 20).addComponent(endMmLabel).addGap(2)
						.addComponent(endDd, 20, 20, 20).addComponent(endDdLabel).addGap(2)
						.addComponent(endHH, 20, 20, 20).addComponent(endHHLabel).addGap(2)
						.addComponent(endMM, 20, 20, 20).addComponent(endMMLabel)));
		// The project, phase and work rows use the same two-column pattern as the title rows, so
		// all three boxes line up.
		hGroup.addGroup(layout
				.createSequentialGroup()
				.addGap(3)
				.addGroup(
						layout.createParallelGroup().addComponent(projectCodeLabel).addComponent(phaseLabel)
								.addComponent(workLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup().addComponent(projectCodeBox).addComponent(phaseBox)
						.addComponent(workBox)));
		// The spinner is fixed at 40 pixels wide; the check boxes, their labels and the color box
		// follow in a single row.
		hGroup.addGroup(layout.createSequentialGroup().addGap(3).addComponent(progressLabel)
				.addComponent(progress, 40, 40, 40).addComponent(progressLabel2)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(closed)
				.addComponent(closedLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(unFixed).addComponent(unFixedLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(colorComboBox));
		// The comment scroll pane is added directly to the outer parallel group, so it spans the
		// panel width below the other rows.
		hGroup.addGroup(layout.createSequentialGroup()).addComponent(commentJsp);
		layout.setHorizontalGroup(hGroup);

		// The vertical order mirrors the horizontal rows, and BASELINE alignment lines up the text
		// of the labels and fields within each row.
		GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(updateButton)
				.addComponent(deleteButton).addComponent(importButton));
		vGroup.addGap(2);
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(titleLabel)
				.addComponent(title));
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(placeLabel)
				.addComponent(place));
		vGroup.addGap(2);
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(startLabel)
				.addComponent(startYyyy).addComponent(startYyyyLabel).addComponent(startMm)
				.addComponent(startMmLabel).addComponent(startDd).addComponent(startDdLabel)
				.addComponent(startHH).addComponent(startHHLabel).addComponent(startMM)
				.addComponent(startMMLabel));
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(endLabel)
				.addComponent(endYyyy).addComponent(endYyyyLabel).addComponent(endMm)
				.addComponent(endMmLabel).addComponent(endDd).addComponent(endDdLabel)
				.addComponent(endHH).addComponent(endHHLabel).addComponent(endMM)
				.addComponent(endMMLabel));
		vGroup.addGap(2);
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(projectCodeLabel)
				.addComponent(projectCodeBox));
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(phaseLabel)
				.addComponent(phaseBox));
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(workLabel)
				.addComponent(workBox));
		vGroup.addGap(1);
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(progressLabel)
				.addComponent(progress).addComponent(progressLabel2).addComponent(closed)
				.addComponent(closedLabel).addComponent(unFixed).addComponent(unFixedLabel)
				.addComponent(colorComboBox));
		vGroup.addGap(2);
		// The scroll pane comes last and takes the height left below the option row.
		vGroup.addGroup(layout.createSequentialGroup()).addComponent(commentJsp);
		layout.setVerticalGroup(vGroup);
	}

	/**
	 * When editAble is false the button stays visible but disabled; the delete and import buttons
	 * follow the same pattern.
	 */
	private void createUpdateButton(UiJButtonListener dsbl, boolean editAble) {
		updateButton = new UiJButton("更新", dsbl);
		if (!editAble) {
			updateButton.setEnabled(false);
		}
	}

	private void createDeleteButton(UiJButtonListener dsbl, boolean editAble) {
		deleteButton = new UiJButton("削除", dsbl);
		if (!editAble) {
			deleteButton.setEnabled(false);
		}
	}

	private void createImportButton(UiJButtonListener dsbl, boolean editAble) {
		importButton = new UiJButton("取込", dsbl);
		if (!editAble) {
			importButton.setEnabled(false);
		}
	}

	/**
	 * The text comes from the record, and the field is read-only in view mode.
	 */
	private void createTitle(ScheduleData sd, boolean editAble) {
		titleLabel = new UiJLabel();
		titleLabel.setText("表題");
		title = new UiJTextField();
		title.setText(sd.getTitle());
		title.setEditable(editAble);
	}

	private void createPlace(ScheduleData sd, boolean editAble) {
		placeLabel = new UiJLabel();
		placeLabel.setText("場所");
		place = new UiJTextField();
		place.setText(sd.getPlace());
		place.setEditable(editAble);
	}

	private void createStartDateTime(ScheduleData sd, boolean editAble) {
		startLabel = new UiJLabel();
		startLabel.setText("開始");
		startYyyy = new UiJTextField();
		// setDocument runs before setText so the initial value goes into the
		// LimitedNumeralDocument; setting the document afterwards would replace the text with that
		// document's empty content. The year field gets 4 and every other field gets 2.
		startYyyy.setDocument(new LimitedNumeralDocument(4));
		// Input methods are turned off, so keystrokes reach the field directly instead of through
		// an input method.
		startYyyy.enableInputMethods(false);
		startYyyy.setEditable(editAble);
		startYyyy.setText(sd.getS_date().getYyyy());
		startYyyyLabel = new UiJLabel();
		startYyyyLabel.setText("年");
		startMm = new UiJTextField();
		startMm.setDocument(new LimitedNumeralDocument(2));
		startMm.enableInputMethods(false);
		startMm.setEditable(editAble);
		startMm.setText(sd.getS_date().getMm());
		startMmLabel = new UiJLabel();
		startMmLabel.setText("月");
		startDd = new UiJTextField();
		startDd.setDocument(new LimitedNumeralDocument(2));
		startDd.enableInputMethods(false);
		startDd.setEditable(editAble);
		startDd.setText(sd.getS_date().getDd());
		startDdLabel = new UiJLabel();
		startDdLabel.setText("日");
		startHH = new UiJTextField();
		startHH.setDocument(new LimitedNumeralDocument(2));
		startHH.enableInputMethods(false);
		startHH.setEditable(editAble);
		startHH.setText(sd.getS_date().getHH());
		startHHLabel = new UiJLabel();
		startHHLabel.setText("時");
		startMM = new UiJTextField();
		startMM.setDocument(new LimitedNumeralDocument(2));
		startMM.enableInputMethods(false);
		startMM.setEditable(editAble);
		startMM.setText(sd.getS_date().getMM());
		startMMLabel = new UiJLabel();
		startMMLabel.setText("分");
	}

	private void createEndDateTime(ScheduleData sd, boolean editAble) {
		endLabel = new UiJLabel();
		endLabel.setText("終了");
		endYyyy = new UiJTextField();
		// This block mirrors createStartDateTime but uses the record's end date.
		endYyyy.setDocument(new LimitedNumeralDocument(4));
		endYyyy.enableInputMethods(false);
		endYyyy.setEditable(editAble);
		endYyyy.setText(sd.getE_date().getYyyy());
		endYyyyLabel = new UiJLabel();
		endYyyyLabel.setText("年");
		endMm = new UiJTextField();
		endMm.setDocument(new LimitedNumeralDocument(2));
		endMm.enableInputMethods(false);
		endMm.setEditable(editAble);
		endMm.setText(sd.getE_date().getMm());
		endMmLabel = new UiJLabel();
		endMmLabel.setText("月");
		endDd = new UiJTextField();
		endDd.setDocument(new LimitedNumeralDocument(2));
		endDd.enableInputMethods(false);
		endDd.setEditable(editAble);
		endDd.setText(sd.getE_date().getDd());
		endDdLabel = new UiJLabel();
		endDdLabel.setText("日");
		endHH = new UiJTextField();
		endHH.setDocument(new LimitedNumeralDocument(2));
		endHH.enableInputMethods(false);
		endHH.setEditable(editAble);
		endHH.setText(sd.getE_date().getHH());
		endHHLabel = new UiJLabel();
		endHHLabel.setText("時");
		endMM = new UiJTextField();
		endMM.setDocument(new LimitedNumeralDocument(2));
		endMM.enableInputMethods(false);
		endMM.setEditable(editAble);
		endMM.setText(sd.getE_date().getMM());
		endMMLabel = new UiJLabel();
		endMMLabel.setText("分");
	}

	private void createProjectCode(String selectedValue, ArrayList<String> valueList, boolean editAble) {
		projectCodeLabel = new UiJLabel();
		projectCodeLabel.setText("PRJ");
		projectCodeBox = new JComboBox();
		// The listener is attached before any items are added, so filling and selecting items
		// below can already call actionPerformed.
		projectCodeBox.addActionListener(this);
		projectCodeBox.setFont(DetailStatic.defFont);
		// 空値を追加
		if (!selectedValue.equals("")) {
			projectCodeBox.addItem("");
		}
		// A selected value that is absent from the list is still added, so it can be shown and
		// kept. For example, selected "X" with list ["A","B"] gives ["", "X", "A", "B"] with "X"
		// selected, while selected "" with the same list gives ["", "A", "B"].
		if (!valueList.contains(selectedValue)) {
			projectCodeBox.addItem(selectedValue);
		}
		if (valueList != null) {
			Iterator i = valueList.iterator();
			while (i.hasNext()) {
				projectCodeBox.addItem((String) i.next());
			}
		}
		projectCodeBox.setSelectedItem(selectedValue);
		projectCodeBox.setEnabled(editAble);
		// The box is made editable so a value that is not in the list can be typed.
		projectCodeBox.setEditable(true);
	}

	/**
	 * This follows the same item rules as createProjectCode, but no action listener is attached,
	 * so a phase change triggers no rebuild.
	 */
	private void createPhase(String selectedValue, ArrayList<String> valueList, boolean editAble) {
		phaseLabel = new UiJLabel();
		phaseLabel.setText("工程");
		phaseBox = new JComboBox();
		phaseBox.setFont(DetailStatic.defFont);
		// 空値を追加
		if (!selectedValue.equals("")) {
			phaseBox.addItem("");
		}
		if (!valueList.contains(selectedValue)) {
			phaseBox.addItem(selectedValue);
		}
		if (valueList != null) {
			Iterator i = valueList.iterator();
			while (i.hasNext()) {
				phaseBox.addItem((String) i.next());
			}
		}
		phaseBox.setSelectedItem(selectedValue);
		phaseBox.setEnabled(editAble);
		phaseBox.setEditable(true);
	}

	private void createWork(String selectedValue, ArrayList<String> valueList, boolean editAble) {
		workLabel = new UiJLabel();
		workLabel.setText("作業");
		workBox = new JComboBox();
		workBox.setFont(DetailStatic.defFont);
		// 空値を追加
		if (!selectedValue.equals("")) {
			workBox.addItem("");
		}
		if (!valueList.contains(selectedValue)) {
			workBox.addItem(selectedValue);
		}
		if (valueList != null) {
			Iterator i = valueList.iterator();
			while (i.hasNext()) {
				workBox.addItem((String) i.next());
			}
		}
		workBox.setSelectedItem(selectedValue);
		workBox.setEnabled(editAble);
		workBox.setEditable(true);
	}

	private void createProgress(int progressRatio, boolean editAble) {
		progressLabel = new UiJLabel();
		progressLabel.setText("工程進捗率");
		// SpinnerNumberModel throws IllegalArgumentException unless progressRatio is between 0 and
		// 100; the spinner steps by 1 within that range.
		progress = new JSpinner(new SpinnerNumberModel(progressRatio, 0, 100, 1));
		progress.enableInputMethods(false);
		progress.setEnabled(editAble);
		progressLabel2 = new UiJLabel();
		progressLabel2.setText("%");
	}

	private void createClosed(boolean closed, boolean editAble) {
		// The this. prefix separates the field from the parameter of the same name.
		this.closed = new JCheckBox();
		this.closed.setSelected(closed);
		this.closed.setEnabled(editAble);
		closedLabel = new UiJLabel();
		closedLabel.setText("非公開");
	}

	private void createUnFixed(boolean unFixed, boolean editAble) {
		this.unFixed = new JCheckBox();
		this.unFixed.setSelected(unFixed);
		this.unFixed.setEnabled(editAble);
		unFixedLabel = new UiJLabel();
		unFixedLabel.setText("仮の予定");
	}

	/**
	 * 色コンボボックスのコンテンツ生成
	 * @param editAble 編集可能フラグ
	 */
	private void createColorComboBox(boolean editAble, String[] dataList, int colorNo) {
		// The box is created with the title "Color" and this panel as its
		// DetailScheduleJComboBoxListener; notifyComboBoxChanged acts only on the title "PRJ".
		colorComboBox = new DetailScheduleJComboBox("Color", this);
		colorComboBox.setEnabled(editAble);
		colorComboBox.setModel(this.makeComboBoxModel(dataList));
		// setSelectedIndex needs a colorNo from -1 to dataList.length - 1 and throws
		// IllegalArgumentException otherwise; getScheduleData stores the index back.
		colorComboBox.setSelectedIndex(colorNo);
		colorComboBox.setPreferredSize(new Dimension(40, 22));
	}

	private DefaultComboBoxModel makeComboBoxModel(String[] dataList) {
		DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
		// Each entry is an HTML string that draws a square in the color dataList[i], and the
		// entries keep the order of dataList, so index i means color number i.
		for (int i = 0; i < dataList.length; i++) {
			StringBuffer sb = new StringBuffer();
			sb.append("<html><font color=\"");
			sb.append(dataList[i]);
			sb.append("\">■</font></html>");
			// The StringBuffer itself is stored, and the default renderer shows its toString text,
			// which a Swing label renders as HTML.
			comboBoxModel.addElement(sb);
		}
		return comboBoxModel;
	}

	private void createCommentTextArea(String comment, boolean editAble) {
		commentTextArea = new JTextArea(comment);
		commentTextArea.setEditable(editAble);
		commentJsp = new JScrollPane(commentTextArea);
		// Both scroll bars are always shown, and the preferred size of 200 by 100 sets the initial
		// size of the comment area.
		commentJsp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		commentJsp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		commentJsp.setPreferredSize(new Dimension(200, 100));
	}

	/*
	 * (非 Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The event itself is not inspected; the combined code-and-name string currently in the
		// project box is passed on.
		this.notifyComboBoxChanged("PRJ", (String) projectCodeBox.getSelectedItem());
	}

	/*
	 * (非 Javadoc)
	 * @see branoVan.DetailScheduleJComboBoxListener#notifyComboBoxChanged(java.lang.
	 * String,
	 * java.lang.String)
	 */
	@Override
	public void notifyComboBoxChanged(String title, String selectedProjectCodeName) {
		// Only the title "PRJ" is handled; any other title returns without effect.
		if (title.equals("PRJ")) {
			// The work list is looked up by the code alone, while the phase list below uses the
			// full code-and-name string, matching initPanel.
			String selectedProjectCode = extractProjectCode(selectedProjectCodeName);
			// 工程コンボボックスの値を変更する
			if (phaseBox != null) {
				this.remove(phaseBox);
				// The old selection is read before the box is replaced, and createPhase keeps it
				// selected even when the new list lacks it.
				String wkPhase = (String) phaseBox.getSelectedItem();
				createPhase(wkPhase, projectCodeList.makePhaseNameListByCodeName(phaseInfoListMap,
						selectedProjectCodeName), editAble);
			}

			// 作業コンボボックスの値を変更する
			if (workBox != null) {
				this.remove(workBox);
				// The work selection is carried over the same way as the phase selection.
				String wkWork = (String) workBox.getSelectedItem();
				createWork(wkWork, projectCodeList.makeWorkNameList(workInfoListMap, selectedProjectCode),
						editAble);
			}

			// Rebuilding the layout puts the new boxes into the panel in place of the removed
			// ones.
			if (phaseBox != null && workBox != null) {
				setLayoutManager();
			}
		}
	}

	/**
	 * このパネルの内容からスケジュールデータを作成する
	 * @return スケジュールデータ
	 */
	public ScheduleData getScheduleData() {
		// Each call builds a fresh record from the widgets; nothing in the panel is changed.
		ScheduleData sd = new ScheduleData();
		sd.setTitle(title.getText());
		sd.setPlace(place.getText());
		DateInfo startDi = new DateInfo(startYyyy.getText(), startMm.getText(), startDd.getText(),
				startHH.getText(), startMM.getText());
		sd.setS_date(startDi);
		DateInfo endDi = new DateInfo(endYyyy.getText(), endMm.getText(), endDd.getText(), endHH.getText(),
				endMM.getText());
		sd.setE_date(endDi);
		// The project box text is split at spaces, so "A01 Foo Bar" gives code "A01" and name "Foo
		// Bar".
		sd.setPrj_code(extractProjectCode((String) projectCodeBox.getSelectedItem()));
		sd.setProjectName(extractProjectName((String) projectCodeBox.getSelectedItem()));
		sd.setPhaseName((String) phaseBox.getSelectedItem());
		sd.setWork((String) workBox.getSelectedItem());
		// The model holds Integer values because it was built with int arguments.
		sd.setProgressRatio(((Integer) progress.getValue()).intValue());
		sd.setClosed(closed.isSelected());
		sd.setUnFixed(unFixed.isSelected());
		// The stored color number is the position of the chosen swatch in the color list.
		sd.setColorInfo(colorComboBox.getSelectedIndex());
		sd.setComment(commentTextArea.getText());
		return sd;
	}

	private String extractProjectCode(String projectCodeName) {
		// split drops trailing empty strings, so "A01" and "A01 " both give "A01". An empty string
		// gives [""] and so an empty code, and a leading space gives an empty first token.
		String wkStr[] = projectCodeName.split(" ");
		return wkStr[0];
	}

	/**
	 * Returns every token after the first space, joined by one space. "A01 Foo Bar" gives
	 * "Foo Bar". A double space yields an empty token, so "A01  X" gives " X". Without a space the
	 * result is "".
	 */
	private String extractProjectName(String projectCodeName) {
		String wkStr[] = projectCodeName.split(" ");
		// Trailing spaces are dropped by split, so "A01 " has one token and falls through to the
		// empty result.
		if (wkStr.length > 1) {
			// コードの後ろに名称がある場合、残りを空白区切りで連結する
			String result = "";
			for (int i = 1; i < wkStr.length; i++) {
				if (i > 1) {
					result += " ";
				}
				result += wkStr[i];
			}
			return result;
		}
		return "";
	}
}
