/*
 * Builds the list of schedules to add by testing each entry of the first list against the second
 * list. An entry is kept unless it is flagged unfixed, its start and end match the day-crossing
 * pattern in periodCheck, or the second list holds an entry whose start and end pass checkSameAll
 * and whose title matches after normalizing. Kept entries are appended to the public dataList in
 * input order.
 */
package calvoRix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

/**
 * 追加データ作成クラス
 *
 */
public class AddSchedule {

    // 保持するスケジュールデータリスト
    public ArrayList<ScheduleData> dataList;

    // コンストラクタ
    public AddSchedule() {

        // The list starts empty and is never cleared here, so a second makeAddDataList call
        // appends to the earlier results.
        this.dataList = new ArrayList<ScheduleData>();

    } // AddSchedule

    /**
     * スケジュール情報追加リストの作成
     * 
     * @param jScheduleList　　 JBox側のスケジュール情報
     * @param gScheduleList 　　Garoon側のスケジュール情報
     * @return 0:正常終了
     */
    public int makeAddDataList(
            ArrayList<ScheduleData> jScheduleList,
            ArrayList<ScheduleData> gScheduleList) {

        // jboxのスケジュールをもとにgaroonのスケジュールと比較
        Iterator<ScheduleData> i = jScheduleList.iterator();
        while (i.hasNext()) {
            ScheduleData sd = i.next();
            // 追加関係チェック
            if (this.checkAddSchedule(sd, gScheduleList) == true) {
                // 追加対象データをセット
                this.dataList.add(sd);
            }
        }

        // Always 0; there is no failure return, and a null list argument throws instead.
        return 0;

    } // makeAddDataList

    /**
     * スケジュールが追加対象かを判定する。
     * ・未確定のスケジュールは追加しない
     * ・日を跨ぐスケジュールは追加しない
     * ・Garoon側に同一のスケジュールがある場合は追加しない
     *
     * @param cylaTix　　　　　JBox側のスケジュール情報
     * @param g_sche　　　　　　　　Garoon側のスケジュール情報
     * @return true:追加対象、false:追加対象外
     */
    private boolean checkAddSchedule(
            ScheduleData cylaTix,
            ArrayList<ScheduleData> g_sche) {

        // 未確定は追加しない
        if (cylaTix.isUnFixed() == true) {
            // Unfixed entries are rejected before any date or title comparison runs.
            return false;
        }

        // 日を跨ぐスケジュールは追加しない
        if (periodCheck(cylaTix.getS_date(), cylaTix.getE_date()) == true) {
            return false;
        }

        // このスケジュールが、最終的に追加対象かどうか
        boolean bAdd = true;

        // With an empty second list nothing can match, so bAdd stays true and the entry is added.
        Iterator<ScheduleData> i = g_sche.iterator();

        while (i.hasNext()) {

            // GaroonスケジュールからSchedule取得
            ScheduleData gScheduleData = i.next();

            // JBoxスケジュールデータ × Garoonスケジュールデータの比較
            if (   cylaTix.getS_date().checkSameAll(gScheduleData.getS_date()) == true
                && cylaTix.getE_date().checkSameAll(gScheduleData.getE_date()) == true
                && this.scheduleTitleCheck(cylaTix.getTitle(), gScheduleData.getTitle()) == true) {
                // 同一のスケジュールがある場合は追加対象外
                bAdd = false;
                // One matching entry is enough to reject, so the rest of the list is skipped.
                break;
            }
        }

        return bAdd;

    } // checkAddSchedule

    // スケジュールが日を跨ぐかチェック
    private boolean periodCheck(DateInfo sDi, DateInfo eDi) {

        // All three string tests must hold. For example, start day "05" at hour "00" and end day
        // "06" at hour "01" give true, while the same days at hours "09" and "10" give false.
        if (   sDi.getDd().equals(eDi.getDd()) ==false
            && sDi.getHH().equals("00") == true
            && eDi.getHH().equals("01") == true) {
            // 日が異なり、開始が00時・終了が01時の場合
            return true;
        }
        else {
            return false;
        }

    } // periodCheck

    /**
     * スケジュールのタイトルのチェック
     *
     * @param jTitle　　　　　JBox側のスケジュールタイトル
     * @param gTitle　　　　　Garoon側のスケジュールタイトル
     * @return true:同一文字列　false:相違あり
     */
    private boolean scheduleTitleCheck(String jTitle, String gTitle) {

        String gt = "";
        String gt2 = "";
        String jt = "";

        // 非公開スケジュールは「（非公開）」の前のスケジュールタイトルを取得し処理を行う
        if (gTitle.endsWith("\uff08\u975e\u516c\u958b\uff09")) {
            // The limit of -1 keeps trailing empty parts, and tmp[0] is the text before the first
            // occurrence of the marker.
            String[] tmp = gTitle.split("\uff08\u975e\u516c\u958b\uff09", -1);
            gt2 = tmp[0];
        }
        else {
            gt2 = gTitle;
        }

        // 末尾の空白を取り除く
        String pattern = "(.+[^ ])( +$)";
        // Group 1 needs at least one character ending in a non-space, so "Meeting  " becomes
        // "Meeting". Titles of a single character or only spaces do not match and stay as they
        // are. Only half-width spaces are trimmed.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(gt2);
        if (m.find()) {
            gt = m.group(1);
        }
        else {
            gt = gt2; // 変換せず
        }

        // The same trimming is applied to the first title, but the marker suffix is stripped only
        // from the second one.
        m = p.matcher(jTitle);
        if (m.find()) {
            jt = m.group(1);
        }
        else {
            jt = jTitle; // 変換せず
        }

        // タイトルの文字列比較
        if (jt.equals(gt)) {
            return true;
        }
        else {
            return false;
        }

    } // scheduleTitleCheck

} // AddSchedule end
