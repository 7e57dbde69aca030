/*
 * Checks the round trip of package names that PackageDataBase saves through the application
 * context. Nothing saved gives null, a saved empty list gives an empty list, and duplicates are
 * collapsed.
 */
package com.dalvevan.clean.speed.highcleaner.helper;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PackageDataBaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void nothingSavedGivesNull() {
        // Robolectric gives each test a fresh application, so nothing saved by the other tests is
        // seen here.
        assertNull(PackageDataBase.getPackages(context));
    }

    @Test
    public void savedEmptySetGivesEmptyList() {
        PackageDataBase.savePackages(Collections.<String>emptyList(), context);
        List<String> packages = PackageDataBase.getPackages(context);
        assertTrue(packages != null && packages.isEmpty());
    }

    @Test
    public void savedPackagesComeBackWithoutDuplicates() {
        PackageDataBase.savePackages(Arrays.asList("com.a", "com.b", "com.a"), context);
        List<String> packages = PackageDataBase.getPackages(context);
        // Order is not asserted, so the list is compared as a set after its size shows that the
        // second "com.a" was dropped.
        assertEquals(2, packages.size());
        assertEquals(new HashSet<>(Arrays.asList("com.a", "com.b")), new HashSet<>(packages));
    }
}
