/*
 * Builds a Swing form that shows one ScheduleData entry, lets the user change it when editing is
 * allowed, and reads the form back into a new ScheduleData. The constructor stores the lookup
 * lists and calls initPanel. initPanel fills every field and combo box from the entry and from the
 * project unit's code, phase, assignment and work lists, then lays them out with GroupLayout. When
 * the project unit, assignment or phase filter box changes, notifyComboBoxChanged removes the
 * dependent combo boxes, recreates them from fresh lists while keeping their previous selection,
 * and reruns the layout. getScheduleData splits the combined combo box strings back into code,
 * project name, phase name and WBS number, and looks up the phase's unique id.
 */
package branoVan;

import commonData.CommonStatic;
import commonData.LimitedNumeralDocument;
import commonData.WbsNo;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import uiCommon.UiJButton;
import uiCommon.UiJButtonListener;
import uiCommon.UiJLabel;
import uiCommon.UiJTextField;

import lorneZa.PhaseInfo2;
import lorneZa.PhaseInfoListMap;
import lorneZa.ProjectUnitList;
import lorneZa.WorkInfoListMap;

/**
 * Edit panel for one schedule entry. It is also the listener for its own project unit, assignment
 * and phase filter boxes, so a change there makes it rebuild the boxes that depend on that choice.
 */
