/*
 * Wraps the streaming library: it owns a channel controller, a video controller and a DRM agent,
 * and maps channel IDs between internal values and external ones from LibCommon.channelExtIDMap.
 * The channel controller exists only after setChannelServerAddress. The video controller is
 * created lazily by the RP server, cipher and RP getter calls. Until those have run,
 * getChannelList and getStreamURLByChannelId return null. IDs from getChannelList are external
 * where a mapping exists, and getStreamURLByChannelId converts them back before asking the video
 * controller.
 */
package com.veltanex.android;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import veltanex.drm.DrmAgent;
import veltanex.streaming.Channel;
import veltanex.streaming.ChannelController;
import veltanex.streaming.ChannelControllerImpl;
import veltanex.streaming.LibCommon;
import veltanex.streaming.VideoController;
import veltanex.streaming.VideoControllerImpl;

public class Veltanex {
	private ChannelController channelController = null;
	private VideoController videoController = null;
	/**
	 * When set, the video controller is built with this context; the no-argument constructor
	 * leaves it null.
	 */
	private Context app_context = null;
	private DrmAgent drmAgent = null;
	
	public Veltanex() {
		drmAgent = new DrmAgent();
	}
	
	public Veltanex (Context app_context) {
		this.app_context = app_context;		
		drmAgent = new DrmAgent();
	}

	public void setChannelServerAddress (String serverIp, int serverPort) {
		if(channelController == null){
			channelController = new ChannelControllerImpl();
		}
		channelController.setChannelServerIpAndPort(serverIp, serverPort);
	}
	public String getChannelServerIp () {
		// Before setChannelServerAddress has run, these getters report "" and -1 instead of
		// creating a controller.
		return ((channelController != null)? channelController.getChannelServerIp():"");
	}
	public int getChannelServerPort () {
		return ((channelController != null)? channelController.getChannelServerPort():-1);
	}

	public void setRPServerAddress (String serverIp, int serverPort) {
		getVideoControllerInstance ();
		videoController.setRpServerIpAndPort(serverIp, serverPort);
	}
	public String getRPServerIp () {
		// Unlike the channel getters, these create the video controller if needed, so they have no
		// default value.
		getVideoControllerInstance ();
		return videoController.getRpServerIp();
	}
	public int getRPServerPort () {
		getVideoControllerInstance ();
		return videoController.getRpServerPort();
	}

	public void setDrmServer (String serverIp, int serverPort) {
		drmAgent.setDrmServer(serverIp, serverPort);
	}

	public Map<String,String> authenDRM (String serviceProvide, String veltanexID) throws IOException {
		// Customer and session IDs are stored as library-wide statics before authentication, so
		// they stay set even if authen throws.
		LibCommon.setCustomerID (serviceProvide);
		LibCommon.setSessionID (veltanexID);
		return drmAgent.authen (serviceProvide, veltanexID);
	}

	public void revokeToken () throws IOException {
		drmAgent.revokeToken ();
	}

	public void setCipher (Cipher encipher, Cipher decipher) {
		getVideoControllerInstance ();
		videoController.setDecryptCipher (decipher);
		videoController.setEncryptCipher (encipher);
    }

	/**
	 * Creates the video controller at most once, using the context constructor when a context was
	 * given.
	 */
	private void getVideoControllerInstance () {
		if (videoController == null) {
			if(app_context == null){
				videoController = new VideoControllerImpl();
			}else{
				videoController = new VideoControllerImpl(app_context);
			}
		}
	}

	public List<Channel> getChannelList () {

		List<Channel> ret;

		// Any exception from the controller or from ID mapping turns the whole result into null,
		// the same value returned for an unset server.
		if(channelController == null){
			ret = null;
		}
		else{
			try {
				ret = channelController.getChannelList();
				mapExternalChannelID(ret);
			}
			catch (Exception e) {
				ret = null;
			}
		}
		return ret;
	}

	public String getStreamURLByChannelId (int channelId) {
		String ret;

		if (videoController == null) {
			ret = null;
		}
		else
		{
			try
			{
				// Callers pass the external ID from getChannelList, which is turned back into the
				// internal one first. For example, external 105 with a map entry (5, "105")
				// becomes 5.
				channelId = mapInternalChannelID(channelId);
				ret = videoController.getVideoFullPathByChannelId(channelId);
				// A path without ".m3u8" is replaced by the fixed fallback URL when channel info
				// is loaded. If the fallback has no entry, the result is "".
				if (ret.indexOf(".m3u8") < 0 && veltanex.streaming.LibCommon.channelInfo != null)
				{
					//get plan C URL
					ret = getPlanCURL(channelId);
				}
			}
			catch (Exception e) {
				// Errors yield "" here, while a missing video controller yields null.
				ret = "";
			}
		}
		return ret;
	}

	public String getLibraryVersion () {
		return LibCommon.getLibraryVersion ();
	}

