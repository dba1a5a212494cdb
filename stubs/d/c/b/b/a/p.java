package d.c.b.b.a;

/**
 * Stand-in for the ads SDK's video controller: b() keeps the controller of the ad's video.
 */
public final class p {
    public Object controller;

    public void b(Object controller) {
        this.controller = controller;
    }
}
