// Stand-in for the old support library's Fragment type, which the route annotation processor looks up to sort routes (not served; the app uses AndroidX).
package android.support.v4.app;

/**
 * This class has no members, unlike the support library's Fragment, which has the full fragment
 * lifecycle.
 */
public class Fragment {
}
