package talreTro;

import configInfo.JSchedulerConfig;

import java.awt.GridLayout;
import java.awt.event.KeyListener;

import javax.swing.JPanel;

/**
 * 操作ボタン用パネル
 *
 */
public class ControlPanel extends JPanel{
	static final long serialVersionUID = 0;

	/**
	 * Buttons for services without a config stay null.
	 */
	private SyncGoogleCalendarJButton sgcjb;
	private SyncIthdSchedulerJButton sisjb;
	private SyncGaroonJButton sgjb;
	private AddGaroonJButton agjb;
	private GetGaroonJButton ggjb;
	private DeleteGaroonJButton dgjb;
	private AddMuoJButton amjb;
	private CreateCsvJButton ccjb;
	private CreateManHourJButton cmhjb;
	private CreateDeliveryStatementJButton cdsjb;
	private CreateEvmResultJButton cerjb;
	private CreateDataConvertJButton cdcjb;
	private ReadCylaTixJButton rjsdjb;
	private OffLineJToggleButton oljtb;

	/**
	 * ControlPanel(操作ボタン用パネル)を作成する。
	 * 
	 * @param keyListener キーボードイベント処理リスナ
	 * @param agjbl ガルーン登録ボタンクリック通知リスナ
	 * @param ggjbl ガルーン取得ボタンクリック通知リスナ
	 * @param dgjbl ガルーン削除ボタンクリック通知リスナ
	 * @param amjbl muo登録ボタンクリック通知リスナ
	 * @param ccjbl csv作成ボタンクリック通知リスナ
	 * @param cmhjbl 工数作成ボタンクリック通知リスナ
	 * @param cdsjbl 納品書作成ボタンクリック通知リスナ
	 * @param cerjbl EVM実績作成ボタンクリック通知リスナ
	 * @param cdcjbl データ変換ボタンクリック通知リスナ
	 * @param rjsdjbl 再読込ボタンクリック通知リスナ
	 * @param oljtbl オンライン/オファライン切替ボタンクリック通知リスナ
	 * @param sgcjbl グーグルカレンダー同期ボタンクリック通知リスナ
	 * @param sisjbl ITHDscheduler同期ボタンクリック通知リスナ
	 * @param sgjbl ガルーン同期ボタンクリック通知リスナ
	 * @param jsc JScheduler設定情報
	 */
	public ControlPanel(KeyListener keyListener, 
	 AddGaroonJButtonListener agjbl, GetGaroonJButtonListener ggjbl, DeleteGaroonJButtonListener dgjbl, AddMuoJButtonListener amjbl
	 , CreateCsvJButtonListener ccjbl, CreateManHourJButtonListener cmhjbl, CreateDelivaryStatementJButtonListener cdsjbl, CreateEvmResultJButtonListener cerjbl, CreateDataConvertJButtonListener cdcjbl, ReadCylaTixJButtonListener rjsdjbl, OffLineJToggleButtonListener oljtbl
	 , SyncGoogleCalendarJButtonListener sgcjbl, SyncIthdSchedulerJButtonListener sisjbl, SyncGaroonJButtonListener sgjbl
	 , JSchedulerConfig jsc){
		super();

		// Counts the buttons actually added, so the grid gets exactly one row per button.
		int count = 0;

		// Each service button appears only when its config is non-null; jsc itself must be
		// non-null.
		if(jsc.getGoogleCalendarConfig() != null){
			// グーグルカレンダー同期
			sgcjb = new SyncGoogleCalendarJButton(sgcjbl);
			add(sgcjb);
			count++;
		}

		if(jsc.getIthdSchedulerConfig() != null){
			// ITHDscheduler同期
			sisjb = new SyncIthdSchedulerJButton(sisjbl);
			add(sisjb);
			count++;
		}

		// A Garoon config adds four buttons: sync, register, read and delete.
		if(jsc.getGaroonConfig() != null){
			// ガルーン同期
			sgjb = new SyncGaroonJButton(sgjbl);
			add(sgjb);
			count++;
			// Garoon登録
			agjb = new AddGaroonJButton(agjbl);
			add(agjb);
			count++;
			// Garoon読込
			ggjb = new GetGaroonJButton(ggjbl);
			add(ggjb);
			count++;
			// Garoon削除
			dgjb = new DeleteGaroonJButton(dgjbl);
			add(dgjb);
			count++;
		}

		if(jsc.getAtmuo_config() != null){
			// muo登録
			amjb = new AddMuoJButton(amjbl);
			add(amjb);
			count++;
		}

		// csv作成
		ccjb = new CreateCsvJButton(ccjbl);
		// The remaining seven buttons are always added, in this order, from top to bottom.
		add(ccjb);
		count++;

		// 工数作成
		cmhjb = new CreateManHourJButton(cmhjbl);
		add(cmhjb);
		count++;

		// 納品書作成
		cdsjb = new CreateDeliveryStatementJButton(cdsjbl);
		add(cdsjb);
		count++;

		// EVM実績作成
		cerjb = new CreateEvmResultJButton(cerjbl);
		add(cerjb);
		count++;

		// データ変換
		cdcjb = new CreateDataConvertJButton(cdcjbl);
		add(cdcjb);
		count++;

		// 再読込
		rjsdjb = new ReadCylaTixJButton(rjsdjbl);
		add(rjsdjb);
		count++;

		// オンライン/オファライン切替
		oljtb = new OffLineJToggleButton(oljtbl, keyListener);
		add(oljtb);
		// count ends between 7 and 14; with only a Garoon config it is 4 + 7 = 11 rows.
		count++;

		// ボタンを縦に並べる
		setLayout(new GridLayout(count, 1));
		// The key listener is attached to the panel as well as to the toggle button.
		addKeyListener(keyListener);
	}
}