public class DetailSchedulePanel4Notes
	extends DetailSchedulePanel5
	implements DetailScheduleJComboBoxListener
{
	static final long serialVersionUID = 1L;
	private UiJButton updateButton;							//更新
	private UiJButton deleteButton;							//削除
	private UiJButton toClipboardButton;					//クリップボード
	private UiJButton importButton;							//取込ボタン
	private UiJLabel titleLabel;								//表題ラベル
	private UiJTextField title;								//表題
	private UiJLabel placeLabel;							//場所ラベル
	private UiJTextField place;								//場所
	private UiJLabel startLabel;							//開始ラベル
	private UiJTextField startYyyy;							//開始年
	private UiJLabel startYyyyLabel;						//開始年ラベル
	private UiJTextField startMm;							//開始月
	private UiJLabel startMmLabel;							//開始月ラベル
	private UiJTextField startDd;							//開始日
	private UiJLabel startDdLabel;							//開始日ラベル
	private UiJTextField startHH;							//開始時
	private UiJLabel startHHLabel;							//開始時ラベル
	private UiJTextField startMM;							//開始分
	private UiJLabel startMMLabel;							//開始分ラベル
	private UiJLabel endLabel;								//終了ラベル
	private UiJTextField endYyyy;							//終了年
	private UiJLabel endYyyyLabel;							//終了年
	private UiJTextField endMm;								//終了月
	private UiJLabel endMmLabel;							//終了月
	private UiJTextField endDd;								//終了日
	private UiJLabel endDdLabel;							//終了日
	private UiJTextField endHH;								//終了時
	private UiJLabel endHHLabel;							//終了時
	private UiJTextField endMM;								//終了分
	private UiJLabel endMMLabel;							//終了分
	private UiJLabel projectUnitLabel;						//案件
	private DetailScheduleJComboBox projectUnitBox;			//案件
	private UiJLabel assignmentLabel;						//担当
	private DetailScheduleJComboBox assignmentBox;			//担当
	private UiJLabel phaseFilterLabel;						//工程で絞り込む
	private DetailScheduleJComboBox phaseFilterBox;			//工程絞込
	private UiJLabel projectCodeLabel;						//プロジェクトコード
	private JComboBox projectCodeBox;						//プロジェクトコード
	private UiJLabel phaseLabel;							//工程
	private JComboBox phaseBox;								//工程
	private UiJLabel workLabel;								//作業
	private JComboBox workBox;								//作業
	private UiJLabel progressLabel;							//工程進捗率
	private JSpinner progress;								//工程進捗率
	private UiJLabel progressLabel2;						//工程進捗率
	private JCheckBox closed;								//非公開
	private UiJLabel closedLabel;							//非公開
	private JCheckBox unFixed;								//仮の予定
	private UiJLabel unFixedLabel;							//仮の予定
	private JComboBox colorComboBox;						//色
	private JTextArea commentTextArea;						//コメントテキストエリア
	private JScrollPane commentJsp;							//コメント
	/**
	 * Kept after construction so that combo boxes recreated by the rebuild methods get the same
	 * enabled state as the ones built in initPanel.
	 */
	private boolean editAble;								//編集可能
	/**
	 * Project units by name. Used at construction, by every rebuild method and by
	 * getUniquieIdByPhaseName to reach a unit's project items, phase files and work files.
	 */
	private ProjectUnitList projectUnitList;				//案件リスト
	/**
	 * Phase lists keyed by phase file name. They supply the assignment, upper level phase and
	 * phase names, and the PhaseInfo2 records searched for a unique id.
	 */
	private PhaseInfoListMap phaseInfoListMap;				//工程テーブルリスト
	/**
	 * Passed to makeWorkNameList whenever the work box is filled, at construction and after a
	 * project unit change.
	 */
	private WorkInfoListMap workInfoListMap;				//作業テーブルリスト

	/*******************************************************************************************************/
	/**
	 * コンストラクタ
	 * @param dsbl ボタンリスナー
	 * @param editAble 編集可能フラグ
	 * @param importAble 取込ボタンを有効にするかどうか
	 * @param sd ScheduleData
	 */
	/*******************************************************************************************************/
	public DetailSchedulePanel4Notes(UiJButtonListener dsbl, boolean editAble,
										boolean importAble, ScheduleData sd,
										ProjectUnitList projectUnitList,
										PhaseInfoListMap phaseInfoListMap,
										WorkInfoListMap workInfoListMap)
	{
		// The superclass gets the same listener, flags, entry and lists, with a last argument of
		// false. This panel then builds and lays out its own components.
		super(dsbl, editAble, importAble, sd, projectUnitList, phaseInfoListMap, workInfoListMap, false);
		// The three lists and the flag are stored before initPanel runs because the rebuild
		// methods and getScheduleData read them later. A combo box notification arriving during
		// construction would also need them.
		this.editAble = editAble;
		this.projectUnitList = projectUnitList;
		this.phaseInfoListMap = phaseInfoListMap;
		this.workInfoListMap = workInfoListMap;
		initPanel(dsbl, editAble, importAble, sd, projectUnitList, phaseInfoListMap, workInfoListMap);
	}

	/*******************************************************************************************************/
	/**
	 * パネル初期化
	 * @param dsbl ボタンリスナー
	 * @param editAble 編集可能フラグ
	 * @param importAble 取込ボタンを有効にするかどうか
	 * @param sd ScheduleData
	 */
	/*******************************************************************************************************/
	private void initPanel(UiJButtonListener dsbl, boolean editAble,
							boolean importAble, ScheduleData sd,
							ProjectUnitList projectUnitList,
							PhaseInfoListMap phaseInfoListMap,
							WorkInfoListMap workInfoListMap)
	{
		// Every button gets the same listener, dsbl. The update, delete and clipboard buttons
		// follow editAble; the import button follows importAble alone.
		createUpdateButton(dsbl, editAble);
		createDeleteButton(dsbl, editAble);
		createToClipboardButton(dsbl, editAble);
		createImportButton(dsbl, importAble);
		createTitle(sd, editAble);
		createPlace(sd, editAble);
		createStartDateTime(sd, editAble);
		createEndDateTime(sd, editAble);
		// The stored project unit name is the key for every list below. The code, assignment,
		// phase filter, phase and work boxes are all filled from that unit's files.
		createProjectUnit(sd.getProjectUnitName(), projectUnitList.getAllProjectUnitNameList(), editAble);
		// getProjectCodeName turns the stored code into the display item of the code box.
		// getScheduleData later splits that item at spaces into code and project name again.
		createProjectCode(projectUnitList.getProjectUnit(sd.getProjectUnitName()).getProjectItems().getProjectCodeName(sd.getPrj_code()),
				projectUnitList.getProjectUnit(sd.getProjectUnitName()).getProjectItems().getAllProjectCodeNameList(), editAble);
		createAssignment(sd.getSelectedAssignment(),
				phaseInfoListMap.getAssignmentNameList(projectUnitList.getProjectUnit(sd.getProjectUnitName()).getPhaseListFiles().makePhaseFileNameList()), editAble);
		// The upper level phase names come from the same phase files with a level argument of 2,
		// the same argument the project unit rebuild uses.
		createPhaseFilter(sd.getSelectedPhaseFilter(),
				phaseInfoListMap.getUpperLevelPhaseNameList(projectUnitList.getProjectUnit(sd.getProjectUnitName()).getPhaseListFiles().makePhaseFileNameList(),2), editAble);
		// An assignment filter applies only when the stored assignment is neither empty nor the
		// placeholder text. In that case the phase list holds only phases of that one assignment.
		// The rebuild methods apply the same test to the current box value.
		if((sd.getSelectedAssignment().equals("")==false)&&(sd.getSelectedAssignment().equals("----担当で絞り込む----")==false))
		{
			ArrayList<String> assignmentList = new ArrayList<String>();
			assignmentList.add(sd.getSelectedAssignment());
			// makePhaseName joins the stored WBS number and phase name into the full phase name
			// that the phase lists show, so the stored phase can be matched and selected.
			createPhase(makePhaseName(sd.getWbsNo(), sd.getPhaseName()),
					phaseInfoListMap.getPhaseNameList(projectUnitList.getProjectUnit(sd.getProjectUnitName()).getPhaseListFiles().makePhaseFileNameList(), assignmentList), editAble);
		}
		else
		{
			createPhase(makePhaseName(sd.getWbsNo(), sd.getPhaseName()),
					phaseInfoListMap.getPhaseNameList(projectUnitList.getProjectUnit(sd.getProjectUnitName()).getPhaseListFiles().makePhaseFileNameList()), editAble);
		}
		// Work names come from the unit's work files, resolved through workInfoListMap. The stored
		// work is selected, or added as an item when it is not in that list.
		createWork(sd.getWork(), projectUnitList.getProjectUnit(sd.getProjectUnitName()).getWorkListFiles().makeWorkNameList(workInfoListMap), editAble);
		createProgress(sd.getProgressRatio(), editAble);
		createClosed(sd.isClosed(), editAble);
		createUnFixed(sd.isUnFixed(), editAble);
		// The stored colour info is used as an index into CommonStatic.htmlScheduleColorList.
		// getScheduleData writes back the selected index, so the two stay in step.
		createColorComboBox(editAble, CommonStatic.htmlScheduleColorList ,sd.getColorInfo());
		createCommentTextArea(sd.getComment(), editAble);
		// The layout must be built last because it refers to every component field. A field still
		// null here would make the GroupLayout calls fail.
		setLayoutManager();
	}

	/*************************************************************************************************/
	/**
	 * 工程名称と工程WBSナンバーから完全工程名を作成します
	 * @param wbsNo WBSナンバー
	 * @param onlyPhaseName 工程名称
	 * @return 完全工程名
	 */
	/*************************************************************************************************/
	private String makePhaseName(String wbsNo, String onlyPhaseName)
	{
		// The stored WBS number is parsed by WbsNo. Its connected form is put in front of the bare
		// phase name, which is the reverse of extractWbsNo and extractOnlyPhaseName.
		WbsNo wkWbsNo = new WbsNo();
		wkWbsNo.setWbsNo(wbsNo);
		return wkWbsNo.getWbsNoWithConnection() + onlyPhaseName;
	}

	/*************************************************************************************************/
	/**
	 * レイアウトマネージャをセットします
	 *
	 */
	/*************************************************************************************************/
	private void setLayoutManager()
	{
		// A new GroupLayout replaces the previous one each time this runs. Components added to its
		// groups that are not yet in the panel get added to it, which puts rebuilt combo boxes on
		// screen after the old ones were removed.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The horizontal axis is one parallel group of rows. Each row is a sequential group whose
		// widths are fixed here, while the vertical group below sets the top to bottom order.
		GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		// The four buttons have minimum 40, preferred 100 and unbounded maximum width, so they
		// share the row and stretch equally when the panel widens.
		hGroup.addGroup(layout.createSequentialGroup()
				.addComponent(updateButton, 40, 100, Integer.MAX_VALUE)
				.addComponent(deleteButton, 40, 100, Integer.MAX_VALUE)
				.addComponent(toClipboardButton, 40, 100, Integer.MAX_VALUE)
				.addComponent(importButton, 40, 100, Integer.MAX_VALUE));
		// The title and place labels share one column and their fields another, so both fields
		// start at the same x position whatever the label widths.
		hGroup.addGroup(layout.createSequentialGroup().addGap(3)
				.addGroup(layout.createParallelGroup().addComponent(titleLabel).addComponent(placeLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup().addComponent(title).addComponent(place)).addGap(2));
		// The start and end rows sit in one parallel group so their parts line up. The year field
		// has a fixed width of 40 and each of the other date and time fields a fixed width of 20,
		// enough for the 4 and 2 digits their documents allow.
		hGroup.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup()
						.addGroup(layout.createSequentialGroup().addGap(3).addComponent(startLabel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(startYyyy, 40, 40, 40).addComponent(startYyyyLabel).addGap(2)
								.addComponent(startMm, 20, 20, 20).addComponent(startMmLabel).addGap(2)
								.addComponent(startDd, 20, 20, 20).addComponent(startDdLabel).addGap(2)
								.addComponent(startHH, 20, 20, 20).addComponent(startHHLabel).addGap(2)
								.addComponent(startMM, 20, 20, 20).addComponent(startMMLabel))
						.addGroup(layout.createSequentialGroup().addGap(3).addComponent(endLabel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(endYyyy, 40, 40, 40).addComponent(endYyyyLabel).addGap(2)
								.addComponent(endMm, 20, 20, 20).addComponent(endMmLabel).addGap(2)
								.addComponent(endDd, 20, 20, 20).addComponent(endDdLabel).addGap(2)
								.addComponent(endHH, 20, 20, 20).addComponent(endHHLabel).addGap(2)
								.addComponent(endMM, 20, 20, 20).addComponent(endMMLabel))));
		hGroup.addGroup(layout.createSequentialGroup().addGap(3).addComponent(projectUnitLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(projectUnitBox)
				.addGap(3).addComponent(projectCodeLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(projectCodeBox));
		// The phase filter and assignment boxes form an unlabelled row, indented by 32 pixels.
		hGroup.addGroup(layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup().addGap(32).addComponent(phaseFilterBox).addComponent(assignmentBox)));
		hGroup.addGroup(layout.createSequentialGroup().addGap(3).addComponent(phaseLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(phaseBox));
		hGroup.addGroup(layout.createSequentialGroup().addGap(3).addComponent(workLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(workBox));
		// Progress, the two check boxes and the colour swatch share one row. The spinner has a
		// fixed width of 40, which fits values up to 100.
		hGroup.addGroup(layout.createSequentialGroup().addGap(3)
				.addComponent(progressLabel).addComponent(progress, 40, 40, 40).addComponent(progressLabel2)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(closed).addComponent(closedLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(unFixed).addComponent(unFixedLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(colorComboBox));
		// The comment scroll pane comes last on both axes, so it takes the space left under the
		// other rows.
		hGroup.addGroup(layout.createSequentialGroup().addComponent(commentJsp));
		layout.setHorizontalGroup(hGroup);
		GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
		// Each row is baseline aligned, so labels and fields on the same row share a text
		// baseline.
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(updateButton).addComponent(deleteButton).addComponent(toClipboardButton).addComponent(importButton));
		vGroup.addGap(2);
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(titleLabel).addComponent(title));
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(placeLabel).addComponent(place));
		vGroup.addGap(2);
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(startLabel)
				.addComponent(startYyyy).addComponent(startYyyyLabel)
				.addComponent(startMm).addComponent(startMmLabel)
				.addComponent(startDd).addComponent(startDdLabel)
				.addComponent(startHH).addComponent(startHHLabel)
				.addComponent(startMM).addComponent(startMMLabel));
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(endLabel)
				.addComponent(endYyyy).addComponent(endYyyyLabel)
				.addComponent(endMm).addComponent(endMmLabel)
				.addComponent(endDd).addComponent(endDdLabel)
				.addComponent(endHH).addComponent(endHHLabel)
				.addComponent(endMM).addComponent(endMMLabel));
		vGroup.addGap(5);
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(projectUnitLabel).addComponent(projectUnitBox)
				.addComponent(projectCodeLabel).addComponent(projectCodeBox));
		vGroup.addGap(5);
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(phaseFilterBox).addComponent(assignmentBox));
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(phaseLabel).addComponent(phaseBox));
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(workLabel).addComponent(workBox));
		vGroup.addGap(1);
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(progressLabel).addComponent(progress).addComponent(progressLabel2)
				.addComponent(closed).addComponent(closedLabel).addComponent(unFixed).addComponent(unFixedLabel)
				.addComponent(colorComboBox));
		vGroup.addGap(2);
		vGroup.addGroup(layout.createSequentialGroup());
		vGroup.addComponent(commentJsp);
		layout.setVerticalGroup(vGroup);
	}

	/*******************************************************************************************************/
	/**
	 * 更新ボタンを作成します
	 * @param dsbl ボタンリスナー
	 * @param editAble 編集可能フラグ
	 */
	/*******************************************************************************************************/
	private void createUpdateButton(UiJButtonListener dsbl, boolean editAble)
	{
		// The button text is its visible caption. The listener dsbl receives its clicks.
		updateButton = new UiJButton("更新", dsbl);
		if(editAble==false)
		{
			updateButton.setEnabled(false);
		}
	}

	/*******************************************************************************************************/
	/**
	 * 削除ボタンを作成します
	 * @param dsbl ボタンリスナー
	 * @param editAble 編集可能フラグ
	 */
	/*******************************************************************************************************/
	private void createDeleteButton(UiJButtonListener dsbl, boolean editAble)
	{
		deleteButton = new UiJButton("削除", dsbl);
		if(editAble==false)
		{
			deleteButton.setEnabled(false);
		}
	}
	/*******************************************************************************************************/
	/**
	 * クリップボードボタンを作成します
	 * @param dsbl ボタンリスナー
	 * @param editAble 編集可能フラグ
	 */
	/*******************************************************************************************************/
	private void createToClipboardButton(UiJButtonListener dsbl, boolean editAble)
	{
		// The clipboard button follows editAble like update and delete, so a read-only panel
		// cannot use it either.
		toClipboardButton = new UiJButton("クリップ", dsbl);
		if(editAble==false)
		{
			toClipboardButton.setEnabled(false);
		}
	}

	/*******************************************************************************************************/
	/**
	 * 取込ボタンを作成します
	 * @param dsbl ボタンリスナー
	 * @param importAble 取込可能フラグ
	 */
	/*******************************************************************************************************/
	private void createImportButton(UiJButtonListener dsbl, boolean importAble)
	{
		// The import button is the only control that depends on importAble rather than editAble.
		importButton = new UiJButton("取込", dsbl);
		if(importAble==false)
		{
			importButton.setEnabled(false);
		}
	}


	/*************************************************************************************************/
	/**
	 * 表題ラベルと表題入力欄を作成します
	 *
	 */
	/*************************************************************************************************/
	private void createTitle(ScheduleData sd, boolean editAble)
	{
		titleLabel = new UiJLabel();
		titleLabel.setText("表題");
		title = new UiJTextField();
		title.setText(sd.getTitle());
		// A read-only title field still shows the stored text; only typing is blocked.
		title.setEditable(editAble);
	}

	/*************************************************************************************************/
	/**
	 * 場所ラベルと場所入力欄を作成します
	 *
	 */
	/*************************************************************************************************/
	private void createPlace(ScheduleData sd, boolean editAble)
	{
		placeLabel = new UiJLabel();
		placeLabel.setText("場所");
		place = new UiJTextField();
		place.setText(sd.getPlace());
		place.setEditable(editAble);
	}

	/*************************************************************************************************/
	/**
	 * 開始日時の入力欄とラベルを作成します
	 *
	 */
	/*************************************************************************************************/
	private void createStartDateTime(ScheduleData sd, boolean editAble)
	{
		startLabel = new UiJLabel();
		startLabel.setText("開始");
		startYyyy = new UiJTextField();
		// setDocument comes before setText because installing a new document replaces the field's
		// contents. Text set earlier would be lost. The year field accepts 4 digits; the other
		// date and time fields below accept 2.
		startYyyy.setDocument(new LimitedNumeralDocument(4));		//数字4文字限定
		// Input methods are turned off so that the numeral fields take only direct key input.
		startYyyy.enableInputMethods(false);						//日本語入力不可
		startYyyy.setEditable(editAble);
		// The field shows the year from the start DateInfo as stored. getScheduleData reads the
		// text back without checking it.
		startYyyy.setText(sd.getS_date().getYyyy());
		startYyyyLabel = new UiJLabel();
		startYyyyLabel.setText("年");
		startMm = new UiJTextField();
		startMm.setDocument(new LimitedNumeralDocument(2));			//数字2文字限定
		startMm.enableInputMethods(false);							//日本語入力不可
		startMm.setEditable(editAble);
		startMm.setText(sd.getS_date().getMm());
		startMmLabel = new UiJLabel();
		startMmLabel.setText("月");
		startDd = new UiJTextField();
		startDd.setDocument(new LimitedNumeralDocument(2));			//数字2文字限定
		startDd.enableInputMethods(false);							//日本語入力不可
		startDd.setEditable(editAble);
		startDd.setText(sd.getS_date().getDd());
		startDdLabel = new UiJLabel();
		startDdLabel.setText("日");
		startHH = new UiJTextField();
		startHH.setDocument(new LimitedNumeralDocument(2));			//数字2文字限定
		startHH.enableInputMethods(false);							//日本語入力不可
		startHH.setEditable(editAble);
		startHH.setText(sd.getS_date().getHH());
		startHHLabel = new UiJLabel();
		startHHLabel.setText("時");
		startMM = new UiJTextField();
		startMM.setDocument(new LimitedNumeralDocument(2));			//数字2文字限定
		startMM.enableInputMethods(false);							//日本語入力不可
		startMM.setEditable(editAble);
		startMM.setText(sd.getS_date().getMM());
		startMMLabel = new UiJLabel();
		startMMLabel.setText("分");
	}

	/*************************************************************************************************/
	/**
	 * 終了日時の入力欄とラベルを作成します
	 *
	 */
	/*************************************************************************************************/
	private void createEndDateTime(ScheduleData sd, boolean editAble)
	{
		endLabel = new UiJLabel();
		endLabel.setText("終了");
		endYyyy = new UiJTextField();
		// The end fields are built the same way as the start fields, with the same 4 and 2 digit
		// limits and read-only behaviour, and are filled from the end DateInfo.
		endYyyy.setDocument(new LimitedNumeralDocument(4));			//数字4文字限定
		endYyyy.enableInputMethods(false);							//日本語入力不可
		endYyyy.setEditable(editAble);
		endYyyy.setText(sd.getE_date().getYyyy());
		endYyyyLabel = new UiJLabel();
		endYyyyLabel.setText("年");
		endMm = new UiJTextField();
		endMm.setDocument(new LimitedNumeralDocument(2));			//数字2文字限定
		endMm.enableInputMethods(false);							//日本語入力不可
		endMm.setEditable(editAble);
		endMm.setText(sd.getE_date().getMm());
		endMmLabel = new UiJLabel();
		endMmLabel.setText("月");
		endDd = new UiJTextField();
		endDd.setDocument(new LimitedNumeralDocument(2));			//数字2文字限定
		endDd.enableInputMethods(false);							//日本語入力不可
		endDd.setEditable(editAble);
		endDd.setText(sd.getE_date().getDd());
		endDdLabel = new UiJLabel();
		endDdLabel.setText("日");
		endHH = new UiJTextField();
		endHH.setDocument(new LimitedNumeralDocument(2));			//数字2文字限定
		endHH.enableInputMethods(false);							//日本語入力不可
		endHH.setEditable(editAble);
		endHH.setText(sd.getE_date().getHH());
		endHHLabel = new UiJLabel();
		endHHLabel.setText("時");
		endMM = new UiJTextField();
		endMM.setDocument(new LimitedNumeralDocument(2));			//数字2文字限定
		endMM.enableInputMethods(false);							//日本語入力不可
		endMM.setEditable(editAble);
		endMM.setText(sd.getE_date().getMM());
		endMMLabel = new UiJLabel();
		endMMLabel.setText("分");
	}

	/*************************************************************************************************/
	/**
	 * 案件(JComboBox)を作成します
	 * @param selectedValue 選択値
	 * @param valueList リスト
	 *
	 */
	/*************************************************************************************************/
	private void createProjectUnit(String selectedValue, ArrayList<String> valueList, boolean editAble)
	{
		projectUnitLabel = new UiJLabel();
		projectUnitLabel.setText("案件");
		// The identifier string "案件" is the title that notifyComboBoxChanged tests to start
		// rebuildComboboxWhenProjectUnit. The two must stay identical.
		projectUnitBox = new DetailScheduleJComboBox("案件", this);
		projectUnitBox.setFont(DetailStatic.defFont);
		// A non-empty selection gets a leading empty item so the user can clear it. An empty
		// selection instead gets its "" item from the next check. For example, selected "A" with
		// list [B, C] gives items "", "A", B, C, while selected "" with list [B] gives "", B.
		if(selectedValue.equals("")==false)
		{
			projectUnitBox.addItem(new String(""));
		}
		// A stored value missing from the list is still added, so an entry whose unit is no longer
		// listed keeps showing its value.
		if(valueList.contains(selectedValue)==false)
		{
			projectUnitBox.addItem(selectedValue);
		}
		if(valueList!=null)
		{
			Iterator<String> i = valueList.iterator();
			while(i.hasNext())
			{
				projectUnitBox.addItem(i.next());
			}
		}
		// The selection is set before addActionListenerReq so that filling the box does not go
		// through the change handling.
		projectUnitBox.setSelectedItem(selectedValue);
		projectUnitBox.setEnabled(editAble);
		projectUnitBox.addActionListenerReq();
	}

	/*************************************************************************************************/
	/**
	 * 担当(JComboBox)を作成します
	 * @param selectedValue 選択値
	 * @param valueList リスト
	 *
	 */
	/*************************************************************************************************/
	private void createAssignment(String selectedValue, ArrayList<String> valueList, boolean editAble)
	{
		assignmentLabel = new UiJLabel();
		assignmentLabel.setText("担当(絞込)");
		// Unlike the project unit box, an empty selection shows the placeholder "----担当で絞り込む----".
		// The box is editable, so the user can also type a value. For example, selected "" with
		// list [X] gives items placeholder, "", X with the placeholder selected; selected X with
		// list [X, Y] gives "", X, Y.
		assignmentBox = new DetailScheduleJComboBox("担当", this);
		assignmentBox.setFont(DetailStatic.defFont);
		if(selectedValue.equals("")==false)
		{
			assignmentBox.addItem(new String(""));
		}
		else
		{
			assignmentBox.addItem(new String("----担当で絞り込む----"));
		}
		if(valueList.contains(selectedValue)==false)
		{
			assignmentBox.addItem(selectedValue);
		}
		if(valueList!=null)
		{
			Iterator<String> i = valueList.iterator();
			while(i.hasNext())
			{
				assignmentBox.addItem(i.next());
			}
		}
		// The placeholder is chosen by equal text, not by the same object, so a new String with
		// the same characters selects the first item.
		if(selectedValue.equals(""))
		{
			assignmentBox.setSelectedItem(new String("----担当で絞り込む----"));
		}
		else
		{
			assignmentBox.setSelectedItem(selectedValue);
		}
		assignmentBox.setEnabled(editAble);
		// Because the box is editable, getSelectedItem can return typed text that is not an item.
		// The phase rebuild then filters by that text unless it is "" or the placeholder.
		assignmentBox.setEditable(true);
		assignmentBox.addActionListenerReq();
	}

	/*************************************************************************************************/
	/**
	 * 工程フィルター(JComboBox)を作成します
	 * @param selectedValue 選択値
	 * @param valueList リスト
	 *
	 */
	/*************************************************************************************************/
	private void createPhaseFilter(String selectedValue, ArrayList<String> valueList, boolean editAble)
	{
		phaseFilterLabel = new UiJLabel();
		phaseFilterLabel.setText("工程で絞り込む");
		// Built like the assignment box, with "----工程で絞り込む----" as placeholder. Its identifier
		// "工程絞込" sends changes to rebuildComboboxWhenUpperPhase.
		phaseFilterBox = new DetailScheduleJComboBox("工程絞込", this);
		phaseFilterBox.setFont(DetailStatic.defFont);
		if(selectedValue.equals("")==false)
		{
			phaseFilterBox.addItem(new String(""));
		}
		else
		{
			phaseFilterBox.addItem(new String("----工程で絞り込む----"));
		}
		if(valueList.contains(selectedValue)==false)
		{
			phaseFilterBox.addItem(selectedValue);
		}
		if(valueList!=null)
		{
			Iterator<String> i = valueList.iterator();
			while(i.hasNext())
			{
				phaseFilterBox.addItem(i.next());
			}
		}
		if(selectedValue.equals(""))
		{
			phaseFilterBox.setSelectedItem(new String("----工程で絞り込む----"));
		}
		else
		{
			phaseFilterBox.setSelectedItem(selectedValue);
		}
		phaseFilterBox.setEnabled(editAble);
		phaseFilterBox.setEditable(true);
		phaseFilterBox.addActionListenerReq();
	}

	/*************************************************************************************************/
	/**
	 * プロジェクトコード(JComboBox)を作成します
	 * @param selectedValue 選択値
	 * @param valueList リスト
	 *
	 */
	/*************************************************************************************************/
	private void createProjectCode(String selectedValue, ArrayList<String> valueList, boolean editAble)
	{
		projectCodeLabel = new UiJLabel();
		projectCodeLabel.setText("PRJ");
		// The code box is a plain JComboBox, so changing it rebuilds nothing. Its items are "code
		// name" strings that getScheduleData splits at spaces.
		projectCodeBox = new JComboBox();
		projectCodeBox.setFont(DetailStatic.defFont);
		if(selectedValue.equals("")==false)
		{
			projectCodeBox.addItem(new String(""));
		}
		if(valueList.contains(selectedValue)==false)
		{
			projectCodeBox.addItem(selectedValue);
		}
		if(valueList!=null)
		{
			Iterator<String> i = valueList.iterator();
			while(i.hasNext())
			{
				projectCodeBox.addItem(i.next());
			}
		}
		projectCodeBox.setSelectedItem(selectedValue);
		projectCodeBox.setEnabled(editAble);
	}
	/*************************************************************************************************/
	/**
	 * 工程(JComboBox)を作成します
	 * @param selectedValue 選択値
	 * @param valueList リスト
	 *
	 */
	/*************************************************************************************************/
	private void createPhase(String selectedValue, ArrayList<String> valueList, boolean editAble)
	{
		phaseLabel = new UiJLabel();
		phaseLabel.setText("工程");
		// The phase box is a plain JComboBox whose items are full phase names, the WBS number
		// followed by the name. It is recreated by all three rebuild methods.
		phaseBox = new JComboBox();
		phaseBox.setFont(DetailStatic.defFont);
		if(selectedValue.equals("")==false)
		{
			phaseBox.addItem(new String(""));
		}
		if(valueList.contains(selectedValue)==false)
		{
			phaseBox.addItem(selectedValue);
		}
		if(valueList!=null)
		{
			Iterator<String> i = valueList.iterator();
			while(i.hasNext())
			{
				phaseBox.addItem(i.next());
			}
		}
		phaseBox.setSelectedItem(selectedValue);
		phaseBox.setEnabled(editAble);
	}

	/*************************************************************************************************/
	/**
	 * 作業(JComboBox)を作成します
	 * @param selectedValue 選択値
	 * @param valueList リスト
	 *
	 */
	/*************************************************************************************************/
	private void createWork(String selectedValue, ArrayList<String> valueList, boolean editAble)
	{
		workLabel = new UiJLabel();
		workLabel.setText("作業");
		// The work box is filled with the same empty-item and missing-value rules as the other
		// boxes. getScheduleData stores its selected text as it is.
		workBox = new JComboBox();
		workBox.setFont(DetailStatic.defFont);
		if(selectedValue.equals("")==false)
		{
			workBox.addItem(new String(""));
		}
		if(valueList.contains(selectedValue)==false)
		{
			workBox.addItem(selectedValue);
		}
		if(valueList!=null)
		{
			Iterator<String> i = valueList.iterator();
			while(i.hasNext())
			{
				workBox.addItem(i.next());
			}
		}
		workBox.setSelectedItem(selectedValue);
		workBox.setEnabled(editAble);
	}

	/*************************************************************************************************/
	/**
	 * 工程進捗率スピナーを作成します
	 * @param progressRatio 進捗率
	 *
	 */
	/*************************************************************************************************/
	private void createProgress(int progressRatio, boolean editAble)
	{
		progressLabel = new UiJLabel();
		progressLabel.setText("工程進捗率");
		// SpinnerNumberModel allows 0 to 100 in steps of 10 and throws IllegalArgumentException if
		// the stored ratio is outside that range. Values typed into the editor are not limited to
		// multiples of 10.
		progress = new JSpinner(new SpinnerNumberModel(progressRatio, 0, 100, 10));
		progress.enableInputMethods(false);
		progress.setEnabled(editAble);
		progressLabel2 = new UiJLabel();
		progressLabel2.setText("%");
	}

	/*************************************************************************************************/
	/**
	 * 非公開を作成します
	 * @param closed 非公開フラグ
	 *
	 */
	/*************************************************************************************************/
	private void createClosed(boolean closed, boolean editAble)
	{
		// The field name is shadowed by the parameter, so this. picks the check box and the bare
		// name picks the stored flag.
		this.closed = new JCheckBox();
		this.closed.setSelected(closed);
		this.closed.setEnabled(editAble);
		closedLabel = new UiJLabel();
		closedLabel.setText("非公開");
	}

	/*************************************************************************************************/
	/**
	 * 仮の予定を作成します
	 * @param unFixed 仮の予定フラグ
	 *
	 */
	/*************************************************************************************************/
	private void createUnFixed(boolean unFixed, boolean editAble)
	{
		this.unFixed = new JCheckBox();
		this.unFixed.setSelected(unFixed);
		this.unFixed.setEnabled(editAble);
		unFixedLabel = new UiJLabel();
		unFixedLabel.setText("仮の予定");
	}


	/*************************************************************************************************/
	/**
	 * 色を作成します
	 * @param dataList 色リスト
	 * @param colorNo 選択する色番号
	 *
	 */
	/*************************************************************************************************/
	private void createColorComboBox(boolean editAble, String[] dataList, int colorNo)
	{
		// Its identifier "Color" matches none of the titles tested in notifyComboBoxChanged, so
		// choosing a colour rebuilds nothing.
		colorComboBox = new DetailScheduleJComboBox("Color",this);
		colorComboBox.setEnabled(editAble);
		// The model must be set before setSelectedIndex. With an empty box any index other than -1
		// throws, and with the model set colorNo must be -1 or a valid index of dataList.
		colorComboBox.setModel(makeComboBoxModel(dataList));
		colorComboBox.setSelectedIndex(colorNo);
		// The preferred size of 40 by 22 fits a single colour swatch, which is all an item shows.
		colorComboBox.setPreferredSize(new Dimension(40,22));
	}

	/*************************************************************************************************/
	/**
	 * 色のコンボボックスモデルを作成します
	 * @param dataList 色リスト
	 * @return DefaultComboBoxModel
	 */
	/*************************************************************************************************/
	@SuppressWarnings("unchecked")
	private DefaultComboBoxModel makeComboBoxModel(String[] dataList)
	{
		@SuppressWarnings("rawtypes")
		DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
		for(int i=0;i<dataList.length;i++)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("<html><font color=\"");
			sb.append(dataList[i]);
			sb.append("\">■</font></html>");
			comboBoxModel.addElement(sb);
		}
		return comboBoxModel;
	}

	/*************************************************************************************************/
	/**
	 * コメントテキストエリアを作成します
	 * @param comment コメント文字列
	 *
	 */
	/*************************************************************************************************/
	private void createCommentTextArea(String comment, boolean editAble)
	{
		// JTextArea does not wrap lines by default, so long lines need the horizontal scroll bar.
		// Both bars are always shown, which keeps the area's size the same whether or not the text
		// overflows.
		commentTextArea = new JTextArea(comment);
		commentTextArea.setEditable(editAble);
		commentJsp = new JScrollPane(commentTextArea);
		commentJsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		commentJsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		commentJsp.setPreferredSize(new Dimension(200, 100));
	}

	/*************************************************************************************************/
	/**
	 * DetailScheduleJComboBoxListener 変更通知受取メソッド
	 * @param title 識別子
	 * @param selectedItem 選択値
	 */
	/*************************************************************************************************/
	@Override
	public void notifyComboBoxChanged(String title, String selectedItem)
	{
		// The title is the identifier given to the DetailScheduleJComboBox constructor, and
		// selectedItem is the box's new value. Titles other than the three tested here do nothing.
		if(title.equals("案件"))
		{
			rebuildComboboxWhenProjectUnit(selectedItem);
		}
		if(title.equals("担当"))
		{
			rebuildComboboxWhenAssignment(selectedItem);
		}
		if(title.equals("工程絞込"))
		{
			rebuildComboboxWhenUpperPhase(selectedItem);
		}
	}

	/*************************************************************************************************/
	/**
	 * 案件の選択時に再構築が必要なコンボボックスに関して再構築を行います
	 * @param selectedItem 選択値
	 */
	/*************************************************************************************************/
	private void rebuildComboboxWhenProjectUnit(String selectedItem)
	{
		// Each box is rebuilt by the same steps: remove it from the panel, keep its selected text,
		// and recreate it with that text against the new unit's list. The old selection stays
		// visible even when the new unit lacks it. The null checks skip boxes not yet created.
		if(projectCodeBox!=null)
		{
			remove(projectCodeBox);		//コンポーネントを削除
			String wkProjectCodeName = (String) projectCodeBox.getSelectedItem();
			createProjectCode(wkProjectCodeName,
					projectUnitList.getProjectUnit(selectedItem).getProjectItems().getAllProjectCodeNameList(), editAble);
		}
		if(phaseFilterBox!=null)
		{
			remove(phaseFilterBox);		//コンポーネントを削除
			String wkPhaseName = (String) phaseFilterBox.getSelectedItem();
			createPhaseFilter(wkPhaseName,
							phaseInfoListMap.getUpperLevelPhaseNameList(projectUnitList.getProjectUnit(selectedItem).getPhaseListFiles().makePhaseFileNameList(),2), editAble);
		}
		// The assignment box is rebuilt before the phase box because the phase rebuild reads
		// assignmentBox, which by then is the new box holding the kept value.
		if(assignmentBox!=null)
		{
			remove(assignmentBox);
			String wkAssignmentName = (String) assignmentBox.getSelectedItem();
			createAssignment(wkAssignmentName,
							phaseInfoListMap.getAssignmentNameList(projectUnitList.getProjectUnit(selectedItem).getPhaseListFiles().makePhaseFileNameList()), editAble);
		}
		if(phaseBox!=null)
		{
			remove(phaseBox);
			String wkPhase = (String) phaseBox.getSelectedItem();
			String wkAssign = (String) assignmentBox.getSelectedItem();
			// The same filter test as in initPanel. An empty or placeholder assignment lists every
			// phase of the new unit; otherwise only that assignment's phases are listed.
			if((wkAssign.equals("")==true)||(wkAssign.equals("----担当で絞り込む----")==true))
			{
				createPhase(wkPhase,
						phaseInfoListMap.getPhaseNameList(projectUnitList.getProjectUnit(selectedItem).getPhaseListFiles().makePhaseFileNameList()), editAble);
			}
			else
			{
				ArrayList<String> wkList = new ArrayList<String>();
				wkList.add(wkAssign);
				createPhase(wkPhase,
						phaseInfoListMap.getPhaseNameList(projectUnitList.getProjectUnit(selectedItem).getPhaseListFiles().makePhaseFileNameList(), wkList), editAble);
			}
		}
		if(workBox!=null)
		{
			remove(workBox);		//コンポーネントを削除
			String wkWork = (String)workBox.getSelectedItem();
			createWork(wkWork,
					projectUnitList.getProjectUnit(selectedItem).getWorkListFiles().makeWorkNameList(workInfoListMap), editAble);
		}
		// The layout is redone only when the phase and work boxes exist. Recreating the layout
		// adds the new boxes to the panel, since remove() above took the old ones out.
		if((phaseBox!=null)&&(workBox!=null))
		{
			setLayoutManager();
		}
	}

	/*************************************************************************************************/
	/**
	 * 担当の選択時に再構築が必要なコンボボックスに関して再構築を行います
	 * @param selectedItem 選択値
	 */
	/*************************************************************************************************/
	private void rebuildComboboxWhenAssignment(String selectedItem)
	{
		// Only the phase box depends on the assignment. The project unit comes from the current
		// project unit box, so the phase files are those of the unit on screen.
		if(phaseBox!=null)
		{
			remove(phaseBox);
			String wkPhase = (String) phaseBox.getSelectedItem();
			String wkProjectUnitName = (String) projectUnitBox.getSelectedItem();
			ArrayList<String> wkList = new ArrayList<String>();
			// For example, choosing X lists only X's phases, while choosing back the placeholder
			// or "" lists every phase again. The previously selected phase is kept either way.
			if((selectedItem.equals("")==true)||(selectedItem.equals("----担当で絞り込む----")==true))
			{
				createPhase(wkPhase,
						phaseInfoListMap.getPhaseNameList(projectUnitList.getProjectUnit(wkProjectUnitName).getPhaseListFiles().makePhaseFileNameList()), editAble);
			}
			else
			{
				wkList.add(selectedItem);
				createPhase(wkPhase,
						phaseInfoListMap.getPhaseNameList(projectUnitList.getProjectUnit(wkProjectUnitName).getPhaseListFiles().makePhaseFileNameList(), wkList), editAble);
			}
		}
		if((phaseBox!=null)&&(workBox!=null))
		{
			setLayoutManager();
		}
	}

	/*************************************************************************************************/
	/**
	 * 工程による絞り込み選択時に再構築しなければいけないコンボボックス再構築を行います
	 * @param selectedItem 選択値
	 */
	/*************************************************************************************************/
	private void rebuildComboboxWhenUpperPhase(String selectedItem)
	{
		if(phaseBox!=null)
		{
			remove(phaseBox);
			String wkPhase = (String) phaseBox.getSelectedItem();
			String wkProjectUnitName = (String) projectUnitBox.getSelectedItem();
			// A real filter value lists only the phases under that upper level phase, through
			// getPhaseNameListByUpperPhase. An empty value or the placeholder restores the full
			// list. The assignment box is not consulted here.
			if((selectedItem.equals("")==true)||(selectedItem.equals("----工程で絞り込む----")==true))
			{
				createPhase(wkPhase,
						phaseInfoListMap.getPhaseNameList(projectUnitList.getProjectUnit(wkProjectUnitName).getPhaseListFiles().makePhaseFileNameList()), editAble);
			}
			else
			{
				createPhase(wkPhase,
						phaseInfoListMap.getPhaseNameListByUpperPhase(projectUnitList.getProjectUnit(wkProjectUnitName).getPhaseListFiles().makePhaseFileNameList(), selectedItem), editAble);
			}
		}
		if((phaseBox!=null)&&(workBox!=null))
		{
			setLayoutManager();
		}
	}

	/*******************************************************************************************************/
	/**
	 * パネルからスケジュールデータを取得します
	 * @return ScheduleData
	 */
	/*******************************************************************************************************/
	@Override
	public ScheduleData getScheduleData()
	{
		// A new ScheduleData is filled from the components alone, so values the form does not show
		// are not copied from the entry passed to the constructor.
		ScheduleData sd = new ScheduleData();
		sd.setTitle(title.getText());
		sd.setPlace(place.getText());
		DateInfo startDi = new DateInfo();
		// Date and time parts are copied as the fields' text. An empty field gives an empty
		// string, and DateInfo gets no check here.
		startDi.setYyyy(startYyyy.getText());
		startDi.setMm(startMm.getText());
		startDi.setDd(startDd.getText());
		startDi.setHH(startHH.getText());
		startDi.setMM(startMM.getText());
		sd.setS_date(startDi);
		DateInfo endDi = new DateInfo();
		endDi.setYyyy(endYyyy.getText());
		endDi.setMm(endMm.getText());
		endDi.setDd(endDd.getText());
		endDi.setHH(endHH.getText());
		endDi.setMM(endMM.getText());
		sd.setE_date(endDi);
		sd.setProjectUnitName((String)projectUnitBox.getSelectedItem());
		// The selected code item is split twice, once for the code before the first space and once
		// for the words after it.
		sd.setPrj_code(extractProjectCode((String)projectCodeBox.getSelectedItem()));
		sd.setProjectName(extractProjectName((String)projectCodeBox.getSelectedItem()));
		// The filter and assignment values are stored as shown, so a placeholder text is stored as
		// well. initPanel treats a stored placeholder the same as "".
		sd.setSelectedPhaseFilter((String)phaseFilterBox.getSelectedItem());
		sd.setSelectedAssignment((String)assignmentBox.getSelectedItem());
		// The full phase name from the box is split into the bare phase name and the WBS number,
		// the reverse of makePhaseName.
		sd.setPhaseName(extractOnlyPhaseName((String)phaseBox.getSelectedItem()));
		sd.setWbsNo(extractWbsNo((String)phaseBox.getSelectedItem()));
		sd.setWork((String)workBox.getSelectedItem());
		// The cast holds because the SpinnerNumberModel was built from int values, so its value is
		// an Integer.
		sd.setProgressRatio(((Integer)progress.getValue()));
		sd.setClosed(closed.isSelected());						//非公開フラグ
		sd.setUnFixed(unFixed.isSelected());					//仮の予定フラグ
		sd.setColorInfo(colorComboBox.getSelectedIndex());		//色
		sd.setComment(commentTextArea.getText());
		// The unique id is looked up by the full phase name in the unit currently selected, and is
		// -1 when no phase record matches.
		sd.setUniquieId(getUniquieIdByPhaseName((String)phaseBox.getSelectedItem()
												, (String)projectUnitBox.getSelectedItem()));	//ユニークID
		return sd;

	}

	/*************************************************************************************************/
	/**
	 * 完全工程名からWBSナンバーを除いた工程名称を取得します
	 * @param phaseName 完全工程名
	 * @return 工程名称
	 */
	/*************************************************************************************************/
	private String extractOnlyPhaseName(String phaseName)
	{
		// Group 1 takes the leading WBS number, digit groups each followed by '.'. For example,
		// "1.2.Design" gives "Design" and "3.2nd" gives "2nd". A name that does not start with
		// such a number is returned unchanged.
		Pattern patternValue = Pattern.compile("((?:[0-9]+\\.)+)(.+)");
		Matcher matcherValue = patternValue.matcher(phaseName);
		// lookingAt anchors the match at the start but not at the end, and (.+) runs to the end of
		// the string. Because the number group must end in a dot, "1.2.3" gives "3".
		if(matcherValue.lookingAt())
		{
			if(matcherValue.group(2)!=null)
			{
				return matcherValue.group(2);
			}
			else
			{
				return phaseName;
			}
		}
		else
		{
			return phaseName;
		}
	}

	/*************************************************************************************************/
	/**
	 * 完全工程名からWbsNoを抜き出します
	 * @param phaseName 完全工程名
	 * @return WBSナンバー
	 */
	/*************************************************************************************************/
	private String extractWbsNo(String phaseName)
	{
		WbsNo wbsNo = new WbsNo();
		// The whole full phase name is handed to WbsNo, and getWbsNoByString returns the number it
		// parses.
		wbsNo.setWbsNo(phaseName);
		return wbsNo.getWbsNoByString();
	}

	/*************************************************************************************************/
	/**
	 * コンボボックス名称からプロジェクトコードを抜き出します
	 * @param projectCodeName コンボボックス名称
	 * @return 最初の空白までの文字列
	 */
	/*************************************************************************************************/
	private String extractProjectCode(String projectCodeName)
	{
		// split drops trailing empty strings but keeps a leading one, so " P001 A" gives "". "P001
		// Alpha" gives "P001", and "" gives "".
		String[] wkStr = projectCodeName.split(" ");
		return wkStr[0];
	}

	/*************************************************************************************************/
	/**
	 * コンボボックス名称から案件事業名を抜き出します
	 * @param projectCodeName コンボボックス名称
	 * @return 最初の空白以降の文字列(各語を空白で連結)
	 */
	/*************************************************************************************************/
	private String extractProjectName(String projectCodeName)
	{
		// The words after the first are joined by one space. For example, "P001 Alpha Beta" gives
		// "Alpha Beta". An item with no space gives "".
		String[] wkStr = projectCodeName.split(" ");
		// For example, "P001 Alpha Beta" gives "Alpha Beta". Repeated spaces give empty pieces
		// that still get a separator, so "P001  Alpha" gives " Alpha".
		if(wkStr.length>1)
		{
			String result = "";
			for(int i=1;i<wkStr.length;i++)
			{
				if(i>1)
				{
					result = result + " ";
				}
				result = result + wkStr[i];
			}
			return result;
		}
		else
		{
			return "";
		}
	}

	/*************************************************************************************************/
	/**
	 * 工程名からユニークIDを取得します
	 * @param targetPhaseName 完全工程名
	 * @param projectUnitName 案件名
	 * @return 工程ユニークID(-1だと失敗)
	 */
	/*************************************************************************************************/
	private int getUniquieIdByPhaseName(String targetPhaseName, String projectUnitName)
	{
		// Phase files are searched in the order makePhaseFileNameList returns them, and the first
		// PhaseInfo2 whose name equals the target wins, so a duplicate name in a later file is
		// never reached.
		Iterator<String> i = projectUnitList.getProjectUnit(projectUnitName).getPhaseListFiles().makePhaseFileNameList().iterator();
		while(i.hasNext())
		{
			String phaseFileName = i.next();
			// Phase files that have no list in phaseInfoListMap are skipped instead of stopping
			// the search.
			if(phaseInfoListMap.getPhaseInfoList(phaseFileName) == null)
			{
				continue;
			}
			Iterator<PhaseInfo2> j = phaseInfoListMap.getPhaseInfoList(phaseFileName).getPhaseInfoList().iterator();
			while(j.hasNext())
			{
				PhaseInfo2 phaseInfo = j.next();
				if(phaseInfo.getPhaseName().equals(targetPhaseName)==true)
				{
					return phaseInfo.getUniqueid();
				}
			}
		}
		// -1 means no phase in any of the unit's files matched, for example an empty or typed
		// phase name.
		return -1;
	}
}
