/*
 * Holds one int id as a compile-time constant that callers inline.
 */
package app.resources;

public abstract class MiscIds{
    public static final int miscId = 2131034112;
}
