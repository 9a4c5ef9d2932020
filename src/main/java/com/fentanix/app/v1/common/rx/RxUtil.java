/*
 * Stream helpers for network calls. ioToMainTransformer subscribes on the IO scheduler and
 * delivers on the Android main thread. unwrapResponse turns a stream of BaseRxResponse into a
 * stream of their payloads and raises ApiException for a non-200 code or a missing payload.
 * observableOf emits one value and then completes, and StatusCodeTransformer uses it too.
 */
package com.fentanix.app.v1.common.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    /**
     * 线程切换
     *
     * @param <T>
     * @return
     */
    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn decides where the upstream work runs, while observeOn moves every
                // later callback, including BaseSubscriber's view updates, onto the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    static <T> Observable<T> observableOf(final T t) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> observableEmitter){
                try {
                    // RxJava 2 turns a null passed to onNext into a NullPointerException error,
                    // which is why unwrapResponse checks data for null before calling this.
                    observableEmitter.onNext(t);
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    observableEmitter.onError(e);
                }
            }
        });
    }

    public static <T> ObservableTransformer<BaseRxResponse<T>, T> unwrapResponse() {
        return new ObservableTransformer<BaseRxResponse<T>, T>() {
            @Override
            public Observable<T> apply(Observable<BaseRxResponse<T>> upstream) {
                return upstream.flatMap(new Function<BaseRxResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> apply(BaseRxResponse<T> tBaseRxResponse) throws Exception {
                        // Example: statusCode 200 with data set emits data and completes. A 200
                        // with null data errors with ApiException code 200, which BaseSubscriber
                        // reports as onSuccess(null). A 500 errors with ApiException code 500
                        // whatever the data.
                        if(tBaseRxResponse.isOk()){
                            if(tBaseRxResponse.data == null){
                                return Observable.error
                                        (new ApiException(tBaseRxResponse.statusCode, tBaseRxResponse.statusMessage));
                            }else{
                                return observableOf(tBaseRxResponse.data);
                            }

                        }else{
                            return Observable.error
                                    (new ApiException(tBaseRxResponse.statusCode, tBaseRxResponse.statusMessage));
                        }
                    }
                });
            }
        };
    }

}
