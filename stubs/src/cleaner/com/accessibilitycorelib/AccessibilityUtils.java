/*
 * Stand-in for AccessibilityUtils of the cleaner.com.accessibilitycorelib library (not served):
 * the intent that opens an app's system settings page, where the library's accessibility service
 * presses "Force stop" or "Clear cache".
 */
package cleaner.com.accessibilitycorelib;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AccessibilityUtils {

    public static Intent getAppSettingsIntent(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }

    /** The package whose settings page the intent opens, or null for any other intent. */
    static String packageOf(Intent intent) {
        if (intent == null || !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())
                || intent.getData() == null || !"package".equals(intent.getData().getScheme())) {
            return null;
        }
        return intent.getData().getSchemeSpecificPart();
    }
}
