/*
 * Grafts the Garoon user hierarchy onto the UserInfo tree held by UserInfoData. createEvvoNo finds
 * or inserts one garoon_root node. Then, for each GaroonUserConfig in list order, it parses that
 * config's XML file, hangs a node for the config user under garoon_root or its named parent, and
 * copies the parsed index tree beneath that node depth first. A config with no file name or a null
 * parse result is skipped and the loop continues.
 */
package evvoNo;

import commonData.UserInfo;

import configInfo.GaroonUserConfig;
import configInfo.GaroonUserConfigs;

import java.util.Iterator;

import userInfoData.UserInfoData;

/**
 * ガルーンユーザ情報
 * 
 */
public class EvvoNoCreator {

    /**
     * Returns 0 on every path, because a skipped config is not reported; success can only be
     * judged from the tree itself.
     */
    public int createEvvoNo(GaroonUserConfigs gucs,
            UserInfoData userInfoData) {

        // ガルーンユーザ用のRoot情報をツリーに挿入
        // 他のユーザとガルーンユーザの識別情報目をつける為に名前はgaroon_root
        UserInfo garoonRootUserInfo = this.createGaroonRootUser(userInfoData);

        // ガルーンユーザ情報の作成
        Iterator<GaroonUserConfig> i = gucs.getGaroonUserConfigList().iterator();
        while(i.hasNext()) {
            GaroonUserConfig guc = i.next();
            this.analyseGaroonUserConfig(guc, garoonRootUserInfo);
        }

        return 0;
    }

    /**
     * ガルーンユーザ用のRoot情報をツリーに挿入する。
     * 他のユーザとガルーンユーザの識別情報目をつける為に名前はgaroon_root
     * @param userInfoData1 ユーザ情報データ
     * @return ガルーンルートユーザ情報
     */
    private UserInfo createGaroonRootUser(UserInfoData userInfoData1) {
        UserInfo garoonRootUser = new UserInfo(
                "garoon_root",
                "Garoonユーザ",
                false,
                false,
                false);
        garoonRootUser.setGaoonUser(true);
        garoonRootUser.setHasScheduleData(false);

        // 同じユーザがすでに存在しないか確認
        UserInfo targetUserInfo = userInfoData1.getRootUserInfo()
                .serchUserInfo(garoonRootUser);

        // 同じ情報が存在しない場合には情報を追加する
        if (targetUserInfo == null) {

            // Reached only when serchUserInfo found no match, so repeated runs reuse the existing
            // garoon_root instead of inserting a second one.
            userInfoData1.getRootUserInfo().add(garoonRootUser);

            // ガルーンルートユーザ情報を設定
            targetUserInfo = garoonRootUser;
        }

        return targetUserInfo;
    }

    /**
     * GaroonUserConfig分解して、情報を登録する。
     */
    private void analyseGaroonUserConfig(
            GaroonUserConfig guc,
            UserInfo garoonRootUserInfo) {

        // configファイルにガルーンファイル名が指定されていないなら終了
        if (guc.getFileName().equals("")) {
            return;
        }


        // ガルーンユーザインデクスの解析
        GaroonUserIndexesDigesterCtl guidc = new GaroonUserIndexesDigesterCtl();
        GaroonUserIndexes gui = null;
        // executeParse returns null only when the parse yields no root object. An unreadable file
        // or a parse exception returns an object with result -1 and an empty root, which passes
        // this check and adds just the config user's node.
        if ((gui = guidc.executeParse(guc.getFileName())) == null) {
            return;
        }

        // 取り込んだ情報を取り込んでユーザ情報を作成する。
        this.createUserInfo(guc, gui, garoonRootUserInfo);

        return;
    }

    /**
     * 取り込んだガルーンユーザインデックスを、ユーザ情報に取り込んでいく。
     */
    private void createUserInfo(
            GaroonUserConfig guc,
            GaroonUserIndexes gui,
            UserInfo userInfo) {

        // 本ユーザの情報を追加する。
        UserInfo mySelfUserInfo = new UserInfo(guc.getUser_name(),
                guc.getUser_name(),
                false,
                false,
                false);
        mySelfUserInfo.setGaoonUser(true);

        // 親へ追加する
        if (guc.getParentName().equals("")) {
            userInfo.add(mySelfUserInfo);
        } else {
            UserInfo targetUserInfo = null;
            // Because configs are handled in list order, a parent created by a later config is not
            // yet in the tree, and an unmatched parentName falls back to garoon_root rather than
            // failing.
            if ((targetUserInfo = userInfo.serchUserInfoByUserId(guc.getParentName())) != null) {
                targetUserInfo.add(mySelfUserInfo);
            } else {
                userInfo.add(mySelfUserInfo);
            }
        }

        // ガルーンユーザ情報を追加する
        this.addEvvoNoList(mySelfUserInfo, gui);

        return;
    }

    /**
     * ガルーンユーザー情報を追加する。
     */
    private void addEvvoNoList(
            UserInfo currentUserInfo,
            GaroonUserIndexes guies) {
        // Starts from the children of the synthetic node named root, which is not copied itself,
        // so top-level index entries become direct children of the config user's node.
        Iterator<GaroonUserIndex> i = guies.getUserIndex().iterator();
        while(i.hasNext()) {
            GaroonUserIndex gui = i.next();
            this.addEvvoNo2(currentUserInfo, gui);
        }
        return;
    }

    /**
     * 個々のガルーンユーザ情報を登録してゆく。
     *
     */
    private UserInfo addEvvoNo2(
            UserInfo currentUserInfo,
            GaroonUserIndex gui) {

        // ガルーンユーザ情報からユーザ情報を作成し、親に追加する。
        UserInfo mySelfUserInfo = new UserInfo(gui.getGaroonUserId(),
                gui.getGaroonUserName(),
                false,
                true,
                true);
        mySelfUserInfo.setGaoonUser(true);
        mySelfUserInfo.setGaroonUid(gui.getGaroonUserId());
        mySelfUserInfo.setGaroonGid(gui.getGaroonGroupId());
        // The node is attached before its children are visited, so the copy is pre-order and keeps
        // the sibling order from the XML.
        currentUserInfo.add(mySelfUserInfo);

        // ガルーンユーザ情報をUserInfoに追加してゆく
        Iterator<GaroonUserIndex> i = gui.iterator();
        while (i.hasNext()) {
            GaroonUserIndex lgui = i.next();
            this.addEvvoNo2(mySelfUserInfo, lgui);
        }

        return mySelfUserInfo;
    }

}
