/*
 * Shows one ScheduleData record as a Swing form of text fields, combo boxes, a spinner, check
 * boxes and a comment area, and builds a new ScheduleData from whatever those widgets show when
 * getScheduleData is called. The constructor stores the edit flag and the three lookup objects,
 * fills every widget from the record, and then lays the panel out with GroupLayout. The closed
 * variant does the same but blanks the title, place and comment. The project-unit, assignment and
 * phase-filter boxes report changes to notifyComboBoxChanged. That method rebuilds the dependent
 * boxes from the stored lookups, keeps their current choices, and lays the panel out again. Phase
 * texts get a WBS prefix when the box is filled, and the prefix is split off again when the record
 * is read back.
 */
package branoVan;

import commonData.CommonStatic;
import commonData.LimitedNumeralDocument;
import commonData.WbsNo;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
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
 * スケジュールの詳細設定パネル.
 *
 */
public class DetailSchedulePanel5 extends JPanel implements DetailScheduleJComboBoxListener {
    /**
     * Fixed serial version for the Serializable contract inherited through JPanel; changing it
     * makes earlier serialized forms of this panel unreadable.
     */
    static final long serialVersionUID = 1L;

    /**
     * All four buttons are built with the single UiJButtonListener handed to the constructor; the
     * edit and import flags only decide whether each starts disabled.
     */
    private UiJButton updateButton;
    private UiJButton deleteButton;
    private UiJButton toClipboardButton;
    private UiJButton importButton;

    private UiJLabel titleLabel;
    private UiJTextField title;

    private UiJLabel placeLabel;
    private UiJTextField place;

    private UiJLabel startLabel;
    /**
     * Each date part is its own field; getScheduleData copies the five start texts, as they stand,
     * into a new DateInfo.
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

    private UiJLabel projectUnitLabel;
    /**
     * These three boxes are DetailScheduleJComboBox instances built with this panel as listener,
     * and the title string given to each is the key notifyComboBoxChanged matches on.
     */
    private DetailScheduleJComboBox projectUnitBox;

    private UiJLabel assignmentLabel;
    private DetailScheduleJComboBox assignmentBox;

    private UiJLabel phaseFilterLabel;
    private DetailScheduleJComboBox phaseFilterBox;

    private UiJLabel projectCodeLabel;
    /**
     * The code, phase and work boxes are plain JComboBox instances that report nothing here; they
     * are only replaced when one of the three notifying boxes changes.
     */
    private JComboBox projectCodeBox;

    private UiJLabel phaseLabel;
    private JComboBox phaseBox;

    private UiJLabel workLabel;
    private JComboBox workBox;

    private UiJLabel progressLabel;
    private JSpinner progress;
    private UiJLabel progressLabel2;

    private JCheckBox closed;
    private JCheckBox unFixed;

    /**
     * Declared as JComboBox but built as a DetailScheduleJComboBox titled Color; its selected
     * index, not its text, is what getScheduleData stores.
     */
    private JComboBox colorComboBox;

    /**
     * Only the scroll pane wrapping this area is placed in the layout; the area itself is reached
     * through the pane.
     */
    private JTextArea commentTextArea;
    private JScrollPane commentJsp;

    /**
     * Kept so the rebuild methods create replacement boxes with the same enabled state the panel
     * was opened with.
     */
    private boolean editAble;

    // ---- WBS一覧やスケジュールの取得 ----
    private ProjectUnitList projectUnitList;
    /**
     * Kept together with projectUnitList because the rebuild methods and the unique-ID lookup in
     * getScheduleData read phase and work lists again long after construction.
     */
    private PhaseInfoListMap phaseInfoListMap;
    private WorkInfoListMap workInfoListMap;

    /**
     * 詳細設定パネル.
     *
     * @param dsbl 上位となるButtonListener。update,cancel 用
     * @param editAble スケジュールが編集状態かどうか：true(更新・削除ボタンが押せるよう)。false(ボタンが押せない)
     * @param importAble 取り込みボタンの有効
     * @param sd スケジュールデータ
     * @param projectUnitList 案件名のリスト
     * @param phaseInfoListMap フェーズマップ
     * @param workInfoListMap 作業名のマップ
     * @param isClosed 非公開モード
     */
    public DetailSchedulePanel5(final UiJButtonListener dsbl, final boolean editAble, final boolean importAble,
            ScheduleData sd, ProjectUnitList projectUnitList, PhaseInfoListMap phaseInfoListMap,
            WorkInfoListMap workInfoListMap,
            final boolean isClosed) {

        // Stored before either init method runs, and never changed afterwards.
        this.editAble = editAble;

        // ---- WBS一覧やスケジュールの取得 ----
        this.projectUnitList = projectUnitList;
        this.phaseInfoListMap = phaseInfoListMap;
        this.workInfoListMap = workInfoListMap;
        // Closed mode builds the same widgets, but the title, place and comment do not show the
        // record's values; dates, unit, code, phase, work, progress, flags and color still do.
        if (isClosed) {
            initPanelClosed(dsbl, editAble, importAble, sd, projectUnitList, phaseInfoListMap, workInfoListMap);
        } else {
            initPanel(dsbl, editAble, importAble, sd, projectUnitList, phaseInfoListMap, workInfoListMap);
        }
    }

