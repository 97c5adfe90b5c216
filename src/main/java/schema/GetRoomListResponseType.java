package schema;

import java.io.Serializable;

import alriLin.NotesRoom;

/**
 * One room of the room list, as NotesRoom holds it.
 */
public class GetRoomListResponseType extends NotesRoom implements Serializable {
}
