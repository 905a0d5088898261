/*
 * Holds an installed app's package name, display name and icon, and derives Key from the package
 * name, leaving it empty when nothing matches.
 */
package cn.sharesdk.onekeyshare;

import android.graphics.drawable.Drawable;

public class InstalledPlatform {
	public String packageName;
	public String Key;
	public Drawable icon;
	public String name;
	
	public InstalledPlatform(String pn, String n, Drawable d){
		this.packageName = pn;
		this.icon = d;
		this.name = n;
		
		this.Key = "";
		matchKeyName();
	}
	
	private void matchKeyName() {
		// A package name containing both substrings gets Facebook, because that test runs first.
		if (packageName.indexOf("facebook")>=0) {
			this.Key = "Facebook";
		}else if (packageName.indexOf("com.tencent.mm")>=0){
			this.Key = "WechatMoments";
		}
	}
}
