package renneria;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Data structure to define a registration of room
 */
public class Reservation
{
    /**
     * The id takes no part in ordering or equality inside ReservationList; place, date and time1
     * do.
     */
    private int id;
    private String creater;
    private Date date;
    private String place;
    private String tel1;
    /**
     * time1 is the start and time2 the end. ReservationList treats a booking as covering time1 up
     * to, but not including, time2.
     */
    private String time1;
    private String time2;
    private String user;
    private String kanriBumon;
    private String purpose;
    private int numOfPeople;

    /**
     * @return Returns the kanriBumon.
     */
    public String getKanriBumon()
    {
        return kanriBumon;
    }
    /**
     * @param kanriBumon The kanriBumon to set.
     */
    public void setKanriBumon(String kanriBumon)
    {
        this.kanriBumon = kanriBumon;
    }
    /**
     * @return Returns the creater.
     */
    public String getCreater()
    {
        return creater;
    }
    /**
     * @param creater The creater to set.
     */
    public void setCreater(String creater)
    {
        this.creater = creater;
    }
    /**
     * @return Returns the date.
     */
    public Date getDate()
    {
        return date;
    }
    /**
     * @param date The date to set.
     */
    public void setDate(Date date)
    {
        this.date = date;
    }
    /**
     * @return Returns the place.
     */
    public String getPlace()
    {
        return place;
    }
    /**
     * @param place The place to set.
     */
    public void setPlace(String place)
    {
        this.place = place;
    }
    /**
     * @return Returns the tel1.
     */
    public String getTel1()
    {
        return tel1;
    }
    /**
     * @param tel1 The tel1 to set.
     */
    public void setTel1(String tel1)
    {
        this.tel1 = tel1;
    }
    /**
     * @return Returns the time1.
     */
    public String getTime1()
    {
        return time1;
    }

    /**
     * Reads characters 0-1 and 3-4, so an "HH:mm" string is expected: "09:30" gives 9 and 30. A
     * shorter string or non-digits throw.
     */
    public int getTime1Hour()
    {
        return Integer.valueOf(time1.substring(0,2));
    }
    public int getTime1Minute()
    {
        return Integer.valueOf(time1.substring(3,5));
    }

    /**
     * @param time1 The time1 to set.
     */
    public void setTime1(String time1)
    {
        this.time1 = time1;
    }
    /**
     * @return Returns the time2.
     */
    public String getTime2()
    {
        return time2;
    }

    /**
     * Same "HH:mm" layout as time1.
     */
    public int getTime2Hour()
    {
        return Integer.valueOf(time2.substring(0,2));
    }
    public int getTime2Minute()
    {
        return Integer.valueOf(time2.substring(3,5));
    }

    /**
     * @param time2 The time2 to set.
     */
    public void setTime2(String time2)
    {
        this.time2 = time2;
    }
    /**
     * @return Returns the user.
     */
    public String getUser()
    {
        return user;
    }
    /**
     * @param user The user to set.
     */
    public void setUser(String user)
    {
        this.user = user;
    }
    /**
     * Requires date to be set. A new formatter is built on each call.
     */
    public String toString()
    {
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

        return new StringBuilder()
                            .append(place)
                            .append(" ")
                            .append(df.format(date))
                            .append(" ")
                            .append(time1)
                            .append(" - ")
                            .append(time2)
                            .append(" ")
                            .append(user)
                            .toString();
    }
    /**
     * Omits place and date and is meant for lines already grouped by room and day.
     */
    public String toString2()
    {
        return new StringBuilder()
        .append(time1)
        .append("-")
        .append(time2)
        .append(" ")
        .append(user)
        .append(" ")
        .append(tel1)
        .toString();
    }
    public int getId()
    {
        return id;
    }
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * Return Calendar instance that composit with date and time1 attribute.
     */
    public Calendar getTime1DateTime()
    {
        Calendar datetime = Calendar.getInstance();
        datetime.setTime(this.date);
        datetime.set(Calendar.HOUR_OF_DAY, getTime1Hour());
        datetime.set(Calendar.MINUTE, getTime1Minute());
        datetime.set(Calendar.SECOND, 0);
        datetime.set(Calendar.MILLISECOND, 0);
        return datetime;
    }

    /**
     * Return Calendar instance that composit with date and time2 attribute.
     */
    public Calendar getTime2DateTime()
    {
        Calendar datetime = Calendar.getInstance();
        datetime.setTime(this.date);
        datetime.set(Calendar.HOUR_OF_DAY, getTime2Hour());
        datetime.set(Calendar.MINUTE, getTime2Minute());
        datetime.set(Calendar.SECOND, 0);
        datetime.set(Calendar.MILLISECOND, 0);
        return datetime;
    }
    public void setPurpose(String purpose)
    {
        this.purpose = purpose;
    }
    public String getPurpose()
    {
        return purpose;
    }
    public void setNumOfPeople(int numOfPeople)
    {
        this.numOfPeople = numOfPeople;
    }
    public int getNumOfPeople()
    {
        return numOfPeople;
    }
}
