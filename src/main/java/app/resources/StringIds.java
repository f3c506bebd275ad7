package app.resources;

/** String resource ids, named by their entry index in the resource table. */
public abstract class StringIds{
    /**
     * Each id is 2131951616 plus its name's entry index, for example 2131951616 + 604 =
     * 2131952220.
     */
    public static final int stringEntry5 = 2131951621;
    public static final int stringEntry604 = 2131952220;
    public static final int stringEntry616 = 2131952232;
    public static final int stringEntry617 = 2131952233;
}
