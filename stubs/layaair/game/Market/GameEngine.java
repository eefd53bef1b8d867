// Stand-in for the LayaAir engine: it runs no game, its view is a plain placeholder with the word "Game".
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class GameEngine {
    private final Context context;
    private String gameUrl;
    private TextView view;

    public GameEngine(Context context) {
        this.context = context;
    }

    public void game_plugin_set_option(String key, String value) {
        if ("gameUrl".equals(key))
            gameUrl = value;
    }

    /**
     * The threads argument is ignored and gameUrl is only logged, where the real engine loads and
     * runs it.
     */
    public void game_plugin_init(int threads) {
        Log.i("LayaEngine", "start game " + gameUrl);
        view = new TextView(context);
        view.setText("Game");
        view.setTextSize(48);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(40, 90, 160));
    }

    public View game_plugin_get_view() {
        return view;
    }
}
