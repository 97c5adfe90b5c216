/*
 * Holds one schedule entry: a title, a place, project, phase and work strings, flags, and start
 * and end DateInfo values. It also gives the equality tests used when lists are matched, duration
 * arithmetic on the HH and MM strings, and an overlap test. setE_date replaces an end that falls
 * on another day, or is not after the start, with the start advanced by increment30minWithRoundUp.
 * That makes the end depend on the start, so the start must be set first. clone and
 * createSchedule4DoubleClick assign the date fields directly and skip that correction.
 */
package scheduleData;

import java.text.DecimalFormat;

/**
 *
 * イベント表データ
 *
 */
public class ScheduleData implements Cloneable {

    /**
     * コンストラクタ
     *
     */
    public ScheduleData() {
        // 表示期間：開始日の作成
        this.s_date = new DateInfo();
        // クリア
        this.s_date.clear();

        // 表示期間：終了日の作成
        this.e_date = new DateInfo();
        // クリア
        this.e_date.clear();
    }

    /**
     * 複写して返す。
     * 
     */
    @Override
    public Object clone() {
        // 複写インスタンスの準備 
        ScheduleData sd = new ScheduleData();

        // タイトル
        sd.title = new String(this.title);

        // 場所
        sd.place = new String(this.place);

        // プロジェクト部門名
        sd.projectUnitName = new String(this.projectUnitName);

        // プロジェクトコード
        sd.prj_code = new String(this.prj_code);

        // プロジェクト名
        sd.setProjectName(new String(this.projectName));

        // 作業反映フェーズフィルタの選択値
        sd.setSelectedPhaseFilter(new String(this.selectedPhaseFilter));

        // アサイン
        sd.setSelectedAssignment(new String(this.selectedAssignment));

        // 備考
        sd.comment = new String(this.comment);

        // フェーズ名称
        sd.phaseName = new String(this.phaseName);

        // 作業内容
        sd.work = new String(this.work);

        // 表示期間：開始
        sd.s_date = (DateInfo) this.s_date.clone();

        // 表示期間：終了
        sd.e_date = (DateInfo) this.e_date.clone();

        // カラー
        sd.colorInfo = this.colorInfo;

        // クローズ
        sd.closed = this.closed;

        // 未確定
        sd.unFixed = this.unFixed;

        // 一意キー
        sd.setUniquieId(this.uniquieId);

        // WBS番号
        sd.setWbsNo(new String(this.wbsNo));

        // GaroonスケジュールID
        sd.setCNum(new String(this.cNum));

        // 進捗率
        sd.progressRatio = this.progressRatio;

        // イベントコード
        sd.eventCode = this.eventCode;

        // 更新者
        sd.updatePerson = this.updatePerson;

        // Each string field is copied with new String, so a field set to null makes clone throw
        // NullPointerException. eventCode and updatePerson share the same String reference, and
        // the primitive fields are copied by value.
        return sd;
    }

    /**
     * 開始や終了などの比較をして、さらにクローズの状態が同じかを確認する。
     * 
     * @param sd
     * @return
     */
    public boolean compare2(ScheduleData sd) {
        // The closed flag is read only after compare succeeds, because && short-circuits.
        if (this.compare(sd) == true && sd.isClosed() == this.isClosed()) {
            return true;
        }
        else {
            return false;
        }
    } // compare2

    /**
     * 開始・終了の日時、タイトル、場所の比較を行う。
     *
     * @param sd
     * @return
     */
    public boolean compare(ScheduleData sd) {
        // All four must match, and the strings are compared with exact, case-sensitive equals. A
        // null title or place on this object throws, while a null on the argument only yields
        // false.
        if (   this.s_date.compare(sd.s_date) == true
            && this.e_date.compare(sd.e_date) == true
            && this.title.equals(sd.title) == true
            && this.place.equals(sd.place) == true) {
            return true;
        }
        else {
            return false;
        }

    } // compare

    /**
     * Garoonの予定との比較を行う。Garoonは場所を持たないので、開始・終了の日時とタイトルだけを比較する。
     *
     * @param sd
     * @return
     */
    public boolean compare4Garoon(ScheduleData sd) {
        // Same as compare except that place is left out. DelSchedule relies on this to match
        // entries whose place differs.
        if (   this.s_date.compare(sd.s_date) == true
            && this.e_date.compare(sd.e_date) == true
            && this.title.equals(sd.title) == true) {
            return true;
        }
        else {
            return false;
        }

    } // compare4Garoon

