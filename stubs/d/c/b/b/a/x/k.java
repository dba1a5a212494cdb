package d.c.b.b.a.x;

/**
 * Stand-in for the ads SDK's mediation listener: only its type is used.
 */
public interface k {
}
