/*
 * Stores the app's persistent settings (sign-in details, game flags, favorites and the reminder
 * switch) in one private SharedPreferences file. The constructor opens the file and creates one
 * Editor that every setter reuses. Each setter puts its value and then calls commit(), so the
 * write is on disk before it returns. Getters read straight from the preferences with a per-key
 * default, so an unset key never fails. SalaatAlarmReceiver2 reads the reminder flag and hour
 * here, and SetNotificationActivity2 writes the flag.
 */
package com.talnevia.istikharaprayer.AlarmrReminder2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class Prefs2 {
    public static final String FAVORITE_LIST = "favorite_list";
    public static final String PREFS_NAME = "human body";
    public static final String IS_SIGN_IN_GOOGLE = "is_sign_in_google";
    public static final String IS_SIGN_IN_EP = "is_sign_in_email_password";
    public static final String USER_NAME = "user_name";
    public static final String USER_ID = "user_id";
    public static final String USER_EMAIL = "user_email";
    public static final String PHOTO_URL = "photo_url";
    public static final String TOKEN = "token";
    public static final String LAST_LEVEL_SCORE = "lastlevelscore";
    public static final String GAMESOUND = "gamesound";
    public static final String IDADSREMOVED = "isremoved";
    public static final String ISFROMGAMEOVER = "isFromGameOver";
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    Context context;
    SharedPreferences pref;
    /**
     * Created once and shared by all setters; each one commits at once, so no pending edit carries
     * over to the next call.
     */
    SharedPreferences.Editor editor;

    public Prefs2(Context context) {
        this.context = context;

        pref = this.context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);

        editor = pref.edit();
    }
    /**
     * Passed unchanged as the preference key by isAlarmSetFor and setAlarmFor; no code here fills
     * in the format specifier.
     */
    public static final String IS_ALARM_SET = "is_alarm_set_for_%d2";
    /**
     * Request code for the reminder PendingIntent; SalaatAlarmReceiver2 uses it in both setAlarm
     * and cancelAlarm, so the cancel matches the scheduled alarm.
     */
    public static final int ALARM_ID = 2020;
    /**
     * Same strings as the literal "appname" and "textbody" extras that the receiver and service
     * read.
     */
    public static final String EXTRA_PRAYER_NAME = "appname";
    public static final String EXTRA_TEXT_BODY = "textbody";

    /**
     * Commits only when the key exists, so removing an absent key writes nothing.
     */
    public void remove(String key) {
        if (pref.contains(key)) {
            editor.remove(key);
            editor.commit();
        }

    }

    /**
     * An absent key yields an empty string, not null.
     */
    public String getString(String key) {
        if (pref.contains(key)) {
            return pref.getString(key, null);
        } else return "";
    }

    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void setLastLevelScore(long score) {
        editor.putLong(LAST_LEVEL_SCORE, score);
        editor.commit();
    }

    public long getLastLevelScore() {
        return pref.getLong(LAST_LEVEL_SCORE, 0);
    }

    public void setGamesound(boolean gamesound) {
        editor.putBoolean(GAMESOUND, gamesound);
        editor.commit();
    }

    public boolean isGamesound() {
        return pref.getBoolean(GAMESOUND, true);
    }

    public void setAdsRemove(boolean adsRemoved) {
        editor.putBoolean(IDADSREMOVED, adsRemoved);
        editor.commit();
    }

    public boolean isAdsRemove() {
        // Reports true until setAdsRemove(false) has been stored.
        return pref.getBoolean(IDADSREMOVED, true);
    }

    public void setFromGameOver(boolean fromGameOver) {
        editor.putBoolean(ISFROMGAMEOVER, fromGameOver);
        editor.commit();
    }

    public boolean isFromGameOver() {
        return pref.getBoolean(ISFROMGAMEOVER, false);
    }

    public void setToken(String token) {
        editor.putString(TOKEN, token);
        editor.commit();
    }

    public String getToken() {
        return pref.getString(TOKEN, "");
    }

    public void setUID(String uid) {
        editor.putString(USER_ID, uid);
        editor.commit();
    }

    public void setName(String name) {
        editor.putString(USER_NAME, name);
        editor.commit();
    }

    public void setPhotoUrl(String photoUrl) {
        editor.putString(PHOTO_URL, photoUrl);
        editor.commit();
    }

    public void setEmail(String email) {
        editor.putString(USER_EMAIL, email);
        editor.commit();
    }

    public String getName() {
        return pref.getString(USER_NAME, "");
    }

    public String getPhotoUrl() {
        return pref.getString(PHOTO_URL, "");
    }

    public String getEmail() {
        return pref.getString(USER_EMAIL, "");
    }

    public String getUID() {
        return pref.getString(USER_ID, "");
    }

    public void setSignINGoogle(boolean b) {
        editor.putBoolean(IS_SIGN_IN_GOOGLE, b);
        editor.commit();
    }

    public boolean getSignINGoogle() {
        return pref.getBoolean(IS_SIGN_IN_GOOGLE, false);
    }

    public void setSignInEmailPassword(boolean b) {
        editor.putBoolean(IS_SIGN_IN_EP, b);
        editor.commit();
    }

    public boolean getSignInEmailPassworde() {
        return pref.getBoolean(IS_SIGN_IN_EP, false);
    }

    /**
     * Stores the whole set under FAVORITE_LIST, replacing any earlier set rather than merging with
     * it.
     */
    public void setFavorites(Set<String> favorites) {

        editor.putStringSet(FAVORITE_LIST, favorites);
        editor.commit();
    }

    /**
     * The reward keys are inline literals, not constants, so a rename must change every matching
     * string.
     */
    public void setRewardAds(boolean b) {
        editor.putBoolean("reward_ads", b);
        editor.commit();
    }

    public void setRewardGiven(boolean b) {
        editor.putBoolean("isrewardgiven", b);
        editor.commit();
    }

    public void setShowRewardAds(boolean b) {
        editor.putBoolean("show_reward_ads", b);
        editor.commit();
    }

    public boolean isRewardGiven() {
        return pref.getBoolean("isrewardgiven", false);
    }

    /**
     * Defaults to true, so the reminder counts as on until it is unchecked. SalaatAlarmReceiver2
     * checks it on each broadcast and only then posts the notification and schedules the next
     * alarm.
     */
    public boolean isAlarmSetFor() {
        return pref.getBoolean(IS_ALARM_SET, true);
    }

    public void setAlarmFor(boolean b) {
        editor.putBoolean(IS_ALARM_SET, b);
        editor.commit();
    }

    public int getValue_hour() {
        // Returns 0 when "hours_set" was never stored.
        return pref.getInt("hours_set", 0);
    }

}
