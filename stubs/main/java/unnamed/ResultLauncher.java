package unnamed;

/** Stand-in for androidx ActivityResultLauncher; nothing launches it. */
public final class ResultLauncher {
    public final ActivityResultDispatcher dispatcher;
    public final String key;
    public final ResultContract contract;

    public ResultLauncher(ActivityResultDispatcher dispatcher, String key, ResultContract contract) {
        this.dispatcher = dispatcher;
        this.key = key;
        this.contract = contract;
    }
}