    /**
     * パネルの初期化（画面構築用）.
     */
    private void initPanel(final UiJButtonListener dsbl, final boolean editAble, final boolean importAble,
            ScheduleData sd, ProjectUnitList projectUnitList, PhaseInfoListMap phaseInfoListMap,
            WorkInfoListMap workInfoListMap) {
        // Buttons come first, then one group of widgets per record field; the create methods only
        // assign fields and never call add(), so nothing is in the panel until setLayoutManager
        // runs at the end.
        createUpdateButton(dsbl, editAble);
        createDeleteButton(dsbl, editAble);
        createToClipboardButton(dsbl, editAble);
        createImportButton(dsbl, importAble);

        createTitle(sd.getTitle(), editAble);
        createPlace(sd.getPlace(), editAble);

        createStartDateTime(sd, editAble);
        createEndDateTime(sd, editAble);

        // Every candidate list below is taken from the project unit named in the record, through
        // that unit's project items, phase list files and work list files.
        createProjectUnit(sd.getProjectUnitName(), projectUnitList.getAllProjectUnitNameList(), editAble);

        // The selection is the display text looked up for the stored project code; getScheduleData
        // later splits the chosen text at its first space back into code and name.
        createProjectCode(projectUnitList.getProjectCodeNameFromAllProjectUnit(sd.getPrj_code()),
                projectUnitList.getProjectUnit(sd.getProjectUnitName()).getProjectItems().getAllProjectCodeNameList(),
                editAble);

        createAssignment(sd.getSelectedAssignment(),
                phaseInfoListMap.getAssignmentNameList(projectUnitList
                                .getProjectUnit(sd.getProjectUnitName()).getPhaseListFiles().makePhaseFileNameList()),
                editAble);

        // The filter box lists upper-level phase names drawn from the unit's phase files, with the
        // selection kept from the record.
        createPhaseFilter(sd.getSelectedPhaseFilter(),
                phaseInfoListMap.getUpperLevelPhaseNameList(projectUnitList
                                .getProjectUnit(sd.getProjectUnitName()).getPhaseListFiles().makePhaseFileNameList(), 2),
                editAble);

        // An empty assignment or the placeholder text means no filter, so the phase box gets every
        // phase of the unit; any other value narrows it to the phases of that one assignment,
        // passed as a one-element list.
        if (sd.getSelectedAssignment().equals("")
                || sd.getSelectedAssignment().equals("----担当で絞り込む----")) {
            // The preselected phase is rebuilt with its WBS prefix so it has the combined form
            // that extractOnlyPhaseName and extractWbsNo take apart again.
            this.createPhase(
                    makePhaseName(sd.getWbsNo(), sd.getPhaseName()),
                    phaseInfoListMap.getPhaseNameList(projectUnitList
                                                        .getProjectUnit(sd.getProjectUnitName())
                                                        .getPhaseListFiles()
                                                        .makePhaseFileNameList()), editAble);
        } else {
            ArrayList<String> assignmentList = new ArrayList<String>();
            assignmentList.add(sd.getSelectedAssignment());
            this.createPhase(
                    makePhaseName(sd.getWbsNo(), sd.getPhaseName()),
                    phaseInfoListMap.getPhaseNameList(
                                                       projectUnitList
                                                       .getProjectUnit(sd.getProjectUnitName())
                                                       .getPhaseListFiles()
                                                       .makePhaseFileNameList(), assignmentList), editAble);
        }

        // The work list is built from the unit's work list files through the work name map.
        createWork(sd.getWork(), projectUnitList.getProjectUnit(sd.getProjectUnitName()).getWorkListFiles().makeWorkNameList(workInfoListMap), editAble);

        createProgress(sd.getProgressRatio(), editAble);

        createClosed(sd.isClosed(), editAble);
        createUnFixed(sd.isUnFixed(), editAble);

        // The color is chosen by position in CommonStatic.htmlScheduleColorList, using the
        // record's color number as the index.
        createColorComboBox(editAble, CommonStatic.htmlScheduleColorList, sd.getColorInfo());

        createCommentTextArea(sd.getComment(), editAble);

        // Layout runs last because it places every component field, so each create call above must
        // already have run.
        setLayoutManager();
    }

    /**
     * パネルの初期化（非公開の場合の画面構築用）.
     */
    private void initPanelClosed(final UiJButtonListener dsbl, final boolean editAble, final boolean importAble,
            ScheduleData sd, ProjectUnitList projectUnitList, PhaseInfoListMap phaseInfoListMap,
            WorkInfoListMap workInfoListMap) {
        // Same sequence as initPanel, differing only in the title, place and comment texts passed
        // in.
        createUpdateButton(dsbl, editAble);
        createDeleteButton(dsbl, editAble);
        createToClipboardButton(dsbl, editAble);
        createImportButton(dsbl, importAble);

        // getScheduleData reads the title, place and comment back as they appear, so in this mode
        // the record it builds carries this title and an empty place and comment unless the user
        // types over them.
        createTitle("（非公開）", editAble);
        createPlace("", editAble);

        createStartDateTime(sd, editAble);
        createEndDateTime(sd, editAble);

        createProjectUnit(sd.getProjectUnitName(), projectUnitList.getAllProjectUnitNameList(), editAble);

        createProjectCode(projectUnitList.getProjectCodeNameFromAllProjectUnit(sd.getPrj_code()),
                projectUnitList.getProjectUnit(sd.getProjectUnitName()).getProjectItems().getAllProjectCodeNameList(),
                editAble);

        createAssignment(sd.getSelectedAssignment(),
                phaseInfoListMap.getAssignmentNameList(projectUnitList
                                .getProjectUnit(sd.getProjectUnitName()).getPhaseListFiles().makePhaseFileNameList()),
                editAble);

        createPhaseFilter(sd.getSelectedPhaseFilter(),
                phaseInfoListMap.getUpperLevelPhaseNameList(projectUnitList
                                .getProjectUnit(sd.getProjectUnitName()).getPhaseListFiles().makePhaseFileNameList(), 2),
                editAble);

        if (sd.getSelectedAssignment().equals("")
                || sd.getSelectedAssignment().equals("----担当で絞り込む----")) {
            this.createPhase(
                    makePhaseName(sd.getWbsNo(), sd.getPhaseName()),
                    phaseInfoListMap.getPhaseNameList(projectUnitList
                                                        .getProjectUnit(sd.getProjectUnitName())
                                                        .getPhaseListFiles()
                                                        .makePhaseFileNameList()), editAble);
        } else {
            ArrayList<String> assignmentList = new ArrayList<String>();
            assignmentList.add(sd.getSelectedAssignment());
            this.createPhase(
                    makePhaseName(sd.getWbsNo(), sd.getPhaseName()),
                    phaseInfoListMap.getPhaseNameList(
                                                       projectUnitList
                                                       .getProjectUnit(sd.getProjectUnitName())
                                                       .getPhaseListFiles()
                                                       .makePhaseFileNameList(), assignmentList), editAble);
        }

        createWork(sd.getWork(), projectUnitList.getProjectUnit(sd.getProjectUnitName()).getWorkListFiles().makeWorkNameList(workInfoListMap), editAble);

        createProgress(sd.getProgressRatio(), editAble);

        createClosed(sd.isClosed(), editAble);
        createUnFixed(sd.isUnFixed(), editAble);

        createColorComboBox(editAble, CommonStatic.htmlScheduleColorList, sd.getColorInfo());

        createCommentTextArea("", editAble);

        setLayoutManager();
    }

    /**
     * WBS No と単独のフェーズ名から、フェーズフルネームを作成.
     * @param wbsNo WBS No
     * @param onlyPhaseName 単独のフェーズ名
     * @return フェーズフルネーム
     */
    private String makePhaseName(String wbsNo, String onlyPhaseName) {
        // WbsNo is loaded with the stored number, and its getWbsNoWithConnection text is put
        // directly in front of the plain phase name, with no separator added here.
        WbsNo wkWbsNo = new WbsNo();
        wkWbsNo.setWbsNo(wbsNo);
        return wkWbsNo.getWbsNoWithConnection() + onlyPhaseName;
    }

