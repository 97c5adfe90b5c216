/*
 * Builds a panel that edits one ScheduleData as seven stacked rows: two text rows, two date rows,
 * and choice rows for project, phase and work. The phase and work choices come from the project
 * code. The project list gives file names, and the name lists those files have in the phase or
 * work map are joined together. When the project row's combo box changes, this panel is told
 * through ItemInfo2Listener, rebuilds the phase and work rows for the new code and lays itself out
 * again. getScheduleData reads the current values back into a fresh ScheduleData.
 */
package branoVan;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;

import scheduleData.ScheduleData;

import lorneZa.PhaseInfoListMap;
import lorneZa.ProjectCodeList;
import lorneZa.WorkInfoListMap;

public class DetailSchedulePanel2 extends JPanel implements ItemInfo2Listener
{
	static final long serialVersionUID = 0L;

	private DetailScheduleListener dspl;
	private ScheduleData sd;

	private int frameWidth;
	private boolean editAble;
	
	private ProjectCodeList projectCodeList;
	private PhaseInfoListMap phaseInfoListMap;
	private WorkInfoListMap workInfoListMap;

	private ItemInfo title;
	private ItemInfo place;

	private ItemDateInfo startDateInfo;
	private ItemDateInfo endDateInfo;

	private ItemInfo2 projectCode;
	private ItemInfo2 phaseName;
	private ItemInfo2 workName;

	private final static int minWidth = 240;
	private final static int oneHeight = 24;

	/**
	 * Passes empty lookup lists, so the project, phase and work rows offer no choices.
	 */
	public DetailSchedulePanel2(DetailScheduleListener dspl, int frameWidth, boolean editAble)
	{
		this.dspl = dspl;
		initDetailSchedulePanel(new ScheduleData(),
						frameWidth, editAble,
						new ProjectCodeList(), new PhaseInfoListMap(), new WorkInfoListMap());
	}

	public DetailSchedulePanel2(DetailScheduleListener dspl,
								int frameWidth, boolean editAble,
								ScheduleData sd,
								ProjectCodeList projectCodeList,
								PhaseInfoListMap phaseInfoListMap,
								WorkInfoListMap workInfoListMap)
	{
		this.dspl = dspl;
		initDetailSchedulePanel(sd, frameWidth, editAble,
								projectCodeList, phaseInfoListMap, workInfoListMap);
	}
	
	private void initDetailSchedulePanel(ScheduleData sd,
										int frameWidth, boolean editAble,
										ProjectCodeList projectCodeList,
										PhaseInfoListMap phaseInfoListMap,
										WorkInfoListMap workInfoListMap)
	{
		// With no layout manager, children are placed only by the setBounds calls in
		// calcDimension; a layout manager would otherwise override those positions.
		this.setLayout(null);

		this.sd = sd;
		this.frameWidth = frameWidth;
		this.editAble = editAble;
		this.projectCodeList = projectCodeList;
		this.phaseInfoListMap = phaseInfoListMap;
		this.workInfoListMap = workInfoListMap;

		title = new ItemInfo("表題", frameWidth, editAble, sd.title);
		title.setPreferredSize(new Dimension(frameWidth, 22));
		place = new ItemInfo("場所", frameWidth, editAble, sd.place);
		place.setPreferredSize(new Dimension(frameWidth, 22));
		
		startDateInfo = new ItemDateInfo("開始", editAble, sd.getS_date());
		startDateInfo.setPreferredSize(new Dimension(frameWidth, 22));
		endDateInfo = new ItemDateInfo("終了", editAble, sd.getE_date());
		endDateInfo.setPreferredSize(new Dimension(frameWidth, 22));

		// The project row shows the display name for sd.prj_code. extractProjectCode later takes
		// the text before the first space of a chosen name as the code.
		projectCode = new ItemInfo2(this, "PRJ", frameWidth, editAble,
								projectCodeList.getProjectCodeName(sd.prj_code),
								projectCodeList.getAllProjectCodeNameList());
		projectCode.setPreferredSize(new Dimension(frameWidth, 22));
		
		// Phase and work choices start from the saved sd.prj_code, so the first lists match the
		// stored project.
		phaseName = makeItemInfo2Panel(this, "工程", frameWidth, editAble,
										sd.getPhaseName(),
										makePhaseNameList(projectCodeList,
														phaseInfoListMap,
														sd.prj_code));
		phaseName.setPreferredSize(new Dimension(frameWidth, 22));
		workName = makeItemInfo2Panel(this, "作業", frameWidth, editAble,
										sd.work,
										makeWorkNameList(projectCodeList,
														workInfoListMap,
										 sd.prj_code));
		workName.setPreferredSize(new Dimension(frameWidth, 22));
		// calcDimension reads every row, so it can only run once all seven rows exist; it also
		// sets their bounds before they are added.
		this.setPreferredSize(calcDimension());
		this.add(title);
		this.add(place);
		this.add(startDateInfo);
		this.add(endDateInfo);
		this.add(projectCode);
		this.add(phaseName);
		this.add(workName);
	}
	
