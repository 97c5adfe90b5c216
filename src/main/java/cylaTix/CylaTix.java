/*
 * Keeps an in-memory schedule store for one user and exposes lookups by year, month, day and start
 * time, plus add, delete and project-code conversion. Each ScheduleData is indexed twice: in a
 * year, month and schedule-key tree, and in per-day lists keyed by its start date's day key. Every
 * mutation updates both indexes in memory first and then hands the affected items to the
 * subclass's abstract persistence methods. Subclasses supply how data is read, saved, deleted and
 * merged over an existing entry.
 */
package cylaTix;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import lorneZa.ProjectItem;

/**
 * リモートとローカルのスケジュール情報の継承元となる抽象クラス。
 * データを読みこんで scheduleDataMap（全データ保持用Map）と、
 * dayScheduleDataMap（日別データMap）を作成し表示その他の業務に供する機能を提供する。
 * ソース内の * HERE とあるコメントは、リモートとの違いを埋めるためのフックを表し、それぞれに実装がある。
 */
public abstract class CylaTix {
    /**
     * Three-level index: year string, then month string, then createScheduleDataKey(), all in
     * TreeMap string order. Delete prunes empty months and years, so a year key present here
     * always has at least one schedule.
     */
    private TreeMap<String, TreeMap<String, TreeMap<String, ScheduleData>>> scheduleDataMap;
    /**
     * Day index keyed by createYyyyMmDdKey() of each schedule's start date. It holds the same
     * ScheduleData objects as scheduleDataMap, so changing an object through one index is visible
     * through the other.
     */
    private TreeMap<String, ArrayList<ScheduleData>> dayScheduleMap;
    protected UserInfo userInfo;
    private CylaTixHeader cylaTixHeader;
    /**
     * Only stored and returned here; no method of this class reads it.
     */
    private boolean offLineMode;
    
    /**
     * コンストラクタ
     * @param userInfo
     */
    public CylaTix(UserInfo userInfo) {
        // The maps are created before userInfo is assigned, so a fresh instance always starts with
        // two empty indexes.
        this.offLineMode = false;
        this.createDataMap();
        this.userInfo = userInfo;
    }
    
    /**
     * 引数で指定した年のスケジュールデータを返す
     * @param yyyy
     * @return ArrayList<ScheduleData>
     */
    private ArrayList<ScheduleData> getYearScheduleList(
            String yyyy) {
        // Both branches return the same list, which stays empty when the year is unknown. Months
        // are walked in string key order.
        ArrayList<ScheduleData> resultList = new ArrayList<>();
        if (this.scheduleDataMap.containsKey(yyyy)) {
            Set<String> mmList = this.scheduleDataMap.get(yyyy).keySet();
            Iterator<String> i = mmList.iterator();
            while (i.hasNext()) {
                String mm = i.next();
                Set<String> sdKeyList = scheduleDataMap.get(yyyy).get(mm)
                        .keySet();
                Iterator<String> j = sdKeyList.iterator();
                while (j.hasNext()) {
                    String sdKey = j.next();
                    resultList.add(scheduleDataMap.get(yyyy)
                            .get(mm).get(sdKey));
                }
            }
            return resultList;
        } else {
            return resultList;
        }
    }
    
    /**
     * 引数で指定した年月のスケジュールデータを返す
     * @param yyyy, mm
     * @return ArrayList<ScheduleData>
     */
    private ArrayList<ScheduleData> getMonthScheduleList(
            String yyyy, String mm) {
        ArrayList<ScheduleData> resultList = new ArrayList<>();
        // Both levels are checked so a missing year or month gives an empty list instead of a
        // NullPointerException.
        if (this.scheduleDataMap.containsKey(yyyy) 
                        && this.scheduleDataMap.get(yyyy).containsKey(mm)) {
            Set<String> sdKeyList = scheduleDataMap.get(yyyy).get(mm)
                    .keySet();
            Iterator<String> j = sdKeyList.iterator();
            while (j.hasNext()) {
                String sdKey = j.next();
                resultList.add(scheduleDataMap.get(yyyy)
                        .get(mm).get(sdKey));
            }
            return resultList;
            
        } else {
            return resultList;
        }
    }
    
