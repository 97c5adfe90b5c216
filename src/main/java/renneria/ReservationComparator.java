/*
 * Orders reservations by room name, then day, then start-time text, which sorts like the time when
 * it is zero-padded HH:mm. Two reservations that match on all three compare equal, so
 * ReservationList's TreeSet keeps only the first one added.
 */
package renneria;

import java.util.Comparator;

import org.apache.commons.lang.time.DateUtils;

public class ReservationComparator implements Comparator
{
    public ReservationComparator()
    {

    }

    public int compare(Object o1, Object o2)
    {
        Reservation r1 = (Reservation) o1;
        Reservation r2 = (Reservation) o2;

        String roomName1 = r1.getPlace();
        String roomName2 = r2.getPlace();

        if (roomName1.equals(roomName2) == false)
        {
            return roomName1.compareTo(roomName2);
        }
        if (DateUtils.isSameDay(r1.getDate(), r2.getDate()) == false)
        {
            return r1.getDate().compareTo(r2.getDate());
        }

        String time11 = r1.getTime1();
        String time12 = r2.getTime1();

        return time11.compareTo(time12);
    }
}
