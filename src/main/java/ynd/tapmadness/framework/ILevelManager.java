/*
 * Reads and changes level state from outside the level; every method takes the level it acts on,
 * and getLevel finds a level by its name.
 */
package ynd.tapmadness.framework;

import android.content.Intent;

public interface ILevelManager {
	int getSolveTime(ILevel level);
	void setSolveTime(ILevel level,int time);
	boolean isOpened(ILevel level);
	void setOpened(ILevel level);
	boolean isDone(ILevel level);
	void setDone(ILevel level);
	ILevel getNext(ILevel level);
	ILevel getLevel(String name);
	Intent loadIntent(ILevel level);
}