    public void setStreamingProtocol (String protocol) {
    	LibCommon.setStreamingProtocol(protocol);
    }

    public void setDeviceType (int deviceType) {
    	LibCommon.setDeviceType(deviceType);
    }

    public void close () {	    	
    	if (videoController != null) {
    		videoController.close();
    	}
    }
    
    /**
     * Finds the first channelInfo pair whose key equals channelId and maps its name to one of
     * eight fixed playlist paths under the configured server. Unknown IDs or names give "".
     */
    private String getPlanCURL (int channelId)
    {
    	String ret = "";
    	
    	try
    	{
    		String channelName = "";
    		
    		for (int index = 0; index < veltanex.streaming.LibCommon.channelInfo.size(); index++)
    	    {
    			if (channelId == veltanex.streaming.LibCommon.channelInfo.get(index).first.intValue())
    			{
    				channelName = veltanex.streaming.LibCommon.channelInfo.get(index).second;
    				break;
    			}
    	    }
    		
    		if ("U1".equals(channelName))
    		{
    			ret = com.soltalix.BuildConfig.server("elreto") + "/live/3ch29000.stream/playlist.m3u8";
    		}
    		else if ("MeiAh_Movie".equals(channelName))
    		{
    			ret = com.soltalix.BuildConfig.server("elreto") + "/live/2ch27000.stream/playlist.m3u8";
    		}
    		else if ("TVB_iNews".equals(channelName))
    		{
    			ret = com.soltalix.BuildConfig.server("elreto") + "/live/3ch26000.stream/playlist.m3u8";
    		}
    		else if ("tvN".equals(channelName))
    		{
    			ret = com.soltalix.BuildConfig.server("elreto") + "/live/2ch26000.stream/playlist.m3u8";
    		}
    		else if ("SCC".equals(channelName))
    		{
    			ret = com.soltalix.BuildConfig.server("elreto") + "/live/2ch29000.stream/playlist.m3u8";
    		}
    		else if ("NGW".equals(channelName))
    		{
    			ret = com.soltalix.BuildConfig.server("elreto") + "/live/3ch28000.stream/playlist.m3u8";
    		}
    		else if ("Cartoon_Networks".equals(channelName))
    		{
    			ret = com.soltalix.BuildConfig.server("elreto") + "/live/3ch27000.stream/playlist.m3u8";
    		}
    		else if ("MNC".equals(channelName))
    		{
    			ret = com.soltalix.BuildConfig.server("elreto") + "/live/2ch28000.stream/playlist.m3u8";
    		}
    		
    	}
    	catch (Exception ex)
    	{
    		ret = "";
    	}

    	return ret;
    }    
    
    /**
     * Rewrites IDs in place: each channel takes the first map entry whose internal key matches and
     * whose external value parses to a positive number. A non-numeric external value throws out of
     * both loops, leaving later channels unmapped.
     */
    private void mapExternalChannelID (List<Channel> channelList)
    {
    	try
    	{
    		if (veltanex.streaming.LibCommon.channelExtIDMap.size() > 0)
	    	{
    			for (int i = 0; i < channelList.size(); i++)
	    		{
    				for (int j = 0; j < veltanex.streaming.LibCommon.channelExtIDMap.size(); j++)
    				{
	    				if (channelList.get(i).getChannelId() == veltanex.streaming.LibCommon.channelExtIDMap.get(j).first.intValue()
	    					&& Integer.valueOf(veltanex.streaming.LibCommon.channelExtIDMap.get(j).second).intValue() > 0)
	    				{
	    					channelList.get(i).setChannelId(Integer.valueOf(veltanex.streaming.LibCommon.channelExtIDMap.get(j).second));
	    					Log.i("Veltanex", veltanex.streaming.LibCommon.channelExtIDMap.get(j).first.toString() + "(in)->" + veltanex.streaming.LibCommon.channelExtIDMap.get(j).second +"(ext)");
							break;
	    				}
	    			}
	    		}
	    	}
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
    }
    
    private int mapInternalChannelID (int channelId)
    {
    	// This is a reverse lookup by string match on the external value. An ID with no match, or
    	// an empty map, is returned unchanged.
    	if (veltanex.streaming.LibCommon.channelExtIDMap.size() > 0)
    	{
    		String extChannelId = String.valueOf(channelId);
    		
    		for (int j = 0; j < veltanex.streaming.LibCommon.channelExtIDMap.size(); j++)
			{
    			if (extChannelId.equals(veltanex.streaming.LibCommon.channelExtIDMap.get(j).second))
    			{
    				channelId = veltanex.streaming.LibCommon.channelExtIDMap.get(j).first.intValue();
    				Log.i("Veltanex", extChannelId + "(ext)->" + String.valueOf(channelId) + "(in)");
    				break;
    			}
			}
    	}
    	
    	return channelId;
    }

}
