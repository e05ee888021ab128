/*
 * Starts a local RankServer on a free port with an empty data file and points the static
 * JsonAnalyticForList.strGetScoreByUid at it. It then uploads scores and reads the ranking JSON
 * replies through FastJSONX. Because the URL field is static, the finally block restores it, stops
 * the server and deletes the file so other tests are not affected.
 */
package a5game.leidian2.rankinglist;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import a5game.rankserver.RankServer;

import com.sun.net.httpserver.HttpServer;

public class RankingUploadTest {

	/** Uploads as GS_EndlessCount does: the nick encoded once here and once more in the request. */
	static String upload(String uid, String nick, int score) {
		// Builds a type 2 UserRankings for the uid and returns the raw JSON reply to that single
		// request.
		UserRankings ur = new UserRankings();
		ur.setType(2);
		ur.setUid(uid);
		ur.setTopScore(score);
		ur.setNick(JsonAnalyticForList.getUTF8String(nick));
		return JsonAnalyticForList.getItScoreByid(ur);
	}

	@Test
	public void uploadsComeBackRankedWithTheBestScoreKept() throws Exception {
		File data = File.createTempFile("ranks", ".txt");
		// createTempFile only reserves a unique name; deleting the file lets the server start with
		// no stored ranks.
		data.delete();
		// Port 0 asks the system for any free port, which is read back from getAddress() when the
		// URL is built.
		HttpServer server = RankServer.start(0, data);
		String url = JsonAnalyticForList.strGetScoreByUid;
		try {
			JsonAnalyticForList.strGetScoreByUid = "http://127.0.0.1:" + server.getAddress().getPort()
					+ "/rank.d?a=getScoreByUid";
			upload("uid-a", "雷 电", 500);
			// The quote in the nick checks that escaping survives both encodings and the JSON
			// reply.
			String json = upload("uid-b", "b\"2", 800);
			assertEquals(2, FastJSONX.getToptenSize(json));
			assertEquals("b\"2", FastJSONX.getToptenName(json, 0));
			assertEquals(800, FastJSONX.getToptenScore(json, 0));
			assertEquals("雷 电", FastJSONX.getToptenName(json, 1));
			assertEquals(1, FastJSONX.getUserinfoRank(json));
			// uid-b leads with 800, so no one ranks above it and the upper list is empty.
			assertEquals(0, FastJSONX.getUpNineSize(json));

			// a lower score keeps the best one; the list above the user holds the leader
			json = upload("uid-a", "雷 电", 300);
			// 300 is below the stored 500, so uid-a keeps 500 and stays second behind 800.
			assertEquals(2, FastJSONX.getUserinfoRank(json));
			assertEquals(500, FastJSONX.getUserinfoScore(json));
			assertEquals(1, FastJSONX.getUpNineSize(json));
			assertEquals("b\"2", FastJSONX.getUpNineName(json, 0));
		} finally {
			JsonAnalyticForList.strGetScoreByUid = url;
			server.stop(0);
			data.delete();
		}
	}
}
