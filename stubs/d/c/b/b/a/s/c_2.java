package d.c.b.b.a.s;

/**
 * Stand-in for the ads SDK's native ad image: only its type is used.
 */
public abstract class c_2 {
}
