/*
 * Reads, adds and deletes events in a Google Calendar feed through the GData client, converting
 * between ScheduleData and CalendarEventEntry. Each public operation first makes sure a password
 * is set, prompting through a dialog if it is not. It then builds the feed URL from the shared
 * config and opens a CalendarService with the config's user id and password. From there it inserts
 * entries, queries from today onward, or queries and deletes matching entries. Reads turn each
 * returned entry into a ScheduleData through createSd and file it into the inherited maps, and
 * deletion compares the same conversion against the requested schedules. All built times use a
 * fixed +09:00 offset.
 */
package cylaTix;

import com.google.gdata.client.calendar.CalendarQuery;
import com.google.gdata.client.calendar.CalendarService;
import com.google.gdata.data.DateTime;
import com.google.gdata.data.Person;
import com.google.gdata.data.PlainTextConstruct;
import com.google.gdata.data.calendar.CalendarEventEntry;
import com.google.gdata.data.calendar.CalendarEventFeed;
import com.google.gdata.data.extensions.When;
import com.google.gdata.data.extensions.Where;
import com.google.gdata.util.AuthenticationException;
import com.google.gdata.util.InvalidEntryException;
import com.google.gdata.util.ServiceException;

import commonData.ScheduleTitleWithPlace;
import commonData.UserInfo;

import configInfo.GoogleCalendarConfig;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

public class CylaTixGoogleCalendar extends CylaTix {
	static {
		// GData would otherwise install its own JVM-wide cookie handler on its first request, and
		// the Garoon login then finds a handler and keeps no cookies.
		System.setProperty("com.google.gdata.DisableCookieHandler", "true");
	}
	/**
	 * Supplies the feed URL, user id, password and title-place separator. The password is set on
	 * this object the first time an operation finds it null, so later calls reuse it without
	 * prompting.
	 */
	private GoogleCalendarConfig googleCalendarConfig;
	
	public CylaTixGoogleCalendar( UserInfo _userInfo, GoogleCalendarConfig _gcc){
		super(_userInfo);
		googleCalendarConfig = _gcc;
	}
	
	/**
	 * Inserts one event per schedule, in list order, and returns 0 when all of them succeed. The
	 * first URL, login, I/O or service failure returns -1 at once: entries inserted before it stay
	 * in the calendar and later ones are not tried. A new CalendarService is created and logged in
	 * for every entry.
	 */
	@Override
	public int  addScheduleData(ArrayList<ScheduleData> sdList){
		int result =0;
	        if( googleCalendarConfig.getPassword() ==null){
			 googleCalendarConfig.setPassword( inputPassword());
		}
		Iterator<ScheduleData> i =  sdList.iterator();
		while(i.hasNext()){
			ScheduleData sd = i.next();
			try {
				CalendarEventEntry myEntry = new CalendarEventEntry();
				// With a separator configured and a non-empty place, the title is the combined
				// text that ScheduleTitleWithPlace builds from title, separator and place;
				// createSd splits it back with the same separator when reading.
				if( googleCalendarConfig.getAddPlaceInTitle() !=null){
					if( !sd.getPlace().equals("")){
						 ScheduleTitleWithPlace stwp = new ScheduleTitleWithPlace();
						 stwp.setSeparater(googleCalendarConfig.getAddPlaceInTitle());
						 stwp.setTitle(sd.getTitle());
						 stwp.setPlace(sd.getPlace());
						 myEntry.setTitle(new PlainTextConstruct(stwp.getTitleWithPlace()));
					}else{
						myEntry.setTitle(new PlainTextConstruct(sd.getTitle()));
					}
				}else{
					myEntry.setTitle(new PlainTextConstruct(sd.getTitle()));
				}

				myEntry.setContent(new PlainTextConstruct(sd.getComment()));
        
				Person author = new Person("mScheduer", null, googleCalendarConfig.getUserid());
				myEntry.getAuthors().add(author);
				// Built as yyyy-mm-ddTHH:MM:00+09:00 from the schedule's fields, e.g.
				// 2010-04-05T09:30:00+09:00.
				DateTime startTime = DateTime.parseDateTime(sd.getS_date().getYyyy() + "-" + sd.getS_date().getMm()+ "-" + sd.getS_date().getDd() +
						                           "T" + sd.getS_date().getHH() + ":" + sd.getS_date().getMM() + ":00+09:00");
				DateTime endTime = DateTime.parseDateTime(sd.getE_date().getYyyy() + "-" + sd.getE_date().getMm()+ "-" + sd.getE_date().getDd() +
						                           "T" + sd.getE_date().getHH() + ":" + sd.getE_date().getMM() + ":00+09:00");
				When eventTimes = new When();
				eventTimes.setStartTime(startTime);
				eventTimes.setEndTime(endTime);
				myEntry.addTime(eventTimes);
				Where evLocation = new Where();
				// The place is also stored as the event location, even when it was already joined
				// into the title.
				evLocation.setValueString( sd.getPlace() );
				myEntry.addLocation(evLocation);
				URL postURL = createUrl(googleCalendarConfig);
				// createUrl returns null instead of throwing, so the null is turned into a
				// MalformedURLException here to take the same -1 path.
				if( postURL == null){
					throw new MalformedURLException(googleCalendarConfig.getCalendar_url());
				}
				CalendarService calService = new CalendarService("mScheduler", postURL.getProtocol(), postURL.getAuthority());
				calService.setUserCredentials( googleCalendarConfig.getUserid(), googleCalendarConfig.getPassword());
				CalendarEventEntry insertEntry = calService.insert(postURL, myEntry); 
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return -1;
			} catch (AuthenticationException e) {
				e.printStackTrace();
				return -1;
			} catch (IOException e) {
				e.printStackTrace();
				return -1;
			} catch (ServiceException e) {
				e.printStackTrace();
				return -1;
			}
		}
		return result;
	}

