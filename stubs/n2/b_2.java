package n2;

/**
 * Stand-in for the ads SDK's interstitial load callback: failed, loaded.
 */
public abstract class b_2 {
    public void a(c2.m_2 loadAdError) {
    }

    public void b(a_2 ad) {
    }
}
