package c2;

/**
 * Stand-in for the ads SDK's full screen content callback: clicked, dismissed, failed to show,
 * impression, showed.
 */
public abstract class l_2 {
    public void a() {
    }

    public void b() {
    }

    public void c(a_2 adError) {
    }

    public void d() {
    }

    public void e() {
    }
}
