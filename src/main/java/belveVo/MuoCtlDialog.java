/*
 * Builds a modal dialog from four panels stacked top to bottom: the day list, the phase choice,
 * the work choice, and the checkboxes with the OK button. Panel1 receives this dialog as its
 * button listener, so a click returns to muoJButtonClicked. That method reads the current state of
 * every panel and forwards it, with the stored year-month, to the MuoCtlListener.
 */
package belveVo;

import commonData.YyyyMmHolder;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JDialog;

/**
 * ＠ＭＵＯ要求入力ダイアログ
 */

public class MuoCtlDialog extends JDialog implements MuoCtlJButtonListener
{
	static final long		serialVersionUID = 0L;
	/* 引数値固定記憶用 */
	private YyyyMmHolder	yyyyMm;
	private MuoCtlListener	mcl;
	private MuoCtlPanel1	mcp1;
	private MuoCtlPanel2	mcp2;
	private MuoCtlPanel3	mcp3;
	private MuoCtlPanel4	mcp4;
	/**
	 * コンストラクタ：注意！フィールド初期化されないので引数で渡す
	 * 　フィールド値が必要なら引数の所も外側を参照し当メソッドに引数を与える
	 */
	public MuoCtlDialog(Frame frame, int x, int y, YyyyMmHolder yyyyMm, MuoCtlListener mcl)
	{
		super(frame, true);
		this.yyyyMm	= yyyyMm;
		this.mcl	= mcl;
		// Both fields are set before initialisation because initialisation ends in setVisible.
		// Clicks handled while the modal dialog is open read yyyyMm and mcl.
		initMuoCtlDialog(yyyyMm, x, y);
	}
	private void initMuoCtlDialog(YyyyMmHolder yyyyMm, int x, int y)
	{
		/* コンストラクタ部パネル共通部分 */
		mcp1 = new MuoCtlPanel1(this); // 開始終了登録チェックボックス
		mcp2 = new MuoCtlPanel2(yyyyMm); // 対象日選択
		mcp4 = new MuoCtlPanel4(); // @Muo登録時フェーズ選択ラジオボタン
		mcp3 = new MuoCtlPanel3(); // @Muo登録時作業選択ラジオボタン
		/* パネルをダイアログ上に配置する */
		add(mcp1);
		add(mcp2);
		add(mcp4);
		add(mcp3);
		/* コンストラクタ部ダイアログ共通部分 */
		setTitle("@Muo");
		setResizable(true);
		setLayoutManager();
		pack();
		setLocation(x, y);
		// Because the dialog is modal, this call blocks until it closes. The OK button does not
		// close it, so several requests can be sent.
		setVisible(true);
	}
	private void setLayoutManager()
	{
		GridBagLayout gbl						= new GridBagLayout();
		GridBagConstraints constraints	= new GridBagConstraints();
		setLayout(gbl);
		constraints.fill		= GridBagConstraints.BOTH;
		constraints.weightx	= 100.0;
		constraints.weighty	= 100.0;
		/* 対象日選択リスト */
		constraints.anchor		= GridBagConstraints.CENTER;
		constraints.gridx			= 0;
		constraints.gridy			= 0;
		constraints.gridwidth	= 1;
		// The day list takes rows 0 to 30. The later panels start at rows 31, 33 and 35, each
		// one's gridy being the previous gridy plus its gridheight.
		constraints.gridheight	= 31;
		gbl.setConstraints(mcp2, constraints);
		/* フェーズ選択ラジオボタン */
		constraints.anchor		= GridBagConstraints.CENTER;
		constraints.gridx			= 0;
		constraints.gridy			= 31;
		constraints.gridwidth	= 1;
		constraints.gridheight	= 2;
		gbl.setConstraints(mcp4, constraints);
		/* 作業選択ラジオボタン */
		constraints.anchor		= GridBagConstraints.CENTER;
		constraints.gridx			= 0;
		constraints.gridy			= 33;
		constraints.gridwidth	= 1;
		constraints.gridheight	= 2;
		gbl.setConstraints(mcp3, constraints);
		/* 開始終了チェックボックス、OKボタン */
		constraints.anchor		= GridBagConstraints.CENTER;
		constraints.gridx			= 0;
		constraints.gridy			= 35;
		constraints.gridwidth	= 1;
		constraints.gridheight	= 3;
		gbl.setConstraints(mcp1, constraints);
	}
	/**
	 * OKボタンクリック時の動作
	 * ＠Muo登録要求発行
	 */
	@Override
	public void muoJButtonClicked(String buttonName)
	{
		// Day indices are zero-based list positions, so the third day arrives as 2.
		mcl.addMuoRequest(yyyyMm, mcp2.getDdList(), mcp1.isAddStartEndTime(), mcp1.isAddRestTime(), mcp4.whichSelected(), mcp3.whichSelected());
	}
}
