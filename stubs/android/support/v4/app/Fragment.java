package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment (served only as an AAR, whose resources this build
 * doesn't compile): the framework's android.app.Fragment under the support name.
 */
public class Fragment extends android.app.Fragment {
}
