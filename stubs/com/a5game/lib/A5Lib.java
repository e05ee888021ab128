// Stand-in for the maker's platform library (billing, menus, community, about and help texts).
// No billing, menu or community service stands behind it: billing always answers unpaid.
package com.a5game.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.a5game.lib.community.A5ChallengeDelegate;
import com.a5game.lib.community.A5ChallengeScoreData;
import com.a5game.lib.community.A5GameScoreData;
import com.a5game.lib.pay.A5PayCallback;
import com.a5game.lib.pay.A5PayInfo;

public class A5Lib {
	static Activity activity;

	public static void onCreate(Activity a) {
		activity = a;
	}

	public static void onStart() {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onStop() {
	}

	public static void onDestroy() {
	}

	/** Asks the system to show a page, as the library's own pages would be shown. */
	static void view(final String url) {
		final Activity a = activity;
		a.runOnUiThread(new Runnable() {
			public void run() {
				a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
	}

	public static class A5Pay {
		/** The result every pay() answers: 0, failed. Only tests may set it (to 1 for paid). */
		public static int payResult = 0;

		public static boolean canRemindBeforePay() {
			return true;
		}

		public static boolean isPayUiNeedsConfirm() {
			return false;
		}

		public static boolean isNeedsDrawPayUi() {
			return true;
		}

		public static A5PayInfo getA5PayInfo(int feeIndex) {
			return new A5PayInfo("billing stand-in, fee " + feeIndex);
		}

		public static void pay(int feeIndex, A5PayCallback cb) {
			cb.onPayResult(payResult, feeIndex);
		}
	}

	public static class A5Menu {
		static com.a5game.lib.menu.A5Menu page(final String url) {
			return new com.a5game.lib.menu.A5Menu(new com.a5game.lib.menu.A5Menu.Cmd() {
				public void action() {
					view(url);
				}
			});
		}

		public static void exitGame() {
			final Activity a = activity;
			a.runOnUiThread(new Runnable() {
				public void run() {
					a.finish();
				}
			});
		}

		public static com.a5game.lib.menu.A5Menu getMoreGamesMenu() {
			return activity == null ? null : page("http://games.example/more");
		}

		public static com.a5game.lib.menu.A5Menu getRecommendMenu() {
			return activity == null ? null : page("http://games.example/recommend");
		}

		/** The community screen: starts a challenge through the game's delegate, else shows its page. */
		public static com.a5game.lib.menu.A5Menu getCommunityMenu() {
			if (activity == null)
				return null;
			return new com.a5game.lib.menu.A5Menu(new com.a5game.lib.menu.A5Menu.Cmd() {
				public void action() {
					if (A5Community.delegate != null) {
						A5Community.delegate.challenge();
					} else {
						view("http://games.example/community");
					}
				}
			});
		}

		public static boolean isBackToMainMenuNeedsConfirm() {
			return false;
		}
	}

	public static class A5Community {
		public static A5GameScoreData lastScore;
		static A5ChallengeDelegate delegate;

		public static boolean needsSubmitScoreOnExit() {
			return true;
		}

		public static void submitScore(A5GameScoreData score) {
			lastScore = score;
		}

		/** No community takes the score. */
		public static void submitChallengeScore(A5ChallengeScoreData score) {
		}

		public static boolean needsChallengeSystem() {
			return true;
		}

		public static void setChallengeDelegate(A5ChallengeDelegate d) {
			delegate = d;
		}

		public static void clearChallengeState() {
		}
	}

	public static class A5About {
		public static String getGameName() {
			return "A5Lib stand-in";
		}

		public static String getGameType() {
			return "shooter (A5Lib stand-in)";
		}

		public static String getGameVersionName() {
			return "A5Lib stand-in";
		}

		public static String getCompanyName() {
			return "none (A5Lib stand-in)";
		}

		public static String getServiceCallNumber() {
			return "none (A5Lib stand-in)";
		}

		public static String getServiceMail() {
			return "none (A5Lib stand-in)";
		}

		public static String getDisClainmer() {
			return "A5Lib stand-in: no service stands behind it";
		}
	}

	public static class A5Help {
		public static String getNetworkFlowDesc() {
			return "A5Lib stand-in: the library uses no network";
		}
	}
}
