package renneria;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import unnamed.DateTime;
import unnamed.Document;

/**
 * Data structure to define a registration of room
 */
public class Reservation
{
    /**
     * Item names of a booking document. The two date-time items are the ones the booking form
     * computes from the date and the beginning and finishing times.
     */
    public static final String FIELD_DATE = "Date";
    public static final String FIELD_PURPOSE = "Purpose";
    public static final String FIELD_ATTENDANT = "Attendant";
    public static final String FIELD_NUM_ATTENDANTS = "NumAttendants";
    public static final String FIELD_ROOM = "Room";
    public static final String FIELD_BEGINNING_TIME = "StartDateTime";
    public static final String FIELD_FINISHING_TIME = "FinishingDateTime";
    public static final String FIELD_BEGINNING = "Beginning";
    public static final String FIELD_FINISHING = "Finishing";
    public static final String FIELD_DIVISION = "Division";

    /**
     * The id takes no part in ordering or equality inside ReservationList; place, date and time1
     * do.
     */
    private int id;
    private String creater;
    private DateTime date;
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

    public Reservation()
    {

    }

    /**
     * Reads a booking document. The date comes from FIELD_DATE (text "yyyy/MM/dd" or a date-time),
     * else from the start date-time; the times are kept as zero-padded "HH:mm".
     */
    public Reservation(Document doc)
    {
        Vector dateValue = doc.getItemValue(FIELD_DATE);
        Vector startValue = doc.getItemValue(FIELD_BEGINNING_TIME);
        Vector finishValue = doc.getItemValue(FIELD_FINISHING_TIME);
        if (dateValue.isEmpty() == false && dateValue.elementAt(0) instanceof Date)
        {
            setDate((Date) dateValue.elementAt(0));
        }
        else if (dateValue.isEmpty() == false)
        {
            try
            {
                setDate(new SimpleDateFormat("yyyy/MM/dd").parse(dateValue.elementAt(0).toString().trim()));
            }
            catch (ParseException e)
            {
                setDate(null);
            }
        }
        if (this.date == null && startValue.isEmpty() == false)
        {
            setDate((Date) startValue.elementAt(0));
        }
        this.time1 = readTime(doc.getItemValue(FIELD_BEGINNING), startValue);
        this.time2 = readTime(doc.getItemValue(FIELD_FINISHING), finishValue);
        this.place = readText(doc.getItemValue(FIELD_ROOM));
        this.user = readText(doc.getItemValue(FIELD_ATTENDANT));
        this.kanriBumon = readText(doc.getItemValue(FIELD_DIVISION));
        this.purpose = readText(doc.getItemValue(FIELD_PURPOSE));
        Vector num = doc.getItemValue(FIELD_NUM_ATTENDANTS);
        if (num.isEmpty() == false && num.elementAt(0) instanceof Number)
        {
            this.numOfPeople = ((Number) num.elementAt(0)).intValue();
        }
        else if (num.isEmpty() == false && num.elementAt(0).toString().trim().matches("\\d+"))
        {
            this.numOfPeople = Integer.parseInt(num.elementAt(0).toString().trim());
        }
    }

    /**
     * "H:m" text is padded to "HH:mm"; without text the time is taken from the date-time.
     */
    private static String readTime(Vector text, Vector datetime)
    {
        if (text.isEmpty() == false && text.elementAt(0).toString().trim().matches("\\d{1,2}:\\d{1,2}"))
        {
            String[] hm = text.elementAt(0).toString().trim().split(":");
            return String.format("%02d:%02d", Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
        }
        if (datetime.isEmpty() == false && datetime.elementAt(0) instanceof Date)
        {
            return new SimpleDateFormat("HH:mm").format((Date) datetime.elementAt(0));
        }
        return null;
    }

    private static String readText(Vector value)
    {
        return value.isEmpty() ? null : value.elementAt(0).toString();
    }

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
    public DateTime getDate()
    {
        return date;
    }
    /**
     * @param date The date to set.
     */
    public void setDate(Date date)
    {
        this.date = (date == null) ? null : new DateTime(date.getTime());
    }

    /**
     * @return the date as "yyyy/MM/dd"
     */
    public String getDateStr()
    {
        return new SimpleDateFormat("yyyy/MM/dd").format(date);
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

    public String getBeginning()
    {
        return time1;
    }
    public String getFinishing()
    {
        return time2;
    }
    public String getDivision()
    {
        return kanriBumon;
    }
    public String getRoom()
    {
        return place;
    }
    public String getAttendant()
    {
        return user;
    }
    public int getNumAttendants()
    {
        return numOfPeople;
    }

    /**
     * The date with time1, and with time2.
     */
    public DateTime getBeginningTime()
    {
        return new DateTime(getTime1DateTime().getTimeInMillis());
    }
    public DateTime getFinishingTime()
    {
        return new DateTime(getTime2DateTime().getTimeInMillis());
    }
}
