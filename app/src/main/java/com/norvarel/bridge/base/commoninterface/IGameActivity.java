package com.norvarel.bridge.base.commoninterface;

/**
 * An activity hosting a mini game; GameApi forwards the game's menu and loading calls to it.
 */
public interface IGameActivity {

    void configMiniGame(Object arg);

    void hideLoadingView(Object arg);

    boolean isShowGameGiftMenu(Object arg);

    void hideGameGiftMenu(Object arg);

    void showGameGiftMenu(Object arg);

    void hideGameMenu(Object arg);

    void showGameMenu(Object arg);

    void setDescription(Object arg);

    void restartMiniGame(Object arg);
}
