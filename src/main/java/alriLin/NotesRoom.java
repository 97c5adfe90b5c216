package alriLin;

/**
 * notes_rooms XML の room 要素 1 つ分。name が会議室名になる。
 */
public class NotesRoom {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
