// Stand-in for GSYVideoPlayer's PlayerFactory (not served): which player class GSYVideoManager makes.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<? extends SystemPlayerManager> playManager = SystemPlayerManager.class;

    public static void setPlayManager(Class<? extends SystemPlayerManager> manager) {
        playManager = manager;
    }

    public static SystemPlayerManager getPlayManager() {
        try {
            return playManager.newInstance();
        } catch (Exception e) {
            return new SystemPlayerManager();
        }
    }
}
