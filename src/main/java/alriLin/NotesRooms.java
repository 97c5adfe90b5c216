/*
 * Holds a list of NotesRoom objects; setNotesRoom appends one room per call rather than replacing
 * anything, while setNotesRoomList swaps in a whole list.
 */
package alriLin;

import java.util.ArrayList;

public class NotesRooms {
	private ArrayList<NotesRoom> notesRoomList = new ArrayList<NotesRoom>();

	public ArrayList<NotesRoom> getNotesRoomList() {
		return notesRoomList;
	}

	public void setNotesRoomList(ArrayList<NotesRoom> notesRoomList) {
		this.notesRoomList = notesRoomList;
	}

	public void setNotesRoom(NotesRoom notesRoom) {
		this.notesRoomList.add(notesRoom);
	}
}
