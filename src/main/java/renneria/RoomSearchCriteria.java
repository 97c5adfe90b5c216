/*
 * Carries the filters of a room search (a date range, room name, floor and time window) plus
 * connection and day strings. The constructor seeds the filters from the current moment. Setters
 * taking a Date truncate it, the date ones to midnight and the time ones to whole seconds, while
 * those taking a Calendar store the caller's own object. The keys set records whether the date
 * start and time start were chosen explicitly, and containsKey and get expose the filters by key.
 */
package renneria;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.time.DateUtils;

/**
 * Search filters. Every filter field has a default, and setters ignore null, so their getters
 * never return null. The connection values stay null until set.
 */
public class RoomSearchCriteria
{
    // 期間
    private Calendar dateFrom = null;
    private Calendar dateTo  = null;

    // 会議室名
    private String roomName = "";

    // 階
    private String floor = "";

    // 時間
    private Calendar timeFrom = null;
    private Calendar timeTo = null;

    /**
     * Default span in days from dateFrom to dateTo.
     */
    public static final int PERIOD_DAYS = 14;

    /**
     * Default time window, nine to eighteen o'clock, applied to the construction day.
     */
    public static final int TIME_FROM_HOUR = 9;
    public static final int TIME_FROM_MINUTE = 0;
    public static final int TIME_TO_HOUR = 18;
    public static final int TIME_TO_MINUTE = 0;

    /**
     * Keys of the criteria a search uses: DATE is dateFrom, ROOM the room name, TIME timeFrom. DATE
     * and TIME count only once set, since they have defaults; ROOM counts when the name is not empty.
     */
    public static final String DATE = "DATE";
    public static final String ROOM = "ROOM";
    public static final String TIME = "TIME";

    /**
     * Holds only DATE and TIME, added by the dateFrom and timeFrom setters. The dateTo and timeTo
     * setters add nothing, and nothing removes a key.
     */
    private Set<String> keys = new HashSet<String>();

    // 接続情報
    private String userIDPath = null;
    /**
     * Stored as given, null included, with no default.
     */
    private String password = null;
    private String dbServer = null;
    private String dbFile = null;
    private String dayStr = null;

    public RoomSearchCriteria()
    {
        // dateFrom keeps the current time of day; only the Date setter truncates to midnight.
        dateFrom = Calendar.getInstance();
        dateTo = (Calendar)dateFrom.clone();
        dateTo.add(Calendar.DAY_OF_MONTH, PERIOD_DAYS);

        // Hour and minute are replaced, but seconds and milliseconds stay from the construction
        // moment: built at 14:23:45, timeFrom reads 9:00:45.
        timeFrom = (Calendar)dateFrom.clone();
        timeFrom.set(Calendar.HOUR_OF_DAY, TIME_FROM_HOUR);
        timeFrom.set(Calendar.MINUTE, TIME_FROM_MINUTE);

        timeTo = (Calendar)dateFrom.clone();
        timeTo.set(Calendar.HOUR_OF_DAY, TIME_TO_HOUR);
        timeTo.set(Calendar.MINUTE, TIME_TO_MINUTE);
    }

    public void setDateFrom(Calendar dateFrom)
    {
        if (dateFrom != null)
        {
            // The caller's Calendar is kept, so later changes to it show through here.
            this.dateFrom = dateFrom;
            keys.add(DATE);
        }
    }

    public void setDateFrom(Date dateFrom)
    {
        if (dateFrom != null)
        {
            this.dateFrom = Calendar.getInstance();
            // Truncated to the start of the day in the default zone, then wrapped in a new
            // Calendar.
            this.dateFrom.setTime(DateUtils.truncate(dateFrom, Calendar.DAY_OF_MONTH));
            keys.add(DATE);
        }
    }

    public Calendar getDateFrom()
    {
        return this.dateFrom;
    }

    public void setDateTo(Calendar dateTo)
    {
        if (dateTo != null)
        {
            // Unlike setDateFrom, this never adds a key.
            this.dateTo = dateTo;
        }
    }

    public void setDateTo(Date dateTo)
    {
        if (dateTo != null)
        {
            this.dateTo = Calendar.getInstance();
            this.dateTo.setTime(DateUtils.truncate(dateTo, Calendar.DAY_OF_MONTH));
        }
    }