	/**
	 * Deletes calendar events that match any schedule in sdList, looking only at the first 200
	 * events returned from today 00:00 at +09:00, so nothing outside that window can match. Each
	 * feed entry is converted with createSd and compared with every requested schedule, and it is
	 * deleted when compare reports a match. An InvalidEntryException on one delete prints the
	 * schedule key, sets -1 and continues; URL, login, I/O or service failures stop the whole pass
	 * and return -1.
	 */
	@Override
	public int  delScheduleData(ArrayList<ScheduleData> sdList){
		int result =0;
	        if( googleCalendarConfig.getPassword() ==null){
			 googleCalendarConfig.setPassword( inputPassword());
		}
	        try {
				URL postURL = createUrl(googleCalendarConfig);
				if( postURL == null){
					throw new MalformedURLException(googleCalendarConfig.getCalendar_url());
				}
				CalendarQuery myQuery = new CalendarQuery(postURL);
				DateInfo nowDi = new DateInfo();
				myQuery.setMinimumStartTime(DateTime.parseDateTime(nowDi.getYyyy() +"-"
                                                                                          +nowDi.getMm()+"-"
                                                                                          +nowDi.getDd()+ "T00:00:00+09:00"));
				myQuery.setMaxResults(200);
				CalendarService calService = new CalendarService ("mScheduler", postURL.getProtocol(), postURL.getAuthority());
				calService.setUserCredentials( googleCalendarConfig.getUserid(), googleCalendarConfig.getPassword());
				CalendarEventFeed myResultsFeed = calService.query(myQuery, CalendarEventFeed.class);
				if( myResultsFeed.getEntries().size() >0){
					Iterator<CalendarEventEntry> i = myResultsFeed.getEntries().iterator();
					while(i.hasNext()){
						CalendarEventEntry   entry = i.next();
						ScheduleData entrySd = new ScheduleData();
						entrySd = createSd( entry );
						Iterator<ScheduleData> j = sdList.iterator();
						while(j.hasNext()){
							ScheduleData sd = j.next();
							if( entrySd.compare(sd) ){
								try {
									entry.delete();
								} catch (InvalidEntryException e) {
									e.printStackTrace();
									System.out.println("InvalidEntryException: " +sd.createScheduleDataKey());
									result = -1;
								} 
							}
						}
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				result = -1;
			}catch (AuthenticationException e) {
				e.printStackTrace();
				result = -1;
			}catch (IOException e) {
				e.printStackTrace();
				result = -1;
			}catch (ServiceException e) {
				e.printStackTrace();
				result = -1;
			}
		return result;
	}

	/**
	 * Fills the inherited maps through setFeed2JscheduleMap with the first 200 events from today
	 * 00:00 at +09:00. Returns 0, or -1 on any URL, login, I/O or service failure.
	 */
	@Override
	public int readScheduleData(DateInfo dateScope) {
		int result =0;
		if(googleCalendarConfig.getPassword() ==null){
			googleCalendarConfig.setPassword( inputPassword());
		}
		try {
			URL feedURL = createUrl(googleCalendarConfig);
			if( feedURL == null){
				throw new MalformedURLException(googleCalendarConfig.getCalendar_url());
			}
			CalendarService calService = new CalendarService ("mScheduler", feedURL.getProtocol(), feedURL.getAuthority());
			calService.setUserCredentials( googleCalendarConfig.getUserid(), googleCalendarConfig.getPassword());
			CalendarQuery myQuery = new CalendarQuery(feedURL);
			DateInfo nowDi= new DateInfo();
			myQuery.setMinimumStartTime(DateTime.parseDateTime(nowDi.getYyyy() +"-"
                                                                                          +nowDi.getMm()+"-"
                                                                                          +nowDi.getDd()+ "T00:00:00+09:00"));
			myQuery.setMaxResults(200);
			CalendarEventFeed myResultsFeed = calService.query(myQuery, CalendarEventFeed.class);
			setFeed2JscheduleMap( myResultsFeed );
		} catch (MalformedURLException e) {
			e.printStackTrace();
			result = -1;
		}catch (AuthenticationException e) {
			e.printStackTrace();
			result = -1;
		}catch (IOException e) {
			e.printStackTrace();
			result = -1;
		}catch (ServiceException e) {
			e.printStackTrace();
			result = -1;
		}
	return result;
	}

    @Override
	protected void copyOriginalInformation( ScheduleData sd, ScheduleData addSd){
    	/*
    	 * 何も実装しない
    	 */
    }

    /**
     * Calls createDataMap before filing any entry, then puts each converted entry into both the
     * schedule map and the per-day map, in feed order.
     */
    private void setFeed2JscheduleMap( CalendarEventFeed cef) {
    	createDataMap();
		Iterator<CalendarEventEntry> i = cef.getEntries().iterator();
		while(i.hasNext()){
			CalendarEventEntry entry = i.next();
			ScheduleData sd = createSd( entry );
			addSchedule2ScheduleDataMap2(sd);
			addSchedule2DayScheduleDataMap(sd);
		}
	}

	/**
	 * The title is split from a joined place with the configured separator. Places from all Where
	 * elements are concatenated with nothing between them, so locations "A" and "B" give "AB".
	 * Only the first When supplies start and end, and an entry with no When keeps whatever dates a
	 * new ScheduleData holds. One GoogleCalendarTime is reused for start and end, so an end string
	 * its pattern cannot match leaves the start's fields in place.
	 */
	private ScheduleData createSd( CalendarEventEntry entry){
		ScheduleData sd = new ScheduleData();
        ScheduleTitleWithPlace stwp = new ScheduleTitleWithPlace();
		stwp.setTitleWithPlace(entry.getTitle().getPlainText(), googleCalendarConfig.getAddPlaceInTitle());
		sd.setTitle( stwp.getTitle());
		String plase = new String("");
		Iterator<Where> j = entry.getLocations().iterator();
		while(j.hasNext()){
			Where location = j.next();
			plase = plase + location.getValueString();
            }
		sd.setPlace( plase);
		if( entry.getTimes().size() > 0){
		  GoogleCalendarTime gct = new GoogleCalendarTime();       
		  gct.setGaroonCalendarTime(entry.getTimes().get(0).getStartTime().toString());
		  sd.getS_date().setYyyy(gct.getYyyy());
		  sd.getS_date().setMm(gct.getMm());
		  sd.getS_date().setDd(gct.getDd());
		  sd.getS_date().setHH(gct.getHH());
		  sd.getS_date().setMM(gct.getMM());
		  DateTime endTime = entry.getTimes().get(0).getEndTime();
		  // An all-day event's end date is the day after, not included: it ends at 23:59 the day before.
		  if( endTime.isDateOnly()){
			  // Taking off one minute and using a zero offset makes a date-only end such as
			  // 2010-04-06 print as 2010-04-05T23:59, which GoogleCalendarTime then splits into
			  // 2010, 04, 05, 23, 59.
			  endTime = new DateTime(endTime.getValue() - 60000, 0);
		  }
		  gct.setGaroonCalendarTime(endTime.toString());
		  sd.getE_date().setYyyy(gct.getYyyy());
		  sd.getE_date().setMm(gct.getMm());
		  sd.getE_date().setDd(gct.getDd());
		  sd.getE_date().setHH(gct.getHH());
		  sd.getE_date().setMM(gct.getMM());
                }
		sd.setComment( entry.getPlainTextContent());
		return sd;
	}
	
    /**
     * Returns the text before the last occurrence of separater, or the whole text when it does not
     * occur; the greedy (.*) picks the last one, so "a@b@c" with "@" gives "a@b". The separator is
     * compiled into the regular expression, so characters such as . or + in it act as regex
     * syntax.
     */
    private String extractTitle(String targetString, String separater){
	String result = null;
        Pattern pattern  = Pattern.compile("(.*)" + separater + ".*$");
        Matcher matcher = pattern.matcher(new String( targetString ));
        if( matcher.find() ) {
	    if( matcher.group(1) !=null){
	   	result =  matcher.group(1);
	    }else{
	   	result = "";
	    }
	}else{
            result = targetString;
	}	       
	return result;
	}


	/**
	 * Returns null rather than throwing when the configured URL cannot be built; every caller
	 * turns that null into a MalformedURLException.
	 */
	private URL createUrl( GoogleCalendarConfig gcc){
		URL url = null;
        try {
        	url = new URL(gcc.getCalendar_url());
        } catch (Exception e) {
            e.printStackTrace();
        }
		return url;
	}

	/**
	 * Returns null when the dialog is cancelled, which leaves the password unset, so the next
	 * operation prompts again.
	 */
	private String inputPassword(){
		return JOptionPane.showInputDialog("Please input password");
	}
    
	/**
	 * Holds the date and time fields cut from a GData time string, as text; each field is empty
	 * until the first successful parse.
	 */
	private class GoogleCalendarTime{
		private String yyyy;
		private String mm;
		private String dd;
		private String HH;
		private String MM;

		public GoogleCalendarTime(){
			yyyy = "";
			mm = "";
			dd = "";
			HH = "";
			MM = "";
		}
		/**
		 * Takes the first yyyy-mm-ddTHH:MM in the text. For example, 2010-04-05T09:30:00.000+09:00
		 * gives 2010, 04, 05, 09, 30, and the seconds and offset are dropped. A date-only value
		 * (an all-day event) gives 00 for the hour and minute.
		 */
		public void setGaroonCalendarTime(String timeInfo){
			// The time part is optional, which is why groups 4 and 5 can be null; when nothing
			// matches, every field keeps its previous value.
			Pattern pattern  = Pattern.compile("(\\d{4})\\-(\\d{2})\\-(\\d{2})(?:T(\\d{2}):(\\d{2}))?");
			Matcher matcher = pattern.matcher(timeInfo);
			if (matcher.find()){
		                if(matcher.group(1)!=null){
				          yyyy = matcher.group(1);
			        }
		                if(matcher.group(2)!=null){
				          mm = matcher.group(2);
			        }
		                if(matcher.group(3)!=null){
				          dd = matcher.group(3);
			        }
		                if(matcher.group(4)!=null){
				          HH = matcher.group(4);
			        }else{
				          HH = "00";
			        }
		                if(matcher.group(5)!=null){
				          MM = matcher.group(5);
			        }else{
				          MM = "00";
			        }
			}
	    }
		public String getYyyy() {
			return yyyy;
		}
		public void setYyyy(String yyyy) {
			this.yyyy = yyyy;
		}
		public String getMm() {
			return mm;
		}
		public void setMm(String mm) {
			this.mm = mm;
		}
		public String getDd() {
			return dd;
		}
		public void setDd(String dd) {
			this.dd = dd;
		}
		public String getHH() {
			return HH;
		}
		public void setHH(String hh) {
			HH = hh;
		}
		public String getMM() {
			return MM;
		}
		public void setMM(String mm) {
			MM = mm;
		}
	}
}
