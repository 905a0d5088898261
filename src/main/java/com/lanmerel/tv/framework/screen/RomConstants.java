/*
 * Class simple names that ScreenFit treats as special Resources subclasses.
 */
package com.lanmerel.tv.framework.screen;

public class RomConstants {
    public static final String MIUIRESOURCES = "MiuiResources";
    public static final String XRESOURCES = "XResources";
}
