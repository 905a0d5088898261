/*
 * Callback for the start and the completion of a dex install.
 */
package com.lanmerel.tv.framework.multidex;

public interface DexInstallCallback {

    void onDexInstallStart();

    void onDexInstallComplete();

}
