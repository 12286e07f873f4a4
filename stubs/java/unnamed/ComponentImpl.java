// Stand-in for firebase LibraryVersion: a library's name and version.
package unnamed;

public final class ComponentImpl {
    public final String libraryName;
    public final String version;

    public ComponentImpl(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    @Override
    public String toString() {
        return libraryName + "/" + version;
    }
}
