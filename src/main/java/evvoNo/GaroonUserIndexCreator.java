/*
 * Grafts the Garoon user hierarchy onto the UserInfo tree held by UserInfoData.
 * createGaroonUserIndex finds or inserts a single garoon_root node. Then, for each
 * GaroonUserConfig in list order, it parses the configured XML file, attaches a node for the
 * config user under garoon_root or its named parent, and copies the parsed index tree below that
 * node depth first. Configs with no file name or a null parse are skipped without stopping the
 * loop.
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
public class GaroonUserIndexCreator {

    /**
     * Returns 0 on every path; skipped configs are not reported, so the caller cannot tell from
     * this value whether anything was added.
     */
    public int createGaroonUserIndex(GaroonUserConfigs gucs,
            UserInfoData userInfoData) {

        // ガルーンユーザ用のRoot情報をツリーに挿入
        // 他のユーザとガルーンユーザの識別情報目をつける為に名前はgaroon_root
        UserInfo garoonRootUserInfo = this.createGaroonRootUser(userInfoData);

        // ガルーンユーザ情報の作成
        Iterator<GaroonUserConfig> i = gucs.getGaroonUserConfigList()
                .iterator();
        while (i.hasNext()) {
            GaroonUserConfig guc = i.next();
            this.analyseGaroonUserConfig(guc, garoonRootUserInfo);
        }

        return 0;
    }

    /**
     * ガルーンユーザ用のRoot情報をツリーに挿入する。 他のユーザとガルーンユーザの識別情報目をつける為に名前はgaroon_root
     * 
     * @param userInfoData1
     *            ユーザ情報データ
     * @return ガルーンルートユーザ情報
     */
    private UserInfo createGaroonRootUser(UserInfoData userInfoData1) {
        UserInfo garoonRootUser = new UserInfo("garoon_root", "Garoonユーザ", //$NON-NLS-1$
                false, false, false);
        garoonRootUser.setGaoonUser(true);
        garoonRootUser.setHasScheduleData(false);

        // 同じユーザがすでに存在しないか確認
        UserInfo targetUserInfo = userInfoData1.getRootUserInfo()
                .serchUserInfo(garoonRootUser);

        // 同じ情報が存在しない場合には情報を追加する
        if (targetUserInfo == null) {

            // Reached only when serchUserInfo found no match, so calling this again reuses the
            // existing garoon_root rather than inserting another.
            userInfoData1.getRootUserInfo().add(garoonRootUser);

            // ガルーンルートユーザ情報を設定
            targetUserInfo = garoonRootUser;
        }

        return targetUserInfo;
    }

    /**
     * GaroonUserConfig分解して、情報を登録する。
     */
    private void analyseGaroonUserConfig(GaroonUserConfig guc,
            UserInfo garoonRootUserInfo) {

        // configファイルにガルーンファイル名が指定されていないなら終了
        if (guc.getFileName().equals("")) { //$NON-NLS-1$
            return;
        }

        // ガルーンユーザインデクスの解析
        GaroonUserIndexesDigesterCtl guidc = new GaroonUserIndexesDigesterCtl();
        GaroonUserIndexes gui = null;
        // Null comes back only when the parse produces no root object. A file that cannot be
        // opened, or a parse exception, gives result -1 with an empty root, which passes here and
        // adds only the config user's node.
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
    private void createUserInfo(GaroonUserConfig guc, GaroonUserIndexes gui,
            UserInfo userInfo) {

        // 本ユーザの情報を追加する。
        UserInfo mySelfUserInfo = new UserInfo(guc.getUser_name(), guc
                .getUser_name(), false, false, false);
        mySelfUserInfo.setGaoonUser(true);

        // 親へ追加する
        if (guc.getParentName().equals("")) { //$NON-NLS-1$
            userInfo.add(mySelfUserInfo);
        } else {
            UserInfo targetUserInfo = null;
            // Configs are processed in list order, so a parent created by a later config is not
            // found yet. An unmatched parentName falls back to garoon_root instead of failing.
            if ((targetUserInfo = userInfo.serchUserInfoByUserId(guc
                    .getParentName())) != null) {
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
    private void addEvvoNoList(UserInfo currentUserInfo,
            GaroonUserIndexes guies) {
        // Iterates the children of the synthetic node named root, which is never copied, so
        // top-level entries sit directly under the config user's node.
        Iterator<GaroonUserIndex> i = guies.getUserIndex().iterator();
        while (i.hasNext()) {
            GaroonUserIndex gui = i.next();
            this.addEvvoNo2(currentUserInfo, gui);
        }
        return;
    }

    /**
     * 個々のガルーンユーザ情報を登録してゆく。
     * 
     */
    private UserInfo addEvvoNo2(UserInfo currentUserInfo,
            GaroonUserIndex gui) {

        // ガルーンユーザ情報からユーザ情報を作成し、親に追加する。
        UserInfo mySelfUserInfo = new UserInfo(gui.getGaroonUserId(), gui
                .getGaroonUserName(), false, true, true);
        mySelfUserInfo.setGaoonUser(true);
        mySelfUserInfo.setGaroonUid(gui.getGaroonUserId());
        mySelfUserInfo.setGaroonGid(gui.getGaroonGroupId());
        // Attaching before recursing makes the copy pre-order and keeps the XML sibling order.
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
