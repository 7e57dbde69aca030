/*
 * Keeps a set of package names in the default shared preferences under one key and reads it back
 * as a list. Duplicates collapse on save, and order is not kept, since the names pass through a
 * HashSet and a stored string set.
 */
package com.dalvevan.clean.speed.highcleaner.helper;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackageDataBase {
    private static final String KEY_DB = "db_packages_key02_1";

    public static void savePackages(Collection<String> runningApps, Context context) {
        Set<String> data = new HashSet<>();
        data.addAll(runningApps);
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putStringSet(KEY_DB, data)
                .apply();
    }

    public static List<String> getPackages(Context context) {
        Set<String> set = PreferenceManager.getDefaultSharedPreferences(context).
                getStringSet(KEY_DB, null);
        List<String> packages = new ArrayList<>();
        // Returns null, not an empty list, when nothing was ever saved; a saved empty collection
        // gives an empty list.
        if (set == null) {
            return null;
        }
        for (String packageName : set) {
            packages.add(packageName);
        }

        return packages;
    }
}
