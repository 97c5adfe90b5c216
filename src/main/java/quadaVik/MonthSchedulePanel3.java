/*
 * Draws one month as a grid in which each row is a day yBase pixels high, and the horizontal axis
 * runs from startHH to endHH at xBase pixels per minute, to the right of two header columns that
 * are dayHeader1 and dayHeader2 pixels wide. paintComponent fills the lunch, holiday and today
 * areas first and then draws the grid lines and day labels over them. calcPointTimeData maps the
 * other way, from a pixel point to a day and a time snapped to the configured drag step. The
 * drag-and-drop helpers build a schedule's new start or end from it. Schedule labels are kept per
 * user id, and the overlap checks compare each day's schedules in pairs to flag the labels of
 * clashing ones.
 */
package quadaVik;

import commonData.CommonStatic;
import commonData.GhostGrassPane;
import commonData.MmDdHolder;
import commonData.UserInfo;
import commonData.YyyyMmDdHolder;
import commonData.YyyyMmHolder;

import configInfo.MonthPanelConfig;

import cylaTix.AllUserCylaTix;
import cylaTix.HolidayInfo;
import cylaTix.CylaTix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import lorbeVo.ScheduleJLabel3;

public class MonthSchedulePanel3 extends JLayeredPane {
	static final long serialVersionUID = 0L;

