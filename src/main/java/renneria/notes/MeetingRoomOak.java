/*
 * Gives MeetingRoom its Oak-specific pieces: the room name arrays from RenneRiaConst, Notes
 * formula strings built from a day string or from RoomSearchCriteria, day and time text without
 * zero padding, and the copying of a Reservation onto a Document. setReservation converts each
 * Notes DateTime to a java.util.Date through convertDate before writing it as an item value.
 */
package renneria.notes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import renneria.Reservation;
import renneria.RoomSearchCriteria;

import unnamed.DateTime;
import unnamed.Document;
import unnamed.NotesException;

public class MeetingRoomOak
        extends MeetingRoom {

    /**
     * @param userIDPath String
     * @param password String
     * @param dbServer String
     * @param dbFile String
     * @param year String
     * @param month String
     * @param day String
     * @see MeetingRoom
     */
    @Deprecated
    public MeetingRoomOak(String userIDPath,
                          String password, String dbServer, String dbFile,
                          String year, String month, String day) {
        super(userIDPath, password, dbServer, dbFile, year, month, day);

    }

    public MeetingRoomOak(String userIDPath, String password, String dbServer,
                          String dbFile) {
        super(userIDPath, password, dbServer, dbFile);
    }

    @Override
    public String[] getMeetingRooms() {
        return RenneRiaConst.OAK_RS;
    }

    @Override
    public String[] getReceptionRooms() {
        return RenneRiaConst.OAK_RC;
    }

    @Override
    public String[] getRooms() {
        return RenneRiaConst.OAK_ROOMS;
    }

    @Override
    public String getSelectPhrase(String dayStr) {
        // With dayStr " y/m/d " the result is "(" + FIELD_DATE + " = @value(y/m/d))"; trim removes
        // the surrounding blanks, and a null dayStr throws NullPointerException.
        StringBuffer buf = new StringBuffer(32);
        buf.append("(").append(Reservation.FIELD_DATE).append(" = ").append(
                "@value(").append(dayStr.trim()).append("))");
        return buf.toString();
    }

    /**
     * 条件ごとに式を連結し，最後の区切り文字を取り除く．
     */
    @Override
    public String getSelectPhrase(RoomSearchCriteria cond) {
        // Each key present appends a term ending in a one-character separator, always in the order
        // DATE, ROOM, TIME.
        StringBuffer buf = new StringBuffer(64);

        if (cond.containsKey(RoomSearchCriteria.DATE)) {
            // The DATE value must be a Calendar, otherwise the cast throws ClassCastException.
            buf.append("@contains(").append(this.makeDayStr( (Calendar)
                    cond.get(RoomSearchCriteria.DATE))).append(")").append(
                    ":");
        }

        if (cond.containsKey(RoomSearchCriteria.ROOM)) {
            buf.append(Reservation.FIELD_ROOM + " = ").
                    append("\"");
            buf.append( (String) cond.get(RoomSearchCriteria.ROOM));
            buf.append("\"").append(";");
        }

        // For example, DATE plus TIME gives "@contains(y/m/d):@contains(h:m):" before the trailing
        // ':' is removed.
        if (cond.containsKey(RoomSearchCriteria.TIME)) {
            buf.append("@contains(").append(this.getTimeStr( (Calendar)
                    cond.get(RoomSearchCriteria.TIME))).append(")").append(":");
        }

        // Trims only the separator after the last term; with no keys buf is empty and the result
        // is "", which avoids deleteCharAt(-1).
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1: MONTH 0 and DAY_OF_MONTH 5 give "<year>/1/5".
     */
    private String makeDayStr(Calendar cal) {
        return makeDayStr(cal.get(cal.YEAR),
                          cal.get(cal.MONTH) + 1, cal.get(cal.DAY_OF_MONTH));
    }

    /**
     * Numbers are joined without zero padding, so this output does not follow DATE_FORMAT's
     * yyyy/MM/dd.
     */
    private String makeDayStr(int year, int month, int day) {
        return year + "/" + month + "/" + day;
    }

    /**
     * Strings are joined as given, so any padding depends on the caller.
     */
    @Override
    public String makeDayStr(String year, String month, String day) {
        return year + "/" + month + "/" + day;
    }

    /**
     * No padding here either: hour 9 and minute 5 give "9:5".
     */
    private String getTimeStr(Calendar cal) {
        return cal.get(cal.HOUR_OF_DAY) + ":" + cal.get(cal.MINUTE);
    }

    private static final String DATE_FORMAT = "yyyy/MM/dd";

    @Override
    public String getDateFormat() {
        return MeetingRoomOak.DATE_FORMAT;
    }

    @Override
    public void setReservation(Reservation reserver, Document doc) {
        // The fields are replaced one by one, so a failure partway leaves the earlier fields
        // already changed. Exceptions are printed and rethrown unchecked.
        try {
            doc.replaceItemValue(reserver.FIELD_DATE,
                                 (Object)
                                 convertDate(reserver.getDate()));
            doc.replaceItemValue(reserver.FIELD_PURPOSE,
                                 (Object) reserver.getPurpose());
            doc.replaceItemValue(reserver.FIELD_ATTENDANT,
                                 (Object) reserver.getAttendant());
            // The attendee count is stored as its decimal text rather than as a number.
            doc.replaceItemValue(reserver.FIELD_NUM_ATTENDANTS,
                                 (Object)
                                 (Integer.toString(reserver.getNumAttendants())));
            doc.replaceItemValue(reserver.FIELD_ROOM,
                                 (Object) reserver.getRoom());

            doc.replaceItemValue(reserver.FIELD_BEGINNING_TIME,
                                 (Object)
                                 convertDate(reserver.getBeginningTime()));
            doc.replaceItemValue(reserver.FIELD_FINISHING_TIME,
                                 (Object)
                                 convertDate(reserver.getFinishingTime()));
        } catch (NotesException notesEx) {
            // The original exception is kept as the cause of the unchecked one.
            notesEx.printStackTrace();
            throw new IllegalStateException(notesEx);
        } catch (ParseException pex) {
            pex.printStackTrace();
            throw new IllegalStateException(pex);
        }
    }

    /**
     * Notes の DateTime を日付と時刻の文字列から java.util.Date に変換する．
     */
    private Date convertDate(DateTime dt) throws
            ParseException,
            NotesException {
        // getDateOnly and getTimeOnly must produce text matching "yyyy/MM/dd HH:mm" or
        // ParseException is thrown; a new formatter is created on every call.
        String notesDate = dt.getDateOnly() + " " + dt.getTimeOnly();
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN).
                parse(notesDate);
    }
}
