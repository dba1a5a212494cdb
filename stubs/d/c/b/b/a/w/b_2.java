package d.c.b.b.a.w;

/**
 * Stand-in for the ads SDK's ad listener base class: only its type is used.
 */
public abstract class b_2 {
}
