package config.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * 全般、Garoon、Notes、@MUoの各種設定項目を画面上に表現するコンポーネントです。<br>
 *
 */
public class ConfigPanel extends JPanel {

	/** 倍率スライダーの最大値 */
	private static final int HOR_RATIO_MAX = 200;

	/**
	 * One formatter is shared by every instance. It serves the default, display and edit states of
	 * the ratio field, and its values are Doubles.
	 */
	private static NumberFormatter doubleFormatter = new NumberFormatter();
	static {
		doubleFormatter.setValueClass(Double.class);
		NumberFormat f = (NumberFormat)doubleFormatter.getFormat();
		// Without grouping, the text stays parseable by Double.valueOf, which setHorizontalRatio
		// and the main program use.
		f.setGroupingUsed(false); // 桁区切り文字を使用しない
	}

	/** スケジュールファイル名 */
	private JTextField scheduleFileName;

	/** ユーザー名 */
	private JTextField userName;

	/** GaroonログインユーザーID */
	private JTextField garoonUserId;

	/** Garoonパスワード */
	private JTextField garoonPassword;

	/** Garoonユーザ定義ファイル名 */
	private JTextField garoonUserFileName;

	/** @MUoログインID */
	private JTextField atmuoUserId;

	/** @MUoログインパスワード */
	private JTextField atmuoPassword;

	/** @MUo会社名 */
	private JTextField atmuoCompanyName;

	/** @MUo会社コード */
	private JTextField atmuoCompanyCode;

	/** Notes NotesIDファイル名のテキストフィールド */
	private JTextField notesIDFileName;

	/** Notesパスワード */
	private JTextField notesPassword;

	/** 会議室Notesサーバー名 */
	private JTextField notesServerName;

	/** 会議室Notesデータベース名 */
	private JTextField notesDBName;

	/** 水平方向(横軸)拡大・縮小率 */
	private JFormattedTextField horizontalRatio;

	/** 水平方向(横軸)拡大・縮小率変更スライダー */
	private JSlider hRatioSlider;

	/** グリッド時間単位設定変更用コンボボックス、15分または30分を選択 */
	private JComboBox gridMinute;

	/** 開始時間編集用テキストボックス */
	private JTextField startHour;

	/** 終了時間編集用テキストボックス */
	private JTextField endHour;

	/** 案件設定ファイルリスト */	
	private JList prjUnitList;

	/** 
	 * {@link #prjUnitList}のデータモデル。
	 */
	private DefaultListModel prjUnitListModel;

	/** Garoonユーザ定義ファイルリスト */	
	private JList garoonUserList;

	/** 
	 * {@link #garoonUserList}のデータモデル。
	 */
	private DefaultListModel garoonUserListModel;

	/**
	 * {@link #prjUnitListModel}の保持しているデータを返却するメソッド。<br>
	 * 
	 * @return 案件設定ファイル名の列挙
	 */
	public Enumeration<String> getPrjUnitFileNames() {
		// Entries come in list order and include duplicates. This reflects adds and deletes made
		// through the list editor, since it changes the same model.
		return prjUnitListModel.elements();
	}

	/**
	 * {@link #prjUnitListModel}にデータを追加するためのメソッド。<br>
	 * @param filename	追加対象となる案件設定ファイル名
	 */
	public void addPrjUnitFileName(String filename) {
		// Appends at the end without checking for duplicates.
		prjUnitListModel.addElement(filename);
	}

	/**
	 * {@link #garoonUserListModel}の保持しているデータを返却するメソッド。<br>
	 * 
	 * @return ガルーンユーザ定義ファイル名の列挙
	 */
	public Enumeration<String> getGaroonUserFileNames() {
		return garoonUserListModel.elements();
	}

	/**
	 * {@link #garoonUserListModel}にデータを追加するためのメソッド。<br>
	 * @param filename	追加対象となるガルーンユーザ定義ファイル名
	 */
	public void addGaroonUserFileName(String filename) {
		// Appends at the end without checking for duplicates.
		garoonUserListModel.addElement(filename);
	}

