/*
 * Callback with five methods: three each receive one model object, two take no arguments.
 */
package com.norvarel.person.model;

public interface RemoteCallBack {
    void getHeadData(MemberInfoModel memberInfoModel);

    void getGameData(GameModel gameModel);

    void getGoldData(PersonInfoModel personInfoModel);

    void downloadReport();

    void finishRefresh();
}
