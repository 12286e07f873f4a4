// Stand-in for two merged library pieces: a datatransport dagger factory (its value is itself)
// and emoji2's font-provider helper, which reads a package's signatures.
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class ValueFactory implements Provider {
    public ValueFactory(int kind) {
    }

    @Override
    public Object get() {
        return this;
    }

    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