	/**
	 * Every ItemInfo2 row is built with this panel as its listener, but only the row titled "PRJ"
	 * causes a rebuild. The argument is the chosen display name, which is reduced to a code such
	 * as "A1" for "A1 Sample".
	 */
	public void notifyComboBoxChanged(String title, String selectedProjectCodeName)
	{
		if (title.equals("PRJ"))
		{		
			String selectedProjectCode =
														extractProjectCode(selectedProjectCodeName);
			if (phaseName != null)
			{
				this.remove(phaseName);
			}
			// The old row's selection is read before replacing it and handed to the new row as its
			// selected value, so the user's choice is carried over to the rebuilt row.
			String wkPhase = phaseName.getSelectedValue();
			phaseName = makeItemInfo2Panel(this, "工程", frameWidth, editAble,
									wkPhase,
									makePhaseNameList(projectCodeList,
												phaseInfoListMap,
												selectedProjectCode));
			phaseName.setPreferredSize(new Dimension(frameWidth, 22));
			if (workName != null)
			{
				this.remove(workName);
			}
			String wkWork = workName.getSelectedValue();
			workName = makeItemInfo2Panel(this, "作業", frameWidth, editAble,
									wkWork,
									makeWorkNameList(projectCodeList,
												workInfoListMap,
												selectedProjectCode));
			workName.setPreferredSize(new Dimension(frameWidth, 22));
			// Layout is recomputed before the new rows are added so they already have bounds when
			// shown.
			this.setPreferredSize(calcDimension());
			this.add(phaseName);
			this.add(workName);			
			// Rows were removed and added after display, so validate and repaint are needed for
			// the change to appear.
			validate();
			repaint();
		}
	}

	/**
	 * Returns the text before the first space, e.g. "A1 Sample" gives "A1"; a name with no space
	 * is returned whole.
	 */
	private String extractProjectCode(String projectCodeName)
	{
		String[] wkStr = projectCodeName.split(" ");
		return wkStr[0];
	}
	/*
	 * selectedProjectCodeを元にPhaseNameの一覧を作る
	 * 
	 */
	private ArrayList<String> makePhaseNameList(ProjectCodeList projectCodeList,
									PhaseInfoListMap phaseInfoListMap,
									String projectCode)
	{
		// Each phase file listed for the project adds all of its names in order. Files missing
		// from the map are skipped, and duplicates across files are kept. For example, files f1
		// (a, b), f2 (absent) and f3 (c) give [a, b, c].
		ArrayList<String> result = new ArrayList<String>();
		
		Iterator<String> i = projectCodeList.getPhaseNameFileList(
													projectCode).iterator();
		while (i.hasNext())
		{
			String phaseListFileName = i.next();
			if (phaseInfoListMap.getPhaseInfoList(phaseListFileName) != null)
			{
				result.addAll(phaseInfoListMap.getPhaseInfoList(
									phaseListFileName).getAllPhaseNameList());
			}
		}
		return result;
	}


	/*
	 * selectedProjectCodeを元にWorkNameの一覧を作る
	 * 
	 */
	private ArrayList<String> makeWorkNameList(ProjectCodeList projectCodeList,
									WorkInfoListMap workInfoListMap,
									String projectCode)
	{
		// Same joining rule as the phase list, using the work files of the project and the work
		// map.
		ArrayList<String> result = new ArrayList<String>();
		
		Iterator<String> i = projectCodeList.getWorkNameFileList(
															projectCode).iterator();
		while (i.hasNext())
		{
			String workListFileName = i.next();
			if (workInfoListMap.getWorkInfoList(workListFileName) != null)
			{
				result.addAll(workInfoListMap.getWorkInfoList(
										workListFileName).getAllNameList());
			}
		}
		return result;
	}

