/*
 * Static helpers that each parse the whole ranking JSON text again and pull out one value, from
 * the "topten" array, the "upnine" array or the "userinfo" object. No state is kept between calls,
 * so reading one row's name, score and rank parses the text three times. The size methods give the
 * loop bound for the index-based readers. Scores and ranks arrive as strings and are turned into
 * ints with Integer.parseInt, so a non-numeric value throws NumberFormatException instead of
 * giving a default.
 */
package a5game.leidian2.rankinglist;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class FastJSONX {
	
	/**
	 * 获得数组长度
	 * @param all
	 * @return
	 */
	public static int getToptenSize(String all){		
		JSONObject  json =  JSONObject.parseObject(all);
		JSONArray  topten = json.getJSONArray("topten");
		// Gives the row count, so valid indexes for the topten readers run from 0 to size-1.
		return topten.size();
	}
	
	public static int getUpNineSize(String all){		
		JSONObject  json =  JSONObject.parseObject(all);
		JSONArray  upnine = json.getJSONArray("upnine");
		return upnine.size();
	}
	
	
	/**
	 * 读取第index项目的 数据
	 * @param all
	 * @param index
	 * @return
	 */
	public static String getToptenName(String all,int index){
		JSONObject  json =  JSONObject.parseObject(all);
		JSONArray  topten = json.getJSONArray("topten");
		// An index outside 0..size-1 makes getJSONObject throw instead of returning null.
		return topten.getJSONObject(index).getString("nick");
	}
	
	public static int getToptenScore(String all,int index){
		JSONObject  json =  JSONObject.parseObject(all);
		JSONArray  topten = json.getJSONArray("topten");
		// Trimming lets a padded score such as " 1200 " parse as 1200, but rank is not trimmed, so
		// a padded rank throws.
		return Integer.parseInt(topten.getJSONObject(index).getString("score").trim());
	}
	
	public static int getToptenRank(String all,int index){		
		JSONObject  json =  JSONObject.parseObject(all);
		JSONArray  topten = json.getJSONArray("topten");
		return Integer.parseInt(topten.getJSONObject(index).getString("rank"));
	}
	
	
	public static String getUpNineName(String all,int index){
		JSONObject  json =  JSONObject.parseObject(all);
		JSONArray  upnine = json.getJSONArray("upnine");
		return upnine.getJSONObject(index).getString("nick");
	}
	
	public static int getUpNineScore(String all,int index){
		JSONObject  json =  JSONObject.parseObject(all);
		JSONArray  upnine = json.getJSONArray("upnine");
		// Same trimmed score parse as in the topten reader.
		return Integer.parseInt(upnine.getJSONObject(index).getString("score").trim());
	}
	
	public static int getUpNineRank(String all,int index){		
		JSONObject  json =  JSONObject.parseObject(all);
		JSONArray  upnine = json.getJSONArray("upnine");
		return Integer.parseInt(upnine.getJSONObject(index).getString("rank"));
	}
	
	public static String getUserinfoName(String all){		
		JSONObject  json =  JSONObject.parseObject(all);
		JSONObject  userinfo = json.getJSONObject("userinfo");
		return userinfo.getString("nick");
	}
	
	public static int getUserinfoScore(String all){		
		JSONObject  json =  JSONObject.parseObject(all);
		JSONObject  userinfo = json.getJSONObject("userinfo");
		// Unlike the array scores, the userinfo score is not trimmed, so surrounding spaces throw
		// NumberFormatException.
		return Integer.parseInt(userinfo.getString("score"));
	}
	
	public static int getUserinfoRank(String all){		
		JSONObject  json =  JSONObject.parseObject(all);
		JSONObject  userinfo = json.getJSONObject("userinfo");
		return Integer.parseInt(userinfo.getString("rank"));
		
	}

}