    /**
     * レイアウトマネージャを設定.
     */
    private void setLayoutManager() {
        // A new GroupLayout is built on each call so the rebuild methods can swap in new combo
        // boxes; GroupLayout adds every component it is given to this panel, which is why no add()
        // calls appear elsewhere.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        // 横方向
        GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        // Each button prefers 100 pixels, may shrink to 40 and may grow without limit, so the four
        // buttons split any extra width of the panel between them.
        hGroup.addGroup(layout.createSequentialGroup()
                .addComponent(updateButton, 40, 100, Integer.MAX_VALUE)
                .addComponent(deleteButton, 40, 100, Integer.MAX_VALUE)
                .addComponent(toClipboardButton, 40, 100, Integer.MAX_VALUE)
                .addComponent(importButton, 40, 100, Integer.MAX_VALUE) // 取込ボタン
        );

        hGroup.addGroup(layout.createSequentialGroup()
                .addGap(3).addGroup(layout.createParallelGroup()
                        .addComponent(titleLabel)
                        .addComponent(placeLabel)) // 左列
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup()
                        .addComponent(title)
                        .addComponent(place))
                .addGap(2));

        // Minimum, preferred and maximum are equal, so the year field keeps 40 pixels and the
        // month, day, hour and minute fields 20 pixels whatever the panel width.
        hGroup.addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup().
                        addGroup(layout.createSequentialGroup()
                               .addGap(3).addComponent(startLabel) // 開始日時
                               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                               .addComponent(startYyyy, 40, 40, 40).addComponent(startYyyyLabel)
                               .addGap(2).addComponent(startMm, 20, 20, 20).addComponent(startMmLabel)
                               .addGap(2).addComponent(startDd, 20, 20, 20).addComponent(startDdLabel)
                               .addGap(2).addComponent(startHH, 20, 20, 20).addComponent(startHHLabel)
                               .addGap(2).addComponent(startMM, 20, 20, 20).addComponent(startMMLabel))
                        .addGroup(layout.createSequentialGroup()
                               .addGap(3).addComponent(endLabel) // 終了日時
                               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                               .addComponent(endYyyy, 40, 40, 40).addComponent(endYyyyLabel)
                               .addGap(2).addComponent(endMm, 20, 20, 20).addComponent(endMmLabel)
                               .addGap(2).addComponent(endDd, 20, 20, 20).addComponent(endDdLabel)
                               .addGap(2).addComponent(endHH, 20, 20, 20).addComponent(endHHLabel)
                               .addGap(2).addComponent(endMM, 20, 20, 20).addComponent(endMMLabel))));

        hGroup.addGroup(layout.createSequentialGroup()
                .addGap(3).addComponent(projectUnitLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(projectUnitBox)
                .addGap(3).addComponent(projectCodeLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(projectCodeBox));

        // This row places the phase filter and assignment boxes side by side behind a fixed
        // 32-pixel gap, with no label component in the layout.
        hGroup.addGroup(layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup().addGap(32).addComponent(phaseFilterBox)
                        .addComponent(assignmentBox)));
        hGroup.addGroup(layout.createSequentialGroup()
                .addGap(3).addComponent(phaseLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(phaseBox));
        hGroup.addGroup(layout.createSequentialGroup()
                .addGap(3).addComponent(workLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(workBox));

        hGroup.addGroup(layout.createSequentialGroup()
                .addGap(3).addComponent(progressLabel).addComponent(progress, 40, 40, 40).addComponent(progressLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closed).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(unFixed) // 非公開/暫定
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(colorComboBox)); // 色

        hGroup.addGroup(layout.createSequentialGroup().addComponent(commentJsp)); // コメント（スクロール）
        layout.setHorizontalGroup(hGroup);

        // 縦方向
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        // Vertically the rows stack in the same order as the horizontal rows, each
        // baseline-aligned so label text lines up with the text inside its field.
        vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(updateButton).addComponent(deleteButton).addComponent(toClipboardButton)
                .addComponent(importButton));
        vGroup.addGap(2);
        vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                addComponent(titleLabel).addComponent(title));
        vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                addComponent(placeLabel).addComponent(place));

        vGroup.addGap(2);

        vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(startLabel)
                        .addComponent(startYyyy).addComponent(startYyyyLabel)
                        .addComponent(startMm).addComponent(startMmLabel)
                        .addComponent(startDd).addComponent(startDdLabel)
                        .addComponent(startHH).addComponent(startHHLabel)
                        .addComponent(startMM).addComponent(startMMLabel));

        vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(endLabel)
                        .addComponent(endYyyy).addComponent(endYyyyLabel)
                        .addComponent(endMm).addComponent(endMmLabel)
                        .addComponent(endDd).addComponent(endDdLabel)
                        .addComponent(endHH).addComponent(endHHLabel)
                        .addComponent(endMM).addComponent(endMMLabel));

        vGroup.addGap(5);

        vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(projectUnitLabel).addComponent(projectUnitBox)
                .addComponent(projectCodeLabel).addComponent(projectCodeBox));

        vGroup.addGap(5);

        vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(phaseFilterBox)
                .addComponent(assignmentBox));
        vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(phaseLabel).addComponent(phaseBox));
        vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(workLabel).addComponent(workBox));
        vGroup.addGap(1);
        vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(progressLabel).addComponent(progress).addComponent(progressLabel2)
                .addComponent(closed).addComponent(unFixed) // 非公開/暫定
                .addComponent(colorComboBox)); // 色
        vGroup.addGap(2);
        // addGroup returns vGroup itself, so the comment scroll pane ends up as the last step of
        // vGroup, after an empty group.
        vGroup.addGroup(layout.createSequentialGroup()).addComponent(commentJsp);
        layout.setVerticalGroup(vGroup);
    }

    /**
     * 更新ボタンを設定.
     *
     * @param dsbl 上位となるButtonListener。update,cancel 用
     * @param editAble スケジュールが編集状態かどうか：true(更新・削除ボタンが押せるよう)
     */
    private void createUpdateButton(final UiJButtonListener dsbl, final boolean editAble) {
        // When editing is off the button is created but disabled, so the button row keeps all four
        // buttons either way.
        updateButton = new UiJButton("更新", dsbl);
        if (!editAble) {
            updateButton.setEnabled(false);
        }
    }

    /**
     * 削除ボタンを設定.
     *
     * @param dsbl 上位となるButtonListener。update,cancel 用
     * @param editAble スケジュールが編集状態かどうか：true(更新・削除ボタンが押せるよう)
     */
    private void createDeleteButton(final UiJButtonListener dsbl, final boolean editAble) {
        deleteButton = new UiJButton("削除", dsbl);
        if (!editAble) {
            deleteButton.setEnabled(false);
        }
    }

    /**
     * クリップボードボタンを設定.
     *
     * @param dsbl 上位となるButtonListener。update,cancel 用
     * @param editAble スケジュールが編集状態かどうか：true(更新・削除ボタンが押せるよう)
     */
    private void createToClipboardButton(final UiJButtonListener dsbl, final boolean editAble) {
        // The clipboard button follows editAble, not importAble, so it is disabled together with
        // update and delete.
        toClipboardButton = new UiJButton("クリップ", dsbl);
        if (!editAble) {
            toClipboardButton.setEnabled(false);
        }
    }

    /**
     * 取り込みボタンを設定.
     *
     * @param dsbl 上位となるButtonListener。update,cancel 用
     * @param importAble true = ボタン押せる、false = ボタン押せない。
     */
    private void createImportButton(final UiJButtonListener dsbl, final boolean importAble) {
        // Import is governed only by its own flag and can be enabled while update and delete are
        // disabled.
        importButton = new UiJButton("取込", dsbl);
        if (!importAble) {
            importButton.setEnabled(false);
        }
    }

    /**
     * 表題を設定.
     *
     * @param title スケジュールのタイトル
     * @param editAble true = 入力可、false = 入力不可（読み取り専用）。
     */
    private void createTitle(String title, final boolean editAble) {
        titleLabel = new UiJLabel();
        titleLabel.setText("表題");

        // The text is set even in read-only mode; a non-editable JTextField still shows it and
        // lets it be selected and copied.
        this.title = new UiJTextField();
        this.title.setText(title);
        this.title.setEditable(editAble);
    }

    /**
     * 場所を設定.
     *
     * @param place スケジュールの場所
     * @param editAble true = 入力可、false = 入力不可（読み取り専用）。
     */
    private void createPlace(String place, final boolean editAble) {
        placeLabel = new UiJLabel();
        placeLabel.setText("場所");

        this.place = new UiJTextField();
        this.place.setText(place);
        this.place.setEditable(editAble);
    }

    /**
     * 開始日時を設定.
     *
     * @param sd Schedule Data
     * @param editAble true = 入力可、false = 入力不可（読み取り専用）。
     */
    private void createStartDateTime(ScheduleData sd, final boolean editAble) {
        // 開始
        startLabel = new UiJLabel();
        startLabel.setText("開始");

        // 年
        startYyyy = new UiJTextField();
        // The document is installed before setText; installing it afterwards would replace the
        // model and drop the text already loaded.
        startYyyy.setDocument(new LimitedNumeralDocument(4));
        startYyyy.enableInputMethods(false); // 日本語入力を無効にする
        startYyyy.setEditable(editAble);
        startYyyy.setText(sd.getS_date().getYyyy());

        startYyyyLabel = new UiJLabel();
        startYyyyLabel.setText("年");

        // 月
        startMm = new UiJTextField();
        startMm.setDocument(new LimitedNumeralDocument(2));
        startMm.enableInputMethods(false); // 日本語入力を無効にする
        startMm.setEditable(editAble);
        startMm.setText(sd.getS_date().getMm());

        startMmLabel = new UiJLabel();
        startMmLabel.setText("月");

        // 日
        startDd = new UiJTextField();
        startDd.setDocument(new LimitedNumeralDocument(2));
        startDd.enableInputMethods(false); // 日本語入力を無効にする
        startDd.setEditable(editAble);
        startDd.setText(sd.getS_date().getDd());

        startDdLabel = new UiJLabel();
        startDdLabel.setText("日");

        // 時
        startHH = new UiJTextField();
        startHH.setDocument(new LimitedNumeralDocument(2));
        startHH.enableInputMethods(false); // 日本語入力を無効にする
        startHH.setEditable(editAble);
        startHH.setText(sd.getS_date().getHH());

        startHHLabel = new UiJLabel();
        startHHLabel.setText("時");

        // 分
        startMM = new UiJTextField();
        startMM.setDocument(new LimitedNumeralDocument(2));
        startMM.enableInputMethods(false); // 日本語入力を無効にする
        startMM.setEditable(editAble);
        startMM.setText(sd.getS_date().getMM());

        startMMLabel = new UiJLabel();
        startMMLabel.setText("分");
    }

    /**
     * 終了日時を設定.
     *
     * @param sd Schedule Data
     * @param editAble true = 入力可、false = 入力不可（読み取り専用）。
     */
    private void createEndDateTime(ScheduleData sd, final boolean editAble) {
        // 終了
        endLabel = new UiJLabel();
        endLabel.setText("終了");

        // 年
        endYyyy = new UiJTextField();
        endYyyy.setDocument(new LimitedNumeralDocument(4));
        endYyyy.enableInputMethods(false); // 日本語入力を無効にする
        endYyyy.setEditable(editAble);
        // These end fields mirror the start fields but read getE_date, and getScheduleData writes
        // them back through setE_date.
        endYyyy.setText(sd.getE_date().getYyyy());

        endYyyyLabel = new UiJLabel();
        endYyyyLabel.setText("年");

        // 月
        endMm = new UiJTextField();
        endMm.setDocument(new LimitedNumeralDocument(2));
        endMm.enableInputMethods(false); // 日本語入力を無効にする
        endMm.setEditable(editAble);
        endMm.setText(sd.getE_date().getMm());

        endMmLabel = new UiJLabel();
        endMmLabel.setText("月");

        // 日
        endDd = new UiJTextField();
        endDd.setDocument(new LimitedNumeralDocument(2));
        endDd.enableInputMethods(false); // 日本語入力を無効にする
        endDd.setEditable(editAble);
        endDd.setText(sd.getE_date().getDd());

        endDdLabel = new UiJLabel();
        endDdLabel.setText("日");

        // 時
        endHH = new UiJTextField();
        endHH.setDocument(new LimitedNumeralDocument(2));
        endHH.enableInputMethods(false); // 日本語入力を無効にする
        endHH.setEditable(editAble);
        endHH.setText(sd.getE_date().getHH());

        endHHLabel = new UiJLabel();
        endHHLabel.setText("時");

        // 分
        endMM = new UiJTextField();
        endMM.setDocument(new LimitedNumeralDocument(2));
        endMM.enableInputMethods(false); // 日本語入力を無効にする
        endMM.setEditable(editAble);
        endMM.setText(sd.getE_date().getMM());

        endMMLabel = new UiJLabel();
        endMMLabel.setText("分");
    }

    /**
     * プロジェクトユニット名のリスト候補.
     *
     * @param selectedValue 選択してある状態の案件名
     * @param valueList 案件名のリスト
     * @param editAble true = 入力可(押せる)、false = 入力不可（押せない）
     */
    private void createProjectUnit(String selectedValue, ArrayList<String> valueList, final boolean editAble) {
        projectUnitLabel = new UiJLabel();
        projectUnitLabel.setText("案件");

        // The title 案件 is the key notifyComboBoxChanged matches to rebuild the code, filter,
        // assignment, phase and work boxes.
        projectUnitBox = new DetailScheduleJComboBox("案件", this);
        projectUnitBox.setFont(DetailStatic.defFont);
        // The item order comes out like this: selection A with list [A, B] gives "", A, B; a
        // selection X missing from the list gives "", X, A, B; an empty selection gives "", A, B,
        // because the contains check adds "".
        if (!(selectedValue.equals(""))) {
            projectUnitBox.addItem(""); // 空行を追加
        }
        // Adding a selection the list lacks lets setSelectedItem below find it; a non-editable
        // JComboBox leaves the selection unchanged for an absent item, so the record's value would
        // otherwise not be shown.
        if (!(valueList.contains(selectedValue))) {
            projectUnitBox.addItem(selectedValue); // 選択中のプロジェクトユニットが、選択可能リストに無い場合は追加。
        }
        if (valueList != null) {
            Iterator<String> i = valueList.iterator();
            while (i.hasNext()) {
                projectUnitBox.addItem(i.next());
            }
        }
        projectUnitBox.setSelectedItem(selectedValue);
        projectUnitBox.setEnabled(editAble);
        // The listener hookup is requested only after the items and selection are in place, as the
        // last step of building the box.
        projectUnitBox.addActionListenerReq();
    }

    /**
     * 担当リスト候補.
     *
     * @param selectedValue 選択してある状態の担当名
     * @param valueList 担当名のリスト
     * @param editAble true = 入力可 (押せる)、false = 入力不可（押せない）
     */
    private void createAssignment(String selectedValue, ArrayList<String> valueList, final boolean editAble) {
        this.assignmentLabel = new UiJLabel();
        this.assignmentLabel.setText("担当(絞込)");

        // The title 担当 is the key notifyComboBoxChanged matches to rebuild only the phase box.
        this.assignmentBox = new DetailScheduleJComboBox("担当", this);
        this.assignmentBox.setFont(DetailStatic.defFont);
        // An empty selection shows the placeholder instead: list [X] gives the placeholder, "", X,
        // with the placeholder chosen. A placeholder carried over from a rebuild gives "", the
        // placeholder, X, because the placeholder is then a non-empty value missing from the list.
        if (!(selectedValue.equals(""))) {
            this.assignmentBox.addItem(""); // 空行を追加
        } else {
            this.assignmentBox.addItem("----担当で絞り込む----"); // 選択無しの場合は絞込なし
        }
        if (!(valueList.contains(selectedValue))) {
            this.assignmentBox.addItem(selectedValue); // 選択中の担当が、選択可能リストに無い場合は追加。
        }
        if (valueList != null) {
            Iterator<String> i = valueList.iterator();
            while (i.hasNext()) {
                this.assignmentBox.addItem(i.next());
            }
        }
        if (selectedValue.equals("")) {
            this.assignmentBox.setSelectedItem("----担当で絞り込む----");
        } else {
            this.assignmentBox.setSelectedItem(selectedValue);
        }
        this.assignmentBox.setEnabled(editAble);
        // The text is editable regardless of editAble, but setEnabled(editAble) above still blocks
        // input when false; text the user types becomes the selected item that getScheduleData
        // stores.
        this.assignmentBox.setEditable(true);
        this.assignmentBox.addActionListenerReq();
    }

    /**
     * 工程絞込リスト候補.
     *
     * @param selectedValue 選択してある状態の上位工程名
     * @param valueList 上位工程名のリスト
     * @param editAble true = 入力可 (押せる)、false = 入力不可（押せない）
     */
    private void createPhaseFilter(String selectedValue, ArrayList<String> valueList, final boolean editAble) {
        this.phaseFilterLabel = new UiJLabel();
        this.phaseFilterLabel.setText("工程で絞り込む");

        // The title 工程絞込 is the key notifyComboBoxChanged matches to rebuild the phase box from
        // the chosen upper phase.
        this.phaseFilterBox = new DetailScheduleJComboBox("工程絞込", this);
        this.phaseFilterBox.setFont(DetailStatic.defFont);
        // Same pattern as the assignment box, with its own placeholder text: an empty selection
        // puts the placeholder first and selects it.
        if (!(selectedValue.equals(""))) {
            this.phaseFilterBox.addItem(""); // 空行を追加
        } else {
            this.phaseFilterBox.addItem("----工程で絞り込む----"); // 選択無しの場合は絞込なし
        }
        if (!(valueList.contains(selectedValue))) {
            this.phaseFilterBox.addItem(selectedValue); // 選択中の工程が、選択可能リストに無い場合は追加。
        }
        if (valueList != null) {
            Iterator<String> i = valueList.iterator();
            while (i.hasNext()) {
                this.phaseFilterBox.addItem(i.next());
            }
        }
        if (selectedValue.equals("")) {
            this.phaseFilterBox.setSelectedItem("----工程で絞り込む----");
        } else {
            this.phaseFilterBox.setSelectedItem(selectedValue);
        }
        this.phaseFilterBox.setEnabled(editAble);
        this.phaseFilterBox.setEditable(true);
        this.phaseFilterBox.addActionListenerReq();
    }

    /**
     * プロジェクトコードを設定.
     *
     * @param selectedValue 選択が有る場合の名前
     * @param valueList リスト
     * @param editAble true = 入力可、false = 入力不可（読み取り専用）
     */
    private void createProjectCode(String selectedValue, ArrayList<String> valueList, final boolean editAble) {
        this.projectCodeLabel = new UiJLabel();
        this.projectCodeLabel.setText("PRJ");

        // A plain JComboBox: its changes reach no listener here, and its text is split by
        // extractProjectCode and extractProjectName.
        this.projectCodeBox = new JComboBox();
        this.projectCodeBox.setFont(DetailStatic.defFont);
        if (!(selectedValue.equals(""))) {
            this.projectCodeBox.addItem(""); // 空行を追加
        }
        if (!(valueList.contains(selectedValue))) {
            this.projectCodeBox.addItem(selectedValue); // 選択中のプロジェクトコードが、選択可能リストに無い場合は追加。
        }
        // The sort happens in place on the list that was passed in and after the contains check.
        // So the blank line and any kept selection stay above the sorted codes: selection "P09 Z"
        // absent from [P02, P01] gives "", "P09 Z", P01, P02.
        Collections.sort(valueList);
        if (valueList != null) {
            Iterator<String> i = valueList.iterator();
            while (i.hasNext()) {
                this.projectCodeBox.addItem(i.next());
            }
        }
        // The selection is the combined code-and-name text; both halves are recovered from it in
        // getScheduleData.
        this.projectCodeBox.setSelectedItem(selectedValue);
        this.projectCodeBox.setEnabled(editAble);
    }

    /**
     * 工程をリスト形式で設定.
     *
     * @param selectedValue 選択が有る場合の工程
     * @param valueList リスト
     * @param editAble true = 入力可、false = 入力不可（読み取り専用）
     */
    private void createPhase(String selectedValue, ArrayList<String> valueList, final boolean editAble) {
        this.phaseLabel = new UiJLabel();
        this.phaseLabel.setText("工程");

        // This box is replaced by every rebuild method, each passing the previous box's selection
        // back in so the chosen phase survives a change of unit, assignment or filter.
        this.phaseBox = new JComboBox();
        this.phaseBox.setFont(DetailStatic.defFont);
        if (!(selectedValue.equals(""))) {
            this.phaseBox.addItem(""); // 空行を追加
        }
        // A phase chosen before a rebuild stays visible and selected even when the new list no
        // longer holds it.
        if (!(valueList.contains(selectedValue))) {
            this.phaseBox.addItem(selectedValue); // 選択中の工程が、選択可能リストに無い場合は追加。
        }
        if (valueList != null) {
            Iterator<String> i = valueList.iterator();
            while (i.hasNext()) {
                this.phaseBox.addItem(i.next());
            }
        }
        this.phaseBox.setSelectedItem(selectedValue);
        this.phaseBox.setEnabled(editAble);
    }

    /**
     * 作業をリスト形式で設定.
     *
     * @param selectedValue 選択が有る場合の作業
     * @param valueList リスト
     * @param editAble true = 入力可、false = 入力不可（読み取り専用）
     */
    private void createWork(String selectedValue, ArrayList<String> valueList, final boolean editAble) {
        this.workLabel = new UiJLabel();
        this.workLabel.setText("作業");

        // The work box is rebuilt only on a project unit change, keeping its previous selection in
        // the same way.
        this.workBox = new JComboBox();
        this.workBox.setFont(DetailStatic.defFont);
        if (!(selectedValue.equals(""))) {
            this.workBox.addItem(""); // 空行を追加
        }
        if (!(valueList.contains(selectedValue))) {
            this.workBox.addItem(selectedValue); // 選択中の作業が、選択可能リストに無い場合は追加。
        }
        if (valueList != null) {
            Iterator<String> i = valueList.iterator();
            while (i.hasNext()) {
                this.workBox.addItem(i.next());
            }
        }
        this.workBox.setSelectedItem(selectedValue);
        this.workBox.setEnabled(editAble);
    }

    /**
     * 工程進捗率を設定.
     *
     * @param progressRatio 進捗率
     * @param editAble true = 入力可 (押せる)、false = 入力不可（押せない）
     */
    private void createProgress(int progressRatio, final boolean editAble) {
        progressLabel = new UiJLabel();
        progressLabel.setText("工程進捗率");

        // SpinnerNumberModel rejects a starting value outside 0 to 100 with
        // IllegalArgumentException, so progressRatio must lie in that range. The arrows step by
        // 10, so 35 goes to 45; at 95 the next value, 105, exceeds the maximum and the value stays
        // 95.
        progress = new JSpinner(new SpinnerNumberModel(progressRatio, 0, 100, 10)); // 初期値,最小値,最大値,値の増減
        progress.enableInputMethods(false); // 日本語入力を無効にする
        // Disabling the spinner also blocks typing in its editor when editAble is false.
        progress.setEnabled(editAble);

        progressLabel2 = new UiJLabel();
        progressLabel2.setText("%");
    }

    /**
     * 非公開のチェック。
     *
     * @param closed 非公開設定になっているか、どうか。
     * @param editAble true = 入力可 (押せる)、false = 入力不可（押せない）
     */
    private void createClosed(boolean closed, final boolean editAble) {
        // The box starts with the record's closed flag even in closed mode; getScheduleData stores
        // whatever it shows.
        this.closed = new JCheckBox();
        this.closed.setSelected(closed);
        this.closed.setEnabled(editAble);
        this.closed.setText("非公開");
    }

    /**
     * 暫定/決定のチェック。
     *
     * @param unFixed 暫定になっているか、どうか。
     * @param editAble true = 入力可 (押せる)、false = 入力不可（押せない）
     */
    private void createUnFixed(boolean unFixed, final boolean editAble) {
        this.unFixed = new JCheckBox();
        this.unFixed.setSelected(unFixed);
        this.unFixed.setEnabled(editAble);
        this.unFixed.setText("仮の予定");
    }

    /**
     * 色選択を設定.
     *
     * @param editAble true = 入力可 (押せる)、false = 入力不可（押せない）
     * @param dataList 色リスト
     * @param colorNo 選択されている色の番号
     */
    private void createColorComboBox(final boolean editAble, String[] dataList, int colorNo) {
        // notifyComboBoxChanged has no branch for the title Color, so a report under that title
        // changes nothing.
        colorComboBox = new DetailScheduleJComboBox("Color", this);
        colorComboBox.setEnabled(editAble);
        // The model is replaced before the index is chosen, so the index refers to the color
        // entries just built.
        colorComboBox.setModel(makeComboBoxModel(dataList));
        // setSelectedIndex throws IllegalArgumentException for an index below -1 or at or above
        // the item count. colorNo must therefore be a position in the color array, and -1 leaves
        // nothing selected; getScheduleData stores the index back, so reordering the array changes
        // which color a stored number shows.
        colorComboBox.setSelectedIndex(colorNo);
        // A fixed 40 by 22 preferred size keeps the swatch box small beside the check boxes.
        colorComboBox.setPreferredSize(new Dimension(40, 22));
    }

    /**
     * コンボボックスのモデルを作成.
     *
     * @param dataList 色リスト
     * @return Colorオプション.
     */
    private DefaultComboBoxModel makeComboBoxModel(String[] dataList) {
        DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();

        // One model entry per color, in array order, so model index i always matches dataList[i].
        for (int i = 0; i < dataList.length; i++) {
            StringBuffer sb = new StringBuffer();
            // An entry X gives <html><font color="X">■</font></html>; the default renderer shows
            // the StringBuffer's toString, and Swing renders it as a colored square.
            sb.append("<html><font color=\"");
            sb.append(dataList[i]);
            sb.append("\">■</font></html>");

            comboBoxModel.addElement(sb);
        }
        return comboBoxModel;
    }

    /**
     * コメント欄.
     *
     * @param comment コメント
     * @param editAble true = 入力可、false = 入力不可（読み取り専用）。
     */
    private void createCommentTextArea(String comment, final boolean editAble) {
        // There is no line wrap, so long lines scroll sideways; both scroll bars stay visible, and
        // 200 by 100 is the preferred size the layout starts from.
        commentTextArea = new JTextArea(comment);
        commentTextArea.setEditable(editAble);
        commentJsp = new JScrollPane(commentTextArea);
        commentJsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        commentJsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        commentJsp.setPreferredSize(new Dimension(200, 100));
    }

    /**
     * DetailScheduleJComboBoxListenerを継承。コンボボックスから変更通知が来た時に、関連するリストを再構築する。
     *
     *
     * @param title DetailScheduleJComboBoxから受け取るタイトル
     * @param selectedItem DetailScheduleJComboBoxから受け取るアイテム（選択された）
     */
    @Override
    public void notifyComboBoxChanged(String title, String selectedItem) {

        // Dispatch is by exact title string; the three titles differ, so at most one rebuild runs
        // per notification.
        if (title.equals("案件")) {
            rebuildComboboxWhenProjectUnit(selectedItem);
        }

        if (title.equals("担当")) {
            rebuildComboboxWhenAssignment(selectedItem);
        }

        if (title.equals("工程絞込")) {
            rebuildComboboxWhenUpperPhase(selectedItem);
        }
    }

    /**
     * プロジェクトユニットが変わった時に、再構築.
     *
     * @param selectedItem 選択されたアイテム
     */
    private void rebuildComboboxWhenProjectUnit(String selectedItem) {
        // PRJコード
        if (this.projectCodeBox != null) {
            // The old box is removed first because the new GroupLayout only knows the replacement;
            // a child left in the panel outside both groups would stop GroupLayout from laying the
            // panel out. Its model still holds the selection read on the next line.
            remove(this.projectCodeBox);

            String wkProjectCodeName = (String) projectCodeBox.getSelectedItem();
            // The new list comes from the newly chosen unit, while the previous code choice is
            // carried over and added if that unit lacks it.
            createProjectCode(wkProjectCodeName,
                    this.projectUnitList
                    .getProjectUnit(selectedItem).getProjectItems().getAllProjectCodeNameList(), this.editAble);
        }

        // 工程絞込
        if (this.phaseFilterBox != null) {
            remove(this.phaseFilterBox);

            String wkPhaseName = (String) phaseFilterBox.getSelectedItem();
            // The filter keeps its previous text, including its placeholder, against the new
            // unit's upper-level phase list.
            createPhaseFilter(wkPhaseName,
                    phaseInfoListMap
                    .getUpperLevelPhaseNameList(
                            projectUnitList.getProjectUnit(selectedItem)
                            .getPhaseListFiles().makePhaseFileNameList(), 2),
                    editAble);
        }

        // 担当
        if (this.assignmentBox != null) {
            remove(this.assignmentBox);

            String wkAssignmentName = (String) assignmentBox.getSelectedItem();
            // The assignment box is rebuilt before the phase box because the phase step below
            // reads the selection from this new box.
            createAssignment(wkAssignmentName,
                    phaseInfoListMap.getAssignmentNameList(this.projectUnitList
                    .getProjectUnit(selectedItem).getPhaseListFiles().makePhaseFileNameList()), this.editAble);
        }

        // 工程
        if (this.phaseBox != null) {
            remove(this.phaseBox);

            String wkPhase = (String) phaseBox.getSelectedItem();
            String wkAssign = (String) assignmentBox.getSelectedItem();
            // After a rebuild the assignment box holds either a real name, "" or the placeholder;
            // only a real name narrows the phase list, as a one-element list.
            if (!wkAssign.equals("") && !wkAssign.equals("----担当で絞り込む----")) {
                ArrayList<String> wkList = new ArrayList<String>();
                wkList.add(wkAssign);
                createPhase(wkPhase,
                        phaseInfoListMap.getPhaseNameList(this.projectUnitList
                                .getProjectUnit(selectedItem)
                                .getPhaseListFiles()
                                .makePhaseFileNameList(),  wkList), this.editAble);
            } else {
                createPhase(wkPhase,
                         phaseInfoListMap.getPhaseNameList(this.projectUnitList
                                 .getProjectUnit(selectedItem)
                                 .getPhaseListFiles()
                                 .makePhaseFileNameList()), this.editAble);
            }
        }

        // 作業
        if (this.workBox != null) {
            remove(this.workBox);

            // The previous work choice is kept against the new unit's work list.
            String wkWork = (String) workBox.getSelectedItem();
            createWork(wkWork, this.projectUnitList
                    .getProjectUnit(selectedItem).getWorkListFiles().makeWorkNameList(workInfoListMap), this.editAble);
        }

        // setLayoutManager places every component field, so it runs only once both the phase and
        // work boxes exist; the null checks above skip any box not yet built.
        if ((phaseBox != null) && (workBox != null)) {
            setLayoutManager();
        }
    }

    /**
     * 担当が変わった時に、再構築.
     *
     * @param selectedItem 選択されたアイテム
     */
    private void rebuildComboboxWhenAssignment(String selectedItem) {
        // 工程
        if (this.phaseBox != null) {
            // The project unit is read from the unit box as it now stands, so the phase list
            // follows the user's current unit, not the one in the original record.
            remove(this.phaseBox);
            String wkPhase = (String) this.phaseBox.getSelectedItem();
            String wkProjectUnitName = (String) this.projectUnitBox.getSelectedItem();
            ArrayList<String> wkList = new ArrayList<String>();
            // An empty value or the placeholder gives the unit's full phase list; a real
            // assignment narrows it to that assignment's phases.
            if (!selectedItem.equals("") && !selectedItem.equals("----担当で絞り込む----")) {
                wkList.add(selectedItem);
                createPhase(wkPhase,
                        phaseInfoListMap
                        .getPhaseNameList(this.projectUnitList
                                          .getProjectUnit(wkProjectUnitName)
                                          .getPhaseListFiles()
                                          .makePhaseFileNameList(), wkList),
                        this.editAble);
            } else {
                createPhase(wkPhase,
                        phaseInfoListMap
                           .getPhaseNameList(this.projectUnitList
                                           .getProjectUnit(wkProjectUnitName)
                                           .getPhaseListFiles()
                                           .makePhaseFileNameList()),
                        this.editAble);
            }
        }

        // Only the phase box changed, but the whole layout is rebuilt so the new box is placed and
        // the removed one is no longer referenced.
        if ((phaseBox != null) && (workBox != null)) {
            setLayoutManager();
        }
    }

    /**
     * フェーズフィルターが変わった時に、再構築.
     *
     * @param selectedItem 選択されたアイテム
     */
    private void rebuildComboboxWhenUpperPhase(String selectedItem) {
        // 工程
        if (this.phaseBox != null) {
            remove(this.phaseBox);
            String wkPhase = (String) this.phaseBox.getSelectedItem();
            String wkProjectUnitName = (String) this.projectUnitBox.getSelectedItem();
            // An empty value or the placeholder restores the full phase list. Otherwise the list
            // comes only from the chosen upper phase, whatever assignment is selected.
            if (!selectedItem.equals("") && !selectedItem.equals("----工程で絞り込む----")) {
                createPhase(wkPhase,
                        phaseInfoListMap
                        .getPhaseNameListByUpperPhase(this.projectUnitList
                                          .getProjectUnit(wkProjectUnitName)
                                          .getPhaseListFiles()
                                          .makePhaseFileNameList(), selectedItem),
                        this.editAble);
            } else {
                createPhase(wkPhase,
                        phaseInfoListMap
                           .getPhaseNameList(this.projectUnitList
                                           .getProjectUnit(wkProjectUnitName)
                                           .getPhaseListFiles()
                                           .makePhaseFileNameList()),
                        this.editAble);
            }
        }

        if ((phaseBox != null) && (workBox != null)) {
            setLayoutManager();
        }
    }

    /**
     * 現在のパネルの内容から、ScheduleData形式に変換。
     *
     * @return scheduleData
     */
    public ScheduleData getScheduleData() {
        // Each call builds a fresh record from what the widgets show now. Any ScheduleData field
        // not set below keeps whatever a new ScheduleData starts with, not the value from the
        // record the panel was opened with.
        ScheduleData sd = new ScheduleData();

        // 表題。
        sd.setTitle(this.title.getText());

        // 場所
        sd.setPlace(this.place.getText());

        // 開始日時
        DateInfo startDi = new DateInfo();
        // The start text is copied without conversion; the field contents go into DateInfo as
        // typed.
        startDi.setYyyy(this.startYyyy.getText());
        startDi.setMm(this.startMm.getText());
        startDi.setDd(this.startDd.getText());
        startDi.setHH(this.startHH.getText());
        startDi.setMM(this.startMM.getText());
        sd.setS_date(startDi);

        // 終了日時
        DateInfo endDi = new DateInfo();
        // The end date is built the same way from the five end fields.
        endDi.setYyyy(this.endYyyy.getText());
        endDi.setMm(this.endMm.getText());
        endDi.setDd(this.endDd.getText());
        endDi.setHH(this.endHH.getText());
        endDi.setMM(this.endMM.getText());
        sd.setE_date(endDi);

        // プロジェクトユニット
        sd.setProjectUnitName((String) this.projectUnitBox.getSelectedItem());

        // プロジェクトコード
        sd.setPrj_code(extractProjectCode((String) this.projectCodeBox.getSelectedItem()));

        // プロジェクト名
        sd.setProjectName(extractProjectName((String) this.projectCodeBox.getSelectedItem()));

        // フェーズ絞込
        sd.setSelectedPhaseFilter((String) this.phaseFilterBox.getSelectedItem());

        // 担当名
        sd.setSelectedAssignment((String) this.assignmentBox.getSelectedItem());

        // フェーズ名
        sd.setPhaseName(extractOnlyPhaseName((String) this.phaseBox.getSelectedItem()));

        // WBS No
        sd.setWbsNo(extractWbsNo((String) this.phaseBox.getSelectedItem()));

        // 作業名
        sd.setWork((String) this.workBox.getSelectedItem());

        // 進捗率
        sd.setProgressRatio((Integer) this.progress.getValue());

        // 非公開
        sd.setClosed(this.closed.isSelected());

        // 暫定/決定
        sd.setUnFixed(this.unFixed.isSelected());

        // 色
        sd.setColorInfo(this.colorComboBox.getSelectedIndex());

        // コメント
        sd.setComment(this.commentTextArea.getText());

        // uniquieId
        sd.setUniquieId(getUniquieIdByPhaseName((String) this.phaseBox.getSelectedItem(),
                (String) projectUnitBox.getSelectedItem()));

        // The caller gets the new record; its uniquieId is -1 when the phase text matches no phase
        // entry of the chosen unit.
        return sd;
    }

    /**
     * フェーズ名から、Wbs No を除いたフェーズ名を抽出.
     *
     * @param phaseName フェーズ名
     * @return 抽出したフェーズ名
     */
    private String extractOnlyPhaseName(String phaseName) {
        // Group 1 takes a run of digit groups, each followed by '.', and group 2 takes the rest,
        // which must be at least one character. For example, "1.2.設計" gives "設計", and
        // "1.2.3rd" gives "3rd". The run must start the text, so "設計2.回" stays whole. Text with
        // no such run, or with the run only at the very end, is returned whole.
        Pattern patternValue = Pattern.compile("((?:[0-9]+\\.)+)(.+)");
        // lookingAt anchors only at the start, and group 1 backs off when group 2 would be empty.
        // So "1.2." matches with "1." in group 1 and returns "2.", while "1." alone matches
        // nothing and comes back whole.
        Matcher matcherValue = patternValue.matcher(phaseName);

        if (matcherValue.lookingAt() && (matcherValue.group(2) != null)) {
            return matcherValue.group(2);
        } else {
            return phaseName;
        }
    }

    /**
     * フェーズ名から WbsNo を抽出.
     *
     * @param phaseName フェーズ名
     * @return 抽出したWbsNo
     */
    private String extractWbsNo(String phaseName) {
        // WbsNo is given the whole phase text, name included, and picking out the number part is
        // left to it.
        WbsNo wbsNo = new WbsNo();
        wbsNo.setWbsNo(phaseName);

        return wbsNo.getWbsNoByString();
    }

    /**
     * プロジェクトコードを抽出. 最初の空白までの部分だけ
     *
     * @param projectCodeName プロジェクトコード プロジェクト名
     * @return プロジェクトコード
     */
    private String extractProjectCode(String projectCodeName) {
        // Only the text before the first space is the code: "P01 Alpha" gives "P01", "" gives "",
        // and a leading space as in " P01" gives "".
        String[] wkStr = projectCodeName.split(" ");
        return (wkStr[0]);
    }

    /**
     * プロジェクト名を抽出. 最初の空白までの部分以外
     *
     * @param projectCodeName プロジェクトコード プロジェクト名
     * @return プロジェクト名
     */
    private String extractProjectName(String projectCodeName) {
        // The parts after the first are joined with one space. For example, "P01 Alpha Beta" gives
        // "Alpha Beta". split(" ") keeps the empty parts between repeated
        // spaces, so each extra space survives. Text with no space gives "".
        String[] wkStr = projectCodeName.split(" ");
        // split drops trailing empty parts, so "P01 " splits into one part and gives "" as well.
        if (wkStr.length > 1) {
            String result = "";
            for (int i = 1; i < wkStr.length; i++) {
                if (i > 1) {
                    result += " ";
                }
                result = result + wkStr[i];
            }
            return result;
        } else {
            return "";
        }
    }

    /**
     * フェーズ名から、uniquieIDを拾う.
     *
     * @param targetPhaseName 対象のフェーズ名
     * @param projectUnitName プロジェクトユニット名
     * @return uniquieId
     */
    private int getUniquieIdByPhaseName(String targetPhaseName, String projectUnitName) {
        // Phase files of the named unit are walked in list order, and the first entry whose name
        // equals the target wins, so a duplicate name in a later file is never reached.
        Iterator<String> i = projectUnitList.getProjectUnit(projectUnitName)
                .getPhaseListFiles().makePhaseFileNameList().iterator();
        while (i.hasNext()) {
            String phaseFileName = i.next();
            // A file name with no entry in the phase map is skipped rather than searched.
            if (phaseInfoListMap.getPhaseInfoList(phaseFileName) == null) {
                continue;
            }
            Iterator<PhaseInfo2> j = phaseInfoListMap.getPhaseInfoList(phaseFileName).getPhaseInfoList().iterator();
            while (j.hasNext()) {
                PhaseInfo2 phaseInfo = j.next();
                // The match is exact string equality against the full phase box text as passed in.
                if (phaseInfo.getPhaseName().equals(targetPhaseName)) {
                    return phaseInfo.getUniqueid();
                }
            }
        }
        // -1 marks that no phase entry matched; getScheduleData stores it as the unique ID
        // unchanged.
        return -1;
    }

}