    /**
     * 開始・終了日時、タイトル、場所を連結したキーを作成する。
     *
     * @return
     */
    public String createScheduleDataKey() {
        // The two date keys, the title and the place are joined with no separator between them.
        String str = this.s_date.createDateInfoKey() + this.e_date.createDateInfoKey() + this.title + this.place;
        return str;
    } // createScheduleDataKey

    /**
     * イベント表データを作成する。
     *
     * @return
     */
    public ScheduleData createSchedule4DoubleClick() {
        // イベント表データを作成
        ScheduleData sd = new ScheduleData();
        // The new entry's date fields stay as DateInfo.clear left them. Only the times are set, to
        // 00:00 through 01:00.
        sd.s_date.setHH("00");
        sd.s_date.setMM("00");
        sd.e_date.setHH("01");
        sd.e_date.setMM("00");

        return sd;
    } // createSchedule4DoubleClick

    /**
     * 作業情報が無いかを返す。（「プロジェクト部門・プロジェクト・フェーズ・作業内容」が存在するかを確認）
     *
     * @return true:無い, false:有る
     * 
     */
    public boolean isWorkInfoEmpty() {

        // 作業情報のいずれかが記載されていない場合にtrue
        if (   this.projectUnitName.length() >= 1
            && this.prj_code.length() >= 1
            && this.phaseName.length() >= 1
            && this.work.length() >= 1) {
            // false only when all four work fields are non-empty. A single empty field, such as
            // work "", gives true.
            return false;
        }
        else {
            return true;
        }

    } // isWorkInfoEmpty

    /** 
     * Atumoのデータ形式でイベント表を比較
     * 
     * @param prjCode 
     * @param faseName 
     * @param workName 
     * 
     * @return true:same false:different
     */
    public boolean compare4Atmuo(String prjCode, String faseName, String workName) {

        // Title, place and dates are ignored here, and the three strings must match exactly.
        if (   this.prj_code.equals(prjCode) == true
            && this.phaseName.equals(faseName) == true
            && this.work.equals(workName) == true) {
            return true;
        }
        else {
            return false;
        }

    } // compare4Atmuo

    /**
     * 時間（時間）
     * 
     * 中途半端な場合（9時から10時30分までの場合など）は切り捨てとして返す。
     * 
     * @return
     */
    public int getTimeHour() {
        // Counts whole hours, with a partial hour dropped. 9:00-10:30 gives 0<=30, so 10-9 = 1.
        // 9:30-11:15 borrows an hour because 30>15, giving 11-9-1 = 1.
        int result = 0;

        // 10時30 - 11時のように分が逆転していない場合
        if (Integer.valueOf(this.s_date.getMM()) <= Integer.valueOf(this.e_date.getMM())) {
            result = Integer.valueOf(this.e_date.getHH()) - Integer.valueOf(this.s_date.getHH());
        }
        else {
            result = Integer.valueOf(this.e_date.getHH()) - Integer.valueOf(this.s_date.getHH()) - 1;
        }

        // 負数の場合は0時間
        if (result >= 0) {
            return result;
        }
        else {
            // An end hour earlier than the start hour would give a negative count, which is
            // clamped to 0.
            return 0;
        }

    } // getTimeHour

    /**
     * 時間（分）
     * 
     * @return
     */
    public int getTimeMinute() {
        // Gives the minutes left over beyond getTimeHour. For 9:30-11:15 it computes 15+60-30 =
        // 45, which together with 1 hour makes 1h45m. Unlike getTimeHour, this value is not
        // clamped.
        int result = 0;

        // 10時30 - 11時のように分が逆転していない場合
        if (Integer.valueOf(this.s_date.getMM()) <= Integer.valueOf(this.e_date.getMM())) {
            result = Integer.valueOf(this.e_date.getMM()) - Integer.valueOf(this.s_date.getMM());
        }
        else {
            result = Integer.valueOf(this.e_date.getMM()) + 60 - Integer.valueOf(this.s_date.getMM());
        }

        return result;
    } // getTimeMinute

