// Stand-in for androidx ActivityResultLauncher: starts its contract from the host activity and
// hands the parsed result to its callback. A fragment's launcher finds the activity when launched.
package unnamed;

public final class ResultLauncher {
    public final DispatchHost host;
    public final BaseFragment fragment;
    public final ResultContract contract;
    public final ValueCallback callback;

    public ResultLauncher(DispatchHost host, BaseFragment fragment, ResultContract contract, ValueCallback callback) {
        this.host = host;
        this.fragment = fragment;
        this.contract = contract;
        this.callback = callback;
    }

    public void launch(Object input) {
        (host != null ? host : fragment.requireActivity()).launch(this, input);
    }
}
