/*
 * Stand-in for JPush's TagAliasCallback (the JPush push service can't be had here): the result of
 * a tag/alias call.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int errorCode, String alias, Set<String> tags);
}
