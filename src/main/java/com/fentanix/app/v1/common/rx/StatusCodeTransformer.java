/*
 * Raw-typed counterpart of unwrapResponse that checks the status code but keeps the whole
 * BaseRxResponse. An OK response is re-emitted unchanged through RxUtil.observableOf, and any
 * other code becomes an ApiException carrying the response's code and message. A null payload
 * passes through here.
 */
package com.fentanix.app.v1.common.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

final class StatusCodeTransformer implements ObservableTransformer {


    @Override
    public ObservableSource apply(Observable upstream) {
        return upstream.flatMap(new Function<BaseRxResponse, ObservableSource>() {
            @Override
            public ObservableSource apply(BaseRxResponse response) throws Exception {
                if (response.isOk()) {
                    return RxUtil.observableOf(response);
                } else {
                    return Observable.error(new ApiException(response.statusCode, response.statusMessage));
                }
            }
        });
    }


}
