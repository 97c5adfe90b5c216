/*
 * Asks the user where to save by opening a Swing save dialog. If a file is chosen, it hands the
 * user, project and phase data for the start to end date range to RenteTec, which writes them as
 * CSV into that file.
 */
package mScheduler;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import cylaTix.AllUserCylaTix;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import lorneZa.PhaseInfoListMap;
import lorneZa.ProjectUnitList;

import renteTec.RenteTec;

public class CsvOutProcessCtl {

	public int createCsvData(AllUserCylaTix aujsd, ArrayList<UserInfo> userInfoList,ProjectUnitList projectUnitList,
			PhaseInfoListMap phaseInfoListMap,YyyyMmDdHolder startYyyyMmDd,YyyyMmDdHolder endYyyyMmDd) {
		JFileChooser jfc = new JFileChooser();
		jfc.setFont(new Font("MSゴシック", Font.BOLD, 10));
		// The call blocks until the dialog closes. The null parent gives the dialog no owner
		// window.
		int result = jfc.showSaveDialog (null);
		if (result == JFileChooser.APPROVE_OPTION){
			//ファイルが選択された場合の処理
			System.out.println("selected "+jfc.getSelectedFile().getPath());
		}else if(result == JFileChooser.CANCEL_OPTION){
			//キャンセルされた場合の処理
			System.out.println("canceled");
			// Cancel returns -1 and a dialog error returns -2, so callers can tell them apart from
			// each other and from 0, which means the file was written.
			return -1;
		}else if(result == JFileChooser.ERROR_OPTION){
			//エラーまたは取り消しがされた場合の処理
			System.out.println("canceled or error");
			return -2;
		}

		// RenteTec is only built once a file has been chosen.
		RenteTec renteTec = new RenteTec(aujsd, userInfoList,projectUnitList,phaseInfoListMap,startYyyyMmDd,endYyyyMmDd);
		renteTec.writeCsvFile(jfc.getSelectedFile());
		return 0;

	}

}
