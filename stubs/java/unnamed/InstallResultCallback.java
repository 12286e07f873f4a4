// Stand-in for profileinstaller's ProfileInstaller.DiagnosticsCallback result half: told the
// result code of an install attempt and its extra data.
package unnamed;

public interface InstallResultCallback {
    void onInstallResult(int resultCode, Object obj);
}
