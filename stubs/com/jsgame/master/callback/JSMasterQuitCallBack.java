// Stands in for the aggregator SDK's JSMasterQuitCallBack: the player quit or stayed.
package com.jsgame.master.callback;

public interface JSMasterQuitCallBack {
    void quit();

    void cancel();
}