	private ItemInfo2 makeItemInfo2Panel(ItemInfo2Listener ii2l,
								String title, int frameWidth, boolean editAble,
								String selectedValue,
								ArrayList<String> valueList)
	{
		return new ItemInfo2(ii2l, title, frameWidth, editAble,
							selectedValue,
							valueList);
	}

	/**
	 * Stacks the rows at x 0 in fixed order. Each height is read back with getHeight right after
	 * setBounds, and a 2-pixel gap goes before the start-date row and the project row. With every
	 * row 22 high, the y values are 0, 22, 46, 68, 92, 114 and 136, giving a total height of 158.
	 * The returned width is the largest preferred width that was checked.
	 */
	public Dimension calcDimension()
	{
		int maxWidth = 0;
		title.setBounds(0, 0,
					title.getPreferredSize().width, title.getPreferredSize().height);
		if (title.getPreferredSize().width> maxWidth)
		{
			maxWidth = title.getPreferredSize().width;
		}
		int beforeHeight = title.getHeight();
		place.setBounds(0, beforeHeight,
						place.getPreferredSize().width,
						place.getPreferredSize().height);
		if (place.getPreferredSize().width > maxWidth)
		{
			maxWidth = place.getPreferredSize().width;
		}
		beforeHeight = beforeHeight + place.getHeight();
		startDateInfo.setBounds(0, beforeHeight + 2,
								startDateInfo.getPreferredSize().width,
								startDateInfo.getPreferredSize().height);
		if (startDateInfo.getPreferredSize().width > maxWidth)
		{
			maxWidth = startDateInfo.getPreferredSize().width;
		}
		beforeHeight = beforeHeight + startDateInfo.getHeight() + 2;
		endDateInfo.setBounds(0, beforeHeight,
								endDateInfo.getPreferredSize().width,
								endDateInfo.getPreferredSize().height);
		beforeHeight = beforeHeight + endDateInfo.getHeight();
		projectCode.setBounds(0, beforeHeight + 2,
					projectCode.getPreferredSize().width,
					projectCode.getPreferredSize().height);
		if (projectCode.getPreferredSize().width > maxWidth)
		{
			maxWidth = projectCode.getPreferredSize().width;
		}
		beforeHeight = beforeHeight + projectCode.getHeight() + 2;
		phaseName.setBounds(0, beforeHeight,
						phaseName.getPreferredSize().width,
						phaseName.getPreferredSize().height);
		if (phaseName.getPreferredSize().width > maxWidth)
		{
			maxWidth = phaseName.getPreferredSize().width;
		}
		beforeHeight = beforeHeight + phaseName.getHeight();
		workName.setBounds(0, beforeHeight,
				workName.getPreferredSize().width, workName.getPreferredSize().height);
		if (workName.getPreferredSize().width > maxWidth)
		{
			maxWidth = workName.getPreferredSize().width;
		}
		beforeHeight = beforeHeight + workName.getHeight();
		return new Dimension(maxWidth, beforeHeight);
	}
	
	/**
	 * Builds a new object instead of changing the one the panel was made from. The project code is
	 * taken back out of the displayed name.
	 */
	public ScheduleData getScheduleData()
	{
		ScheduleData sd = new ScheduleData();
		sd.title = title.getValue();
		sd.place = place.getValue();
		sd.setS_date(startDateInfo.getDateInfo());
		sd.setE_date(endDateInfo.getDateInfo());
		sd.prj_code = extractProjectCode(projectCode.getSelectedValue());
		sd.setPhaseName(phaseName.getSelectedValue());
		sd.work = workName.getSelectedValue();
		return sd;
	}
	/**
	 * This is the height last set from calcDimension.
	 */
	public int getPanel2Height()
	{
		return this.getPreferredSize().height;
	}
	/**
	 * Only the three choice rows receive the new width before the layout is recomputed.
	 */
	public void setResyse(int frameWidth)
	{
		projectCode.setResyse(frameWidth);
		phaseName.setResyse(frameWidth);
		workName.setResyse(frameWidth);
		this.setPreferredSize(calcDimension());
		validate();
		repaint();
	}
	
	/**
	 * Gives at least 298: widths below 300 return 298, and otherwise frameWidth minus 2 (500 gives
	 * 498).
	 */
	private int calcWidth(int frameWidth)
	{
		if (frameWidth < 300)
		{
			return 298;
		}
		else
		{
			return frameWidth - 2;
		}		
	}
}
