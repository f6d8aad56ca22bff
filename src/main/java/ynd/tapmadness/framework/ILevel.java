/*
 * Describes one level's state: its solve time, opened and done flags, name, the intent that
 * launches it, and the level that follows it.
 */
package ynd.tapmadness.framework;

import android.content.Intent;

public interface ILevel {
	int getSolveTime();	
	void setSolveTime(int time);
	boolean isOpened();
	void setOpened();
	boolean isDone();
	void setDone();
	String getName();
	Intent loadIntent();
	ILevel getNext();
	
	@Override
	boolean equals(Object other);
}
