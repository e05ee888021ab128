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
	public static String putToptenName(String all,int index){
		JSONObject  json =  JSONObject.parseObject(all);
		JSONArray  topten = json.getJSONArray("topten");
		String itemName= topten.getJSONObject(index).getString("nick");
		
		return itemName ;
	}
	
	public static int putToptenScore(String all,int index){
		JSONObject  json =  JSONObject.parseObject(all);
		JSONArray  topten = json.getJSONArray("topten");
		String  itemName=topten.getJSONObject(index).getString("score").trim();
		int pirce=Integer.parseInt(itemName);		
		return pirce;		
	}
	
	public static int putToptenRank(String all,int index){		
		JSONObject  json =  JSONObject.parseObject(all);
		JSONArray  topten = json.getJSONArray("topten");
		String  itemName= topten.getJSONObject(index).getString("rank");
		int pirce=Integer.parseInt(itemName);		
		return pirce;
	}
	
	
	public static String putUpNineName(String all,int index){
		JSONObject  json =  JSONObject.parseObject(all);
		JSONArray  topten = json.getJSONArray("upnine");
		String itemName= topten.getJSONObject(index).getString("nick");
		return itemName ;
	}
	
	public static int putUpNineScore(String all,int index){
		JSONObject  json =  JSONObject.parseObject(all);
		JSONArray  topten = json.getJSONArray("upnine");
		String  itemName=topten.getJSONObject(index).getString("score").trim();
		int pirce=Integer.parseInt(itemName);		
		return pirce;		
	}
	
	public static int putUpNineRank(String all,int index){		
		JSONObject  json =  JSONObject.parseObject(all);
		JSONArray  topten = json.getJSONArray("upnine");
		String  itemName= topten.getJSONObject(index).getString("rank");
		int pirce=Integer.parseInt(itemName);		
		return pirce;
	}
	
	public static String putUserinfoName(String all){		
		JSONObject  json =  JSONObject.parseObject(all);
		JSONObject  userinfo = json.getJSONObject("userinfo");
		String userName= userinfo.getString("nick");
		
		return userName;
	}
	
	public static int putUserinfoScore(String all){		
		JSONObject  json =  JSONObject.parseObject(all);
		JSONObject  userinfo = json.getJSONObject("userinfo");
		String  score=userinfo.getString("score");
		int pirce=Integer.parseInt(score);		
		return pirce;		
	}
	
	public static int putUserinfoRank(String all){		
		JSONObject  json =  JSONObject.parseObject(all);
		JSONObject  userinfo = json.getJSONObject("userinfo");
		String  rank=userinfo.getString("rank");
		int pirce=Integer.parseInt(rank);			
		return pirce;
		
	}

}
