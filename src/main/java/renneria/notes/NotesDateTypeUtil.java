/*
 * Static helpers with no instances: a DateTime is parsed through one combined pattern, and the
 * date and time formatters are created lazily on first use and then shared through public static
 * fields.
 */
package renneria.notes;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DateTime;
import unnamed.NotesException;

/** Notes の DateTime から java.util.Date への変換と，日付・時刻の書式化を行う． */

public class NotesDateTypeUtil {

    public static final String DATE_FORMAT = "yyyy/MM/dd";

    public static final String TIME_FORMAT = "HH:mm";

    /**
     * The private constructor prevents instantiation.
     */
    private NotesDateTypeUtil() {}

    /**
     * Prints the current moment once in each format.
     */
    public static void main(String[] args) {
        Date now = new Date();
        System.out.println(NotesDateTypeUtil.formatDate(now));
        System.out.println(NotesDateTypeUtil.formatTime(now));
    }

    public static Date convertDate(DateTime dt) throws
            ParseException,
            NotesException {
        // The date-only and time-only texts are joined by a space and parsed with "yyyy/MM/dd
        // HH:mm"; parse(String) ignores text after the minutes, so any seconds are dropped.
        String notesDate = dt.getDateOnly() + " " + dt.getTimeOnly();
        return new SimpleDateFormat(
                NotesDateTypeUtil.DATE_FORMAT
                + " "
                + NotesDateTypeUtil.TIME_FORMAT, Locale.JAPAN
        ).
                parse(notesDate);
    }

    /**
     * Both stay null until the matching getter first runs; being public and non-final, they can be
     * reassigned from outside.
     */
    public static DateFormat df = null;
    public static DateFormat tf = null;

    /**
     * Created with the default locale, unlike convertDate, which uses Locale.JAPAN.
     */
    public static final DateFormat getDateFormat() {
        if (df == null) {
            df = new SimpleDateFormat(DATE_FORMAT);
        }
        return df;
    }

    public static final DateFormat getTimeFormat() {
        if (tf == null) {
            tf = new SimpleDateFormat(TIME_FORMAT);
        }
        return tf;
    }

    /**
     * Uses the shared formatter from getDateFormat.
     */
    public static final String formatDate(Date date) {
        return getDateFormat().format(date);
    }

    public static final String formatTime(Date time) {
        return getTimeFormat().format(time);
    }
}