	/**
	 * {@link #notesDBName}のゲッター<br>
	 * @return 会議室Notesデータベース名
	 */
	public String getNotesDBName() {
		return notesDBName.getText();
	}
	
	/**
	 * {@link #notesDBName}のセッター<br>
	 * 
	 * @param notesDBName 会議室Notesデータベース名
	 */
	public void setNotesDBName(String notesDBName) {
		this.notesDBName.setText(notesDBName);
	}

	/**
	 * {@link #notesServerName}のゲッター<br>
	 * @return 会議室Notesサーバー名
	 */
	public String getNotesServerName() {
		return notesServerName.getText();
	}
	
	/**
	 * {@link #notesServerName}のセッター<br>
	 * 
	 * @param notesServerName 会議室Notesサーバー名
	 */
	public void setNotesServerName(String notesServerName) {
		this.notesServerName.setText(notesServerName);
	}

	/**
	 * {@link #notesIDFileName}のゲッター<br>
	 * @return NotesユーザID定義ファイル名
	 */
	public String getNotesIDFileName() {
		return notesIDFileName.getText();
	}

	/**
	 * {@link #notesIDFileName}のセッター<br>
	 * 
	 * @param notesIDFileName NotesユーザID定義ファイル名
	 */
	public void setNotesIDFileName(String notesIDFileName) {
		this.notesIDFileName.setText(notesIDFileName);
	}
	
	/**
	 * {@link #notesPassword}のゲッター<br>
	 * @return Notesパスワード
	 */
	public String getNotesPassword() {
		return notesPassword.getText();
	}

	/**
	 * {@link #notesPassword}のセッター
	 * 
	 * @param notesPassword Notesパスワード
	 */
	public void setNotesPassword(String notesPassword) {
		this.notesPassword.setText(notesPassword);
	}

	/**
	 * {@link #garoonUserFileName}のゲッター
	 * @return ガルーンユーザデータファイル名
	 */
	public String getGaroonUserFileName() {
		return garoonUserFileName.getText();
	}

	/**
	 * {@link #garoonUserFileName}のセッター
	 * 
	 * @param garoonUserFileName ガルーンユーザデータファイル名
	 */
	public void setGaroonUserFileName(String garoonUserFileName) {
		this.garoonUserFileName.setText(garoonUserFileName);
	}

	/**
	 * 画面上のガントチャートで1メモリ当たりの単位を設定するための、分入力項目のゲッター<br>
	 * 
	 * @return {@link #gridMinute}で選択されている文字列
	 */
	public String getGridMinute() {
		// Only "15" or "30" can be returned. The first item added, "15", is selected at start.
		return (String)gridMinute.getSelectedItem();
	}

	/**
	 * 画面上のガントチャートで1メモリ当たりの単位を設定するための、分入力項目のセッター<br>
	 * 
	 * @param gridMinute	選択させたい文字列
	 */
	public void setGridMinute(String gridMinute) {
		// The combo box is not editable, so a string other than "15" or "30" leaves the current
		// selection unchanged.
		this.gridMinute.setSelectedItem(gridMinute);
	}

	/**
	 * {@link #startHour}のゲッター
	 * 
	 * @return 開始時間項目
	 */
	public String getStartHour() {
		return startHour.getText();
	}
	
	/**
	 * {@link #startHour}のセッター
	 * 
	 * @param startHour ガントチャート開始時間
	 */
	public void setStartHour(String startHour) {
		this.startHour.setText(startHour);
	}
	
	/**
	 * {@link #endHour}のゲッター
	 * 
	 * @return 終了時間項目
	 */
	public String getEndHour() {
		return endHour.getText();
	}
	
	/**
	 * {@link #endHour}のセッター
	 * 	
	 * @param endHour ガントチャートの終了時間項目
	 */
	public void setEndHour(String endHour) {
		this.endHour.setText(endHour);
	}