    /**
     * 引数で指定した年月のスケジュールデータを返す
     * @param yyyy, mm
     * @return TreeMap<String, ScheduleData>
     */
    public TreeMap<String, ScheduleData> getMonthSchedule(
            String yyyy, String mm) {
        // On a hit this returns the live inner map, so changes made by the caller alter the store.
        // A miss returns a new, detached empty map.
        if (this.scheduleDataMap.containsKey(yyyy) 
                        && this.scheduleDataMap.get(yyyy).containsKey(mm)) {
            return this.scheduleDataMap.get(yyyy).get(mm);
            
        } else {
            return new TreeMap<String, ScheduleData>();
        }
    }
    
    /**
     * 引数で指定した日付のスケジュールデータを返す
     * @param yyyyMmDd
     * @return ArrayList<ScheduleData>
     */
    public ArrayList<ScheduleData> getDayScheduleList2(
            YyyyMmDdHolder yyyyMmDd) {
        // The returned list is a new copy of the day list, so adding or removing items does not
        // touch dayScheduleMap. The elements are still the shared objects.
        ArrayList<ScheduleData> result = new ArrayList<>();
        // Hour and minute are filled with "00" only to build a DateInfo; the lookup uses only its
        // day key.
        DateInfo di = new DateInfo(yyyyMmDd.getYyyy(), yyyyMmDd.getMm(), yyyyMmDd.getDd(), "00", "00");
        if (this.dayScheduleMap.containsKey(di.createYyyyMmDdKey())) {
            Iterator<ScheduleData> i = this.dayScheduleMap.get(
                    di.createYyyyMmDdKey()).iterator();
            while (i.hasNext()) {
                ScheduleData sd = i.next();
                result.add(sd);
            }
            return result;
        } else {
            return result;
        }
    }
    
    /**
     * 指定の日時以降のスケジュールを返す
     * @param dateInfo
     * @return ArrayList<ScheduleData>
     */
    public ArrayList<ScheduleData> getScheduleListAfterDateInfo(
            DateInfo dateInfo) {
        // Year and month keys and the target's year and month are parsed with Integer.valueOf, so
        // all must be numeric strings. For a target of 2023-05-10 12:00: any 2024 schedule is
        // taken whole, 2023-06 is taken whole, 2023-05 is filtered per item by start time, and
        // 2023-04 and earlier years are skipped.
        ArrayList<ScheduleData> resultList = new ArrayList<>();
        String targetYyyy = dateInfo.getYyyy();
        String targetMm = dateInfo.getMm();
        
        Set<String> yyyyList = this.scheduleDataMap.keySet();
        Iterator<String> i = yyyyList.iterator();
        while (i.hasNext()) {
            String yyyy = i.next();
            // Years earlier than the target match neither branch and add nothing.
            if (Integer.valueOf(targetYyyy).intValue() < 
                    Integer.valueOf(yyyy).intValue()) {
                resultList.addAll(getYearScheduleList(yyyy));
                continue;
            } else if (Integer.valueOf(targetYyyy).intValue() ==
                    Integer.valueOf(yyyy).intValue()) {
                Set<String> mmList = this.scheduleDataMap.get(yyyy).keySet();
                Iterator<String> j = mmList.iterator();
                while (j.hasNext()) {
                    String mm = j.next();
                    // Within the target year, earlier months are skipped the same way.
                    if (Integer.valueOf(targetMm) < 
                            Integer.valueOf(mm)) {
                        resultList.addAll(getMonthScheduleList(yyyy, mm));
                        continue;
                    } else if (Integer.valueOf(targetMm).intValue() ==
                            Integer.valueOf(mm).intValue()) {
                        Iterator<ScheduleData> k = 
                        getMonthScheduleList(yyyy, mm).iterator();
                        while (k.hasNext()) {
                            ScheduleData sd = k.next();
                            // s_date_check is strictly "after", so a schedule starting exactly at
                            // dateInfo is excluded.
                            if (s_date_check(dateInfo, sd.getS_date())) {
                                resultList.add(sd);
                            }
                        }
                    }
                }
            }
        }
        return resultList;
    }
    
    /**
     * 引数で指定した日付のスケジュールデータを返す
     * @param yyyy, mm, dd
     * @return ArrayList<ScheduleData>
     */
    public ArrayList<ScheduleData> getDayScheduleList(
            String yyyy, String mm, String dd) {
        YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder();
        yyyyMmDd.setYyyy(yyyy);
        yyyyMmDd.setMm(mm);
        yyyyMmDd.setDd(dd);
        return getDayScheduleList2(yyyyMmDd);
    }
    
