// Stand-in for androidx PickVisualMedia's default-tab option.
package unnamed;

public enum PickOption {
    DEFAULT
}
