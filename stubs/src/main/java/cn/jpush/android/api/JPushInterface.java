// Stand-in for JPush (not served / native): only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * No push service runs. init() gives the install a registration id (kept in the "jpush_standin"
 * preferences, so it stays the same across starts); tags and the stopped flag are kept there too.
 */
public class JPushInterface {
    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_STOPPED = "stopped";
    private static final Pattern VALID_TAG = Pattern.compile("^[\\p{L}\\p{N}_!@#$&*+=.|]{1,40}$");

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_REGISTRATION_ID)) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
    }

    public static void setChannel(Context context, String channel) {
        prefs(context).edit().putString("channel", channel).commit();
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).commit();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).commit();
    }

    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        if (tags == null) {
            return valid;
        }
        for (String tag : tags) {
            if (tag != null && VALID_TAG.matcher(tag).matches()) {
                valid.add(tag);
            }
        }
        return valid;
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        SharedPreferences prefs = prefs(context);
        Set<String> all = new LinkedHashSet<>(prefs.getStringSet(KEY_TAGS, new LinkedHashSet<>()));
        all.addAll(tags);
        prefs.edit().putStringSet(KEY_TAGS, all).commit();
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove(KEY_TAGS).commit();
    }

    /**
     * Empty until init() has run, as before a real registration.
     */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
