/*
 * Stores and reads the app's display, clock, memo, tap, battery and service settings in a single
 * Android SharedPreferences file, with one getter and one setter per setting. The constructor
 * records a Context in a static field. Every accessor then reopens the same named file through
 * that Context, so an instance must be constructed before any accessor runs. Setters write through
 * a fresh Editor, except setFirstTerm and setSensorLocked, which reuse the static Editor made by
 * the constructor. Most setters persist with apply(), while several use commit().
 */
package com.lorsarix.display2021.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;

public class SharedPreference {
    /**
     * Never assigned, so it keeps Java's default of 0, which is the value Android defines for
     * MODE_PRIVATE; every getSharedPreferences call passes it.
     */
    public static int PRIVATE_MODE;
    /**
     * All settings live in this one file name, so changing the string switches to an empty file
     * and every getter falls back to its default.
     */
    public static final String PREFER_NAME = "BlockerPrefrences";
    /**
     * The stored key strings often differ from the field names; the string is what is persisted,
     * so editing it loses saved values. These fields are also non-final, so reassigning one
     * elsewhere would redirect its getter and setter together. Each key is used with only one
     * value type, which keeps SharedPreferences from throwing ClassCastException on read.
     */
    public static String battery_mode = "u_batt_mode";
    public static String guide_first_time = "mode_id";

    public static String memo_id = "memo_id";
    public static String screen_status = "u_msgcode";
    public static String clock_color_value = "u_id";
    public static String battery_status = "u_organid";
    public static String amoled_screen_brightness = "u_firstname";
    public static String battery_level = "battery_level";

    public static String charge_noti_status = "charging_status";
    public static String single_tap = "login";
    public static String iscalling = "ishaalarm";
    public static String islocked = "islocked";
    public static String clock_selected_number = "lastmsgid";
    public static String fling_tap = "duhurtime";
    public static String clock_memo_size = "asrtime";
    public static String clock_font_number = "totalsendsms";
    public static String clock_font_size = "totalitems";
    public static String Charg_Options = "charg_optios";
    public static String clock_memo_text = "u_code";
    public static String clock_mainservice = "tddownloadsms";

    public static String noti_service = "tdsendsms";
    public static String music_control = "music_control";
    public static String side_clock = "charg_service";
    public static String side_clock_pos = "errorstatus";
    public static String double_tap = "duhuralarm";
    /**
     * Static, so each new SharedPreference overwrites it for every instance; all accessors use
     * whichever Context was passed most recently.
     */
    private static Context _context;
    /**
     * Also static and replaced on each construction; only setFirstTerm and setSensorLocked write
     * through it.
     */
    private static Editor editor;
    /**
     * Public and static; every accessor reassigns it before use, so outside readers see the file
     * most recently opened.
     */
    public static SharedPreferences pref;

    /**
     * Must run before any accessor, because they dereference _context and would throw
     * NullPointerException if it were still null. The assignments go through this but still set
     * the static fields.
     */
    public SharedPreference(Context context) {
        this._context = context;
        this.pref = this._context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        this.editor = this.pref.edit();
    }


