/*
 * Maps two asset kinds to Chinese display labels returned by getAssetType; main prints the Series
 * label.
 */
package com.soltalix.util;

public enum AssetTypeEnum{
	Series("连续剧"), 
	Video("电影");
    private String name;

    private AssetTypeEnum(String _name) {
        this.name = _name;
    }

    public String getAssetType(){
    	return this.name;
    }

    public static void main(String[] args) {
        System.out.println(valueOf("Series").getAssetType());
    }

}
