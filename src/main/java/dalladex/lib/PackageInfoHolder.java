/*
 * Looks up the app's own PackageInfo once at construction and keeps it with the context. If the
 * package is not found, packageInfo stays null.
 */
package dalladex.lib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoHolder implements RequestHeaderDecorator{
    public PackageInfo packageInfo;
    public Context context;

    public PackageInfoHolder(Context context) {
        this.context = context;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex){
        }

    }
}
