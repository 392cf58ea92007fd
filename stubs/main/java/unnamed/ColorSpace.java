package unnamed;

/** Stand-in for Compose's ColorSpace: a name and an id. */
public final class ColorSpace {
    public final String name;
    public final int id;

    public ColorSpace(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