    /**
     * 時間（時間数）
     * 
     * @return
     */
    public double getTimeByHour() {
        // Converts both times to minutes since midnight. 9:15 gives 555 and 10:45 gives 645, so
        // the result is (645-555)/60 = 1.5. A non-numeric HH or MM throws NumberFormatException.
        double startTime = Integer.valueOf(this.s_date.getMM()) + Integer.valueOf(this.s_date.getHH()) * 60;
        double endTime = Integer.valueOf(this.e_date.getMM()) + Integer.valueOf(this.e_date.getHH()) * 60;
        double result = (endTime - startTime) / 60;

        return result;
    } // getTimeByHour

    /**
     * 時間（時間数）（小数第二位までの文字列型）
     * 
     * @return
     */
    public String getTimeByHourString() {
        // The pattern keeps at most two decimals and drops trailing zeros, so 1.5 gives "1.5", 1.0
        // gives "1" and 4/3 gives "1.33".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(this.getTimeByHour());
    } // getTimeByHourString

    /**
     * 時間（分）
     * 
     * @return
     */
    public int getTimeByMinute() {
        int result = 0;

        // The hour part counts full hours, and the minute part then adds or subtracts the
        // difference. 9:00-10:30 gives 60+30 = 90. 9:30-11:15 gives 120 plus 15+60-30-60 = -15,
        // which is 105. An end hour before the start hour contributes 0.
        if (Integer.valueOf(this.s_date.getHH()) <= Integer.valueOf(this.e_date.getHH())) {
            result = (Integer.valueOf(this.e_date.getHH()) - Integer.valueOf(this.s_date.getHH())) * 60;
        }
        else {
            result = 0;
        }
        if (Integer.valueOf(this.s_date.getMM()) <= Integer.valueOf(this.e_date.getMM())) {
            result += Integer.valueOf(this.e_date.getMM()) - Integer.valueOf(this.s_date.getMM());
        }
        else {
            result += Integer.valueOf(this.e_date.getMM()) + 60 - Integer.valueOf(this.s_date.getMM()) - 60;
        }

        return result;
    } // getTimeByMinute

    /**
     * 分単位の時間から、終了時間を設定
     */
    public void setEndDateFromTimeMinute(int timeMinute) {

        // For example, 90 splits into wHH=1 and wMM=30. Java truncates toward zero, so -90 gives
        // -1 and -30.
        int wHH = timeMinute / 60;
        int wMM = timeMinute % 60;

        // A new DateInfo is built so that the current end object is not modified in place.
        DateInfo di = new DateInfo();

        // 終了日からコピー
        di.setYyyy(this.getE_date().getYyyy());
        di.setMm(this.getE_date().getMm());
        di.setDd(this.getE_date().getDd());

        // 開始時間から算出
        di.setHH(this.getS_date().getHH());
        // The offsets are passed as strings to addHH and addMM, added to the start's hour and
        // minute.
        di.addHH(Integer.toString(wHH));
        di.setMM(this.getS_date().getMM());
        di.addMM(Integer.toString(wMM));

        // The result goes through setE_date, so a computed end on a different date than the start,
        // or not after it, is replaced by the 30-minute fallback.
        this.setE_date(di);

    } // setEndDateFromTimeMinute
    
    /**
     * タイトル
     */
    public String title = "";

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 開始年月日
     */
    private DateInfo s_date;

    public DateInfo getS_date() {
        return this.s_date;
    }

    /**
     * No check is made here, and the existing end date is not rechecked against the new start.
     */
    public void setS_date(DateInfo s_date) {
        this.s_date = s_date;
    }

    /**
     * 終了年月日
     */
    private DateInfo e_date;

    public DateInfo getE_date() {
        return this.e_date;
    }


