/*
 * Modal settings editor: the constructor reads an XML configuration file through
 * JschedulerDigesterCtl into a JSchedulerConfig bean and copies its values into a ConfigPanel.
 * Pressing OK copies the panel values back into that same bean, copies the current file to a .bak
 * beside it, then rewrites the file with a Betwixt BeanWriter using a classpath mapping; Cancel
 * only closes. Either button sets a flag callers can read after the modal dialog returns. main
 * opens the dialog on its own for the file named on the command line.
 */
package config;

import config.ui.ButtonPanel;
import config.ui.ConfigPanel;

import configInfo.GaroonUserConfig;
import configInfo.JSchedulerConfig;
import configInfo.JschedulerDigesterCtl;
import configInfo.ProjectUnitConfig;
import configInfo.ProjectUnitConfigs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.IntrospectionException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.betwixt.AttributeDescriptor;
import org.apache.commons.betwixt.BindingConfiguration;
import org.apache.commons.betwixt.ElementDescriptor;
import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.commons.betwixt.strategy.ValueSuppressionStrategy;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * システム表示の設定を行うモーダルダイアログ
 *
 */
public class ConfigDialog extends JDialog implements ActionListener {

	private ConfigPanel cfgPanel;

	/**
	 * Its OK and Cancel buttons both report to actionPerformed, which tells them apart by event
	 * source.
	 */
	private ButtonPanel btnPanel;

	/**
	 * jScheduler基本設定
	 */
	private JSchedulerConfig jconfig;

	/**
	 * 設定ファイル名
	 */
	private String configFileName;

	/**
	 * バックアップ用
	 */
	private File configFile;

	/**
	 * ボタンが押されたフラグ
	 */
	private boolean isButtonPressed;

	/**
	 * This is true once OK or Cancel was pressed. Closing the dialog from its window frame
	 * bypasses actionPerformed and leaves it false.
	 */
	public boolean isButtonPressed() {
		return isButtonPressed;
	}

	/**
	 * Constructor
	 * @param owner
	 */
	public ConfigDialog(Frame owner,String configFileName){
		this(owner,configFileName,"mScheduler設定 - " + configFileName);
	}
	/**
	 * Constructor
	 * @param owner
	 */
	public ConfigDialog(Frame owner,String configFileName,String title){
		// The true argument makes the dialog modal, so setVisible(true) blocks the caller until
		// dispose.
		super(owner,title,true);
		this.configFileName = configFileName;
		// configFile must be set before init, because the backup and the save write through it
		// later.
		this.configFile = new File(configFileName);
		init();
	}

	private void init(){
		// Order matters: the panel must exist and the bean must be loaded before setConfig copies
		// values between them, since setConfig dereferences both.
		createComponents();
		//データの読込
		loadConfig();
		//設定値
		setConfig();
	}

	/**
	 * 設定値を編集
	 */
	private void setConfig(){
		cfgPanel.setScheduleFileName(jconfig.getJSchedulerDataConfig().getFileName());
		cfgPanel.setUserName(jconfig.getJSchedulerDataConfig().getUserName());
		cfgPanel.setGaroonUserId(jconfig.getGaroonConfig().getUser_id());
		cfgPanel.setGaroonPassword(jconfig.getGaroonConfig().getPassword());
		cfgPanel.setAtmuoUserId(jconfig.getAtmuo_config().getUser_id());
		cfgPanel.setAtmuoPassword(jconfig.getAtmuo_config().getPass_word());
		cfgPanel.setAtmuoCompanyCode(jconfig.getAtmuo_config().getCompany_code());
		cfgPanel.setAtmuoCompanyName(jconfig.getAtmuo_config().getCompany_name());
		cfgPanel.setHorizontalRatio(jconfig.get_month_panel_config().getHolizontal_ratio());
		cfgPanel.setGridMinute(jconfig.get_month_panel_config().getDnd_ratio());
		cfgPanel.setStartHour(jconfig.get_month_panel_config().getStart_HH());
		cfgPanel.setEndHour(jconfig.get_month_panel_config().getEnd_HH());

        GaroonUserConfig config;
		// Each Garoon user entry and project unit contributes only its file name to the panel
		// lists; their other fields stay in the bean.
		for(Iterator it =  jconfig.getGaroon_user_configs().getGaroonUserConfigList().iterator();it.hasNext();){
            config = (GaroonUserConfig)it.next();
			cfgPanel.addGaroonUserFileName(config.getFileName());
		}

		ProjectUnitConfigs prjunits = jconfig.getProjectUnitConfigs();
		for(Iterator it = prjunits.getProjectUnitConfigList().iterator();it.hasNext();){
			ProjectUnitConfig prjunit = (ProjectUnitConfig)it.next();
			cfgPanel.addPrjUnitFileName(prjunit.getFileName());
		}

		cfgPanel.setNotesIDFileName(jconfig.getNotesConfig().getNotesIdFile()); 
		cfgPanel.setNotesPassword(jconfig.getNotesConfig().getPassword());
		cfgPanel.setNotesServerName(jconfig.getNotesConfig().getNotesServer());
		cfgPanel.setNotesDBName(jconfig.getNotesConfig().getNotesFile());
	}

