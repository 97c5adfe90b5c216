/*
 * Checks plan and result figures per phase that SolbeRel2 computes for the sample 在庫管理システム unit.
 * phase() builds the list for the given users and date range and returns the row whose
 * WBS-prefixed phase name matches. When no row matches, it fails with an AssertionError naming the
 * phase. Users are passed as varargs, so a test can change their order.
 */
package solbeRel;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import commonData.UserInfo;
import lorneZa.ProjectUnit;
import reportTest.SampleData;

public class SolbeRel2Test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SampleData data;

	@Before
	public void setUp() throws Exception {
		data = new SampleData(tmp.getRoot());
	}

	private OneSolbeRel2 phase(String[] start, String[] end, String wbsPhase, UserInfo... users) {
		ProjectUnit unit = data.projectUnitList.getProjectUnit("在庫管理システム");
		SolbeRel2 solbeRel = new SolbeRel2();
		solbeRel.createSolbeRelList(unit, unit.getPhaseListFiles().makePhaseInfoList(data.phaseInfoListMap),
				data.aujsd, new ArrayList<UserInfo>(Arrays.asList(users)),
				SampleData.day(start[0], start[1], start[2]), SampleData.day(end[0], end[1], end[2]));
		for (OneSolbeRel2 oerd : solbeRel.getOneSolbeRelList()) {
			if (oerd.getPhaseNameWithWbsno().equals(wbsPhase)) {
				return oerd;
			}
		}
		throw new AssertionError(wbsPhase);
	}

	/** 工程ごとの計画と実績（2人分の12月） */
	@Test
	public void planAndResultPerPhase() {
		OneSolbeRel2 design = phase(new String[] {"2026", "12", "01"}, new String[] {"2026", "12", "31"},
				"2.1.画面設計", data.user01, data.user02);
		// Plan hours print with two decimals and progress as a fraction, and a phase with no
		// result end date shows N/A.
		assertEquals("60.00", design.getPlanWorkHourByString());
		assertEquals("2026/12/01", design.getPlanStartDateInfo().createYyyyMmDdBySlash());
		assertEquals("43.50", design.getResultWorkHourByString());
		assertEquals("2026/12/01", design.getResultStartDateInfo().createYyyyMmDdBySlash());
		assertEquals("0.8", design.getProgressRatioBy());
		assertEquals("N/A", design.getResultEndDateInfo().createYyyyMmDdBySlash());
	}

	/** 実績終了日は進捗率100の最後の実績の日で、利用者の順に依らない */
	@Test
	public void resultEndDateIsTheLastRecordAt100InAnyUserOrder() {
		String[] start = {"2026", "12", "01"};
		String[] end = {"2026", "12", "31"};
		assertEquals("2026/12/15", phase(start, end, "2.基本設計", data.user01, data.user02)
				.getResultEndDateInfo().createYyyyMmDdBySlash());
		assertEquals("2026/12/15", phase(start, end, "2.基本設計", data.user02, data.user01)
				.getResultEndDateInfo().createYyyyMmDdBySlash());
	}

	@Test
	public void reversedRangeGivesNoResult() {
		OneSolbeRel2 design = phase(new String[] {"2026", "12", "31"}, new String[] {"2026", "12", "01"},
				"2.1.画面設計", data.user01, data.user02);
		// The plan still comes from the phase list, but no result falls in a reversed range, so
		// the result hours are empty.
		assertEquals("60.00", design.getPlanWorkHourByString());
		assertEquals("", design.getResultWorkHourByString());
	}
}
