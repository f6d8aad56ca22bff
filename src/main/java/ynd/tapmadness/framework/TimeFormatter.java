/*
 * Turns a count of seconds into zero-padded minutes and seconds, so 125 becomes 02:05; a float is
 * truncated first.
 */
package ynd.tapmadness.framework;

public class TimeFormatter {
	public String format(int sec){
		if (sec == 0) {
			return String.format("%02d:%02d", 0,0);
		} else {
			return String.format("%02d:%02d", sec/60,sec%60);	
		}		
	}
	public String format(float sec){
		return format((int)sec);
	}
}
