/*
 * Holds one free period found for a room: its day, start and end as Calendar values, plus the room
 * name and floor, each set and read through plain accessors.
 */
package renneria;

import java.util.Calendar;

public class EmptyRoom
{
    /**
     * Only its year, month and day are read by toString.
     */
    private Calendar date;
    private Calendar timeFrom;
    private Calendar timeTo;
    private String roomName;
    private String floor;

    public EmptyRoom()
    {

    }

    public void setDate(Calendar date)
    {
        this.date = date;
    }

    public Calendar getDate()
    {
        return this.date;
    }

    public void setTimeFrom(Calendar timeFrom)
    {
        this.timeFrom = timeFrom;
    }

    public Calendar getTimeFrom()
    {
        return this.timeFrom;
    }

    public void setTimeTo(Calendar timeTo)
    {
        this.timeTo = timeTo;
    }

    public Calendar getTimeTo()
    {
        return this.timeTo;
    }

    public void setRoomName(String roomName)
    {
        this.roomName = roomName;
    }

    public String getRoomName()
    {
        return this.roomName;
    }

    /**
     * Writes the room, then the day as year/month/day with one added to Calendar's zero-based
     * month, then both times as hour:minute with no padding, so nine o'clock reads 9:0. The floor
     * is left out. All three Calendars must be set.
     */
    public String toString()
    {
        return new StringBuilder()
                    .append(roomName)
                    .append(" ")
                    .append(date.get(Calendar.YEAR))
                    .append("/")
                    .append(date.get(Calendar.MONTH) + 1)
                    .append("/")
                    .append(date.get(Calendar.DAY_OF_MONTH))
                    .append(" ")
                    .append(timeFrom.get(Calendar.HOUR_OF_DAY))
                    .append(":")
                    .append(timeFrom.get(Calendar.MINUTE))
                    .append(" ")
                    .append(timeTo.get(Calendar.HOUR_OF_DAY))
                    .append(":")
                    .append(timeTo.get(Calendar.MINUTE))
                    .toString();
    }

    public void setFloor(String floor)
    {
        this.floor = floor;
    }

    public String getFloor()
    {
        return this.floor;
    }
}
