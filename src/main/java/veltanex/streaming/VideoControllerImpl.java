/*
 * Turns a channel id into a streaming URL. It sends a text request to the server at rpIp:rpPort
 * over TCP, with each message framed by a length header, and decrypts the reply with AES when it
 * can, falling back to the raw bytes. From the reply it splits out a mid, candidate host:port
 * paths and a ';'-separated pmid list, then probes the paths over HTTP in order and keeps the
 * first that answers. The mid is stored in shared preferences and sent back as omid on the next
 * request. The mid and pmid are also sent to the server once at once and then resent by a
 * background thread every two minutes until close(). The request path writes mid, pathList,
 * proxyMidList and closestProxyIndex, and the heartbeat thread reads them, both under the
 * controller's monitor.
 */
package veltanex.streaming;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.SocketFactory;
import javax.net.ssl.SSLException;

public class VideoControllerImpl implements VideoController {

	private final static String TAG = "VideoControllerImpl";

	/**
	 * Seconds, not milliseconds: every use multiplies it by 1000, giving 2000 ms connect, read and
	 * wait limits.
	 */
	private static final int PING_TIMEOUT = 2;	
	private static final int HEART_BEAT_INTERVAL = 2 * 60 * 1000;  //2 minutes
	
	private int heartbeatInterval;	//heartbeat interval mills
	private int pingTimeout;	//ping timeout threshold  seconds
	private String mid;
	private String rpIp;
	private int rpPort;
	private final String currentMidKey = "CURRENT_MID_KEY";
	private HeartBeatThread heartBeatThread = null; 
	
	private static final boolean USECRYPTO = true; 
    /**
     * Raw key material that both constructors wrap into the AES SecretKeySpec; 16 bytes makes it
     * an AES-128 key.
     */
    byte[] keyBytes = new byte[] {
                                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 
                                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
                                 };
    
    private int selectedChannelIndex = -1;
    private List<String> pathList = new ArrayList<String>();
    private List<String> proxyMidList = new ArrayList<String>();
    /**
     * Index into pathList of the chosen path, or -1 when none answered. The same position also
     * picks the pmid from proxyMidList, so the two lists are read as parallel.
     */
    private int closestProxyIndex = -1;
    /**
     * Only set by the Context constructor, so with the no-argument constructor nothing is saved
     * and omid is always "0".
     */
    private SharedPreferences sharedPref = null;
	private Context context = null; 
	private SecretKeySpec key;
	private Cipher decryptCipher = null; 
	private Cipher encryptCipher = null ;
	
	
	public VideoControllerImpl() {
		key = new SecretKeySpec(keyBytes, "AES");

		initialize();
	}

	public VideoControllerImpl(Context ctx) {		
		key = new SecretKeySpec(keyBytes, "AES");
		
		this.context = ctx;
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this.context);
				