    /**
     * 登録されているスケジュール情報を読み込む
     * (リモートとローカルで挙動が違うので抽象メソッド*HERE）
     * @return 処理結果
     */    
    public int readScheduleData() {
        // Returns 0 without calling the subclass when the user is flagged as having no schedule
        // data.
        if (!this.userInfo.isHasScheduleData()) {
            return 0;
        }
        // Passes a scope whose fields are all "0000"/"00" to the abstract overload, which does the
        // actual reading.
        DateInfo sDateScope = new DateInfo("0000", "00", "00", "00","00");
        return this.readScheduleData(sDateScope);
    }
    /**
     * 登録されているスケジュール情報を読み込む
     * @param sDateScope
     * @return 処理結果
     */
    public abstract int readScheduleData(DateInfo sDateScope);
    
    
    /**
     * スケジュールを追加する
     * @param ScheduleData
     */
    public void addSchedule(ScheduleData sd) {
        // Order matters: the tree insert may drop a replaced entry from the day index before sd is
        // appended there. Persistence runs last and receives a one-element list.
        this.addSchedule2ScheduleDataMap2(sd);
        this.addSchedule2DayScheduleDataMap(sd);
        ArrayList<ScheduleData> sdList = new ArrayList<>();
        sdList.add(sd);
        this.addScheduleData(sdList);
    }
    
    
    /**
     * スケジュールを削除する
     * @param ScheduleData
     */
    public void delSchedule(ScheduleData sd) {
        // Both in-memory indexes are cleared before the subclass is asked to delete the item from
        // storage.
        this.delScheduleFromScheduleDataMap(sd);
        this.delScheduleFromDayScheduleDataMap(sd);
        ArrayList<ScheduleData> sdList = new ArrayList<>();
        sdList.add(sd);
        this.delScheduleData(sdList);
    }
    
    
    /**
     * スケジュールを削除する
     * @param ScheduleData
     */
    private void delScheduleFromScheduleDataMap(ScheduleData sd) {
        // Precondition: the year and month buckets for sd's start date must exist. Otherwise get
        // returns null and this line throws NullPointerException.
        scheduleDataMap.get(sd.getS_date().getYyyy())
                .get(sd.getS_date().getMm()).remove(
                        sd.createScheduleDataKey());
        // Emptied months, and then emptied years, are removed. getMaxYyyy and getMaxMm rely on
        // every remaining key still leading to data.
        if (scheduleDataMap.get(sd.getS_date().getYyyy())
                             .get(sd.getS_date().getMm()).size() == 0) {
            scheduleDataMap.get(sd.getS_date().getYyyy())
            .remove(sd.getS_date().getMm());
            if (scheduleDataMap.get(sd.getS_date().getYyyy())
                                    .size() == 0) {
                scheduleDataMap.remove(sd.getS_date().getYyyy());
            }
        }
    }
    /**
     * スケジュールを削除する
     * @param ScheduleData
     */
    private void delScheduleFromDayScheduleDataMap(ScheduleData sd) {
        // List.remove(Object) drops only the first element equal to sd. The day key itself is kept
        // even when its list becomes empty, and the key must exist or this throws
        // NullPointerException.
        this.dayScheduleMap.get(sd.getS_date().createYyyyMmDdKey())
                           .remove(sd);
    }
    
    /**
     * ユーザ名を返す
     * @return String
     */
    public String getUserName() {
        return this.userInfo.getUserName();
    }
    
