/*
 * Parses an XML file into a NotesRooms that holds one NotesRoom per room element, with each room's
 * name taken from its child element. createInputSource opens the file using Java's automatic
 * detection of Japanese encodings. Any failure is printed and null is returned instead of
 * throwing.
 */
package alriLin;

import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.apache.commons.digester.Digester;
import org.xml.sax.InputSource;

public class NotesRoomsDigesterCtl {

	public NotesRooms executeParse(String fileName) {
		InputSource is = null;
		try {
			Digester d = new Digester();
			// 外部エンティティを解決しない
			d.setFeature("http://xml.org/sax/features/external-general-entities", false);
			d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// 会議室
			d.addObjectCreate("notes_rooms", NotesRooms.class);
			d.addObjectCreate("notes_rooms/room", NotesRoom.class);
			// When a room element ends, the finished room is passed to setNotesRoom on the
			// enclosing NotesRooms, which appends it to the list.
			d.addSetNext("notes_rooms/room", "setNotesRoom");
			d.addBeanPropertySetter("notes_rooms/room/name");

			if ((is = createInputSource(fileName)) == null) {
				System.err.println("createInputSource failed :" + fileName);
				return null;
			}

			System.out.println("====> start parse NotesConfig :" + fileName);

			// Digester returns the root object, which is the NotesRooms created for the outer
			// notes_rooms element.
			NotesRooms notesRooms = (NotesRooms) d.parse(is);

			return notesRooms;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static InputSource createInputSource(String fileName) {

		InputSource is;
		try {
			InputStreamReader isr = new InputStreamReader(
					new FileInputStream(fileName), "JISAutoDetect");
			is = new InputSource(isr);
			// The system id lets relative references inside the document resolve against the
			// file's own path.
			is.setSystemId(fileName);
		} catch (Exception e) {
			e.printStackTrace();
			is = null;
		}

		return is;
	}

}
