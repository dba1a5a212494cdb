package d.c.b.b.a.s;

/**
 * Stand-in for the ads SDK's native ad base class: only its type is used.
 */
public abstract class g_2 {
}
