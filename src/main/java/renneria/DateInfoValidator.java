/*
 * Checks the date, start time and end time of a room reservation request by parsing them with
 * DateInfoUtil in that order, stopping at the first text that fails. A failure records which field
 * failed and its raw text, and clears the valid flag. Success stores all three parsed values and
 * sets the flag. Callers run validate, then check isValid before using the getters.
 */
package renneria;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import schema.DateInfoType;
import schema.ReserveRoomRequestType;

public class DateInfoValidator
{
    private Date dateFrom;
    private Date timeFrom;
    private Date timeTo;

    /**
     * Starts false, so a validator that was never run reports invalid.
     */
    private boolean valid = false;
    private Object invalidValue;
    private String invalidName;

    public void validate(ReserveRoomRequestType req)
    {
        DateInfoType dateinfo = req.getDateInfo();

        // The values are parsed into locals so the fields change only once all three parse. After
        // a failure the fields keep whatever an earlier successful call stored.
        Date date, timeFrom, timeTo;
        try
        {
            date = DateInfoUtil.parseDate(dateinfo.getDateFrom());
        }
        catch (ParseException e)
        {
            invalidName = "DateFrom";
            invalidValue = dateinfo.getDateFrom();
            valid = false;
            return;
        }

        try
        {
            timeFrom = DateInfoUtil.parseTime(dateinfo.getTimeFrom());
        }
        catch (ParseException e)
        {
            invalidName = "TimeFrom";
            invalidValue = dateinfo.getTimeFrom();
            valid = false;
            return;
        }

        try
        {
            timeTo = DateInfoUtil.parseTime(dateinfo.getTimeTo());
        }
        catch (ParseException e)
        {
            invalidName = "TimeTo";
            invalidValue = dateinfo.getTimeTo();
            valid = false;
            return;
        }

        this.dateFrom = date;
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
        this.valid = true;
    }

    /**
     * @return Returns the dateFrom.
     */
    public Date getDateFrom()
    {
        return dateFrom;
    }

    /**
     * @return Returns the timeFrom.
     */
    public Date getTimeFrom()
    {
        return timeFrom;
    }

    /**
     * @return Returns the timeTo.
     */
    public Date getTimeTo()
    {
        return timeTo;
    }

    /**
     * @return Returns whether the date info is valid.
     */
    public boolean isValid()
    {
        return valid;
    }

    public Object getInvalidValue()
    {
        return invalidValue;
    }
    public String getInvalidName()
    {
        return invalidName;
    }

    /**
     * Formats the stored values with the default locale's date and time styles, so it needs a
     * successful validate first.
     */
    public String toString()
    {
        DateFormat df = DateFormat.getDateInstance();
        DateFormat tf = DateFormat.getTimeInstance();

        return new StringBuilder()
                .append(df.format(dateFrom))
                .append(" ")
                .append(tf.format(timeFrom))
                .append(" ")
                .append(tf.format(timeTo))
                .toString();
    }
}