    public Calendar getDateTo()
    {
        return this.dateTo;
    }

    /**
     * Only the empty string means no room filter; containsKey checks for it.
     */
    public void setRoomName(String roomName)
    {
        if (roomName != null)
        {
            this.roomName = roomName;
        }
    }

    public String getRoomName()
    {
        return this.roomName;
    }

    /**
     * Floor has no key and does not show in containsKey or get.
     */
    public void setFloor(String floor)
    {
        if (floor != null)
        {
            this.floor = floor;
        }
    }

    public String getFloor()
    {
        return this.floor;
    }

    public void setTimeFrom(Calendar timeFrom)
    {
        if (timeFrom != null)
        {
            this.timeFrom = timeFrom;
            keys.add(TIME);
        }
    }

    public void setTimeFrom(Date timeFrom)
    {
        if (timeFrom != null)
        {
            this.timeFrom = Calendar.getInstance();
            // Truncation drops only the milliseconds; the day part of the Date is kept.
            this.timeFrom.setTime(DateUtils.truncate(timeFrom, Calendar.SECOND));
            keys.add(TIME);
        }
    }

    public Calendar getTimeFrom()
    {
        return this.timeFrom;
    }

    public void setTimeTo(Calendar timeTo)
    {
        if (timeTo != null)
        {
            this.timeTo = timeTo;
        }
    }

    public void setTimeTo(Date timeTo)
    {
        if (timeTo != null)
        {
            this.timeTo = Calendar.getInstance();
            this.timeTo.setTime(DateUtils.truncate(timeTo, Calendar.SECOND));
        }
    }

    public Calendar getTimeTo()
    {
        return this.timeTo;
    }

    /**
     * ROOM is derived from the name, so setting the name to empty withdraws it. DATE and TIME
     * count once a non-null value has been set. Any other key gives false.
     */
    public boolean containsKey(Object key)
    {
        if (ROOM.equals(key))
        {
            return this.roomName.equals("") == false;
        }
        return keys.contains(key);
    }

    /**
     * DATE and TIME give a Calendar, ROOM the room name.
     */
    public Object get(Object key)
    {
        if (DATE.equals(key))
        {
            return this.dateFrom;
        }
        if (ROOM.equals(key))
        {
            return this.roomName;
        }
        if (TIME.equals(key))
        {
            return this.timeFrom;
        }
        // Keys other than the three give null.
        return null;
    }

    /**
     * The search formula has already applied the criterion, so the reservation is returned as is.
     */
    public static Reservation extractComparable(String key, Reservation r)
    {
        return r;
    }

    public String getUserIDPath()
    {
        return this.userIDPath;
    }

    public void setUserIDPath(String userIDPath)
    {
        this.userIDPath = userIDPath;
    }

    public String getPassword()
    {
        return this.password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getDbServer()
    {
        return this.dbServer;
    }

    public void setDbServer(String dbServer)
    {
        this.dbServer = dbServer;
    }

    public String getDbFile()
    {
        return this.dbFile;
    }

    public void setDbFile(String dbFile)
    {
        this.dbFile = dbFile;
    }

    public String getDayStr()
    {
        return this.dayStr;
    }

    public void setDayStr(String dayStr)
    {
        this.dayStr = dayStr;
    }

    public String toString()
    {
        // Formats with the default locale's date and time styles; a null field would print as
        // null.
        DateFormat df = DateFormat.getDateInstance();
        DateFormat tf = DateFormat.getTimeInstance();

        return new StringBuilder()
                    .append("Date=[")
                    .append(dateFrom==null?null:df.format(dateFrom.getTime()))
                    .append(" to ")
                    .append(dateTo==null?null:df.format(dateTo.getTime()))
                    .append("]")
                    .append("Time=[")
                    .append(timeFrom==null?null:tf.format(timeFrom.getTime()))
                    .append(" to ")
                    .append(timeTo==null?null:tf.format(timeTo.getTime()))
                    .append("]")
                    .append(" RoomName=")
                    .append(roomName)
                    .append(" floor=")
                    .append(floor)
                    .toString();
    }
}