	/**
	 * xBase, startHH and endHH are read from monthPanelConfig, so only yBase, the two header
	 * widths, the month strings and the data holders come from the arguments; yyyy and mm must be
	 * numeric strings or Integer.valueOf throws NumberFormatException.
	 */
	public MonthSchedulePanel3(MonthPanelConfig monthPanelConfig,
			double xBase,
			double yBase,
			int dayHeader1,
			int dayHeader2,
			int startHH,
			int endHH,
			String yyyy,
			String mm,
			UserInfo currentUserInfo,
			ArrayList<UserInfo> userInfoList,
			AllUserCylaTix aujsd,
			HolidayInfo holidayInfo,
			MonthSchedulePanel3Listener msp3l){
		this.monthPanelConfig = monthPanelConfig;
		this.xBase = monthPanelConfig.getHolizontai_ratio_double();
		this.yBase = yBase;
		this.dayHeader1 = dayHeader1;
		this.dayHeader2 = dayHeader2;
		this.startHH = monthPanelConfig.getStartHHint();
		this.endHH = monthPanelConfig.getEndHHint();
		this.msp3l = msp3l;
		this.currentMonth = new YyyyMmHolder(yyyy,mm);
		this.currentUserInfo = currentUserInfo;
		this.userInfoList = userInfoList;
		this.aujsd = aujsd;
		this.holidayInfo = holidayInfo;
		// Runs after every field is assigned, because initSchedulePanel sizes the panel from those
		// fields.
		this.initCalendar(Integer.valueOf(yyyy).intValue(),Integer.valueOf(mm).intValue());
		this.initSchedulePanel();
		return;
	}
	private void initSchedulePanel(){
		this.setBackground(new Color(250,250,255));
		this.setOpaque(true);
		Border border = new LineBorder(CommonStatic.borderColor);
		this.setBorder(border);
		// A null layout lets the drag-time label be placed by setLocation in setDndPointTime.
		this.setLayout(null);
		this.setPreferredSize(this.calcPreferrdSize());
		this.dndPointTime = new JLabel();
		this.dndPointTime.setVisible(false);
		this.dndPointTime.setFont(new Font("Arial",Font.BOLD,14));
		this.dndPointTime.setForeground(new Color(0,0,0));
		this.dndPointTime.setSize(new Dimension(50,14));
		this.add(this.dndPointTime);
		return;
	}
	private Dimension calcPreferrdSize(){
		// Width is the header columns plus the hours times 60 minutes times xBase; with headers of
		// 60 and 20, hours 8 to 20 and xBase 1.0 this gives 80 + 720 = 800 pixels.
		int width = (int)((double)this.dayHeader1+this.dayHeader2+(double)(this.endHH-this.startHH)*60*this.xBase);
		// The height always reserves 31 rows, while painting covers only monthDays rows.
		int height = (int)(31 * this.yBase);//TODO:暫定的に31　ほんとは月にあった日数が必要
		return new Dimension(width,height);
	}
	//スケジュール自身の描画
	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.GRAY);
		// The fills come before the lines and labels so that those are not painted over; today is
		// filled last, so its colour covers the holiday colour on the same row.
		this.fillLunchTime(g2);
		this.fillYoubi(g2);
		this.fillToday(g2);
		this.drawXLine(g2);
		this.drawYLine(g2);
		this.drawDayString(g2);
		return;
	}
	private void drawPointTime(Graphics g){
		// Gives the drag point's time after snapping to the configured step, drawn as an "HH:MM"
		// text at the point itself.
		DateInfo sdi = this.calcPointTimeData(this.dndPoint.x,
				this.dndPoint.y,
				this.xBase,
				this.yBase,
				this.dayHeader1,
				this.dayHeader2,
				this.startHH,
				this.currentMonth.getYyyy(),
				this.currentMonth.getMm(),
				false
				);
		String pointTime = new StringBuilder().append(sdi.getHH()).append(":").append(sdi.getMM()).toString();
		g.drawString(pointTime,this.dndPoint.x,this.dndPoint.y);
		return;
	}
	private void fillToday(Graphics g) {
		if(this.currentMonth.isThereToday()){
			MmDdHolder mmDd = new MmDdHolder();
			mmDd.setToday();
			g.setColor(CommonStatic.colorOfToday);
			// Today's row starts at dayHeader1, so unlike the holiday fill it leaves the day-label
			// column uncovered; the row's top is (day - 1) * yBase.
			g.fillRect(this.dayHeader1,
					(int)((Integer.valueOf(mmDd.getTargetDd()).intValue() - 1)* this.yBase),
					(int)((double)(this.endHH - this.startHH) * 60 * this.xBase + this.dayHeader2),
					(int)this.yBase);
		}
		return;
	}
	//昼休み時間の描画
	private void fillLunchTime(Graphics g){
		g.setColor(CommonStatic.colorOfLunchTime);
		// The lunch column starts at the pixel for 12:00, (12 - startHH) hours from the left edge
		// of the time area, and is one hour (60 * xBase) wide.
		g.fillRect((int)((double)this.dayHeader1 + this.dayHeader2 + 60 * this.xBase * (12 - this.startHH)),
				0,
				(int)(60*this.xBase),
				(int)(this.yBase *this.monthDays));
		return;
	}
	//休日の色つけ
	private void fillYoubi(Graphics g){
		for(int dayth = 1;dayth <= this.monthDays;dayth++){
			// The day is passed as an unpadded string such as "1", not "01".
			if(this.holidayInfo.isHoliday(this.currentMonth.getYyyy(), this.currentMonth.getMm(), Integer.toString(dayth))){
				g.setColor(CommonStatic.colorOfHoliday);//TODO 赤青みたく縞にしていいかも
				// Holiday rows start at x = 0, so they also tint both header columns.
				g.fillRect(0,
						(int)((dayth - 1) * this.yBase),
						(int)((double)(this.endHH - this.startHH) * 60*this.xBase + this.dayHeader1 + this.dayHeader2),
						(int)(this.yBase));
			}
		}
		return;
	}
	//日付とそれより以前の部分をｘ軸に垂直な線で分割して描画
	private void drawXLine(Graphics g){
		g.setColor(Color.LIGHT_GRAY);
		// Two vertical lines mark the right edges of the two header columns.
		g.drawLine(this.dayHeader1,
				0,
				this.dayHeader1,
				(int)(this.yBase * this.monthDays));
		g.drawLine(this.dayHeader1 + this.dayHeader2,
				0,
				this.dayHeader1 + this.dayHeader2,
				(int)(this.yBase * this.monthDays));
		// Draws one line per hour boundary, endHH - startHH + 1 lines in all; with hours 8 to 20
		// that is 13 lines, and the first falls on the second header line.
		for(int x = this.startHH ;x <= this.endHH ;x++){
			g.drawLine((int)(this.xBase *(x - this.startHH) * 60+(this.dayHeader1 + this.dayHeader2)), 0, (int)(this.xBase*(x - this.startHH)*60+(this.dayHeader1 + this.dayHeader2)), (int)(this.yBase *this.monthDays));
		}
		return;
	}
	//ｙ軸に垂直な線でy軸の方向に１日ごとに線を分割して描画
	private void drawYLine(Graphics g){
		g.setColor(new Color(0,0,30));
		// Each line sits at the bottom of a day row, at y = day * yBase.
		for(int y = 1; y <= this.monthDays; y++){
			g.drawLine(0, (int)(this.yBase * y), (int)(this.xBase * (this.endHH-this.startHH) * 60+this.dayHeader1 + this.dayHeader2 ), (int)(this.yBase * y));
		}
		return;
	}
	private void drawDayString(Graphics g){
		String youbi = "";
		// getInstance starts at the current moment, and only year, month and then date are
		// overwritten; all three are set before get reads the weekday.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR,Integer.valueOf(this.currentMonth.getYyyy()).intValue());
		cal.set(Calendar.MONTH,Integer.valueOf(this.currentMonth.getMm()).intValue() - 1);
		g.setFont(new Font("Times New Roman",Font.PLAIN,11));
		for(int dayth = 1;dayth <= this.monthDays ;dayth++){
			cal.set(Calendar.DATE,dayth);
			switch(cal.get(Calendar.DAY_OF_WEEK)){
			case Calendar.SUNDAY:
				g.setColor(CommonStatic.sunDay);
				youbi = "Sun";
				break;
			case Calendar.MONDAY:
				g.setColor(CommonStatic.weekDay);
				youbi = "Mon";
				break;
			case Calendar.TUESDAY:
				g.setColor(CommonStatic.weekDay);
				youbi = "Tue";
				break;
			case Calendar.WEDNESDAY:
				g.setColor(CommonStatic.weekDay);
				youbi = "Wed";
				break;
			case Calendar.THURSDAY:
				g.setColor(CommonStatic.weekDay);
				youbi = "Thu";
				break;
			case Calendar.FRIDAY:
				g.setColor(CommonStatic.weekDay);
				youbi = "Fri";
				break;
			case Calendar.SATURDAY:
				g.setColor(CommonStatic.satDay);
				youbi = "Sat";
				break;
			default:
				g.setColor(Color.GREEN);
				youbi = "???";
				break;
			}
			// Writes a label such as "5(Mon)" at x = 3, with the baseline 5 pixels above the
			// bottom of the day's row.
			g.drawString(new StringBuilder().append(dayth).append("(").append(youbi).append(")").toString(),3, (int)(this.yBase * (dayth - 1) + this.yBase - 5));
		}
		return;
	}
	//スケジュールの解除
	public void removeSchedule(ScheduleData sd){
		return;
	}
	protected ScheduleData calcDropedScheduleData(int x,int y,ScheduleData beforeSd,String updateMode){
		// The caller's schedule is cloned, so beforeSd itself is never changed here.
		ScheduleData sd = (ScheduleData)beforeSd.clone();
		// In the start and end modes only the day and time come from the point; year and month are
		// kept from the original start or end.
		if(updateMode.equals("S_TIME_UPDATE")){
			sd.setS_date(this.calcPointTimeData(x,
					y,
					xBase,
					yBase,
					dayHeader1,
					dayHeader2,
					startHH,
					beforeSd.getS_date().getYyyy(),
					beforeSd.getS_date().getMm(),
					false)
			);
		}
		else if(updateMode.equals("E_TIME_UPDATE")){
			sd.setE_date(this.calcPointTimeData(x,
					y,
					xBase,
					yBase,
					dayHeader1,
					dayHeader2,
					startHH,
					beforeSd.getE_date().getYyyy(),
					beforeSd.getE_date().getMm(),
					false)
			);
		}
		else if(updateMode.equals("MOVE_OR_COPY")){
			// ggpPoint is subtracted from the point, so it must be set before this mode is used;
			// the half-row shift requested by true applies only here.
			sd = this.calcMovedScheduleData(x-this.ggpPoint.x,
					y-this.ggpPoint.y,
					xBase,
					yBase,
					dayHeader1,
					dayHeader2,
					startHH,
					beforeSd,
					true);
		}
		else if(updateMode.equals("NEW")){
			// A new schedule is placed at the raw point with no offset and no half-row shift.
			sd = this.calcMovedScheduleData(x,
					y,
					xBase,
					yBase,
					dayHeader1,
					dayHeader2,
					startHH,
					beforeSd,
					false);
		}
		else{
			// An unknown mode only prints an error, and the unchanged clone is returned.
			System.err.println(new StringBuilder().append("updateMode is notSet :\"").append(updateMode).append("\"\n").toString());
		}
		return sd;
	}
	/**
	 * Moves a schedule so that it starts at the point and keeps its original length in minutes.
	 */
	private ScheduleData calcMovedScheduleData(int x,int y,double xBase,double yBase, int dayHeader1, int dayHeader2, int startHH,ScheduleData beforeSd,boolean moveOrCopy){
		ScheduleData sd = (ScheduleData)beforeSd.clone();
		//新しい始点を取得
		DateInfo sdi = this.calcPointTimeData(x,
				y,
				xBase,
				yBase,
				dayHeader1,
				dayHeader2,
				startHH,
				beforeSd.getS_date().getYyyy(),
				beforeSd.getS_date().getMm(),
				moveOrCopy
		);
		sd.setS_date(sdi);
		//もとのスケジュールが持っていた　　　　　長さ（分）を
		int sMin = Integer.valueOf(beforeSd.getS_date().getHH()).intValue()*60+Integer.valueOf(beforeSd.getS_date().getMM()).intValue();
		int eMin = Integer.valueOf(beforeSd.getE_date().getHH()).intValue()*60+Integer.valueOf(beforeSd.getE_date().getMM()).intValue();
		int width = eMin - sMin;
		// The end is first set to the new start's day and time, with the original end's year and
		// month, and is then given the length.
		sd.getE_date().setYyyy(beforeSd.getE_date().getYyyy());
		sd.getE_date().setMm(beforeSd.getE_date().getMm());
		//         新しい始点に付け足す
		sd.getE_date().setDd(sdi.getDd());
		sd.getE_date().setHH(sdi.getHH());
		sd.getE_date().setMM(sdi.getMM());
		// width is handed to setEndDateFromTimeMinute to place the end relative to the start
		// copied above.
		sd.setEndDateFromTimeMinute(width);
		return sd;
	}
	private DateInfo calcPointTimeData(int x,
			int y,
			double xBase,
			double yBase,
			int dayHeader1,
			int dayHeader2,
			int startHH,
			String yyyy,
			String mm,
			boolean moveOrCopy){
		DateInfo di = new DateInfo();
		// Adding half a row means a point in the lower half of a row selects the next day: with
		// yBase 20, y = 15 becomes 25 and gives day 2 instead of day 1.
		if(moveOrCopy)y = (int)(y+yBase/2);
		// With headers totalling 80, xBase 1.0 and startHH 8, x = 230 gives 150 minutes into the
		// time area: hour 2 + 8 = 10 and minute 150 % 60 = 30, i.e. 10:30 before rounding.
		int sHH = (int)((x-dayHeader1-dayHeader2)/xBase/60)+startHH;
		int sMM = (int)((x-dayHeader1-dayHeader2)/xBase%60);
		// Rows are 1-based days: y / yBase truncated plus one.
		int sdd = (int)(y/yBase+1);
		di.setYyyy(yyyy);
		di.setMm(mm);
		di.setDd(Integer.toString(sdd));
		di.setHH(Integer.toString(sHH));
		di.setMM(Integer.toString(sMM));
		// A drag step of "10" or "15" selects that rounding; any other value rounds to 30 minutes.
		if(this.monthPanelConfig.getDnd_ratio().equals("10"))return this.roundedOff10(di);
		else if(this.monthPanelConfig.getDnd_ratio().equals("15"))return this.roundedOff15(di);
		else return this.roundedOff30(di);
	}
	/**
	 * Rounds the minute to the nearest 10, with 5 rounding up (14 gives 10, 15 gives 20); 55 to 59
	 * moves to the next hour.
	 */
	private DateInfo roundedOff10(DateInfo di){
		DateInfo result = new DateInfo();
		result = (DateInfo)di.clone();
		// Minute 0 matches no branch and is returned unchanged, as the unpadded string of the
		// input.
		if(Integer.valueOf(di.getMM()).intValue() > 0 && Integer.valueOf(di.getMM()).intValue() <= 4){
			result.setMM("00");
		}
		else if(Integer.valueOf(di.getMM()).intValue() >= 5 && Integer.valueOf(di.getMM()).intValue() <= 14){
			result.setMM("10");
		}
		else if(Integer.valueOf(di.getMM()).intValue() >= 15 && Integer.valueOf(di.getMM()).intValue() <= 24){
			result.setMM("20");
		}
		else if(Integer.valueOf(di.getMM()).intValue() >= 25 && Integer.valueOf(di.getMM()).intValue() <= 34){
			result.setMM("30");
		}
		else if(Integer.valueOf(di.getMM()).intValue() >= 35 && Integer.valueOf(di.getMM()).intValue() <= 44){
			result.setMM("40");
		}
		else if(Integer.valueOf(di.getMM()).intValue() >= 45 && Integer.valueOf(di.getMM()).intValue() <= 54){
			result.setMM("50");
		}
		else if(Integer.valueOf(di.getMM()).intValue() >= 55 && Integer.valueOf(di.getMM()).intValue() <= 59){
			// The hour is incremented with no wrap, so 23:57 becomes 24:00.
			result.setHH(Integer.toString(Integer.valueOf(di.getHH()).intValue()+1));
			result.setMM("00");
		}
		return result;
	}
	
	/**
	 * Nearest quarter hour: 7 gives 00, 8 gives 15, 22 gives 15, 23 gives 30, and 53 or more moves
	 * to the next hour.
	 */
	private DateInfo roundedOff15(DateInfo di){
		DateInfo result = new DateInfo();
		result = (DateInfo)di.clone();
		if(Integer.valueOf(di.getMM()).intValue() > 0 && Integer.valueOf(di.getMM()).intValue() <= 7){
			result.setMM("00");
		}
		else if(Integer.valueOf(di.getMM()).intValue() >= 8 && Integer.valueOf(di.getMM()).intValue() <= 22){
			result.setMM("15");
		}
		else if(Integer.valueOf(di.getMM()).intValue() >= 23 && Integer.valueOf(di.getMM()).intValue() <= 37){
			result.setMM("30");
		}
		else if(Integer.valueOf(di.getMM()).intValue() >= 38 && Integer.valueOf(di.getMM()).intValue() <= 52){
			result.setMM("45");
		}
		else if(Integer.valueOf(di.getMM()).intValue() >= 53 && Integer.valueOf(di.getMM()).intValue() <= 59){
			result.setHH(Integer.toString(Integer.valueOf(di.getHH()).intValue()+1));
			result.setMM("00");
		}
		return result;
	}
	/**
	 * Nearest half hour: 1 to 14 gives 00, 15 to 44 gives 30, and 45 to 59 moves to the next hour.
	 */
	private DateInfo roundedOff30(DateInfo di){
		DateInfo result = new DateInfo();
		result = (DateInfo)di.clone();
		if(Integer.valueOf(di.getMM()).intValue() > 0 && Integer.valueOf(di.getMM()).intValue() <= 14){
			result.setMM("00");
		}
		else if(Integer.valueOf(di.getMM()).intValue() >= 15 && Integer.valueOf(di.getMM()).intValue() <= 44){
			result.setMM("30");
		}
		else if(Integer.valueOf(di.getMM()).intValue() >= 45 && Integer.valueOf(di.getMM()).intValue() <= 59){
			result.setHH(Integer.toString(Integer.valueOf(di.getHH()).intValue()+1));
			result.setMM("00");
		}
		return result;
	}
	private void initCalendar(int yyyy,int mm){
		this.cal = Calendar.getInstance();
		this.cal.set(Calendar.YEAR,yyyy);
		this.cal.set(Calendar.MONTH,mm-1);
		// Setting the date to 1 keeps a current day such as the 31st from rolling a shorter target
		// month into the next one before the maximum is read.
		this.cal.set(Calendar.DATE,1);
		// The month's real length, for example 30 for April, bounds every per-day paint loop.
		this.monthDays = this.cal.getActualMaximum(Calendar.DATE);
		return;
	}
	/**
	 * Searches the user's labels in list order and returns the first whose schedule compares equal
	 * to sd, or null if the user has no labels or none match.
	 */
	public ScheduleJLabel3 getSjl3(ScheduleData sd,UserInfo userInfo){
		if(this.allUserSjl3.containsKey(userInfo.getUserId())){
			ArrayList<ScheduleJLabel3> sjl3List = this.allUserSjl3.get(userInfo.getUserId());
			Iterator<ScheduleJLabel3> i = sjl3List.iterator();
			while(i.hasNext()){
				ScheduleJLabel3 sjl3 = i.next();
				if(sjl3.getScheduleData().compare(sd))return sjl3;
			}
		}
		return null;
	}
	public YyyyMmHolder getCurrnentMonth(){
		return this.currentMonth;
	}
	protected void setDndPointTime(Point dndPoint){
		DateInfo sdi = this.calcPointTimeData(dndPoint.x,
				dndPoint.y,
				this.xBase,
				this.yBase,
				this.dayHeader1,
				this.dayHeader2,
				this.startHH,
				this.currentMonth.getYyyy(),
				this.currentMonth.getMm(),
				false
				);
		// The text is built from the unpadded strings, so a time can read "9:00" or "10:0".
		String pointTime = new StringBuilder().append(sdi.getHH()).append(":").append(sdi.getMM()).toString();
		this.dndPointTime.setText(pointTime);
		// The label is offset 2 pixels right and 10 up from the point so that it sits just beside
		// the cursor.
		this.dndPointTime.setLocation(dndPoint.x+2,dndPoint.y-10);
		// moveToFront keeps the time label above the other components in its layer while it is
		// shown.
		this.moveToFront(this.dndPointTime);
		this.dndPointTime.setVisible(true);
		return;
	}
	protected void checkOverlapInMonth(UserInfo userInfo,YyyyMmHolder yyyyMm){
		// A user with no labels has nothing to flag, so the month is skipped.
		if(this.allUserSjl3.containsKey(userInfo.getUserId()) == false){
			return;
		}
		// All the user's labels are cleared first, which is why the per-day checks below run with
		// initMode false.
		Iterator<ScheduleJLabel3> i = this.allUserSjl3.get(userInfo.getUserId()).iterator();
		while(i.hasNext()){
			ScheduleJLabel3 sjl3 = i.next();
			sjl3.setOverlapMode(false);
		}
		YyyyMmDdHolder targetDay = new YyyyMmDdHolder();
		targetDay.setYyyy(yyyyMm.getYyyy());
		targetDay.setMm(yyyyMm.getMm());
		targetDay.setDd("01");
		// Starts at day "01" and runs while targetDay is still in yyyyMm's month, depending on
		// inclementDd to move it out of the month after the last day.
		while(yyyyMm.getMm().equals(targetDay.getMm())){
			this.checkOverlapInDay(userInfo,targetDay,false);
			targetDay.inclementDd();
		}
		return;
	}
	protected void checkOverlapInDay(UserInfo userInfo,YyyyMmDdHolder targetDay,boolean initMode){
		CylaTix jsd = this.aujsd.getCylaTix(userInfo);
		ArrayList<ScheduleData> sdList = jsd.getDayScheduleList2(targetDay);
		// checkOverlapInDay only ever sets flags to true, so a caller checking a single day passes
		// initMode true to clear that day's labels first.
		if(initMode){
			Iterator<ScheduleData> j = sdList.iterator();
			while(j.hasNext()){
				ScheduleData sd = j.next();
				ScheduleJLabel3 sjl3;
				if((sjl3 = this.getSjl3(sd, userInfo)) !=  null)
					sjl3.setOverlapMode(false);
			}
		}
		int target;
		// Each pair is compared once, with target always after index; three schedules give the
		// pairs (0,1), (0,2) and (1,2).
		for(int index = 0;index < sdList.size();index++){
			ScheduleData sd = sdList.get(index);
			for(target=index+1;target < sdList.size();target++){
				ScheduleData targetSd = sdList.get(target);
				if(sd.checkOverlap(targetSd)){
					ScheduleJLabel3 sjl3;
					// Both schedules of a clashing pair are flagged; a schedule with no label is
					// skipped.
					if((sjl3 = this.getSjl3(sd, userInfo)) !=  null)sjl3.setOverlapMode(true);
					if((sjl3 = this.getSjl3(targetSd, userInfo)) !=  null)sjl3.setOverlapMode(true);
				}
			}
		}
	}
	//ワークエリア
	protected HashMap<String,ArrayList<ScheduleJLabel3>> allUserSjl3 = new HashMap<String,ArrayList<ScheduleJLabel3>>();
	/**
	 * Days in the shown month, set by initCalendar.
	 */
	protected int monthDays;
	/**
	 * Pixels per minute along the time axis.
	 */
	protected final double xBase;
	/**
	 * Pixels per day row.
	 */
	protected final double yBase;
	protected final int startHH;
	protected final int endHH;
	/**
	 * Width of the day-label column.
	 */
	protected final int dayHeader1;
	/**
	 * Width of the second header column that sits between the day labels and the time area.
	 */
	protected final int dayHeader2;
	protected final MonthPanelConfig monthPanelConfig;
	private Calendar cal;
	protected MonthSchedulePanel3Listener msp3l;
	protected boolean dndStatus = false;
	/**
	 * Point read by drawPointTime.
	 */
	protected Point dndPoint = new Point();
	protected JLabel dndPointTime;
	protected YyyyMmHolder currentMonth;
	protected UserInfo currentUserInfo;
	protected ArrayList<UserInfo> userInfoList;
	protected AllUserCylaTix aujsd;
	protected HolidayInfo holidayInfo;
	protected GhostGrassPane ggp;
	/**
	 * Offset subtracted from the drop point in MOVE_OR_COPY mode.
	 */
	protected Point ggpPoint;
	protected String updateMode;
}