    /**
     * MAXスケジュールデータの日時を返す
     * @return DateInfo
     */
    public DateInfo getMaxSchduleDate() {
        // With no data at all, the chain yields year "0", month "0" and then the all-"0" DateInfo
        // from getMaxDateInfo.
        String yyyy = getMaxYyyy();
        String mm = getMaxMm(yyyy);

        return getMaxDateInfo(yyyy, mm);
    }
    /**
     * MAXのyyyyスケジュールデータを返す
     * @return String
     */
    private String getMaxYyyy() {
        // Keys are compared as integers rather than by TreeMap string order. For keys "2023" and
        // "2024" the result is "2024".
        String maxYyyy = "0";
        Set<String> yyyyList = this.scheduleDataMap.keySet();
        Iterator<String> i = yyyyList.iterator();
        while (i.hasNext()) {
            String yyyy = i.next();
            if (Integer.valueOf(maxYyyy).intValue() < 
                    Integer.valueOf(yyyy).intValue()) {
                maxYyyy = yyyy;
            }
        }
        return maxYyyy;
    }
    /**
     * MAXのmm schedule dataを返す
     * @param yyyy
     * @return String
     */
    private String getMaxMm(String yyyy) {
        // Returns "0" when the year is absent. Otherwise it returns the numerically largest month
        // key, e.g. "12" over "09".
        String maxMm = "0";
        if (this.scheduleDataMap.containsKey(yyyy)) {
            Set<String> mmList = this.scheduleDataMap.get(yyyy).keySet();
            Iterator<String> i = mmList.iterator();
            while (i.hasNext()) {
                String mm = i.next();
                if (Integer.valueOf(maxMm).intValue() < 
                        Integer.valueOf(mm).intValue()) {
                    maxMm = mm;
                }
            }
            return maxMm;
        } else {
            return maxMm;
        }
    }
    /**
     * MAXのdd schedule dataを返す
     * @param yyyy, mm
     * @return DateInfo
     */
    private DateInfo getMaxDateInfo(String yyyy, String mm) {
        /* yyyyMm key schedule data list the max dateinfo get */
        DateInfo maxDateInfo = new DateInfo("0", "0" ,"0", "0", "0");
        if (this.scheduleDataMap.containsKey(yyyy) && 
                                scheduleDataMap.get(yyyy).containsKey(mm)) {
            Set<String> sdKeyList = scheduleDataMap.get(yyyy).get(mm).keySet();
            Iterator<String> i = sdKeyList.iterator();
            while (i.hasNext()) {
                String sdKey = i.next();
                DateInfo targetDateInfo = 
                        scheduleDataMap.get(yyyy).get(mm).get(sdKey).getS_date();
                // The candidate replaces the current maximum whenever compareDateInfo returns -1,
                // starting from the all-"0" DateInfo. The winner is the stored object itself, not
                // a copy.
                if (maxDateInfo.compareDateInfo(targetDateInfo) == -1) {
                    maxDateInfo = targetDateInfo;
                }
            }
            return maxDateInfo;
        } else {
            return maxDateInfo;
        }
    }
    
    
    /**
     * スケジュールを"ScheduleDataMap"に追加する
     * @param ScheduleData
     * @return void
     */
    protected void addSchedule2ScheduleDataMap2(ScheduleData sd) {
        
        // There are three paths: an existing year and month take a put or a replace, an existing
        // year with a new month gets a new month map, and a new year gets both new nested maps.
        if (scheduleDataMap.containsKey(sd.getS_date().getYyyy())) {
            if (scheduleDataMap.get(sd.getS_date().getYyyy())
                    .containsKey(sd.getS_date().getMm())) {
                // If the key already exists, copyOriginalInformation carries the old object's
                // information over to sd, which then replaces it here. The old object is dropped
                // from the day map, and addSchedule appends sd there.
                if (scheduleDataMap.get(sd.getS_date().getYyyy())
                        .get(sd.getS_date().getMm())
                        .containsKey(sd.createScheduleDataKey())) {
                    /* 元情報を引きつげに用いる */
                    ScheduleData beforSd = scheduleDataMap.get(sd.getS_date().getYyyy())
                            .get(sd.getS_date().getMm())
                            .get(sd.createScheduleDataKey());
                    // Merging must come before the put, because the put replaces beforSd under the
                    // same key.
                    this.copyOriginalInformation(beforSd, sd);
                    scheduleDataMap.get(sd.getS_date().getYyyy())
                            .get(sd.getS_date().getMm())
                            .put(sd.createScheduleDataKey(), sd);
                    // Uses beforSd's own start date to find its day list, so its day bucket must
                    // exist.
                    this.delScheduleFromDayScheduleDataMap(beforSd);
                } else {
                    scheduleDataMap.get(sd.getS_date().getYyyy())
                            .get(sd.getS_date().getMm())
                            .put(sd.createScheduleDataKey(),
                            sd);
                }
            } else {
                // The first schedule in a new month creates that month's map.
                TreeMap<String, ScheduleData> mapScheduleKey = new TreeMap<>();
                mapScheduleKey.put(sd.createScheduleDataKey(), sd);
                scheduleDataMap.get(sd.getS_date().getYyyy())
                         .put(sd.getS_date().getMm(), mapScheduleKey);
            }
        } else {
            // The first schedule in a new year builds the month map and schedule map together.
            TreeMap<String, ScheduleData> mapScheduleKey = new TreeMap<>();
            mapScheduleKey.put(sd.createScheduleDataKey(), sd);
            TreeMap<String, TreeMap<String, ScheduleData>> mapMm = new TreeMap<>();
            mapMm.put(sd.getS_date().getMm(), mapScheduleKey);
            scheduleDataMap.put(sd.getS_date().getYyyy(), mapMm);
        }
    }
    
