/*
 * Lazy singleton: the first getInstance call creates a GameMethod and stores it in the inherited
 * instance field. Once instance is set, later calls return it and ignore their context.
 */
package mobi.zendanix.integrate.game.method;

import android.content.Context;

import mobi.zendanix.integrate.game.DefaultGameMethod;

public class GameMethod extends BaseGameMethod {

    private GameMethod(Context context) {
        super(context);
    }

    static public DefaultGameMethod getInstance(Context context) {
        if (instance == null) {
            instance = new GameMethod(context);
        }

        return instance;
    }

}
