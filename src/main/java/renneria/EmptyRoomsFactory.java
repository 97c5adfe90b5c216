/*
 * Finds free meeting-room time from a ReservationList. The single shared instance holds a daily
 * window, nine to eighteen o'clock until configure changes it, and that window bounds every later
 * sweep. One create walks each room in slots through the window day by day and hands free
 * stretches to addEmptyRoom. The other create keeps the request windows that no reservation
 * touches.
 */
package renneria;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.lang.time.DateUtils;

import schema.DateInfoType;

public class EmptyRoomsFactory
{
    /**
     * Built eagerly; the window fields below belong to this one object, so configure affects every
     * caller.
     */
    private static final EmptyRoomsFactory instance = new EmptyRoomsFactory();

    private int start_hour = 9;
    private int start_min = 0;
    private int end_hour = 18;
    private int end_min = 0;

    /**
     * Slot length in minutes. ReservationList also uses it to step through a requested window.
     */
    public static final int DURATION_MINUTE = 30;

    private EmptyRoomsFactory()
    {

    }

    public static EmptyRoomsFactory getInstance()
    {
        return instance;
    }

    /**
     * Only the hour and minute of each argument are kept; their day parts are ignored.
     */
    public void configure(Date starttime, Date endtime)
    {
        Calendar cal = Calendar.getInstance();

        cal.setTime(starttime);
        this.start_hour = cal.get(Calendar.HOUR_OF_DAY);
        this.start_min = cal.get(Calendar.MINUTE);

        cal.setTime(endtime);
        this.end_hour = cal.get(Calendar.HOUR_OF_DAY);
        this.end_min = cal.get(Calendar.MINUTE);
    }

    public void configure(int start_hour, int start_min, int end_hour, int end_min)
    {
        this.start_hour = start_hour;
        this.start_min = start_min;
        this.end_hour = end_hour;
        this.end_min = end_min;
    }

    /**
     * Walks each room from the start of date_from to the end of date_to in 30-minute slots. It
     * collects runs of free slots that are at least minutes long, each ending at a reserved slot
     * or at the day's end time.
     */
    public List<EmptyRoom> create(Calendar date_from, Calendar date_to,
            int minutes, Collection<String> room_names, ReservationList reserved)
    {
        Logger log = Logger.getLogger(this.getClass().getName());

        List<EmptyRoom> list = new ArrayList<EmptyRoom>();

        // The sweep begins on date_from's day at the start time and stops on date_to's day at the
        // end time.
        Date datetime_from = setTime(date_from.getTime(), start_hour, start_min, 0, 0);
        Date datetime_to = setTime(date_to.getTime(), end_hour, end_min, 0, 0);

        // move the end slightly before the end time, e.g. 18:00 -> 17:59:30
        datetime_to = DateUtils.addSeconds(datetime_to, -1*DURATION_MINUTE);

        log.finest("before loop...");
        log.finest("datetime_from=" + datetime_from);

        for (String room : room_names)
        {
            // Each room restarts from the first slot. empty_times counts the free slots in the
            // open run, and empty_start_time is that run's first slot.
            Date datetime = (Date) datetime_from.clone();
            int empty_times = 0;
            Date empty_start_time = null;

            // With the default window, the last day probes 17:30, then steps to 18:00, which is
            // past the limit, so the loop ends. Earlier days probe 18:00 too and then jump to the
            // next day.
            while (datetime.compareTo(datetime_to) <= 0)
            {
                if (reserved.isReserved(room, datetime) == false)
                {
                    log.finest("empty room found :" + room + " " + DateFormat.getInstance().format(datetime));
                    // The post-increment makes only the first free slot of a run record the start.
                    if (empty_times++ == 0)
                    {
                        empty_start_time = (Date) datetime.clone();
                        log.finest("remember start time=" + DateFormat.getInstance().format(datetime));
                    }
                }
                else
                {
                    // A reserved slot ends the run. Its end time is that reserved slot's start.
                    addEmptyRoom(list, room, empty_times, empty_start_time, datetime, minutes);
                    empty_times = 0;
                }

                // Jump to next date
                if (DateUtils.getFragmentInMinutes(datetime, Calendar.DAY_OF_MONTH) >= (end_hour * 60) + end_min)
                {
                    // A run still open ends at the day's end time.
                    addEmptyRoom(list, room, empty_times, empty_start_time,
                            setTime(datetime, end_hour, end_min, 0, 0), minutes);
                    datetime = setTime(datetime, start_hour, start_min, 0, 0);
                    datetime = DateUtils.addDays(datetime, 1);
                    empty_times = 0;
                    log.finest("skip and forward datetime to " + DateFormat.getInstance().format(datetime));
                }
                else
                {
                    datetime = DateUtils.addMinutes(datetime, DURATION_MINUTE);
                }
            }
            // The last day stops before its end time; a run still open ends there.
            addEmptyRoom(list, room, empty_times, empty_start_time,
                    setTime(datetime_to, end_hour, end_min, 0, 0), minutes);
        }

        return list;
    }

