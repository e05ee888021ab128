/*
 * Two callbacks: smsCancel with no data, smsProcess carrying a success flag.
 */
package a5game.common;

public interface SmsSenderDelegate {
	void smsCancel();

	void smsProcess(boolean success);
}