    /**
     * Returns the placeholder "write memo text" until setClock_memo_text stores a value.
     */
    public String getClock_memo_text() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(clock_memo_text, "write memo text");
    }

    public void setClock_memo_text(String name) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putString(clock_memo_text, name);
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        editor.apply();
    }

    /**
     * The result is boxed; a caller that unboxes it gets false when nothing is stored.
     */
    public Boolean getScreen_status() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(screen_status, false);
    }

    public void setScreen_status(boolean id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(screen_status, id);
        editor.apply();
    }

    /**
     * The first-run guide flag is stored under the key "mode_id" and starts as true.
     */
    public Boolean getGuidefirst_time() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(guide_first_time, true);
    }

    public void setGuidefirst_time(boolean id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(guide_first_time, id);
        editor.apply();
    }

    /**
     * Defaults to Color.WHITE, the opaque white ARGB int 0xFFFFFFFF, which is -1 as a signed int.
     */
    public int getClock_color_value() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(clock_color_value, Color.WHITE);
    }

    public void setClock_color_value(int name) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(clock_color_value, name);
        editor.apply();
    }

    public boolean getBattery_status() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(battery_status, true);
    }

    /**
     * Takes a boxed Boolean; passing null unboxes into putBoolean and throws NullPointerException.
     * The same holds for every setter below that takes Boolean.
     */
    public void setBattery_status(Boolean name) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(battery_status, name);
        editor.apply();
    }


    public boolean getBattery_mode() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(battery_mode, false);
    }

    public void setBattery_mode(Boolean name) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(battery_mode, name);
        editor.apply();
    }

    /**
     * Defaults to 1 when unset; the setter stores any int without a range check.
     */
    public int getAmoled_screen_brightness() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(amoled_screen_brightness, 1);
    }

    public void setAmoled_screen_brightness(int id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(amoled_screen_brightness, id);
        editor.apply();
    }

    public Boolean getCharge_noti_status() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(charge_noti_status, false);
    }

    public void setCharge_noti_status(boolean id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(charge_noti_status, id);
        // commit() writes to disk synchronously on the calling thread, and its success flag is
        // ignored here.
        editor.commit();
    }

    /**
     * Defaults to true, so single tap counts as enabled on a fresh install.
     */
    public boolean getSingle_tap() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(single_tap, true);
    }

    public void setSingle_tap(boolean id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(single_tap, id);
        editor.apply();
    }

    public boolean getIscalling() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(iscalling, false);
    }

    public void setIscalling(boolean id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(iscalling, id);
        editor.apply();
    }

    /**
     * Defaults to true until setIsScreenLocked stores a value.
     */
    public boolean getIsScreenLocked() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(islocked, true);
    }

    public void setIsScreenLocked(boolean id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(islocked, id);
        editor.apply();
    }

    public void setClock_selected_number(int clock) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(clock_selected_number, clock);
        editor.apply();
    }

    /**
     * Returns 0 when no clock has been chosen yet.
     */
    public int getClock_selected_number() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(clock_selected_number, 0);
    }

    public Boolean getFling_tap() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(fling_tap, false);
    }

    public void setFling_tap(boolean id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(fling_tap, id);
        editor.apply();
    }

    /**
     * Defaults to 30 when nothing has been saved.
     */
    public int getClock_memo_size() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(clock_memo_size, 30);
    }

    public void setClock_memo_size(int id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(clock_memo_size, id);
        editor.apply();
    }

    public int getClock_font_number() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(clock_font_number, 0);
    }

    public void setClock_font_number(int id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(clock_font_number, id);
        editor.apply();
    }

    /**
     * Defaults to 90; setClock_font_size persists with commit() rather than apply().
     */
    public int getClock_font_size() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(clock_font_size, 90);
    }

    public void setClock_font_size(int id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(clock_font_size, id);
        editor.commit();
    }

    /**
     * Defaults to 1; any int is accepted by the setter.
     */
    public int getCharg_Options() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(Charg_Options, 1);
    }

    public void setCharg_Options(int id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(Charg_Options, id);
        editor.apply();
    }

    /**
     * Defaults to false until setClock_mainservice(true) is called.
     */
    public Boolean getClock_mainservice() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(clock_mainservice, false);
    }

    public void setClock_mainservice(Boolean id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(clock_mainservice, id);
        editor.apply();
    }

    /**
     * Defaults to true, unlike most flags here.
     */
    public Boolean getNoti_service() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(noti_service, true);
    }

    public void setNoti_service(Boolean id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(noti_service, id);
        editor.apply();
    }

    /**
     * Uses the literal key "isFirstTime", a flag separate from the first-run guide flag under
     * "mode_id", so each must be cleared on its own.
     */
    public Boolean isFirstTime() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean("isFirstTime", true);
    }

    public void isFirstTimeSet(Boolean term) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean("isFirstTime", term);
        editor.apply();
    }

    public Boolean getMusic_control() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(music_control, false);
    }

    /**
     * Writes synchronously with commit(); a null argument throws on unboxing.
     */
    public void setMusic_control(Boolean id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(music_control, id);
        editor.commit();
    }

    /**
     * The side clock flag is stored under the key "charg_service". Keep it apart from any other
     * boolean read from that key.
     */
    public Boolean getSideClock() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(side_clock, false);
    }

    public void setSideClock(Boolean id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(side_clock, id);
        editor.apply();
    }

    /**
     * Defaults to true; setDouble_tap saves with commit().
     */
    public Boolean getDouble_tap() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(double_tap, true);
    }

    public void setDouble_tap(Boolean id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(double_tap, id);
        editor.commit();
    }

    /**
     * The side clock position is kept under the key "errorstatus" as an int, and defaults to 0
     * when nothing has been saved yet.
     */
    public int getSideClock_Pos() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(side_clock_pos, 0);
    }

    /**
     * Saved with commit(), so the value is on disk before the method returns.
     */
    public void setSideClock_Pos(int id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(side_clock_pos, id);
        editor.commit();
    }

    /**
     * Uses the "memo_id" key, distinct from the memo text key, and defaults to true.
     */
    public Boolean getMemoenable() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(memo_id, true);
    }


    public void setMemoenable(boolean id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putBoolean(memo_id, id);
        editor.commit();
    }


    /**
     * Returns 50 until a level is saved; setBatteryLevel does not clamp to any range.
     */
    public int getBatteryLevel() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(battery_level, 50);
    }

    public void setBatteryLevel(int id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Editor editor = pref.edit();
        editor.putInt(battery_level, id);
        editor.commit();
    }


    /**
     * Reads the literal key "isprivacyview" and defaults to false, so the flag stays false until
     * setFirstTerm(true) runs.
     */
    public boolean getFirstTerm()
    {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean("isprivacyview",false);
    }

    // writes through the shared editor created in the constructor
    public void setFirstTerm(boolean id) {
        // The reassigned pref is not used for the write. The static editor came from the file
        // opened in the constructor under the same name, and Android returns one SharedPreferences
        // object per name within a process.
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreference.editor.putBoolean("isprivacyview",id);
        SharedPreference.editor.apply();
    }


    /**
     * Writes through the shared static editor like setFirstTerm, using the literal key
     * "setsensorlocked".
     */
    public void setSensorLocked(boolean id) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreference.editor.putBoolean("setsensorlocked",id);
        SharedPreference.editor.apply();
    }

    /**
     * Returns false until setSensorLocked stores a value.
     */
    public boolean getSensorLocked() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean("setsensorlocked",false);

    }

}