	/**
	 * データの読み込み
	 */
	private void loadConfig(){
        JschedulerDigesterCtl c = new JschedulerDigesterCtl();
        // The bean is read once per dialog and then shared by setConfig, setConfigBean and
        // saveConfig.
        jconfig = c.configRead(configFileName);
	}

	/**
	 * コンポーネントの作成
	 */
	private void createComponents(){
		cfgPanel = new ConfigPanel();
		btnPanel = new ButtonPanel();
		btnPanel.getBtnOK().addActionListener(this);
		btnPanel.getBtnCancel().addActionListener(this);

		JLabel label = new JLabel("※変更の反映には再起動が必要です");
		label.setForeground(Color.RED);
		
		this.setLayout(new BorderLayout());
		this.add(label, BorderLayout.NORTH);
		this.add(cfgPanel,BorderLayout.CENTER);
		this.add(btnPanel,BorderLayout.SOUTH);
		this.setResizable(false);
		// pack sizes the non-resizable dialog to the preferred sizes of the label and both panels.
		this.pack();
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == btnPanel.getBtnOK()){
			// Panel values go into the bean first, then the file is backed up before it is
			// overwritten, so the .bak holds the previous content. A failed backup is reported but
			// the save still runs, and a failed save leaves the changes only in the in-memory
			// bean.
			setConfigBean();
			try {
				backupConfig();
			} catch (IOException e1) {
				JOptionPane.showMessageDialog((Component)e.getSource(),"バックアップが出来ませんでした\n" + configFile.getAbsolutePath(),"error",JOptionPane.ERROR_MESSAGE);
				e1.printStackTrace();
			}
			try {
				saveConfig();
			} catch (IOException e1) {
				JOptionPane.showMessageDialog((Component)e.getSource(),"ファイルに書き込み出来ませんでした\n" + configFile.getAbsolutePath(),"error",JOptionPane.ERROR_MESSAGE);
				e1.printStackTrace();
			}
		}
		// This is reached for both OK and Cancel, so the flag only says that a button closed the
		// dialog.
		isButtonPressed =true;
		this.dispose();
	}

	public static void main(String[] args) {
		// Exactly one argument, the configuration file path, is accepted.
		if(args.length !=1){
			System.out.println("引数にファイル名を指定してください");
			return;
		}
		final String filename = args[0];
		final String prt = "mScheduler設定 - ";
		// Swing components are built on the event dispatch thread, and the look and feel is set
		// before the dialog so its components use it.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JFrame frame = new JFrame();
					setLookAndFeel();

					ConfigDialog main = new ConfigDialog(frame,filename,prt + filename);
					// This blocks until the dialog disposes itself; the invisible owner frame is
					// then disposed as well.
					main.setVisible(true);
	                frame.dispose();
	            } 
	        });
	}

	private static void setLookAndFeel(){

		try{
		//WindowsのLook&Feelを指定
		UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}catch (Exception e){
		// If the Windows look and feel cannot be loaded, for example on another platform, the
		// trace is printed and Swing keeps its default.
		if(e!= null) e.printStackTrace();
		}
	}

	private void backupConfig() throws IOException{
		// The copy goes beside the original with .bak appended, so conf.xml becomes conf.xml.bak,
		// and any existing .bak is overwritten.
		String distDir =configFile.getAbsoluteFile().getParent();
		File distFile = new File(distDir,configFile.getName() + ".bak");
		//チャネルでファイルを複写
		FileChannel sch =new FileInputStream(configFile).getChannel();
		FileChannel dch = null;
		// If opening the source throws, the IOException leaves before this try. Otherwise both
		// channels are closed whether or not the copy succeeds.
		try {
			dch = new FileOutputStream(distFile).getChannel();
			sch.transferTo(0,sch.size(),dch);
		}
		finally {
			sch.close();
			if (dch != null) dch.close();
		}
	}

	private void setConfigBean(){
		jconfig.getJSchedulerDataConfig().setFile_name(cfgPanel.getScheduleFileName());
		jconfig.getJSchedulerDataConfig().setUser_name(cfgPanel.getUserName());
		jconfig.getGaroonConfig().setUser_id(cfgPanel.getGaroonUserId());
		jconfig.getGaroonConfig().setPassword(cfgPanel.getGaroonPassword());
		jconfig.getAtmuo_config().setUser_id(cfgPanel.getAtmuoUserId());
		jconfig.getAtmuo_config().setPass_word(cfgPanel.getAtmuoPassword());
		jconfig.getAtmuo_config().setCompany_code(cfgPanel.getAtmuoCompanyCode());
		jconfig.getAtmuo_config().setCompany_name(cfgPanel.getAtmuoCompanyName());
		jconfig.get_month_panel_config().setHolizontal_ratio(cfgPanel.getHorizontalRatio());
		jconfig.get_month_panel_config().setDnd_ratio(cfgPanel.getGridMinute());
		jconfig.get_month_panel_config().setStart_HH(cfgPanel.getStartHour());
		jconfig.get_month_panel_config().setEnd_HH(cfgPanel.getEndHour());
		
		// The list is rebuilt from the panel's names, so removed entries disappear. An entry whose
		// file name was already listed keeps its user_name and parent_user_name.
		ArrayList<GaroonUserConfig> garoonUserConfs = new ArrayList<GaroonUserConfig>();
		Enumeration<String> garoonUserFileNames = cfgPanel.getGaroonUserFileNames();
		while(garoonUserFileNames.hasMoreElements()){
			GaroonUserConfig conf = new GaroonUserConfig();
			conf.setFile_name(garoonUserFileNames.nextElement());
			// Old entries are searched for the same file name; if several match, the last one
			// wins.
			for(GaroonUserConfig old : jconfig.getGaroon_user_configs().getGaroonUserConfigList()){
				if(old.getFileName().equals(conf.getFileName())) conf = old;
			}
			garoonUserConfs.add(conf);
		}
		jconfig.getGaroon_user_configs().setGaroonUserConfigList(garoonUserConfs);
		
		ArrayList<ProjectUnitConfig> prjUnitConfs = new ArrayList<ProjectUnitConfig>();
		Enumeration<String> prjUnitFileNames = cfgPanel.getPrjUnitFileNames();
		while(prjUnitFileNames.hasMoreElements()){
			// Unlike the Garoon list, every project unit entry is created new with only its file
			// name, so other fields of earlier entries are not carried over.
			ProjectUnitConfig conf = new ProjectUnitConfig();
			conf.setFile_name(prjUnitFileNames.nextElement());
			prjUnitConfs.add(conf);
		}
		jconfig.getProjectUnitConfigs().setProjectUnitConfigList(prjUnitConfs);

		jconfig.getNotesConfig().setNotes_id_file(cfgPanel.getNotesIDFileName());
		jconfig.getNotesConfig().setPassword(cfgPanel.getNotesPassword());
		jconfig.getNotesConfig().setNotes_server(cfgPanel.getNotesServerName());
		jconfig.getNotesConfig().setNotes_file(cfgPanel.getNotesDBName());
	}

	private void saveConfig() throws IOException{
		BindingConfiguration bconf = new BindingConfiguration();
		bconf.setMapIDs(false); //id属性を作成する機能をオフにする

		// 値が null の項目は書かない(空要素にすると読み込み時に "" になる)
		bconf.setValueSuppressionStrategy(new ValueSuppressionStrategy() {
			public boolean suppressAttribute(AttributeDescriptor d, String value) {
				return value == null;
			}
			// Only simple elements whose bean property reads as null are dropped. If the property
			// cannot be read, the element is written.
			public boolean suppressElement(ElementDescriptor d, String ns, String localName, String qName, Object bean) {
				try {
					return d.isSimple() && PropertyUtils.getProperty(bean, d.getPropertyName()) == null;
				} catch (Exception e) {
					return false;
				}
			}
		});

		// 宣言どおり Shift_JIS で書く
		BeanWriter writer = new BeanWriter(new OutputStreamWriter(new FileOutputStream(configFile), "Windows-31J"));
		// Opening the FileOutputStream already emptied the file, so from here a failure leaves it
		// partly written, while the backup taken beforehand holds the old content.
		writer.setBindingConfiguration(bconf);
		writer.enablePrettyPrint();
		try {
			writer.writeXmlDeclaration("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>");
			// Bean-writing errors are passed on as an IOException, so the caller shows the error
			// dialog. The writer is still closed below.
			// 要素名は JschedulerDigesterCtl が読む名前にする
			writer.getXMLIntrospector().register(new InputSource(new InputStreamReader(getClass().getResourceAsStream("/config/configMapping.betwixt"), "UTF-8")));
			// This serializes the whole bean tree using the registered mapping; before this, only
			// the declaration has been written.
			writer.write(jconfig);
		} catch (SAXException e) {
			throw new IOException(e);
		} catch (IntrospectionException e) {
			throw new IOException(e);
		} finally {
			// Closing flushes and closes the underlying file stream even when writing failed.
			writer.close();
		}
	}

}
