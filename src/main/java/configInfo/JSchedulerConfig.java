/*
 * Root object built by JschedulerDigesterCtl.configRead: one holder per top-level section of the
 * configuration file, plus a result code. Digester creates it for the j_scheduler_config element
 * and calls the setter named in each addSetNext rule as a child section closes. The data, project
 * unit, man-hour, month panel, reference and notes holders start as default instances, so their
 * getters return an object even when the file omits the section. The Garoon, atmuo, Google
 * calendar, network and ithd holders stay null until their element appears.
 */
package configInfo;

public class JSchedulerConfig {

	public JSchedulerDataConfig getJSchedulerDataConfig() {
		return jSchedulerDataConfig;
	}

	/**
	 * Check this before using any section. Every -1 path returns a freshly constructed object that
	 * holds only the default sections.
	 */
	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * Called when j_scheduler_data_config closes, replacing the default instance with the parsed
	 * one.
	 */
	public void set_j_scheduler_data_config(JSchedulerDataConfig jschedulerDataConfig) {
		this.jSchedulerDataConfig = jschedulerDataConfig;
	}

	public GaroonConfig getGaroonConfig() {
		return garoonConfig;
	}

	public void set_garoon_config(GaroonConfig garoonConfig) {
		this.garoonConfig = garoonConfig;
	}

	public AtmuoConfig getAtmuo_config() {
		return atmuo_config;
	}

	public void set_atmuo_config(AtmuoConfig atmuo_config) {
		this.atmuo_config = atmuo_config;
	}

	public void set_project_unit_configs(ProjectUnitConfigs projectUnitConfigs) {
		this.projectUnitConfigs = projectUnitConfigs;
	}

	public ProjectUnitConfigs getProjectUnitConfigs() {
		return projectUnitConfigs;
	}

	/**
	 * Filled from the man_hour_data_config element; the getter and setter names follow that
	 * element, not the LorleTixConfig type.
	 */
	public LorleTixConfig getMan_hour_data_config() {
		return man_hour_data_config;
	}

	public void set_man_hour_data_config(LorleTixConfig man_hour_data_config) {
		this.man_hour_data_config = man_hour_data_config;
	}

	/**
	 * Null unless the file has a garoon_user_configs element.
	 */
	public GaroonUserConfigs getGaroon_user_configs() {
		return garoon_user_configs;
	}

	public void set_garoon_user_configs(GaroonUserConfigs garoon_user_configs) {
		this.garoon_user_configs = garoon_user_configs;
	}

	public MonthPanelConfig get_month_panel_config() {
		return monthPanelConfig;
	}

	public void set_month_panel_config(MonthPanelConfig monthPanelConfig) {
		this.monthPanelConfig = monthPanelConfig;
	}

	public void set_reference_dirs(ReferenceDirs referenceDirs) {
		this.referenceDirs = referenceDirs;
	}

	public ReferenceDirs getReferenceDirs() {
		return referenceDirs;
	}
	/**
	 * @return the notesConfig
	 */
	public NotesConfig getNotesConfig() {
		return notesConfig;
	}

	/**
	 * @param notesConfig the notesConfig to set
	 */
	public void set_notes_config(NotesConfig notesConfig) {
		this.notesConfig = notesConfig;
	}

	public GoogleCalendarConfig getGoogleCalendarConfig() {
		return googleCalendarConfig;
	}
	public void setGoogleCalendarConfig(GoogleCalendarConfig googleCalendarConfig) {
		this.googleCalendarConfig = googleCalendarConfig;
	}

	public NetworkConfig getNetworkConfig() {
		return this.networkConfig;
	}
	public void setNetworkConfig(NetworkConfig networkConfig) {
		this.networkConfig = networkConfig;
	}

	public IthdSchedulerConfig getIthdSchedulerConfig() {
		return ithdSchedulerConfig;
	}

	public void setIthdSchedulerConfig(IthdSchedulerConfig ithdSchedulerConfig) {
		this.ithdSchedulerConfig = ithdSchedulerConfig;
	}

	public IthdSchedulerUserConfigs getIthdSchedulerUserConfigs() {
		return ithdSchedulerUserConfigs;
	}

	public void setIthdSchedulerUserConfigs(
		IthdSchedulerUserConfigs ithdSchedulerUserConfigs) {
		this.ithdSchedulerUserConfigs = ithdSchedulerUserConfigs;
	}

	/*result  = 0 : 正常        */
	/*        = -1: 異常        */
	private int result;
	private JSchedulerDataConfig jSchedulerDataConfig   = new JSchedulerDataConfig();
	private GaroonConfig garoonConfig;
	private AtmuoConfig atmuo_config;
	private ProjectUnitConfigs projectUnitConfigs = new ProjectUnitConfigs();
	private LorleTixConfig man_hour_data_config = new LorleTixConfig() ;
	private GaroonUserConfigs garoon_user_configs;
	private MonthPanelConfig monthPanelConfig = new MonthPanelConfig();
	private ReferenceDirs referenceDirs = new ReferenceDirs();
	private NotesConfig notesConfig = new NotesConfig();
	private GoogleCalendarConfig googleCalendarConfig;
	private NetworkConfig networkConfig;
	private IthdSchedulerConfig ithdSchedulerConfig;
	private IthdSchedulerUserConfigs ithdSchedulerUserConfigs;
}