	/**
	 * {@link #atmuoUserId}のゲッター
	 * 
	 * @return ログインID
	 */
	public String getAtmuoUserId() {
		return atmuoUserId.getText();
	}

	/**
	 * {@link #atmuoUserId}のセッター
	 * 
	 * @param atmuoUserId ログインID
	 */
	public void setAtmuoUserId(String atmuoUserId) {
		this.atmuoUserId.setText(atmuoUserId);
	}

	/**
	 * {@link #atmuoPassword}のゲッター
	 * 
	 * @return ログインパスワード
	 */
	public String getAtmuoPassword() {
		return atmuoPassword.getText();
	}
	
	/**
	 * {@link #atmuoPassword}をセットするメソッド<br>
	 * 
	 * @param atmuoPassword ログインパスワード
	 */
	public void setAtmuoPassword(String atmuoPassword) {
		this.atmuoPassword.setText(atmuoPassword);
	}
	
	/**
	 * {@link #atmuoCompanyCode}のゲッター
	 * 
	 * @return 会社コード
	 */
	public String getAtmuoCompanyCode() {
		return atmuoCompanyCode.getText();
	}
	
	/**
	 * {@link #atmuoCompanyCode}のセッター
	 * 
	 * @param atmuoCompanyCode 会社コード
	 */
	public void setAtmuoCompanyCode(String atmuoCompanyCode) {
		this.atmuoCompanyCode.setText(atmuoCompanyCode);
	}
	
	/**
	 * {@link #atmuoCompanyName}のゲッター
	 * 
	 * @return 会社名
	 */
	public String getAtmuoCompanyName() {
		return atmuoCompanyName.getText();
	}

	/**
	 * {@link #atmuoCompanyName}のセッター
	 * 
	 * @param atmuoCompanyName 会社名
	 */
	public void setAtmuoCompanyName(String atmuoCompanyName) {
		this.atmuoCompanyName.setText(atmuoCompanyName);
	}

	/**
	 * {@link #scheduleFileName}のゲッター
	 * 
	 * @return スケジュールデータのファイル名
	 */
	public String getScheduleFileName() {
		return scheduleFileName.getText();
	}
	
	/**
	 * {@link #scheduleFileName}のセッター
	 * 
	 * @param scheduleFileName スケジュールjsmファイル名
	 */
	public void setScheduleFileName(String scheduleFileName) {
		this.scheduleFileName.setText(scheduleFileName);
	}
	
	/**
	 * {@link #userName}のゲッター
	 * 
	 * @return ユーザー名
	 */
	public String getUserName() {
		return userName.getText();
	}

	/**
	 * {@link #userName}のセッター
	 * 
	 * @param userName ユーザ名
	 */
	public void setUserName(String userName) {
		this.userName.setText(userName);
	}

	/**
	 * {@link #garoonUserId}のゲッター
	 * 
	 * @return Garoonログインユーザー名
	 */
	public String getGaroonUserId() {
		return this.garoonUserId.getText();
	}
	
	/**
	 * {@link #garoonUserId}のセッター
	 * 
	 * @param garoonUserId Garoonログインユーザー名
	 */
	public void setGaroonUserId(String garoonUserId) {
		this.garoonUserId.setText(garoonUserId);
	}

	/**
	 * {@link #garoonPassword}のゲッター
	 * 
	 * @return Garoonログインパスワード
	 */
	public String getGaroonPassword() {
		return garoonPassword.getText();
	}
	
	/**
	 * {@link #garoonPassword}のセッター
	 * 
	 * @param garoonPassword Garoonログインパスワード
	 */
	public void setGaroonPassword(String garoonPassword) {
		this.garoonPassword.setText(garoonPassword);
	}

	/**
	 * {@link #horizontalRatio}のゲッター<br>
	 * 
	 * @return 水平方向(横軸)拡大・縮小率
	 */
	public String getHorizontalRatio() {
		return horizontalRatio.getText();
	}

