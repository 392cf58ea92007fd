package unnamed;

/** Stand-in for Compose's ColorSpace: a name (a) and an id (c). */
public final class bi {
    public final String a;
    public final int c;

    public bi(String name, int id) {
        this.a = name;
        this.c = id;
    }
}
