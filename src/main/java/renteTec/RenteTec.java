/*
 * Collects work-result rows for a list of users over a day range and writes them as a CSV file.
 * The constructor walks each user's schedule from AllUserCylaTix, keeps the entries that isScopeOn
 * accepts, resolves the project name and upper phase name through ProjectUnitList and
 * PhaseInfoListMap, and appends one OneRenteTec per kept entry. writeCsvFile then opens the file
 * and passes the writer to writeBody, which writes the header line followed by the rows in list
 * order.
 */
package renteTec;

import commonData.UserInfo;
import commonData.WbsNo;
import commonData.YyyyMmDdHolder;

import cylaTix.AllUserCylaTix;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import lorneZa.PhaseInfoListMap;
import lorneZa.ProjectUnitList;

public class RenteTec {

	/**
	 * Rows in user order, then in the order each user's schedule list returns them; the
	 * no-argument constructor leaves it empty, so only the header would be written.
	 */
	private ArrayList<OneRenteTec> renteTecList;

	
	public RenteTec() {
		renteTecList = new ArrayList<OneRenteTec>();
	}

	
	public RenteTec(AllUserCylaTix aujsd,
			ArrayList<UserInfo> userInfoList, 
			ProjectUnitList projectUnitList, PhaseInfoListMap phaseInfoListMap,
			YyyyMmDdHolder startYyyyMmDd, YyyyMmDdHolder endYyyyMmDd) {
		
		renteTecList= new ArrayList<OneRenteTec>();

		Iterator<UserInfo> i = userInfoList.iterator();
		while(i.hasNext()) {
			UserInfo userInfo = i.next();
			
			DateInfo di = new DateInfo("0000", "00", "00", "00", "00");
			
			// Every entry after this DateInfo is fetched; the range filter is applied afterwards,
			// entry by entry.
			Iterator<ScheduleData> j = aujsd.getCylaTix(userInfo).getScheduleListAfterDateInfo(di).iterator();
			while(j.hasNext()) {
				ScheduleData sd = j.next();

				if(isScopeOn(sd, startYyyyMmDd, endYyyyMmDd)) {
					// The project unit is found by the entry's unit name and the project name by
					// its project code within that unit.
					String prjName = projectUnitList.getProjectUnit(sd.getProjectUnitName()).
							getProjectItems().getProjectName(sd.getPrj_code());
					
					WbsNo wbsno = new WbsNo();
					wbsno.setWbsNo(sd.getWbsNo());
					// The lookup key is the WBS number in its connected form followed directly by
					// the phase name; the last argument is passed as 2.
					String upperPhaseName = phaseInfoListMap.getUpperPhaseName(
							projectUnitList.getProjectUnit(sd.getProjectUnitName()).getPhaseListFiles().makePhaseFileNameList(), 
							wbsno.getWbsNoWithConnection() + sd.getPhaseName(), 2);
					
					OneRenteTec owrd = new OneRenteTec(sd, userInfo, prjName, upperPhaseName);
					
					renteTecList.add(owrd);
				}
			}
		}
	}


	/**
	 * Keeps an entry whose start is not before 00:00 of the start day and whose end is not after
	 * 23:59 of the end day; an entry starting exactly at 00:00 of the start day compares as equal
	 * and is kept.
	 */
	private boolean isScopeOn(ScheduleData sd, 
			YyyyMmDdHolder startYyyyMmDd, YyyyMmDdHolder endYyyyMmDd) {
		DateInfo sDi = new DateInfo(startYyyyMmDd.getYyyy(), 
				startYyyyMmDd.getMm(), startYyyyMmDd.getDd(), "00", "00");
		if(sd.getS_date().compareDateInfo(sDi) == -1) {
			return false;
		}
		
		DateInfo eDi = new DateInfo(endYyyyMmDd.getYyyy(),
				endYyyyMmDd.getMm(), endYyyyMmDd.getDd(), "23", "59");
		if(sd.getE_date().compareDateInfo(eDi) == +1) {
			return false;
		}
		
		return true;
	}


	/**
	 * Returns 0 on success, -2 when writeBody reports a failure and -1 when opening or writing
	 * throws; the writer uses the platform default charset, and the finally block closes it on the
	 * early-return and exception paths as well.
	 */
	public int writeCsvFile(File file) {
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(
					new OutputStreamWriter(
							new FileOutputStream(file)));
			
			if(writeBody(bw) < 0) {
				return -2;
			}
			bw.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(
					"ファイル入出力で不正な処理が発生しました．" + file.getPath());
			return -1;
		} finally {
			if(bw != null) {
				try {
					bw.close();
				} catch (Exception ce) {
					ce.printStackTrace();
				}
			}
		}
		
		return 0;
	}


	/**
	 * Stops at the first failing row, leaving the header and earlier rows in the file; returns -1
	 * for the header, -2 for a row and -3 for any other exception.
	 */
	private int writeBody(BufferedWriter bw) {
		
		try {
			if(writeRenteTecHeader(bw) < 0) {
				System.err.println(
						"ファイル入出力で不正な処理が発生しました．-1");
				return -1;
			}
			
			Iterator<OneRenteTec> i = renteTecList.iterator();
			while(i.hasNext()) {
				OneRenteTec owrd = i.next();
				
				if(writeOneRenteTec(bw, owrd) < 0) {
					System.err.println(
							"ファイル入出力で不正な処理が発生しました．-2");
					return -2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(
					"ファイル入出力で不正な処理が発生しました．-3");
			
			return -3;
		}
		
		return 0;
	}


	/**
	 * These 16 columns must stay in the same order as the values in writeOneRenteTec.
	 */
	private int writeRenteTecHeader(BufferedWriter bw) {
		try {
			bw.write("user"
					+ "," + "yyyy" + "," + "mm" + "," + "dd" 
					+ "," + "HH" + "," + "MM"
					+ "," + "project_unit_name"
					+ "," + "project_code"
					+ "," + "project_name" 
					+ "," + "title"
					+ "," + "upper_phase"
					+ "," + "phase"
					+ "," + "work"
					+ "," + "workTime" 
					+ "," + "progressRatio"
					+ "," + "comment"
					+ "");
			
			bw.newLine();
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(
					"ファイル入出力で不正な処理が発生しました．-1");
			return -1;
		}
		
		return 0;
	}


	private int writeOneRenteTec(BufferedWriter bw, OneRenteTec owrd) {
		try {
			// The phase column joins the WBS number and phase name with a dot, the comment is
			// wrapped in double quotes, and doubles are written as Java prints them, so 2 hours
			// becomes 2.0.
			bw.write(
					owrd.getUserInfo().getUserId()
					+ "," + owrd.getYyyyMmDd().getYyyy()
					+ "," + owrd.getYyyyMmDd().getMm() 
					+ "," + owrd.getYyyyMmDd().getDd()
					+ "," + owrd.getSDate().getHH()
					+ "," + owrd.getSDate().getMM()
					+ "," + owrd.getProjectUnitName()
					+ "," + owrd.getPrjCode() 
					+ "," + owrd.getPrjName() 
					+ "," + owrd.getTitle()
					+ "," + owrd.getUpperPhaseName()
					+ "," + owrd.getWbsNo() + "." + owrd.getPhase()
					+ "," + owrd.getWork() 
					+ "," + owrd.getWorkTime()
					+ "," + owrd.getProgressRatio()
					+ "," + "\"" + owrd.getComment() + "\""
					+ "");
			bw.newLine();
			
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		
		return 0;
	}
}
