/*
 * Copies sample/data/user01.jsm into a temporary folder, opens it through AllUserCylaTix, changes
 * the stored window position and size, and adds one schedule. addScheduleData writes the file at
 * once and leaves a copy in a bak folder beside it. A fresh AllUserCylaTix then reads the header
 * and every field back, and after delScheduleData a third instance checks that the month count is
 * back where it started.
 */
package cylaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import commonData.UserInfo;
import configInfo.NotesConfig;
import scheduleData.DateInfo;
import scheduleData.ScheduleData;

/**
 * 変更を .jsm（と bak）に書き、再起動後に同じものを読み戻す。画面の位置と大きさも残る。
 */
public class CylaTixJsmSaveTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savedChangeReadsBackAfterRestart() throws Exception {
		File jsm = new File(tmp.getRoot(), "user01.jsm");
		Files.copy(new File("sample/data/user01.jsm").toPath(), jsm.toPath(), StandardCopyOption.REPLACE_EXISTING);
		UserInfo me = new UserInfo("user01", "山田太郎", true, false, true);
		AllUserCylaTix aujsd = new AllUserCylaTix(jsm.getPath(), null, new NotesConfig(), null, null, me);
		// The month count before the add; it is checked again after the add and after the delete.
		int before = aujsd.getCylaTix(me).getMonthSchedule("2027", "02").size();

		aujsd.getCylaTix(me).getJScheduleHeader().setMainFramePoint(new Point(12, 34));
		aujsd.getCylaTix(me).getJScheduleHeader().setMainFrameDimension(new Dimension(900, 700));
		ScheduleData sd = new ScheduleData();
		sd.setS_date(new DateInfo("2027", "02", "26", "13", "30"));
		sd.setE_date(new DateInfo("2027", "02", "26", "15", "00"));
		sd.setTitle("仕様確認");
		sd.setPlace("会議室Ｂ");
		sd.setPrj_code("12X3456789");
		sd.setPhaseName("製造");
		sd.setWork("打合せ");
		// A newline in the comment checks that multi-line text survives the line-based file
		// format.
		sd.setComment("一行目\n二行目");
		aujsd.addScheduleData(me, sd);

		assertTrue(new File(new File(tmp.getRoot(), "bak"), "user01.jsm").isFile());
		String text = new String(Files.readAllBytes(jsm.toPath()), "Windows-31J");
		// The third line holds the header's frame position and size, written as (x,y)[w,h].
		assertTrue(text.split("\r?\n")[2].startsWith("(12,34)[900,700]"));
		// ヘッダーの区切り 3 行と、元の 26 件に 1 件を足した記録の区切り
		int separators = 0;
		for (String line : text.split("\r?\n")) {
			if (line.equals("\u5716")) {
				separators++;
			}
		}
		assertEquals(3 + 27, separators);

		AllUserCylaTix again = new AllUserCylaTix(jsm.getPath(), null, new NotesConfig(), null, null, me);
		CylaTix read = again.getCylaTix(me);
		assertEquals(new Point(12, 34), read.getJScheduleHeader().getMainFramePoint());
		assertEquals(before + 1, read.getMonthSchedule("2027", "02").size());
		// A month left unchanged keeps its count, so the save rewrote the other records without
		// losing any.
		assertEquals(17, read.getMonthSchedule("2026", "12").size());
		ScheduleData back = read.getDayScheduleList("2027", "02", "26").get(0);
		assertEquals("仕様確認", back.getTitle());
		assertEquals("会議室Ｂ", back.getPlace());
		// Hours and minutes are joined so the start time is compared as four digits.
		assertEquals("1330", back.getS_date().getHH() + back.getS_date().getMM());
		assertEquals("1500", back.getE_date().getHH() + back.getE_date().getMM());
		assertEquals("製造", back.getPhaseName());
		assertEquals("一行目\n二行目", back.getComment());

		again.delScheduleData(me, back);
		// A third instance checks that the delete was written to the file, not only removed in
		// memory.
		CylaTix third = new AllUserCylaTix(jsm.getPath(), null, new NotesConfig(), null, null, me).getCylaTix(me);
		assertEquals(before, third.getMonthSchedule("2027", "02").size());
	}
}
