/*
 * Stand-in for the push service's (JPush) TagAliasCallback: told the result of setting tags,
 * 0 for success.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
