package unnamed;

/** Stand-in for androidx ActivityResultLauncher; nothing launches it. */
public final class ResultLauncher {
    public ResultLauncher(ActivityResultDispatcher dispatcher, String key, ResultContract contract) {
    }
}
