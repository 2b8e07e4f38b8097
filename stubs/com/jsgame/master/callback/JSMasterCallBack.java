// Stands in for the aggregator SDK's JSMasterCallBack: result of one SDK call.
package com.jsgame.master.callback;

import com.jsgame.master.entity.JSMasterErrorInfo;

public interface JSMasterCallBack<T> {
    void onSuccess(T result);

    void onFailed(JSMasterErrorInfo errorInfo);
}
