// Stand-in for the LayaAir engine's bridge to the game's JavaScript: it logs what the game would receive.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static final String TAG = "LayaJS";

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i(TAG, cls.getSimpleName() + "." + method + ": " + value);
    }
}