    /**
     * The end is accepted as given only when year, month and day equal the start's and
     * compareDateInfo is -1. Otherwise a warning goes to stderr and the end is replaced.
     */
    public void setE_date(DateInfo e_date) {

        // yyyymmddをチェック
        if (   this.getS_date().getYyyy().equals(e_date.getYyyy()) == true
            && this.getS_date().getMm().equals(e_date.getMm()) == true
            && this.getS_date().getDd().equals(e_date.getDd()) == true) {
            // 開始時間が終了時間以降の場合（同じ場合も含む）
            if (this.getS_date().compareDateInfo(e_date) != -1) {

                System.err.println(
                    "caution, EndDate is smaller than StartDate."
                        + this.getS_date().createDateInfoKey()
                        + ","
                        + e_date.createDateInfoKey()
                        + ","
                        + this.getTitle());

                // 開始日をコピー
                DateInfo di = (DateInfo) this.getS_date().clone();

                // 開始時間の30分後に終了時間を設定
                di.increment30minWithRoundUp();
                // The start is cloned before being advanced, so s_date itself is left unchanged
                // and not shared with the end.
                this.e_date = di;
            }
            else {
                // なにもせずに入れ替え
                this.e_date = e_date;
            }
        }
        else {
            // 開始日と終了日が異なる場合
            System.err.println(
                "caution, EndDate'yyymmdd isn't same as StartDate."
                    + this.getS_date().createDateInfoKey()
                    + ","
                    + e_date.createDateInfoKey()
                    + ","
                    + this.getTitle());

            // 開始日・時間をコピー
            DateInfo di = (DateInfo) this.getS_date().clone();

            // 開始時間の30分後に終了時間を設定
            di.increment30minWithRoundUp();
            // The same fallback applies whenever the dates differ, even for an end a day later
            // than the start.
            this.e_date = di;

        }

    } // setE_date
    
    /**
     * 場所
     */
    public String place = "";
    
    public String getPlace() {
        return this.place;
    }

    /**
     * place is also a public field, so it can be assigned directly without this setter.
     */
    public void setPlace(String place) {
        this.place = place;
    }

    /**
     * プロジェクト部門名
     */
    private String projectUnitName = "";

    public String getProjectUnitName() {
        return this.projectUnitName;
    }

    public void setProjectUnitName(String projectUnitName) {
        this.projectUnitName = projectUnitName;
    } // setProjectUnitName


    /**
     * プロジェクトコード
     * prj_code
     */
    public String prj_code = "";

    public String getPrj_code() {
        return this.prj_code;
    }

    public void setPrj_code(String prj_code) {
        this.prj_code = prj_code;
    } // setPrj_code

    /**
     * プロジェクト名
     */
    private String projectName = "";

