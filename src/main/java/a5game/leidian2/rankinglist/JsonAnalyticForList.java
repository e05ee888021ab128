/*
 * Builds ranking-server queries from a UserRankings, fetches each through HttpUtil and returns the
 * response body as JSON text. Every query starts from strGetScoreByUid and appends name=value
 * pairs made with addBy; getItScoreByid also sends the encoded nickname and score.
 */
package a5game.leidian2.rankinglist;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class JsonAnalyticForList{
	
	static String strGetScoreByUid = System.getProperty("rank.url", "http://scores.example/rank.d?a=getScoreByUid");
	
	/**
	 * Makes the "&name=" separator, with the value concatenated right after it as is, so
	 * addBy("uid") + "7" gives "&uid=7".
	 */
	public static String addBy(String add){
		return "&"+add+"=";		
	}

	
	/**
	 * 总排行，得到总排行榜单 
	 * @param ur
	 * @return
	 */
	public static  String getItTopScore(UserRankings ur){
		String str = strGetScoreByUid + addBy("type") + ur.getType() + addBy("uid") + ur.getUid();
		System.out.println(str);		
		InputStream is =HttpUtil.getResFromHttp(str);
		String data =HttpUtil.getJsonFromHttp(is);
		System.out.println(data);
		return data;
	}
	/**
	 * 上传本次成绩并获取排行数据
	 * @param ur
	 * @return
	 */
	public static  String getItScoreByid(UserRankings ur){
		String str = strGetScoreByUid + addBy("type") + ur.getType() + addBy("uid") + ur.getUid()
				+ addBy("nick") + getUTF8String(ur.getNick()) + addBy("topscore") + ur.getTopScore();
		System.out.println(str);
		InputStream is = HttpUtil.getResFromHttp(str);
		String data = "";
		// When HttpUtil.canGetRankings is false the body is not read and the empty string is
		// returned.
		if (HttpUtil.canGetRankings) {
			data = HttpUtil.getJsonFromHttp(is);
		}
		System.out.println(data);
		return data;
	}
	
	/**
	 * 获取排名列表数据
	 * @param ur
	 * @return
	 */
public static  String getItRankings(UserRankings ur){
		
		String str = strGetScoreByUid + addBy("type") + ur.getType() + addBy("uid") + ur.getUid();
		System.out.println(str);		
		InputStream is = HttpUtil.getResFromHttp(str);
		String data = HttpUtil.getJsonFromHttp(is);
		System.out.println(data);
		return data;	
	}
	
public static String getUTF8String(String name) {
	StringBuffer sb = new StringBuffer();
	sb.append(name);

	String encoded = "";
	try {
		// Percent-encodes the nickname as UTF-8 for the query; on UnsupportedEncodingException the
		// empty string is returned.
		encoded = URLEncoder.encode(
				new String(sb.toString().getBytes("UTF-8")), "UTF-8");
		System.out.println("utf-8 编码：" + encoded);
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
	
	return encoded;
}

}
