/*
 * Parses compact request text into Date values, dates as yyyyMMdd and times as HHmm, through two
 * formats built once and shared by every caller.
 */
package renneria;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateInfoUtil
{
    public static final String DATE_FORMAT = "yyyyMMdd";
    public static final String TIME_FORMAT = "HHmm";

    public static final DateFormat df = new SimpleDateFormat(DATE_FORMAT);
    public static final DateFormat tf = new SimpleDateFormat(TIME_FORMAT);

    public static final DateFormat getDateFormat()
    {
        return df;
    }

    public static final DateFormat getTimeFormat()
    {
        return tf;
    }

    public static final Date parseDate(String s) throws ParseException
    {
        return df.parse(s);
    }

    public static final Date parseTime(String s) throws ParseException
    {
        // The result carries only an hour and minute, so only its time of day means anything.
        return tf.parse(s);
    }

}