    /**
     * 引継できる情報を元情報より取り込む *HERE リモートとローカルで違う！
     * @param beforSd
     * @param sd
     */
    protected abstract void copyOriginalInformation(ScheduleData beforSd, ScheduleData sd); 


    /**
     * スケジュールを"dayScheduleMap"に追加する
     * @param ScheduleData
     * @return void
     */
    protected void addSchedule2DayScheduleDataMap(ScheduleData sd) {
        // No duplicate check: adding the same object twice lists it twice under that day.
        String mapKey = sd.getS_date().createYyyyMmDdKey();
        if (this.dayScheduleMap.containsKey(mapKey)) {
            this.dayScheduleMap.get(mapKey).add(sd);
        } else {
            ArrayList<ScheduleData> sdList = new ArrayList<>();
            sdList.add(sd);
            this.dayScheduleMap.put(mapKey, sdList);
        }
    }
    
    /**
     * Schedule dataが引数指定されたscope内かcheck
     * @param scope date info
     * @param check date info
     * @return Boolean
     */
    private  Boolean s_date_check(DateInfo s_date_scope, DateInfo s_date) {
        // Returns true only when s_date is strictly later than s_date_scope to the minute. Equal
        // times give false.
        Boolean result = false;
        try {
            /* scope require string format */
            Integer wk_yyyy = Integer.valueOf(s_date_scope.getYyyy());
            Integer wk_mm = Integer.valueOf(s_date_scope.getMm());
            Integer wk_dd = Integer.valueOf(s_date_scope.getDd());
            Integer wk_HH = Integer.valueOf(s_date_scope.getHH());
            Integer wk_MM = Integer.valueOf(s_date_scope.getMM());
            // clear() resets seconds, milliseconds and unset fields, so only the five set fields
            // affect the comparison.
            Calendar cal = Calendar.getInstance();
            cal.clear();
            // The month value goes to Calendar.set unshifted, and the same is done for s_date, so
            // both sides use the same convention.
            cal.set(wk_yyyy.intValue(),wk_mm.intValue(), wk_dd.intValue(),
                        wk_HH.intValue(), wk_MM.intValue());
            /* check schedule field string format */
            Integer wk2_yyyy = Integer.valueOf(s_date.getYyyy());
            Integer wk2_mm = Integer.valueOf(s_date.getMm());
            Integer wk2_dd = Integer.valueOf(s_date.getDd());
            Integer wk2_HH = Integer.valueOf(s_date.getHH());
            Integer wk2_MM = Integer.valueOf(s_date.getMM());
            Calendar cal2 = Calendar.getInstance();
            cal2.clear();
            cal2.set(wk2_yyyy.intValue(),wk2_mm.intValue(), wk2_dd.intValue(),
                        wk2_HH.intValue(), wk2_MM.intValue());
            if (cal.before(cal2)) {
                result = true;
            }
            
        } catch (NumberFormatException e) {
            // Any non-numeric or null field in either DateInfo makes the check false instead of
            // throwing, so such schedules are left out of getScheduleListAfterDateInfo.
            result = false;
            
        }
        return result;
    }
    
    
    /**
     * 確認用デバッグコード
     */
    public void printScheduleData() {
        // The first section numbers entries from 1 across the whole tree.
        int count = 0;
        System.out.println("====> scheduleDataMap");
        Set<String> yyyyList = this.scheduleDataMap.keySet();
        Iterator<String> iYyyy = yyyyList.iterator();
        while (iYyyy.hasNext()) {
            String yyyy = iYyyy.next();
            Set<String> mmList = this.scheduleDataMap.get(yyyy).keySet();
            Iterator<String> iMm = mmList.iterator();
            while (iMm.hasNext()) {
                String mm = iMm.next();
                Set<String> scheduleKeyList = 
                this.scheduleDataMap.get(yyyy).get(mm).keySet();
                Iterator<String> iScheduleKey = scheduleKeyList.iterator();
                while (iScheduleKey.hasNext()) {
                    String scheduleKey = iScheduleKey.next();
                    count = count + 1;
                    System.out.println(
                            "[" + count + "]" + ":"
                            + scheduleKey);
                }
            }
        }
        System.out.println("====> dayScheduleDataMap");
        Set<String> yyyyMmDdList = dayScheduleMap.keySet();
        Iterator<String> j = yyyyMmDdList.iterator();
        while (j.hasNext()) {
            String yyyyMmDd = j.next();
            // The day section restarts at 0 for each day and does not print the day key, so
            // entries from different days appear as separate zero-based runs.
            count = 0;
            Iterator<ScheduleData> k = dayScheduleMap.get(yyyyMmDd).iterator();
            while (k.hasNext()) {
                ScheduleData sd = k.next();
                System.out.println("["+ count + "]"
                        + ":" + sd.createScheduleDataKey());
                count = count + 1;
            }
        }
    }
    
