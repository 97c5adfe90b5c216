package renneria;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import org.apache.commons.lang.time.DateUtils;

public class ReservationList
{
    /**
     * Because the set is ordered by ReservationComparator, adding a booking with the same room,
     * day and start as an existing one is ignored. remove matches on those keys, not on identity.
     */
    private TreeSet<Reservation> rList = new TreeSet<Reservation>(new ReservationComparator());

    public ReservationList()
    {

    }

    /**
     * Returns the live set, so changes made through it affect this list.
     */
    public TreeSet<Reservation> getRList()
    {
        return rList;
    }

    public void add(Reservation r)
    {
        this.rList.add(r);
    }

    public void add(ReservationList rl)
    {
        this.rList.addAll(rl.getRList());
    }

    public void remove(Reservation r)
    {
        this.rList.remove(r);
    }

    public void remove(ReservationList rl)
    {
        this.rList.removeAll(rl.getRList());
    }

    public int size()
    {
        return this.rList.size();
    }

    /**
     * Builds a new list in sort order. Bookings with a null place are never included.
     */
    public ReservationList getReservationByRoom(String room)
    {
        ReservationList rl = new ReservationList();

        Iterator<Reservation> rIterator = this.rList.iterator();
        while(rIterator.hasNext())
        {
            Reservation r = rIterator.next();
            if (r.getPlace() != null && r.getPlace().equals(room))
            {
                rl.add(r);
            }
        }

        return rl;
    }

    public void print()
    {
        Iterator<Reservation> rIterator = this.rList.iterator();
        while(rIterator.hasNext())
        {
            Reservation r = rIterator.next();
            System.out.println(r);
        }
    }

    /**
     * The room is reserved or not.
     */
    public boolean isReserved(String room, Date datetime)
    {
        // Every call rescans the whole set through getReservationByRoom.
        for (Reservation r : getReservationByRoom(room).getRList())
        {
            if (DateUtils.isSameDay(datetime, r.getDate()) == false)
            {
                continue;
            }

            long reserved_time1_min = DateUtils.getFragmentInMinutes(r.getTime1DateTime(), Calendar.DAY_OF_MONTH);
            long reserved_time2_min = DateUtils.getFragmentInMinutes(r.getTime2DateTime(), Calendar.DAY_OF_MONTH);
            long minute = DateUtils.getFragmentInMinutes(datetime, Calendar.DAY_OF_MONTH);

            // the given time falls inside this reservation
            if (minute >= reserved_time1_min && minute < reserved_time2_min)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * The room is reserved or not.
     */
    public boolean isReserved(String room, Date date, Date timefrom, Date timeto)
    {
        long from_mins = DateUtils.getFragmentInMinutes(timefrom, Calendar.DAY_OF_MONTH);
        long to_mins = DateUtils.getFragmentInMinutes(timeto, Calendar.DAY_OF_MONTH);

        // store datetime (datetime is same value as date argument except time H:M:S.M portion.
        // the time information was set from argument timefrom parameter)
        Date datetime = DateUtils.addMinutes(DateUtils.truncate(date, Calendar.DAY_OF_MONTH), (int)from_mins);

        // The count rounds up so that a last partial slot is probed too: for 9:00 to 10:15 it is
        // 3, probing 9:00, 9:30 and 10:00. When to is not after from, nothing is probed and the
        // result is false.
        long count = (to_mins-from_mins+EmptyRoomsFactory.DURATION_MINUTE-1)/EmptyRoomsFactory.DURATION_MINUTE;
        for (int i=0; i<count; i++)
        {
            if (isReserved(room, datetime))
            {
                return true;
            }
            datetime = DateUtils.addMinutes(datetime, EmptyRoomsFactory.DURATION_MINUTE);
        }

        return false;
    }
}
