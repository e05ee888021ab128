package a5game.leidian2.rankinglist;

/**
 * One ranking upload: the ranking type (2 = endless), the device id, the nickname (already
 * URL-encoded by the caller) and the score of this run. Values are kept as given.
 */
public class UserRankings {
	int type;
	String uid;
	String nick;
	int topScore;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public int getTopScore() {
		return topScore;
	}

	public void setTopScore(int topScore) {
		this.topScore = topScore;
	}
}
