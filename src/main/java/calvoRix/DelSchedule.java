package calvoRix;

import melneRen.MelneRenData;

import java.util.ArrayList;
import java.util.Iterator;

import scheduleData.ScheduleData;

/**
 * 削除スケジュールデータ作成クラス
 * 
 * 削除対象のスケジュールデータをArrayListで保持。
 *
 */
public class DelSchedule {

    // スケジュールデータリスト
    private ArrayList<ScheduleData> scheduleDataList;
    
    
    /*****************************************************************************************
     *                                                                                       *
     *                          I N S T A N C E S   M E T H O D S                            *
     *                                                                                       *
     *****************************************************************************************/

    // コンストラクタ
    public DelSchedule() {
        scheduleDataList = new ArrayList<ScheduleData>();
    }

    /**
     * 削除スケジュール情報リストの作成
     * garoon側のスケジュールから削除対象と一致するデータを抽出して追加
     * @param gsd garoon側のスケジュールデータ
     * @param delSd 削除対象のスケジュールデータ
     */
    public void makeDelScheduleDataList(MelneRenData gsd, ScheduleData delSd) {
        
        // Every matching Garoon entry is added, and entries already in the list are not checked,
        // unlike in addScheduleData.
        Iterator<ScheduleData> i = gsd.getScheduleList().iterator();
        
        
        while (i.hasNext()) {
            ScheduleData sd = i.next();
            // Matches on start, end and title only: Garoon carries no place.
            if (sd.compare4Garoon(delSd) == true) {

                scheduleDataList.add(sd);

            }
        }
        
    } // makeDelScheduleDataList
    
    
    // スケジュール情報の追加(同じものが既にある場合は追加しない)
    public void addScheduleData(ScheduleData targetSd) {

        // This is a linear scan, so each add costs time in proportion to the list size.
        Iterator<ScheduleData> i = this.scheduleDataList.iterator();
        
        while (i.hasNext()) {
            ScheduleData sd = i.next();
            // 同じものがあるか？
            if (targetSd.compare(sd) == true) {
                // 重複しているので追加しない
                return;
            }
        }
        
        // 最後尾に追加
        this.scheduleDataList.add(targetSd);
        
    } // addScheduleData
    
    // ArrayList<ScheduleData> scheduleDataListのセッター
    public void setScheduleDataList(ArrayList<ScheduleData> newShceduleDataList) {
        // Stores the caller's list itself, so later changes on either side are shared.
        this.scheduleDataList = newShceduleDataList;
    } // setScheduleDataList
    
    
    public ArrayList<ScheduleData> getScheduleDataList() {
        // Returns the live list, not a copy.
        return this.scheduleDataList;
    } // getScheduleDataList
    

    
    /**
     * 全て削除（リストをクリア）
     */
    public void removeAll() {
        // Empties the same list object, so anyone holding it from getScheduleDataList or
        // setScheduleDataList sees it emptied too.
        this.scheduleDataList.clear();
    } // removeAll
    
    
} // DelSchedule end
