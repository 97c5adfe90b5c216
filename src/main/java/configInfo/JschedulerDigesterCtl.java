/*
 * Reads the XML configuration file into a JSchedulerConfig tree with Apache Commons Digester.
 * configRead registers rules keyed by element path, opens the file through createInputSource, then
 * parses. During the parse, Digester pushes a new object for each matched section element and sets
 * its properties from child element text. At the section's end tag, it passes the object to its
 * parent through the named setter. Every failure returns a fresh JSchedulerConfig with result -1;
 * success returns the parsed root with result 0.
 */
package configInfo;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.logging.Logger;

import org.apache.commons.digester.Digester;
import org.xml.sax.InputSource;

public class JschedulerDigesterCtl {
	public JschedulerDigesterCtl() {
	}

	// JScheduler.txtを読み込む
	public JSchedulerConfig configRead(String fileName) {
		Logger logger = Logger.getLogger(this.getClass().getName());
		InputSource is = null;
		// Only returned on failure paths; a successful parse replaces it with the root that
		// Digester built.
		JSchedulerConfig jSConfig = new JSchedulerConfig();

		try {
			Digester d = new Digester();
			// 外部エンティティを読み込まない
			d.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// These features go to the parser factory, so they must be set before parse builds the
			// parser. A parser that rejects one throws here, which gives result -1.
			d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// parse returns the bottom object of Digester's stack. If the root element is not
			// j_scheduler_config, no root is created and parse returns null.
			d.addObjectCreate("j_scheduler_config", JSchedulerConfig.class);

			/////////////// JSchedulerConfig は JSchedulerDataConfig,GaroonConfigをもつ
			d.addObjectCreate("j_scheduler_config/j_scheduler_data_config", JSchedulerDataConfig.class);
			d.addSetNext("j_scheduler_config/j_scheduler_data_config", "set_j_scheduler_data_config");
			// データファイル情報を読み込む
			d.addBeanPropertySetter("j_scheduler_config/j_scheduler_data_config/file_name");
			// The bean property setter takes the element name as the property name, so file_name
			// and user_name need setFile_name and setUser_name on JSchedulerDataConfig.
			d.addBeanPropertySetter("j_scheduler_config/j_scheduler_data_config/user_name");
			// データファイルからの参照ファイルがあるディレクトリ
			// <reference_dirs> <reference_dir> <userspace_name> 　<dir_name>の
			// 組み合わせを複数もつ
			d.addObjectCreate("j_scheduler_config/j_scheduler_data_config/reference_dirs", ReferenceDirs.class);
			// The ReferenceDirs goes to the JSchedulerDataConfig still beneath it on the stack,
			// not to the root.
			d.addSetNext("j_scheduler_config/j_scheduler_data_config/reference_dirs", "set_reference_dirs");
			d.addObjectCreate("j_scheduler_config/j_scheduler_data_config/reference_dirs/reference_dir", ReferenceDir.class);
			d.addSetNext("j_scheduler_config/j_scheduler_data_config/reference_dirs/reference_dir", "set_reference_dir");
			d.addBeanPropertySetter("j_scheduler_config/j_scheduler_data_config/reference_dirs/reference_dir/userspace_name");
			d.addBeanPropertySetter("j_scheduler_config/j_scheduler_data_config/reference_dirs/reference_dir/dir_name");


			d.addObjectCreate("j_scheduler_config/garoon_config", GaroonConfig.class);
			// Example of the pattern every section follows, for
			// <garoon_config><url_login>X</url_login></garoon_config>. At the start tag a
			// GaroonConfig is pushed, and the body runs setUrl_login("X"). At the end tag,
			// set_garoon_config is called on the JSchedulerConfig below it, and then the
			// GaroonConfig is popped.
			d.addSetNext("j_scheduler_config/garoon_config", "set_garoon_config");

			d.addBeanPropertySetter("j_scheduler_config/garoon_config/url_login");

			d.addBeanPropertySetter("j_scheduler_config/garoon_config/url_month");

			d.addBeanPropertySetter("j_scheduler_config/garoon_config/url_del");
			d.addBeanPropertySetter("j_scheduler_config/garoon_config/url_del_confirm");
			d.addBeanPropertySetter("j_scheduler_config/garoon_config/url_add");
			d.addBeanPropertySetter("j_scheduler_config/garoon_config/url_get_add");
			d.addBeanPropertySetter("j_scheduler_config/garoon_config/user_id");
			d.addBeanPropertySetter("j_scheduler_config/garoon_config/password");

			d.addObjectCreate("j_scheduler_config/atmuo_config", AtmuoConfig.class);
			d.addSetNext("j_scheduler_config/atmuo_config", "set_atmuo_config");

			d.addBeanPropertySetter("j_scheduler_config/atmuo_config/url_login");
			d.addBeanPropertySetter("j_scheduler_config/atmuo_config/url_exec_kintai_table");
			d.addBeanPropertySetter("j_scheduler_config/atmuo_config/url_init_kintai_table");
			d.addBeanPropertySetter("j_scheduler_config/atmuo_config/url_init_kintai_detail");
			d.addBeanPropertySetter("j_scheduler_config/atmuo_config/url_update_kintai_detail");
			d.addBeanPropertySetter("j_scheduler_config/atmuo_config/user_id");
			d.addBeanPropertySetter("j_scheduler_config/atmuo_config/pass_word");
			d.addBeanPropertySetter("j_scheduler_config/atmuo_config/company_code");
			d.addBeanPropertySetter("j_scheduler_config/atmuo_config/company_name");

			///j_scheduler_config/project_unit_configs/project_unit_config/file_name
			d.addObjectCreate("j_scheduler_config/project_unit_configs", ProjectUnitConfigs.class);
			d.addSetNext("j_scheduler_config/project_unit_configs", "set_project_unit_configs");
			d.addObjectCreate("j_scheduler_config/project_unit_configs/project_unit_config", ProjectUnitConfig.class);
			d.addSetNext("j_scheduler_config/project_unit_configs/project_unit_config", "set_project_unit_config");
			d.addBeanPropertySetter("j_scheduler_config/project_unit_configs/project_unit_config/file_name");

			d.addObjectCreate("j_scheduler_config/man_hour_data_config", LorleTixConfig.class);
			// The element is man_hour_data_config, but the object built is a LorleTixConfig.
			d.addSetNext("j_scheduler_config/man_hour_data_config", "set_man_hour_data_config");
			d.addBeanPropertySetter("j_scheduler_config/man_hour_data_config/out_of_work_project_code");
			d.addBeanPropertySetter("j_scheduler_config/man_hour_data_config/standard_work_time_of_day");

			d.addObjectCreate("j_scheduler_config/garoon_user_configs", GaroonUserConfigs.class);
			d.addSetNext("j_scheduler_config/garoon_user_configs", "set_garoon_user_configs");
			d.addObjectCreate("j_scheduler_config/garoon_user_configs/garoon_user_config", GaroonUserConfig.class);
			// Appends to the list, so garoon_user_config entries keep their order in the file.
			d.addSetNext("j_scheduler_config/garoon_user_configs/garoon_user_config", "set_garoon_user_config");
			d.addBeanPropertySetter("j_scheduler_config/garoon_user_configs/garoon_user_config/user_name");
			d.addBeanPropertySetter("j_scheduler_config/garoon_user_configs/garoon_user_config/parent_user_name");
			d.addBeanPropertySetter("j_scheduler_config/garoon_user_configs/garoon_user_config/file_name");

			d.addObjectCreate("j_scheduler_config/month_panel_config", MonthPanelConfig.class);
			d.addSetNext("j_scheduler_config/month_panel_config", "set_month_panel_config");
			d.addBeanPropertySetter("j_scheduler_config/month_panel_config/holizontal_ratio");
			d.addBeanPropertySetter("j_scheduler_config/month_panel_config/dnd_ratio");
			d.addBeanPropertySetter("j_scheduler_config/month_panel_config/start_HH");
			d.addBeanPropertySetter("j_scheduler_config/month_panel_config/end_HH");

			d.addObjectCreate("j_scheduler_config/notes_config", NotesConfig.class);
			d.addSetNext("j_scheduler_config/notes_config", "set_notes_config");
			d.addBeanPropertySetter("j_scheduler_config/notes_config/notes_id_file");
			d.addBeanPropertySetter("j_scheduler_config/notes_config/password");
			d.addBeanPropertySetter("j_scheduler_config/notes_config/notes_server");
			d.addBeanPropertySetter("j_scheduler_config/notes_config/notes_file");
			d.addBeanPropertySetter("j_scheduler_config/notes_config/section_name");
			d.addBeanPropertySetter("j_scheduler_config/notes_config/user_name");
			d.addBeanPropertySetter("j_scheduler_config/notes_config/purpose");
			d.addBeanPropertySetter("j_scheduler_config/notes_config/number_of_people");
			d.addBeanPropertySetter("j_scheduler_config/notes_config/tel_number");
			d.addBeanPropertySetter("j_scheduler_config/notes_config/rooms_file_name");

			/**
			 * Googleカレンダ接続情報
			 */
			d.addObjectCreate("j_scheduler_config/google_calendar_config", GoogleCalendarConfig.class);
			// From here on the root setters use setXxx names instead of the set_ form; addSetNext
			// only needs the exact method name.
			d.addSetNext("j_scheduler_config/google_calendar_config", "setGoogleCalendarConfig");
			d.addBeanPropertySetter("j_scheduler_config/google_calendar_config/calendar_url");
			d.addBeanPropertySetter("j_scheduler_config/google_calendar_config/userid");
			d.addBeanPropertySetter("j_scheduler_config/google_calendar_config/password");
			d.addBeanPropertySetter("j_scheduler_config/google_calendar_config/add_place_in_title");
			/**
			 * ネットワーク情報
			 */
			d.addObjectCreate("j_scheduler_config/network_config", NetworkConfig.class);
			d.addSetNext("j_scheduler_config/network_config", "setNetworkConfig");
			d.addBeanPropertySetter("j_scheduler_config/network_config/proxy_host");
			d.addBeanPropertySetter("j_scheduler_config/network_config/proxy_port");
			d.addBeanPropertySetter("j_scheduler_config/network_config/non_proxy_hosts");

			/**
			 * iTHD情報
			 */
			d.addObjectCreate("j_scheduler_config/ithd_scheduler_config", IthdSchedulerConfig.class);
			d.addSetNext("j_scheduler_config/ithd_scheduler_config", "setIthdSchedulerConfig");
			d.addBeanPropertySetter("j_scheduler_config/ithd_scheduler_config/userid");
			d.addBeanPropertySetter("j_scheduler_config/ithd_scheduler_config/password");
			d.addBeanPropertySetter("j_scheduler_config/ithd_scheduler_config/company");
			d.addBeanPropertySetter("j_scheduler_config/ithd_scheduler_config/busho");
			// cAkubun and cSite must match the bean properties exposed by setcAkubun and setcSite.
			d.addBeanPropertySetter("j_scheduler_config/ithd_scheduler_config/cAkubun");
			d.addBeanPropertySetter("j_scheduler_config/ithd_scheduler_config/cSite");
			d.addBeanPropertySetter("j_scheduler_config/ithd_scheduler_config/url_base");
			d.addBeanPropertySetter("j_scheduler_config/ithd_scheduler_config/url_month");
			d.addBeanPropertySetter("j_scheduler_config/ithd_scheduler_config/url_insert");
			d.addBeanPropertySetter("j_scheduler_config/ithd_scheduler_config/url_delete");
			d.addBeanPropertySetter("j_scheduler_config/ithd_scheduler_config/add_place_in_title");

			d.addObjectCreate("j_scheduler_config/ithd_scheduler_user_configs", IthdSchedulerUserConfigs.class);
			d.addSetNext("j_scheduler_config/ithd_scheduler_user_configs", "setIthdSchedulerUserConfigs");
			d.addObjectCreate("j_scheduler_config/ithd_scheduler_user_configs/ithd_scheduler_user_config", IthdSchedulerUserConfig.class);
			d.addSetNext("j_scheduler_config/ithd_scheduler_user_configs/ithd_scheduler_user_config", "setIthd_scheduler_user_config");
			d.addBeanPropertySetter("j_scheduler_config/ithd_scheduler_user_configs/ithd_scheduler_user_config/file_name");
			d.addBeanPropertySetter("j_scheduler_config/ithd_scheduler_user_configs/ithd_scheduler_user_config/user_name");

			// 読み込み
			logger.info("====> "+ fileName);
			is = createInputSource(fileName);// 文字コードを調べる
			if(is == null){
				// JScheduler.txtを開けない
				jSConfig.setResult(-1);
				return jSConfig;
			}
			// Returns the root that Digester built, not the jSConfig declared above.
			jSConfig = (JSchedulerConfig) d.parse(is);
			if(jSConfig == null){
				logger.warning("jSConfig is null");
				jSConfig = new JSchedulerConfig();
				jSConfig.setResult(-1);// 異常
				return jSConfig;
			}
			jSConfig.setResult(0);// 読み込み完了
		}
		catch(Exception e) {
			// Any exception from rule setup, a setter or the parse lands here. jSConfig then still
			// holds the object created at the top, because the parse result was never assigned.
			e.printStackTrace();
			jSConfig.setResult(-1);// 異常
		}

		return jSConfig;
	}

	// JScheduler.txtファイルの文字コードを調べる
	private InputSource createInputSource(String fileName)
    {
	    // Returns null instead of throwing when the file cannot be opened, and configRead checks
	    // for that.
	    InputSource is;

        try
        {
        	// 文字コードを調べて読み込む
			InputStreamReader isr = new InputStreamReader  (new FileInputStream(fileName),"JISAutoDetect" );
			is = new InputSource(isr);
			// The reader uses the JDK charset JISAutoDetect, which picks among Japanese encodings
			// from the bytes. A character stream given to the parser overrides any encoding in the
			// XML declaration. The system id supplies the file path as the location in parse
			// errors.
			is.setSystemId(fileName);
        }
        catch (Exception e)
        {
            // Falls through with null, so a file that cannot be opened shows up to callers only as
            // result -1.
            e.printStackTrace();
            is = null;
        }
        return is;
    }

}
