package schema;

import java.io.Serializable;

import scheduleData.NotesScheduleData;

/**
 * One room booking, as NotesScheduleData holds it.
 */
public class RenneRiaDataType extends NotesScheduleData implements Serializable {
}