	/**
	 * {@link #horizontalRatio}および{@link #hRatioSlider}のセッター<br>
	 * 
	 * @param horizontalRatio 水平方向(横軸)拡大・縮小率
	 */
	public void setHorizontalRatio(String horizontalRatio) {
		this.horizontalRatio.setValue(Double.valueOf(horizontalRatio));
		// Text that does not parse as a double throws NumberFormatException before anything
		// changes. The conversion truncates: "0.123" × 200 = 24.6 → 24. Values above 1.0 clamp the
		// slider at 200. If the slider value moves, its listener sets the value to value / 200, so
		// "0.123" shows as "0.12".
		hRatioSlider.setValue((int)(Double.valueOf(horizontalRatio) * HOR_RATIO_MAX));
	}
	
	/**
	 * コンストラクタ
	 */
	public ConfigPanel() {
		createComponents();
	}
	
	/**
	 * タブを含むこのコンポーネントの各種アイテムをセットアップするメソッド<br>
	 * 
	 */
	private void createComponents() {
		JTabbedPane pane = new JTabbedPane();
		// Tabs appear in add order. Each create method also assigns the fields behind the getters
		// and setters, so those work only after this has run.
		pane.add("全般", createGeneralConfigPanel());
		pane.add("Garoon", createGaroonConfigPanel());
		pane.add("@MUo", createAtmuoConfigPanel());
		pane.add("Notes", createNotesConfigPanel());
		add(pane);
	}
	
	/**
	 * 全般設定パネルをセットアップするメソッド<br>
	 * 
	 * @return 生成した全般設定パネル
	 */
	private JPanel createGeneralConfigPanel() {
		scheduleFileName = new JTextField(20);
		userName = new JTextField(10);
		// FileListEditorPanel edits this model in place, so getPrjUnitFileNames sees its additions
		// and removals.
		prjUnitListModel = new DefaultListModel();
		prjUnitList = new JList(prjUnitListModel);
		
		List<ComponentPair> pairs = new ArrayList<ComponentPair>();
		pairs.add(new ComponentPair(new JLabel("ユーザー名"), userName));
		pairs.add(new ComponentPair(new JLabel("スケジュールファイル名"),
				new FileChooseTextPanel(scheduleFileName,
						new FileNameExtensionFilter("スケジュールファイル(*.jsm)", "jsm"))));
		pairs.add(new ComponentPair(new JLabel("案件設定ファイル名"),
				new FileListEditorPanel(prjUnitList,
						new FileNameExtensionFilter("案件設定ファイル(*.xml)", "xml"))));
		
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		JPanel p1 =  new JPanel();
		p1.setLayout(createPairedGroupLayout(p1, pairs));
		p.add(p1);
		// The display settings panel stacks below the paired rows.
		p.add(createAppearanceConfigPanel());
		
		return p;
	}
	