		initialize();
	}
	
	private void initialize() {
		Log.i("Veltanex", "SDK ver: "+LibCommon.getLibraryVersion());
		pingTimeout = PING_TIMEOUT;
		heartbeatInterval = HEART_BEAT_INTERVAL;
		heartBeatThread = new HeartBeatThread();
		
		try { 
			// "BC" names the Bouncy Castle provider. If this fails, decryptCipher stays null and
			// decryptMessage retries the same setup on first use.
			decryptCipher = Cipher.getInstance("AES/ECB/NoPadding", "BC"); 
			decryptCipher.init(Cipher.DECRYPT_MODE, key);
        } 
        catch (Exception e) {
            System.err.print(e.getMessage());
        } 
	}
	
	@Override
	public void close() {
		if (heartBeatThread != null) {
			stopSendHeartBeat();
		}
	}
	
	@Override
	public void setDecryptCipher(Cipher cipher) {
		// Used as given by decryptMessage, so it must already be initialised in decrypt mode.
		this.decryptCipher = cipher;
	}
	
	@Override
	public void setEncryptCipher(Cipher cipher) {
		// Used as given by encryptMessage, so it must already be initialised in encrypt mode.
		this.encryptCipher = cipher;
	}

	@Override
	public List<String> getChannelNameList() {
		return null;
	}

	@Override
	public String getVideoFullPathByChannelId(int channelId) {
		// A null reply means the connection or read failed; the method then returns "" without
		// touching any state or the heartbeat.
		String[] response = getResponseFromRp(rpIp, rpPort, channelId);
		
		String videoFullPath = "";
		
		if ((response != null) && (response.length != 0)) {
			String path = "";

			try {
				// Held so the heartbeat thread never builds a message from a mid of one reply and
				// a pmid list of another.
				synchronized (this) {
					mid = getMidFromResponse(response);  //get mid
					pathList = getPathListFromResponse(response);  //get path list
					proxyMidList = getProxyMidListFromResponse(response);  //get proxy mid list
					closestProxyIndex = getAvailableProxyIndex(pathList);
				}
				if (closestProxyIndex >= 0) {
					path = pathList.get(closestProxyIndex);
				}
				
			} catch (Exception e) {
				//can not find the special ip address
			}		
	
			// Stays empty if parsing threw or no path answered, so the caller gets "" instead of a
			// URL with no host.
			if (path.length() > 0) {
				videoFullPath = LibCommon.getStreamingProtocol()+"://" + path;
			}
	
			if (sharedPref != null) {
				SharedPreferences.Editor editor = sharedPref.edit();
				// Persisted so the next getResponseFromRp sends this value as omid.
				editor.putString(currentMidKey, mid);
		        editor.commit();
			}
	
			if (context != null) {
		    	registerNode();
			}
			
			if (!heartBeatThread.isAlive()) {
				// A Thread can be started only once, so a finished heartbeat thread is replaced; a
				// NEW one is started as is.
				if (heartBeatThread.getState() == Thread.State.TERMINATED) {
					heartBeatThread = new HeartBeatThread();
				}
				startSendHeartBeat();
			}
		}
		
		return videoFullPath;
	}
	
	private void registerNode() {
		Socket requestSocket = null;
		try 
        {    				
			int pmid = 0;
			// A null proxyMidList, an index of -1 or a non-numeric entry all throw here, leaving
			// pmid at 0.
			try {pmid = Integer.parseInt(proxyMidList.get(closestProxyIndex));} catch (Exception ee) {}

			// Example: mid "5" and pmid 7 give "|TEXT|mid|5|pmid|7\0", which is 19 UTF-8 bytes.
			// The length bytes are then [23,0,0,0] and the whole frame is 27 bytes.
			String requestMessage = "|TEXT|mid|"+ mid +"|pmid|"+ pmid +"" + "\0" ;
			requestSocket = SocketFactory.getDefault().createSocket();
			SocketAddress remoteaddr = new InetSocketAddress(rpIp, rpPort);
			// 10000 ms connect limit. Only a write is made here; no reply is read.
			requestSocket.connect(remoteaddr, 10000);
			
			// frame: 4 zero bytes, 4 length bytes, message
			byte[] msg_length_array = getSerializedLength(requestMessage);
			byte[] msg_Bytes_array = requestMessage.getBytes("UTF-8");
			byte[] buff = new byte[4+4+msg_Bytes_array.length];
			for(int i=0; i<4; i++)
			{
				buff[i] = 0x00;
			}
			for(int i=4; i<8; i++) // little-endian, the low byte of the length comes first
			{
				buff[i] = msg_length_array[i-4];
			}
			for(int i=8; i<buff.length; i++)
			{
				buff[i] = msg_Bytes_array[i-8];
			}
			
			//send request to the rp server
			requestSocket.getOutputStream().write(buff);
			requestSocket.getOutputStream().flush();
			
			
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
			try {
				//close the socket
				requestSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private int findClosestProxyIndex(List<String> pathList) {
		int closestProxyPathIndex = -1;
		
		if (pathList.isEmpty()) {
			closestProxyPathIndex = -1;
		} else if (pathList.size() == 1) {
			closestProxyPathIndex = 0;
		} else {
			PingNotificator ping = new PingNotificator();
			PingThread[] pingThreads = new PingThread[pathList.size()];
        	ping.setIndex(-1);
            int i = 0;
        	// i advances for skipped hosts too, so pingThreads[i] and the index it reports always
        	// match pathList position i.
        	for (String path : pathList) {
        		// Keeps only the host before the port; e.g. "a.b.c:8080" gives "a.b.c", which has
        		// three dot parts and is probed.
        		String url = path.split(":")[0];
        		
    			if (url.split("\\.").length < 3 ) {
    				i ++;
    				continue;  //ip
    			}
        		pingThreads[i] = new PingThread(ping, url, i);
        		
        		pingThreads[i].start();
        		i++;
        	}
        	
        	int timeout_count = 0;
        	// Polls every 10 ms until some thread claims the slot or pingTimeout*1000 = 2000 ms
        	// pass (about 200 sleeps). The result stays -1 if no thread claimed it in time.
        	while (ping.getIndex() == -1 && timeout_count < pingTimeout * 1000) {
        		try {
        			Thread.sleep(10);
        			timeout_count += 10;
        		} catch (Exception e) {
        			//sleep interrupt
        			e.printStackTrace();
        		}
        	}
        	closestProxyPathIndex = ping.getIndex();
        }
		
		return closestProxyPathIndex;
	}	
	
	private int findClosestProxyIndexByConnectivity(List<String> pathList) {
		int closestProxyPathIndex = -1;
		
		if (pathList.isEmpty()) {
			closestProxyPathIndex = -1;
		} else if (pathList.size() == 1) {
			closestProxyPathIndex = 0;
		} else {
			PingNotificator ping = new PingNotificator();
	    	ping.setIndex(-1);

			ConnectionTestThread[] testThreads = new ConnectionTestThread[pathList.size()];
        	for(int i=0; i<pathList.size(); i++) {
        		String url = pathList.get(i).split(":")[0];
        		
    			if (url.split("\\.").length < 3 ) {
    				continue;  //ip
    			}
        		// Hosts with fewer than three dot parts get no thread, leaving that array slot
        		// null.
        		testThreads[i] = new ConnectionTestThread(ping, pathList.get(i), i);
        	}
        	
        	for (int j=0; j<testThreads.length; j++){
        		try {
        			testThreads[j].start();
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        	        	
        	int timeout_count = 0;
        	// Same 10 ms polling as the ping variant: the first thread to claim the slot wins,
        	// else -1 after 2000 ms.
        	while (ping.getIndex() == -1 && timeout_count < pingTimeout * 1000) {
        		try {
        			Thread.sleep(10);
        			timeout_count += 10;
        		} catch (Exception e) {
        			//sleep interrupt
        			e.printStackTrace();
        		}
        	}
        	closestProxyPathIndex = ping.getIndex();
        }
		
		return closestProxyPathIndex;
	}
	
	/**
	 * Probes paths one at a time in list order and stops at the first one that answers, so list
	 * order is priority. It costs up to 2000 ms connect plus 2000 ms read per failing path and
	 * returns -1 if none answer.
	 */
	private int getAvailableProxyIndex(List<String> pathList) {
		int closestProxyPathIndex = -1;
		
		if (pathList.isEmpty()) {
			closestProxyPathIndex = -1;
		} else {
			for(int i=0; i<pathList.size(); i++) {
				String url = pathList.get(i).split(":")[0];
        		
    			if (url.split("\\.").length < 3 ) {
    				continue;  //ip
    			}
    			
				HttpURLConnection connection = null ;
				String urlDes = LibCommon.getStreamingProtocol()+"://" + pathList.get(i);
				try{
					URL url2 = new URL(urlDes);
					
					// Turning keep-alive off makes each probe open a fresh connection instead of
					// reusing a pooled one.
					System.setProperty("http.keepAlive", "false");
					connection = (HttpURLConnection) url2.openConnection();
		            connection.setConnectTimeout(pingTimeout * 1000);
		            connection.setReadTimeout(pingTimeout * 1000);
		            
		            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
	    				closestProxyPathIndex = i;
	    			} 
				} catch (SocketTimeoutException ex) {
		            ex.printStackTrace();
		        } catch (SSLException ex) {
		        	// A TLS failure is counted as an answer, the same as HTTP 200.
		        	closestProxyPathIndex = i;
		        } catch (Exception ex) {
		            ex.printStackTrace();
		        } finally {
		        	if (connection != null) {
		        		connection.disconnect();
		        	}
		        }
				
				if (closestProxyPathIndex >= 0) {
					break;
				}
			}
        }
		
		return closestProxyPathIndex;
	}
	
	/**
	 * Starts at 1 because index 0 holds the mid. Only entries with three or more dot parts are
	 * kept, so "a.b.c:80" stays and "7;9" is dropped.
	 */
	private List<String> getPathListFromResponse(String[] response) {
		List<String> pathList = new ArrayList<String>();
		
		//get video full pathList from response
		for (int i=1; i<response.length; i++) {
			if( response[i].split("\\.").length >= 3 ) {
				pathList.add(response[i]);
			}
		}
		
		return pathList;
	}
	
	/**
	 * Reads only the last field, and only if it contains ';'; e.g. "7;9" gives ["7","9"].
	 * Otherwise the result is null rather than empty.
	 */
	private List<String> getProxyMidListFromResponse(String[] response) {
		List<String> pmidList = null;
		
		if (response.length > 1) {
			if (response[response.length-1].indexOf(";") >= 0) {
				pmidList = new ArrayList<String>();
				String[] mid = response[response.length-1].split("\\;");
				for (int i=0; i<mid.length; i++) {
					pmidList.add(mid[i]);
				}
				
			}
		}
		
		return pmidList;
	}
	
	private String getMidFromResponse(String[] response) {
		return response[0];
	}
	
	@Override
	public void setRpServerIpAndPort(String rpIp, int rpPort) {
		setRpServerIp(rpIp);
		setRpServerPort(rpPort);
	}

	@Override
	public void setRpServerIp(String rpIp) {
		this.rpIp = rpIp;
	}

	@Override
	public String getRpServerIp() {
		return this.rpIp;
	}
	
	@Override
	public void setRpServerPort(int rpPort) {
		this.rpPort = rpPort;
	}
	
	@Override
	public int getRpServerPort() {
		return this.rpPort;
	}
	
	@Override
	public int getSelectedChannelIndex() {
		return this.selectedChannelIndex;
	}
	
	private String[] getResponseFromRp(String rpIp, int rpPort, int channelId) {
		String[] response = null;
		Socket requestSocket = null;

		try 
        {    		
			requestSocket = SocketFactory.getDefault().createSocket();
			SocketAddress remoteaddr = new InetSocketAddress(rpIp, rpPort);
			requestSocket.connect(remoteaddr, 10000);
        
			String current_mid = "0";
	        // Falls back to "0" when there is no Context or no mid has been stored yet.
	        if ((context != null) && (sharedPref.contains(currentMidKey))) {
				current_mid = sharedPref.getString(currentMidKey, null);
	        }

	        Log.i("Veltanex", "Cust:"+LibCommon.getCustomerID());
	        
			// Fields go in the same '|'-separated name/value style as the reply, and the message
			// ends with a NUL byte.
			String requestMessage = "|TEXT|cid|"+ channelId +"|omid|"+ current_mid +"|ver|"+ LibCommon.getLibraryVersion() +"|custid|"+ LibCommon.getCustomerID() +"|sessid|"+ LibCommon.getSessionID() +"" + "\0" ;
			
			// frame: 4 zero bytes, 4 length bytes, message
			byte[] msg_length_array = getSerializedLength(requestMessage);
			byte[] msg_Bytes_array = requestMessage.getBytes("UTF-8");
			byte[] buff = new byte[4+4+msg_Bytes_array.length];
			for(int i=0; i<4; i++)
			{
				buff[i] = 0x00;
			}
			for(int i=4; i<8; i++) // little-endian, the low byte of the length comes first
			{
				buff[i] = msg_length_array[i-4];
			}
			for(int i=8; i<buff.length; i++)
			{
				buff[i] = msg_Bytes_array[i-8];
			}
			
			//send request to the rp server
			requestSocket.getOutputStream().write(buff);
			requestSocket.getOutputStream().flush();
			
			List<Byte> byteList = new LinkedList<Byte>();
            // Reads one byte at a time until end of stream, so the reply ends only when the server
            // closes the connection.
            while( true )
            {
                int readbyte = requestSocket.getInputStream().read();
                if( readbyte == -1 )
                {
                    break;
                }
                byteList.add( (byte)readbyte );
            }
            byte[] byteArray = new byte[byteList.size()];
            for(int i=0; i<byteArray.length; i++)
            {
                byteArray[i] = byteList.get(i);
            }
            // fall back to the raw bytes when decryption fails
            String decrypted_msg = decryptMessage(byteArray);
            // decryptMessage returns "" on any cipher error, e.g. NoPadding rejecting a length
            // that is not a multiple of 16. The reply is then treated as plain text.
            if("".equals(decrypted_msg))
            {
                decrypted_msg = new String(byteArray);
            }
			// Example: "123|a.b.c:80|d.e.f:80|7;9" gives mid "123", two paths and pmids ["7","9"].
			response = decrypted_msg.split("\\|");
			
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				//close the socket
				requestSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return response;
	}
	
	private double pingTest(String path) {
        double pingTime = -1;
		
		// -c 1 sends one probe and -W 10 waits up to 10 seconds for its reply.
		String execStatement = "ping -c 1 -W 10 "+ path;
		try {
            Process process = Runtime.getRuntime().exec(execStatement);
            process.waitFor();
            
            BufferedReader content = new BufferedReader(new InputStreamReader(process.getInputStream()));
            
            // the "rtt min/avg/max/mdev" line holds the average at field 4
            String line = content.readLine();
            while (line != null) {
                if (line.startsWith("rtt")) {
                    // Example: "rtt min/avg/max/mdev = 0.1/0.2/0.3/0.0 ms" splits on '/' into
                    // seven parts, and part 4 is "0.2". With no rtt line, or on failure, the
                    // result stays -1.
                    line = line.split("\\/")[4];
                    pingTime = Double.parseDouble(line);
                    
                }
                line = content.readLine();
            }
            
        } catch (Exception e) {
            System.out.println(e);
        }
        
        return pingTime;
	}
	
	@Override
	public String getVideoFullPathByChannelName(String channelName) {
		return null;
	}
	
	public class PingNotificator{
    	/**
    	 * -1 means no thread has reported yet; the first reporter's index is kept.
    	 */
    	private int index = -1;
    	
    	public void setIndex(int index) {
    		this.index = index;
    	}
    	
    	public int getIndex() {
    		return this.index;
    	}
    }
	
	public class PingThread extends Thread {
		private PingNotificator ping = null;
		private String path = "";
		private int index = -1;
		
		public PingThread(PingNotificator notificator, String path, int index) {
			this.ping = notificator;
			this.path = path;
			this.index = index;
		}
		
		public void run() {
			try {
				InetAddress iA = InetAddress.getByName(path);
				// The slot is claimed once the lookup and the reachability call return without
				// throwing.
				iA.isReachable(pingTimeout*1000);
				
				if (ping.getIndex() < 0) {
					ping.setIndex(index);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	
	public class ConnectionTestThread extends Thread {
		private PingNotificator ping = null;
		private String path = "";
		private int index = -1;
		
		public ConnectionTestThread(PingNotificator notificator, String urlDes, int index) {
			this.ping = notificator;
			this.path = LibCommon.getStreamingProtocol()+"://" + urlDes;
			this.index = index;
		}
		
		public void run() {
			HttpURLConnection con = null ;		
			Long startTime = System.currentTimeMillis();
			
	        try{
	            URL url = new URL(path);
	            
	            System.setProperty("http.keepAlive", "false");
	            con = (HttpURLConnection)url.openConnection();
	            con.setConnectTimeout(pingTimeout * 1000);
	            con.setReadTimeout(pingTimeout * 1000);
	            
	            // HTTP 200, or an SSLException below, claims the slot if it is still free, and
	            // logs the time taken to get there.
	            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
    				if (ping.getIndex() < 0) {
    					ping.setIndex(index);
    				}
    				Log.i("Veltanex", "Connection establish time: "+ String.valueOf(System.currentTimeMillis()-startTime)+ "ms ("+path+")");
    				
    			} 
	            
	        } catch (SocketTimeoutException ex) {
	            ex.printStackTrace();
	        } catch (SSLException ex) {
	        	if (ping.getIndex() < 0) {
    				ping.setIndex(index);
    			}
	        	Log.i("Veltanex", "Connection establish time: "+ String.valueOf(System.currentTimeMillis()-startTime)+ "ms ("+path+")");
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        } finally {
	        	if (con != null) {
	        		con.disconnect();
	        	}
	        }
		}
	}
	
	@Override
	public void startSendHeartBeat() {
		heartBeatThread.start();
	}
	
	@Override
	public void stopSendHeartBeat() {
		heartBeatThread.close();
	}
	
	public class HeartBeatThread extends Thread {
		private boolean isStart = false;
		
		/**
		 * Each round opens a new connection, sends the mid/pmid frame once and closes it, then
		 * sleeps heartbeatInterval (120000 ms).
		 */
		public void run() {
			isStart = true;
			
			try {			
				while (isStart) {
					Socket requestSocket = null;
					
					// ##### send heartbeat ######
					try{ 
						int pmid = 0;
						String requestMessage;
						// Locked on the outer controller, the same monitor used when a new reply
						// is parsed.
						synchronized (VideoControllerImpl.this) {
							try {pmid = Integer.parseInt(proxyMidList.get(closestProxyIndex));} catch (Exception ee) {}
							requestMessage = "|TEXT|mid|"+ mid +"|pmid|"+ pmid +"" + "\0" ;
						}

						requestSocket = SocketFactory.getDefault().createSocket();
						SocketAddress remoteaddr = new InetSocketAddress(rpIp, rpPort);
						requestSocket.connect(remoteaddr, 10000);
						
						byte[] msg_length_array = getSerializedLength(requestMessage);
						byte[] msg_Bytes_array = requestMessage.getBytes("UTF-8");
						byte[] buff = new byte[4+4+msg_Bytes_array.length];
						for(int i=0; i<4; i++)
						{
							buff[i] = 0x00;
						}
						for(int i=4; i<8; i++) // little-endian, the low byte of the length comes first
						{
							buff[i] = msg_length_array[i-4];
						}
						for(int i=8; i<buff.length; i++)
						{
							buff[i] = msg_Bytes_array[i-8];
						}
										
						//send request to the rp server
						requestSocket.getOutputStream().write(buff);
						requestSocket.getOutputStream().flush();
				        
					   
					}catch(Exception ex){
						ex.printStackTrace();
					} finally {  
							requestSocket.close();
					} 
					
					// ##### Wait for the heart beat interval #######
					Thread.sleep(heartbeatInterval);
							
				}
			
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		public void close() {
			isStart = false;
			// The interrupt cuts a sleep short. The InterruptedException lands in the outer catch
			// and ends run(), so no further heartbeat is sent.
			this.interrupt();
		}
	}
	
	/**   
	 * @return 一个byte数组, 表示消息长度(以Byte为单位), 含包头本身做位数  
	 */  		
	private static byte[] getSerializedLength(String requestMessage)
	{		
		byte[] serializedLength = new byte[4];
		// Counts the four length bytes plus the UTF-8 message, but not the four leading zero bytes
		// of the frame.
		int lengthInDec = 4 + requestMessage.getBytes(Charset.forName("UTF-8")).length;
		for(int i=0; i<4; i++)
		{
			// Little-endian base-256 split; e.g. 300 gives [44,1,0,0].
			serializedLength[i] = (byte)(lengthInDec % 256);
			lengthInDec /= 256;
		}
		
		return serializedLength;
	}
	
	private byte[] encryptMessage(String plainText) { 
        try { 
     // encryption pass
            byte[] input = plainText.getBytes();
            Cipher cipher;
            // Uses the injected cipher when there is one; otherwise builds AES/ECB/NoPadding with
            // the class key.
            if (this.encryptCipher == null) {
                cipher = Cipher.getInstance("AES/ECB/NoPadding", "BC"); 
                cipher.init(Cipher.ENCRYPT_MODE, key);         	
            } else {
            	cipher = encryptCipher;
            }
            // With NoPadding the input length must be a multiple of 16 bytes. Otherwise doFinal
            // throws and the method returns null.
            byte[] cipherText = new byte[cipher.getOutputSize(input.length)];
            int ctLength = cipher.update(input, 0, input.length, cipherText, 0); 
            ctLength += cipher.doFinal(cipherText, ctLength); 

            return cipherText;
        } 
        catch (Exception e) {
            System.err.print(e.getMessage());
        } 
        return null; 
    }

    private String decryptMessage(byte[] encrypted_msg) {
        String decrypted_msg = "";

        try { 
            // Lazily built with the class key if initialize() or setDecryptCipher left it null.
            if (decryptCipher == null) {
                decryptCipher = Cipher.getInstance("AES/ECB/NoPadding", "BC");
                decryptCipher.init(Cipher.DECRYPT_MODE, key);
            }
     // decrypt the ciphertext 
            byte[] plainText = new byte[decryptCipher.getOutputSize(encrypted_msg.length)]; 
            int ptLength = decryptCipher.update(encrypted_msg, 0, encrypted_msg.length, plainText, 0); 
            ptLength += decryptCipher.doFinal(plainText, ptLength);

            // Decoded with the platform default charset. The "" default signals failure to
            // getResponseFromRp.
            decrypted_msg = new String(plainText);

        }
        catch (Exception e) {
            System.err.println(e.getMessage());
        }
        return decrypted_msg;
    }
	
	public class RunnableController {
		/**
		 * Distinct integer ids, consecutive from 0 to 12.
		 */
		public static final int VIDEO_BUFFERING_RUNNABLE_ID = 0;
		public static final int SETTINGS_DIALOG_CANCEL_RUNNABLE = 1;
		public static final int VIDEO_DIALOG_CREATE_RUNNABLE = 2;
		public static final int VIDEO_START_RUNNABLE = 3;
		public static final int VIDEO_DIALOG_CANCEL_RUNNABLE = 4;		
		public static final int VIDEO_VIEW_VISIBLE_RUNNABLE = 5;
		public static final int UPDATE_VIDEO_TIMER_RUNNABLE = 6;
		public static final int FULL_SCREEN_ENABLE_RUNNABLE = 7;
		public static final int FULL_SCREEN_DISABLE_RUNNABLE = 8;
		public static final int HEART_BEAT_RUNNABLE = 9;
		public static final int CHANNEL_LIST_VIEW_VISIBLE_RUNNABLE = 10;
		public static final int PROGRAM_EXIT_RUNNABLE = 11;
		public static final int AUTO_SEARCH_RUNNABLE = 12;
	}
}