    /**
     * Lists the run of empty_times free slots from empty_start_time up to end when it lasts at
     * least minutes.
     */
    private void addEmptyRoom(List<EmptyRoom> list, String room, int empty_times,
            Date empty_start_time, Date end, int minutes)
    {
        // A run counts only if it has free slots and lasts long enough: for a run from 10:00 to
        // 11:30, minutes 60 passes and 120 does not. A minutes value of zero or less accepts any
        // run whose end is after its start.
        if (empty_times > 0 && end.after(empty_start_time)
                && end.getTime() - empty_start_time.getTime() >= minutes * DateUtils.MILLIS_PER_MINUTE)
        {
            EmptyRoom emp = new EmptyRoom();
            // The day is taken from end, which lies on the run's own day in every caller.
            emp.setDate(getCalendar(end));
            emp.setRoomName(room);
            emp.setTimeFrom(getCalendar(empty_start_time));
            emp.setTimeTo(getCalendar(end));
            list.add(emp);
            Logger.getLogger(this.getClass().getName()).finest("Added " + emp);
        }
    }

    private Date setTime(Date datetime, int hour, int min, int sec, int msec)
    {
        Date tmp;

        tmp = DateUtils.setMilliseconds(datetime, msec);
        tmp = DateUtils.setSeconds(tmp, sec);
        tmp = DateUtils.setMinutes(tmp, min);
        tmp = DateUtils.setHours(tmp, hour);

        return tmp;
    }

    private Calendar getCalendar(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Rooms are the outer loop, so results come grouped by room in the order of mtrooms, then of
     * dateinfos. A window that fails to parse throws ParseException and ends the whole call with
     * nothing returned.
     */
    public List<EmptyRoom> create(DateInfoType[] dateinfos, Collection<String> mtrooms,
            ReservationList reserved) throws ParseException
    {
        List<EmptyRoom> list = new ArrayList<EmptyRoom>();

        for (String room : mtrooms)
        {
            for (int i = 0; i < dateinfos.length; i++)
            {
                DateInfoType dateinfo = dateinfos[i];
                Date date = DateInfoUtil.getDateFormat().parse(dateinfo.getDateFrom());
                // Parsed times carry only a time of day. isReserved takes the day from date and
                // only minutes of day from these.
                Date timefrom = DateInfoUtil.getTimeFormat().parse(dateinfo.getTimeFrom());
                Date timeto = DateInfoUtil.getTimeFormat().parse(dateinfo.getTimeTo());

                // A window is kept only if none of the 30-minute probes from its start finds a
                // reservation.
                if (reserved.isReserved(room, date, timefrom, timeto) == false)
                {
                    EmptyRoom emp = new EmptyRoom();
                    emp.setDate(getCalendar(date));
                    emp.setRoomName(room);
                    emp.setTimeFrom(getCalendar(timefrom));
                    emp.setTimeTo(getCalendar(timeto));
                    list.add(emp);
                }
            }
        }

        return list;
    }
}