	/**
	 * 全般設定パネル内の「表示設定」パネルをセットアップするメソッド<br>
	 * 
	 * @return 生成した「表示設定」パネル
	 */
	private Component createAppearanceConfigPanel() {

 		horizontalRatio = new JFormattedTextField();
		horizontalRatio.setColumns(6);
		horizontalRatio.setFormatterFactory(
				new DefaultFormatterFactory(doubleFormatter, doubleFormatter, doubleFormatter));
		// The slider value is ratio × HOR_RATIO_MAX, so 1..200 covers ratios 0.005..1.0; for
		// example, 0.5 ↔ 100.
		hRatioSlider = new JSlider(1, HOR_RATIO_MAX);
		hRatioSlider.setPaintTicks(true);
		// 200 / 20 = 10, which gives a minor tick every 10 steps, or 20 intervals across the
		// range.
		hRatioSlider.setMinorTickSpacing(HOR_RATIO_MAX / 20);
		
 		// 倍率スライダーとテキストとの値同期取りのリスナ設定
		horizontalRatio.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// Text the formatter cannot parse leaves the slider as it is; the field then puts
				// back its last value.
				try {
					horizontalRatio.commitEdit();
					hRatioSlider.setValue((int)((Double)horizontalRatio.getValue() * HOR_RATIO_MAX));
				} catch (ParseException ex) {
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) {
			}
		});
		
		hRatioSlider.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				JSlider slider = (JSlider)e.getSource();
				// This runs after every slider value change, including ones caused by
				// setHorizontalRatio and focusLost, and sets the value to value / 200; for example,
				// 37 → "0.185".
				horizontalRatio.setValue(slider.getValue() / (double)HOR_RATIO_MAX);
			}
		});


		gridMinute = new JComboBox();
		gridMinute.addItem("15");
		gridMinute.addItem("30");
		startHour = new JTextField(2);
		endHour = new JTextField(2);

		JLabel lhRatio = new JLabel("横のピッチ(分/dot)", SwingConstants.RIGHT);
		JLabel lgridMinute = new JLabel("グリッド単位(分)", SwingConstants.RIGHT);
		JLabel lstartHour = new JLabel("開始時刻", SwingConstants.RIGHT);
		JLabel lendHour = new JLabel("終了時刻", SwingConstants.RIGHT);
		
		JPanel p1 = new JPanel();
		p1.add(horizontalRatio);
		p1.add(hRatioSlider);
		List<ComponentPair> pairs = new ArrayList<ComponentPair>();
		pairs.add(new ComponentPair(lhRatio, p1));
		pairs.add(new ComponentPair(lgridMinute, gridMinute));
		pairs.add(new ComponentPair(lstartHour, startHour));
		pairs.add(new ComponentPair(lendHour, endHour));
		JPanel p = new JPanel();
		p.setBorder(BorderFactory.createTitledBorder("表示設定"));
		p.setLayout(createPairedGroupLayout(p, pairs));

		return p;
	}


	/**
	 * Garoon設定パネルをセットアップするメソッド<br>
	 * 
	 * @return 生成したGaroon設定パネル
	 */
	private JPanel createGaroonConfigPanel() {
		garoonUserId = new JTextField(10);
		// The field is declared as JTextField so the getter can use getText; input is still
		// masked. The getter returns the password as a plain String.
		garoonPassword = new JPasswordField(10);
		garoonUserFileName = new JTextField(20);
		garoonUserListModel = new DefaultListModel();
		garoonUserList = new JList(garoonUserListModel);
		JLabel l1 = new JLabel("ログインユーザーID", SwingConstants.RIGHT);
		JLabel l2 = new JLabel("ログインパスワード", SwingConstants.RIGHT);
		
		List<ComponentPair> pairs = new ArrayList<ComponentPair>();
		pairs.add(new ComponentPair(l1, garoonUserId));
		pairs.add(new ComponentPair(l2, garoonPassword));
		pairs.add(new ComponentPair(new JLabel("Garoonユーザー定義ファイル名"),
				new FileListEditorPanel(garoonUserList,
						new FileNameExtensionFilter("Garoonユーザー定義ファイル(*.xml)", "xml"))));

		JPanel p = new JPanel();
		p.setLayout(createPairedGroupLayout(p, pairs));
		
		return p;
	}

	/**
	 * @MUo設定パネルをセットアップするメソッド<br>
	 * 
	 * @return 生成した@MUo設定パネル
	 */
	private JPanel createAtmuoConfigPanel() {
		atmuoUserId = new JTextField(10);
		// Declared as JTextField for the same getText access; input is still masked.
		atmuoPassword = new JPasswordField(10);
		atmuoCompanyCode = new JTextField(3);
		// Company code and name cannot be edited on screen. They change only through the setters.
		atmuoCompanyCode.setEditable(false);
		atmuoCompanyName = new JTextField(15);
		atmuoCompanyName.setEditable(false);
		
		List<ComponentPair> pairs = new ArrayList<ComponentPair>();
		pairs.add(new ComponentPair(new JLabel("@MUoログインID"), atmuoUserId));
		pairs.add(new ComponentPair(new JLabel("@MUoログインパスワード"), atmuoPassword));
		pairs.add(new ComponentPair(new JLabel("会社コード"), atmuoCompanyCode));
		pairs.add(new ComponentPair(new JLabel("会社名"), atmuoCompanyName));

		JPanel p = new JPanel();
		p.setLayout(createPairedGroupLayout(p, pairs));
		
		return p;
	}

	/**
	 * Notes設定パネルをセットアップするメソッド<br>
	 * 
	 * @return 生成したNotes設定パネル
	 */
	private Component createNotesConfigPanel() {
		notesIDFileName = new JTextField(20);
		// Declared as JTextField for getText access; input is still masked.
		notesPassword = new JPasswordField(10);
		notesServerName = new JTextField(20);
		// Server and database names cannot be edited on screen. They change only through the
		// setters.
		notesServerName.setEditable(false);
		notesDBName = new JTextField(20);
		notesDBName.setEditable(false);
		
		List<ComponentPair> pairs = new ArrayList<ComponentPair>();
		pairs.add(new ComponentPair(new JLabel("NotesIDファイル"),
				new FileChooseTextPanel(notesIDFileName,
						new FileNameExtensionFilter("NotesIDファイル(*.id)", "id"))));
		pairs.add(new ComponentPair(new JLabel("Notesパスワード"), notesPassword));
		pairs.add(new ComponentPair(new JLabel("会議室Notesサーバ名"), notesServerName));
		pairs.add(new ComponentPair(new JLabel("会議室NotesDB名"), notesDBName));

		JPanel p = new JPanel();
		p.setLayout(createPairedGroupLayout(p, pairs));

		return p;
	}
	
	/**
	 * コンポーネントのペアを集約する内部クラス<br>
	 * {@link #createGeneralConfigPanel()}など、対になるコンポーネントをGroupLayoutに指定をする際等で利用。<br>
	 *
	 */
	private class ComponentPair {
		/**
		 * In createPairedGroupLayout, left goes in the first (label) column and right in the
		 * second column, in the same row.
		 */
		Component left;
		Component right;
		
		public ComponentPair(Component left, Component right) {
			this.left = left;
			this.right = right;
		}
	}

	/** ComponentPair集約用リストを2列にして、横方向はleft、right、縦方向にはそれぞれの要素を配置し、
	 * 親コンポーネント用の2列レイアウトを生成するメソッド<br>
	 * 
	 * @return 生成したレイアウト
	 */
	private GroupLayout createPairedGroupLayout(Container host, List<ComponentPair> pairs) {
		// host must be the container that receives this layout, as in
		// setLayout(createPairedGroupLayout(p, pairs)). Components need not be added to host
		// beforehand, because GroupLayout adds them when they are placed in a group. An empty list
		// gives an empty layout.
		GroupLayout gl = new GroupLayout(host);
		gl.setAutoCreateGaps(true);
		gl.setAutoCreateContainerGaps(true);
		// Horizontal axis: two columns, all lefts and then all rights. Each column is as wide as
		// its widest member.
		GroupLayout.SequentialGroup hgroup = gl.createSequentialGroup();
		GroupLayout.ParallelGroup hpg_left = gl.createParallelGroup();
		for (ComponentPair pair : pairs) {
			hpg_left.addComponent(pair.left);
		}
		hgroup.addGroup(hpg_left);
		GroupLayout.ParallelGroup hpg_right = gl.createParallelGroup();
		for (ComponentPair pair : pairs) {
			hpg_right.addComponent(pair.right);
		}
		hgroup.addGroup(hpg_right);
		
		gl.setHorizontalGroup(hgroup);
		
		// Vertical axis: one baseline-aligned row per pair, in list order. Every component appears
		// once in each axis, as GroupLayout requires.
		GroupLayout.SequentialGroup vgroup = gl.createSequentialGroup();
		for (ComponentPair pair : pairs) {
			GroupLayout.ParallelGroup vpg = gl.createParallelGroup(GroupLayout.Alignment.BASELINE);
			vpg.addComponent(pair.left).addComponent(pair.right);
			vgroup.addGroup(vpg);
		}
		gl.setVerticalGroup(vgroup);
		return gl;
	}
}
