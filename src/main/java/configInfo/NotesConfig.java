/*
 * Holds the Notes connection settings and the reservation defaults, all as strings. Setter names
 * follow the XML element names with underscores, while getters are camel case. CylaTixNotes reads
 * the ID file, password, server and database to open the room database, and the name, section,
 * phone and head count when it books a room.
 */
package configInfo;

/**
 * notes_config 要素(Notes会議室の設定)。
 * 後半の 5 項目は会議室予約の既定値(所属、利用者、目的、人数、電話番号)。要素が無い値は null のまま。
 */
public class NotesConfig {

	public String getNotesIdFile() {
		return notesIdFile;
	}

	public void setNotes_id_file(String notesIdFile) {
		this.notesIdFile = notesIdFile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNotesServer() {
		return notesServer;
	}

	public void setNotes_server(String notesServer) {
		this.notesServer = notesServer;
	}

	public String getNotesFile() {
		return notesFile;
	}

	public void setNotes_file(String notesFile) {
		this.notesFile = notesFile;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSection_name(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUser_name(String userName) {
		this.userName = userName;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getNumberOfPeople() {
		return numberOfPeople;
	}

	/**
	 * Kept as text; CylaTixNotes uses it only when it is all digits, so a value such as "10
	 * people" leaves the reservation with no head count.
	 */
	public void setNumber_of_people(String numberOfPeople) {
		this.numberOfPeople = numberOfPeople;
	}

	public String getTelNumber() {
		return telNumber;
	}

	public void setTel_number(String telNumber) {
		this.telNumber = telNumber;
	}

	public String getRoomsFileName() {
		return roomsFileName;
	}

	public void setRooms_file_name(String roomsFileName) {
		this.roomsFileName = roomsFileName;
	}

	private String notesIdFile;		/* NotesIDファイル */
	private String password;		/* Notesパスワード */
	private String notesServer;		/* 会議室Notesサーバ名 */
	private String notesFile;		/* 会議室NotesDB名 */
	private String sectionName;		/* 所属 */
	private String userName;		/* 利用者 */
	private String purpose;			/* 目的 */
	private String numberOfPeople;	/* 人数 */
	private String telNumber;		/* 電話番号 */
	private String roomsFileName;	/* 会議室一覧ファイル名 */
}
