package a5game.leidian2.rankinglist;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
	
	public static boolean canGetRankings=false;
	
	public static InputStream getResFromHttp(String url) {
		InputStream is = null;
		canGetRankings = false;
		try {
			URL httpUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
			conn.setConnectTimeout(4500);	
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				canGetRankings=true;
				is = conn.getInputStream();
				
			} else {
				conn.disconnect();
			}
		} catch (Exception e) {
			System.out.println("连接失败 " + url+" "+e.getMessage());
		}
		return is;	
	}
	
	public static String getJsonFromHttp(InputStream is){
		String data = null;
		if (is == null) {
			return data;
		}
		byte[] buff = new byte[1024];		
		// collect every chunk before decoding so multi-byte characters are not split
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (true) {
			int len = 0;
			try {
				len = is.read(buff);
			} catch (IOException e) {
				// a body cut short is no answer: the request counts as failed
				e.printStackTrace();
				canGetRankings = false;
				data = null;
				break;
			}
			if (len==-1){
				break;
			}
			out.write(buff, 0, len);
			data = out.toString();
		}
		// closing the body frees the connection
		try {
			is.close();
		} catch (IOException e) {
		}
		return data;		
	}

}
