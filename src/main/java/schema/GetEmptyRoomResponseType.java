package schema;

import java.io.Serializable;

import renneria.EmptyRoom;

/**
 * One free slot of one room, as EmptyRoom holds it.
 */
public class GetEmptyRoomResponseType extends EmptyRoom implements Serializable {
}