    /**
     * 指定schedule群を保存する *HERE
     * @param sdList
     * @return
     */
    public abstract int addScheduleData(ArrayList<ScheduleData> sdList);
    
    /**
     * 指定schedule群を削除する *HERE
     * @param sdList
     * @return
     */
    public abstract int delScheduleData(ArrayList<ScheduleData> sdList);
    
    /**
     * sets value of offLineMode attribute
     * @param offLineMode The offLineMode value to set.
     */
    public void setOffLineMode(boolean offLineMode) {
        this.offLineMode = offLineMode;
    }
    /**
     * returns isOffLineMode
     * @return isOffLineMode
     */
    public boolean isOffLineMode() {
        return offLineMode;
    }
    
    /**
     * Returns the cylaTixHeader attribute.
     * @return cylaTixHeader
     */
    public CylaTixHeader getJScheduleHeader() {
        // Returns null until a subclass calls setCylaTixHeader.
        return this.cylaTixHeader;
    }
    
    /**
     * sets value of cylaTixHeader attribute
     * @param jsdh The cylaTixHeader value to set.
     */
    protected void setCylaTixHeader(CylaTixHeader jsdh) {
        this.cylaTixHeader = jsdh;
    }
    
    /**
     * ProjectCodeのコンバート
     * @param startYyyyMmDd
     * @param endYyyyMmDd
     * @param beforeProject
     * @param afterProject
     */
    public void projectCodeConvert(YyyyMmDdHolder startYyyyMmDd,
            YyyyMmDdHolder endYyyyMmDd,
            ProjectItem beforeProject,
            ProjectItem afterProject) {
        // The start date is copied so that advancing the loop cursor does not change the caller's
        // holder.
        YyyyMmDdHolder targetYyyyMmDd = new YyyyMmDdHolder();
        targetYyyyMmDd.setYyyy(startYyyyMmDd.getYyyy());
        targetYyyyMmDd.setMm(startYyyyMmDd.getMm());
        targetYyyyMmDd.setDd(startYyyyMmDd.getDd());
        ArrayList<ScheduleData> addSdList = new ArrayList<>();
        // The walk includes both ends. If start is after end, no day is visited and
        // addScheduleData still runs with an empty list.
        while (targetYyyyMmDd.compareYyyyMmDd(endYyyyMmDd) == -1 || 
                targetYyyyMmDd.compareYyyyMmDd(endYyyyMmDd) == 0) {
            Iterator<ScheduleData> i = 
                    this.getDayScheduleList2(targetYyyyMmDd).iterator();
            while (i.hasNext()) {
                ScheduleData sd = i.next();
                // The objects are changed in place and shared with both indexes, so the in-memory
                // data changes even though neither index is rebuilt or re-keyed.
                sd.convertProjectCode(beforeProject.getCode(), afterProject.getCode());
                addSdList.add(sd);
            }
            targetYyyyMmDd.inclementDd();
        }
        // All changed schedules from the whole range are handed to the subclass in one call.
        this.addScheduleData(addSdList);
    }
    /**
     * @return scheduleDataMap
     */
    protected TreeMap<String, TreeMap<String, TreeMap<String, ScheduleData>>> getScheduleDataMap() {
        // Returns the live index, not a copy, so subclass changes bypass the pruning and day-index
        // updates done by addSchedule and delSchedule.
        return scheduleDataMap;
    }
    /**
     * scheduleDataMap と dayScheduleMap を新規作成する
     */
    protected void createDataMap() {
        // Replaces both indexes at once. Calling it later drops everything loaded so far and keeps
        // the two indexes consistent with each other.
        this.scheduleDataMap  =
                new TreeMap<String, TreeMap<String, TreeMap<String, ScheduleData>>>();
        this.dayScheduleMap = new TreeMap<String, ArrayList<ScheduleData>>();
    }
    /**
     * @return userInfo
     */
    protected UserInfo getUserInfo() {
        return this.userInfo;
    }
}
