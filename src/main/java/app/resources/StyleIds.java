package app.resources;

/**
 * Style resource ids (type 0x7f13, like the dialog style in public.xml), named by their entry
 * index in the resource table.
 */
public abstract class StyleIds{
    /**
     * Each id is 2131951616 plus its name's entry index, for example 2131951616 + 604 =
     * 2131952220.
     */
    public static final int styleEntry5 = 2131951621;
    public static final int styleEntry604 = 2131952220;
    public static final int styleEntry616 = 2131952232;
    public static final int styleEntry617 = 2131952233;
}
