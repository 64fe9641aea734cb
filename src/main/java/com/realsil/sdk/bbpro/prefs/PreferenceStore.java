/*
 * Base wrapper around one private SharedPreferences file, opened in the constructor and reopened
 * lazily if the field is null. Writes go through getEditor and commit synchronously, while
 * getString reads the cached field directly.
 */
package com.realsil.sdk.bbpro.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.realsil.sdk.core.utility.StringUtils;

public abstract class PreferenceStore {

    public SharedPreferences preferences;

    public String fileName;

    public Context context;

    public PreferenceStore(Context context, String str) {
        this.context = context;
        this.fileName = str;
        this.preferences = context.getSharedPreferences(str, 0);
    }

    public final SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    public SharedPreferences getSharedPreferences() {
        // Reopens only when the field has been cleared; a fileName that StringUtils.isEmpty
        // reports as empty falls back to the default shared preferences.
        if (this.preferences == null) {
            if (StringUtils.isEmpty(this.fileName)) {
                this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            } else {
                this.preferences = this.context.getSharedPreferences(this.fileName, 0);
            }
        }
        return this.preferences;
    }

    public String getString(String key, String defValue) {
        // Skips the lazy reopen, so while the field is null this returns defValue rather than any
        // stored value.
        SharedPreferences sharedPreferences = this.preferences;
        return sharedPreferences == null ? defValue : sharedPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // Keys that StringUtils.isEmpty reports as empty are skipped without writing anything.
        if (StringUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is discarded.
        editor.commit();
    }
}