    public String getProjectName() {
        return this.projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * 作業反映フェーズフィルタ
     */
    private String selectedPhaseFilter = "";

    public String getSelectedPhaseFilter() {
        return this.selectedPhaseFilter;
    }

    public void setSelectedPhaseFilter(String selectedPhaseFilter) {
        this.selectedPhaseFilter = selectedPhaseFilter;
    }

    /**
     * 選択アサイン（担当者）
     */
    private String selectedAssignment = "";

    public String getSelectedAssignment() {
        return this.selectedAssignment;
    }

    public void setSelectedAssignment(String selectedAssignment) {
        this.selectedAssignment = selectedAssignment;
    }

    /**
     * フェーズ名
     */
    private String phaseName = "";

    public String getPhaseName() {
        return this.phaseName;
    }

    public void setPhaseName(String phase) {
        this.phaseName = phase;
    }

    /**
     * WBS番号
     */
    private String wbsNo = "";

    public String getWbsNo() {
        return this.wbsNo;
    }

    public void setWbsNo(String wbsNo) {
        this.wbsNo = wbsNo;

    }

    /**
     * 作業内容
     */
    public String work = "";

    public String getWork() {
        return this.work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    /**
     * コメント
     */
    public String comment = "";

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * イベントコード
     */
    private String eventCode = "";

    public String getEventCode() {
        return this.eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    /**
     * カラー
     */
    public int colorInfo;

    public int getColorInfo() {
        return this.colorInfo;
    }

    public void setColorInfo(int colorInfo) {
        this.colorInfo = colorInfo;
    }

    /**
     * クローズイベント
     */
    public boolean closed;

    /**
     * Read by compare2, where two entries equal by compare still differ if one is closed and the
     * other is not.
     */
    public boolean isClosed() {
        return this.closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    /**
     * 未確定
     */
    private boolean unFixed;
    
    /**
     * AddSchedule skips any entry whose flag is true.
     */
    public boolean isUnFixed() {
        return this.unFixed;
    }
    
    public void setUnFixed(boolean unFixed) {
        this.unFixed = unFixed;
    }

    /**
     * 進捗率
     */
    private int progressRatio;
    
    public int getProgressRatio() {
        return this.progressRatio;
    }
    
    public void setProgressRatio(int progressRatio) {
        this.progressRatio = progressRatio;
    }
    
    /**
     * String overload for parsed input; a null argument throws from isEmpty.
     */
    public void setProgressRatio(String progressRatioStr) {
        
        if (progressRatioStr.isEmpty()) {
            // 空の場合は、0%とする
            this.setProgressRatio(0);
            return;
        }
        
        int value;
        
        try {
            // Any int is stored as is: "-5" and "150" are kept unchanged, with no range check.
            value = Integer.valueOf(progressRatioStr);
            this.setProgressRatio(value);
        } catch (NumberFormatException e) {
            // Text such as "12.5" or "abc" is logged to stderr and stored as 0, so the caller
            // never sees the exception.
            e.printStackTrace();
            
            System.err.println(this.getClass().getName() + ".setProgressRatio \"" + progressRatioStr + "\"");

            this.setProgressRatio(0);
        }
    } // setProgressRatio
    
    
    /**
     * 一意キー（セルの識別のため）
     * UniquieId
     */
    private int uniquieId;

    /**
     * Defaults to 0 and is carried over by clone.
     */
    public int getUniquieId() {
        return this.uniquieId;
    }

    public void setUniquieId(int uniquieId) {
        this.uniquieId = uniquieId;
    }

    /**
     * GaroonスケジュールID
     */
    private String cNum = "";

    public String getCNum() {
        return this.cNum;
    }

    public void setCNum(String num) {
        this.cNum = num;
    }

    /**
     * 更新者
     */
    private String updatePerson = "";
    
    public String getUpdatePerson() {
        return updatePerson;
    }
    
    public void setUpdatePerson(String updatePerson) {
        this.updatePerson = updatePerson;
    }

    /**
     * 他のスケジュールデータと重複しているかをチェックする。
     * 重複していた場合は True
     * 
     * ・同じ日付の開始である
     *   ・・・・自分の開始日時 = 比較対象のスケジュールの終了日時の場合false
     *   ・・・・自分の終了日時 = 比較対象のスケジュールの開始日時の場合false
     *   ・・・・自分の開始日時 > 比較対象のスケジュールの終了日時の場合false
     *   ・・・・自分の終了日時 < 比較対象のスケジュールの開始日時の場合false
     * 
     * @param targetSd
     * @return 重複スケジュール有りの場合はtrue、重複スケジュールが無い場合はfalse
     */
    public boolean checkOverlap(ScheduleData targetSd) {

        // 同じ日付の開始であること
        if (this.s_date.isSameDay(targetSd.getS_date()) == false) {
            // Only this entry's start day is compared with the other entry's start day; a
            // different day means no overlap.
            return false;
        }
        
        // 自分の開始が比較対象の終了と同じ場合は重複しない
        if (this.s_date.compare(targetSd.getE_date()) == true) {
            // Touching edges are not an overlap: 10:00-11:00 against 9:00-10:00 returns false
            // here.
            return false;
        }

        // 自分の終了が比較対象の開始と同じ場合は重複しない
        if (this.e_date.compare(targetSd.getS_date()) == true) {
            return false;
        }

        // 自分の開始が比較対象の終了以前であること
        if (this.s_date.compareDateInfo3(targetSd.getE_date()) == 1) {
            // The other two bounds are then tested. 10:00-11:00 against 9:00-10:30 passes both
            // tests and returns true.
            return false;
        }

        // 自分の終了が比較対象の開始以降であること
        if (this.e_date.compareDateInfo3(targetSd.getS_date()) == -1) {
            return false;
        }

        return true;
        
    } // checkOverlap

    /**
     * プロジェクトコード置換
     * 
     * @param beforeCode 置換元のプロジェクトコード
     * @param afterCode 置換後のプロジェクトコード
     */
    public void convertProjectCode(String beforeCode, String afterCode) {

        // Only an exact match is replaced; any other code, or a null beforeCode, leaves prj_code
        // unchanged.
        if (this.getPrj_code().equals(beforeCode) == true) {
            // 置換元のプロジェクトコードの場合は、置換後のプロジェクトコードに置き換え
            this.setPrj_code(afterCode);
        }

    } // convertProjectCode
    
} // ScheduleData end
